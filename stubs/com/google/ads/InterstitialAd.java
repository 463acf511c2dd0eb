// Stand-in for AdMob's InterstitialAd: serves no ads; every load fails with NO_FILL.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener mAdListener;

	public InterstitialAd(final Activity pActivity, final String pAdUnitId) {}

	public void setAdListener(final AdListener pAdListener) { mAdListener = pAdListener; }

	public void loadAd(final AdRequest pAdRequest) {
		if (mAdListener != null) {
			// Fails at once, inside the call; the SDK reports later.
			mAdListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public void show() {}
}
