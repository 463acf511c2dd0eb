// Stand-in for the Chartboost SDK: serves no ads, so every call does nothing.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost() { return INSTANCE; }

	public void onCreate(final Activity pActivity, final String pAppId, final String pAppSignature, final Object pDelegate) {}

	public void onStart(final Activity pActivity) {}

	public void startSession() {}

	public void onStop(final Activity pActivity) {}

	public void onDestroy(final Activity pActivity) {}

	public void showInterstitial() {}

	// No interstitial is ever showing, so the back key is never consumed.
	public boolean onBackPressed() { return false; }
}
