// Stand-in for Airpush's AdListener and its AdType.
package com.qfazekww.azqlzsfe175564;

public interface AdListener {
    enum AdType { INTERSTITIAL }

    void onSmartWallAdShowing();

    void onSmartWallAdClosed();

    void onSDKIntegrationError(String message);

    void onAdError(String reason);

    void onAdCached(AdType adType);

    void noAdAvailableListener();
}
