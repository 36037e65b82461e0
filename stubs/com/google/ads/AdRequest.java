// Stand-in for the AdMob SDK (an ad service, not rebuilt): only what the app uses.
package com.google.ads;

/**
 * One request for an ad.
 */
public class AdRequest {
	/** Why no ad came back. */
	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the SDK has several codes.
		 */
		NO_FILL
	}
}
