// Stand-in for Airpush's Prm (smart-wall ads): serves no ads.
package com.qfazekww.azqlzsfe175564;

import android.app.Activity;

public class Prm {
	public Prm(final Activity pActivity, final AdListener pAdListener, final boolean pCache) {}

	public void runSmartWalllAd() {}
}
