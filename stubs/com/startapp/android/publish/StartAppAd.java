// Stand-in for StartApp's StartAppAd: serves no ads, so every call does nothing.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {
	public static void init(final Activity pActivity, final String pDeveloperId, final String pAppId) {}

	public StartAppAd(final Activity pActivity) {}

	public void onPause() {}

	public void loadAd() {}

	public void showAd() {}

	public void onBackPressed() {}
}
