/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It holds only what the
 * app calls; it fetches nothing and shows a plain placeholder where an ad would be.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Lacks the SDK's getWidth, getHeight and getWidthInPixels.
 */
public class AdSize {

	private final int width, height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The full width asked for, in dp, with a plain banner height of 50 dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, 50);
	}

	public int getHeightInPixels(Context context) {
		return (int) (height * context.getResources().getDisplayMetrics().density);
	}
}
