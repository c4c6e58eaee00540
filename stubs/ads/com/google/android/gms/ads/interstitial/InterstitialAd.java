/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It holds only what the
 * app calls; it fetches nothing and shows a plain placeholder where an ad would be.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * load delivers an ad to the callback on the main thread; show reports it shown and then
 * dismissed at once, as if the user had closed it.
 */
public class InterstitialAd {

	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest adRequest,
			final InterstitialAdLoadCallback loadCallback) {
		// Unlike the SDK, loading never fails.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loadCallback.onAdLoaded(new InterstitialAd());
			}
		});
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	/**
	 * Draws nothing; the SDK shows the ad over this activity.
	 */
	public void show(Activity activity) {
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
