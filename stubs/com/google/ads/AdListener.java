// Stand-in for the AdMob SDK (an ad service, not rebuilt): only what the app uses.
package com.google.ads;

/**
 * Callbacks of an ad request and of the screens an ad opens.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
