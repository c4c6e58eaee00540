/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It holds only what the
 * app calls; it fetches nothing and shows a plain placeholder where an ad would be.
 */
package com.google.android.gms.ads;

/**
 * Carries nothing, unlike the SDK's request.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
