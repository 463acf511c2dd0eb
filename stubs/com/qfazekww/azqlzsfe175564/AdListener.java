// Stand-in for Airpush's AdListener and its AdType.
package com.qfazekww.azqlzsfe175564;

public interface AdListener {
	enum AdType { INTERSTITIAL }

	void onSmartWallAdShowing();

	void onSmartWallAdClosed();

	void onSDKIntegrationError(String pMessage);

	void onAdError(String pReason);

	void onAdCached(AdType pAdType);

	void noAdAvailableListener();
}
