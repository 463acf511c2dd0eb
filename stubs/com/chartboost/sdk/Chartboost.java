// Stand-in for the Chartboost SDK: serves no ads, so every call does nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    private static final Chartboost INSTANCE = new Chartboost();

    public static Chartboost sharedChartboost() { return INSTANCE; }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {}

    public void onStart(Activity activity) {}

    public void startSession() {}

    public void onStop(Activity activity) {}

    public void onDestroy(Activity activity) {}

    public void showInterstitial() {}

    // No interstitial is ever showing, so the back key is never consumed.
    public boolean onBackPressed() { return false; }
}
