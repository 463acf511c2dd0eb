// Stand-in for AdMob's AdListener: the callbacks an ad reports to.
package com.google.ads;

public interface AdListener {
	void onReceiveAd(Ad pAd);

	void onPresentScreen(Ad pAd);

	void onLeaveApplication(Ad pAd);

	void onFailedToReceiveAd(Ad pAd, AdRequest.ErrorCode pErrorCode);

	void onDismissScreen(Ad pAd);
}
