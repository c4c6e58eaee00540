/*
 * Runs each screen under Robolectric from its real entry point and checks how it hands off to the
 * next: the splash's timed move to home, home's buttons, both heart pickers, the settings list and
 * what it stores, the wallpaper chooser intent and the privacy page's dialogs. Launches are read
 * one by one from the shadow's queue of started intents. Posted work runs only when a test
 * advances the main looper with idle or idleFor. Every test shares the default SharedPreferences
 * that the activities use.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The app's screens, each started the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppFlowTest.DebuggingWebView.class)
public class AppFlowTest {

	/** Keeps what the app last asked of WebView debugging, which Robolectric's WebView drops. */
	@Implements(WebView.class)
	public static class DebuggingWebView extends ShadowWebView {
		/**
		 * Null means the method has not been called since the last reset. This field is static, so
		 * tapEveryBalloon clears it before each launch so that a value left by another picker
		 * cannot pass.
		 */
		static Boolean debugging;

		@Implementation
		public static void setWebContentsDebuggingEnabled(boolean enabled) {
			debugging = enabled;
		}
	}

	/**
	 * This is the same file the screens read and write, so values put here reach them and values
	 * they store can be checked here.
	 */
	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * Runs only the tasks already due without moving the clock, so delayed posts such as the
	 * splash timer stay pending.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertStarted(Activity from, Class<?> expected) {
		// Pops the oldest started intent, so repeated calls check launches in order. If nothing
		// was started, the call fails with a NullPointerException rather than an assertion error.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	@Test
	public void splashSavesScreenSizeAndOpensHomeAfterTheInterstitial() {
		// setup runs create through resume, so the splash has already measured the display and
		// stored its size.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(prefs.getInt("screenWidth", 0) > 0);
		assertTrue(prefs.getInt("screenHeight", 0) > 0);

		// 4900 ms is just short of the 5000 ms at which the splash moves on, so nothing may have
		// started yet and the activity must still be alive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The last 100 ms reaches 5000 ms, and by then home must be started and the splash
		// finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertStarted(splash, AdViewStartActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashOpensHomeWhenTheInterstitialFailsToShow() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Lets the load finish, so interstitialAd holds the loaded ad with the app's callback
		// attached.
		idle();
		Field loaded = SplashActivity.class.getDeclaredField("interstitialAd");
		loaded.setAccessible(true);
		// The callback the app set is read from the ad's private field, so the replacement below
		// can report through the app's own handler.
		Field callback = InterstitialAd.class.getDeclaredField("callback");
		callback.setAccessible(true);
		FullScreenContentCallback appCallback = (FullScreenContentCallback) callback.get(loaded.get(splash));
		// an ad that loaded but can't be shown
		loaded.set(splash, new InterstitialAd() {
			@Override
			public void show(Activity activity) {
				appCallback.onAdFailedToShowFullScreenContent(new AdError());
			}
		});

		// Even on the failure path, home must open and the splash must finish by 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertStarted(splash, AdViewStartActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeButtonsOpenThePickerAndThePrivacyPolicy() {
		Activity home = Robolectric.buildActivity(AdViewStartActivity.class).setup().get();
		home.findViewById(R.id.btn_start).performClick();
		assertStarted(home, ZuppiterApps_Bubble_Activity.class);
		// The first launch was already popped, so this check sees only the second button's launch.
		home.findViewById(R.id.btn_privacy_policy).performClick();
		assertStarted(home, Privacy_Policy_activity.class);
	}

	/** Taps every balloon of a picker; each must show and store its own heart. */
	private void tapEveryBalloon(Class<? extends Activity> picker, String indexKey, String sampleKey,
			boolean second) throws Exception {
		DebuggingWebView.debugging = null;
		Activity activity = Robolectric.buildActivity(picker).setup().get();
		idle();
		// The picker must turn debugging off explicitly; null would mean it never called the
		// method.
		assertEquals(Boolean.FALSE, DebuggingWebView.debugging);
		FrameLayout banner = activity.findViewById(R.id.ad_view_container);
		// The banner AdView is added at run time as the container's first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.my_template).getVisibility());

		// Balloon ids and drawables are both numbered 1..20 and are looked up by reflection on R,
		// so a missing one fails with NoSuchFieldException.
		for (int n = 1; n <= 20; n++) {
			int bubble = R.drawable.class.getField("bubble_" + n).getInt(null);
			ImageView balloon = activity.findViewById(R.id.class.getField("imgView_Balloon" + n).getInt(null));
			assertEquals(bubble, shadowOf(balloon.getDrawable()).getCreatedFromResId());

			balloon.performClick();
			// The stored index is zero-based. Balloon 5 saves 4 under indexKey and bubble_5's
			// resource id under sampleKey.
			assertEquals(n - 1, prefs.getInt(indexKey, -1));
			assertEquals(bubble, prefs.getInt(sampleKey, 0));
			// The default is the opposite of the expected value, so the flag must really have been
			// written, not just left absent.
			assertEquals(second, prefs.getBoolean("TIMEPASS_HEART2", !second));
			// The queue is popped after every tap, so each balloon's launch is checked on its own.
			assertStarted(activity, Setting_Activity.class);
		}
	}

	@Test
	public void pickingAHeartStoresItAndOpensSettings() throws Exception {
		tapEveryBalloon(ZuppiterApps_Bubble_Activity.class, "TIMEPASS_HEART", "TIMEPASS_CHK_SAMPLE", false);
	}

	@Test
	public void pickingASecondHeartStoresItAndOpensSettings() throws Exception {
		tapEveryBalloon(ZuppiterApps_Bubble_Activity2.class, "TIMEPASS_HEART_multi", "TIMEPASS_CHK_SAMPLE2", true);
	}

	/** Clicks the entry with this key in the settings list, as a finger would. */
	private static void click(Setting_Activity settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		// Finding the row by key skips headers and categories, and performItemClick goes through
		// the same item-click path a tap would.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof Preference
					&& key.equals(((Preference) adapter.getItem(i)).getKey())) {
				list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				// Flushes any dialog or launch that the click posted before the caller checks it.
				idle();
				return;
			}
		}
		// Reached when no row has this key, for example after the entry is renamed in
		// settings.xml.
		throw new AssertionError("no entry " + key);
	}

	/** Opens a list entry's dialog and picks its item at this index. */
	private static void pick(Setting_Activity settings, String key, int index) {
		click(settings, key);
		// Takes the most recent dialog to be the one that click just opened.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = dialog.getListView();
		items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
		idle();
	}

	@Test
	public void settingsShowTheHeartsAndWriteWhatTheWallpaperReads() {
		// commit writes synchronously, so the activity built next reads these values.
		prefs.edit().putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_3).putBoolean("TIMEPASS_HEART2", true)
				.putInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_5).commit();
		Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		idle();
		// Icons are compared by the resource id their drawable came from, which shows onResume
		// applied the saved ids.
		assertEquals(R.drawable.bubble_3,
				shadowOf(settings.findPreference("heart").getIcon()).getCreatedFromResId());
		assertEquals(R.drawable.bubble_5,
				shadowOf(settings.findPreference("second_heart").getIcon()).getCreatedFromResId());

		// Dialog rows map to stored values: direction row 8 stores "9", speed row 2 stores "15",
		// size row 1 stores "80", and background row 22 stores the int 22.
		pick(settings, "TIMEPASS_HEART_DIRECTION", 8);
		pick(settings, "TIMEPASS_HEART_SPEED", 2);
		pick(settings, "TIMEPASS_HEART_SIZE", 1);
		pick(settings, "background", 22);
		// A single click on this entry must store true.
		click(settings, "TIMEPASS_ROTATE_VALUE");
		assertEquals("9", prefs.getString("TIMEPASS_HEART_DIRECTION", null));
		assertEquals("15", prefs.getString("TIMEPASS_HEART_SPEED", null));
		assertEquals("80", prefs.getString("TIMEPASS_HEART_SIZE", null));
		assertEquals(22, prefs.getInt("TIMEPASS_CHK_BACKGROUND", 0));
		assertTrue(prefs.getBoolean("TIMEPASS_ROTATE_VALUE", false));
		// The label shown for index 22 is "Background 23".
		assertEquals("Background 23", ((ListPreference) settings.findPreference("background")).getEntry());

		// These entries start their screens through the intents declared on them, so only the
		// started class is checked.
		click(settings, "second_heart");
		assertStarted(settings, ZuppiterApps_Bubble_Activity2.class);
		click(settings, "set_wallpaper");
		assertStarted(settings, SetWallpaper_Activity.class);

		// Back from a picker, the new pick shows.
		prefs.edit().putInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_9).commit();
		// Calling onResume directly is enough, because the icon refresh depends only on the
		// preferences.
		settings.onResume();
		assertEquals(R.drawable.bubble_9,
				shadowOf(settings.findPreference("heart").getIcon()).getCreatedFromResId());
	}

	@Test
	public void setWallpaperAsksForThisAppsWallpaperAndFinishesOnReturn() {
		Activity activity = Robolectric.buildActivity(SetWallpaper_Activity.class).setup().get();
		// The activity asks for a result straight away, so the chooser intent is already queued
		// after setup.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName("torvitix.myphotoloveheart.lovenamelivewallpaper",
				MyWallpaper.class.getName()),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertFalse(activity.isFinishing());

		// Even a cancelled result must finish the screen, so backing out of the chooser also
		// closes it.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void privacyPolicyLoadsThePageWithLoadingAndErrorDialogs() {
		Activity activity = Robolectric.buildActivity(Privacy_Policy_activity.class).setup().get();
		WebView webview = activity.findViewById(R.id.webview);
		assertEquals(ZuppiterApps_Const.PRIVACY_POLICY, shadowOf(webview).getLastLoadedUrl());
		// The latest dialog is taken as the loading dialog, which must be showing while the page
		// loads.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());

		// The shadow WebView loads nothing, so the app's client callbacks are called by hand.
		WebViewClient client = shadowOf(webview).getWebViewClient();
		client.onPageFinished(webview, ZuppiterApps_Const.PRIVACY_POLICY);
		assertFalse(loading.isShowing());

		// The description passed here must become the dialog's message, under the title "Error".
		client.onReceivedError(webview, WebViewClient.ERROR_HOST_LOOKUP, "host not found",
				ZuppiterApps_Const.PRIVACY_POLICY);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Error", shadowOf(error).getTitle());
		assertEquals("host not found", shadowOf(error).getMessage());
	}
}
