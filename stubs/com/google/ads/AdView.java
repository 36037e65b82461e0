// Stand-in for the AdMob SDK (an ad service, not rebuilt): no ad server is reachable, so every
// request is answered with NO_FILL after a delay, on the main thread.
package com.google.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Banner view declared in a layout; like the SDK's banner, it asks for its first ad by itself.
 */
public class AdView extends RelativeLayout implements Ad {
	/** Time the stand-in takes to answer a request, in milliseconds. */
	public static final long ANSWER_DELAY = 5000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAd(new AdRequest());
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * The request is ignored here, unlike the SDK.
	 */
	public void loadAd(AdRequest request) {
		handler.postDelayed(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
			}
		}, ANSWER_DELAY);
	}
}
