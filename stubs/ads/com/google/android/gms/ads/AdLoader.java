/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It holds only what the
 * app calls; it fetches nothing and shows a plain placeholder where an ad would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/** loadAd hands a native ad with a plain headline to the listener, on the main thread. */
public class AdLoader {

	private final NativeAd.OnNativeAdLoadedListener listener;

	private AdLoader(NativeAd.OnNativeAdLoadedListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the SDK, nothing is fetched and loading never fails.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onNativeAdLoaded(new NativeAd("Sample ad"));
			}
		});
	}

	public static class Builder {

		private NativeAd.OnNativeAdLoadedListener listener;

		/**
		 * Both arguments are ignored in this stub.
		 */
		public Builder(Context context, String adUnitId) {
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			this.listener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(listener);
		}
	}
}
