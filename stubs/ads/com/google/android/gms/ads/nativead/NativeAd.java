/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It holds only what the
 * app calls; it fetches nothing and shows a plain placeholder where an ad would be.
 */
package com.google.android.gms.ads.nativead;

/**
 * Concrete with only a headline, unlike the SDK's abstract NativeAd.
 */
public class NativeAd {

	private final String headline;

	public NativeAd(String headline) {
		this.headline = headline;
	}

	public String getHeadline() {
		return headline;
	}

	/** Holds nothing beyond its headline, so there is nothing to release. */
	public void destroy() {
	}

	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd nativeAd);
	}
}
