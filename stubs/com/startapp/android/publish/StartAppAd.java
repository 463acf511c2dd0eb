// Stand-in for StartApp's StartAppAd: serves no ads, so every call does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {
    public static void init(Activity activity, String developerId, String appId) {}

    public StartAppAd(Activity activity) {}

    public void onPause() {}

    public void loadAd() {}

    public void showAd() {}

    public void onBackPressed() {}
}
