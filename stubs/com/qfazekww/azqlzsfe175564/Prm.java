// Stand-in for Airpush's Prm (smart-wall ads): serves no ads.
package com.qfazekww.azqlzsfe175564;

import android.app.Activity;

public class Prm {
    public Prm(Activity activity, AdListener listener, boolean cache) {}

    public void runSmartWalllAd() {}
}
