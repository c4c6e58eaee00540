/*
 * The fields are public static and not final, so readers get the current value on every read and
 * any class can reassign them. PRIVACY_POLICY is a file URL into the app's bundled assets.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

/**
 * App-wide constants: whether ads are shown, the ad unit ids and the privacy policy page.
 */
public class ZuppiterApps_Const {

	public static boolean isActive_Flag = true;

	// Google's published sample ad units.
	public static String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
	public static String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
	public static String NATIVE_AD_PUB_ID = "ca-app-pub-3940256099942544/2247696110";

	public static String PRIVACY_POLICY = "file:///android_asset/privacy_policy.html";
}
