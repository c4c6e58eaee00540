/*
 * Shows a splash screen for five seconds before moving on to AdViewStartActivity. On creation it
 * saves the screen width and height into the default preferences and, when
 * ZuppiterApps_Const.isActive_Flag is set, starts loading an interstitial ad. When the delay ends,
 * the first launch also posts the package name to a download counter in the background. gotoHome
 * then shows the ad if it has loaded by that point; dismissing the ad or failing to show it also
 * leads to AdViewStartActivity.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SplashActivity extends Activity {
	private Context mContext;
	/**
	 * Holds the counter's response body after updateDownloadCounter runs; it stays empty if the
	 * request fails.
	 */
	String result = "";
	private InterstitialAd interstitialAd;

	SharedPreferences pref;
	/**
	 * Key of the first-launch flag, kept in a preferences file named after the package.
	 */
	private static String INSTALL_PREF = "install_pref_loveheartnamelive";

	public void loadAd() {

		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(SplashActivity.this, ZuppiterApps_Const.INTERSTITIAL_AD_PUB_ID, adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						// The interstitialAd reference will be null until
						// an ad is loaded.
						interstitialAd = ad;

						// Navigation waits for this callback, because gotoHome only shows the ad
						// and does not finish the activity.
						interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								// Make sure to set your reference to null so you don't
								// show it a second time.
								interstitialAd = null;

								Intent intent = new Intent(mContext, AdViewStartActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								finish();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								// Make sure to set your reference to null so you don't
								// show it a second time. The user then moves on without it.
								interstitialAd = null;
								// The reference is null now, so gotoHome takes its direct path to
								// AdViewStartActivity.
								gotoHome();
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Leaving the reference null makes gotoHome skip the ad.
						interstitialAd = null;
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isTablet(getApplicationContext())) {
			setContentView(R.layout.splashactivity);
		} else {
			setContentView(R.layout.splashactivity);
		}
		mContext = this;

		if (ZuppiterApps_Const.isActive_Flag) {
			// Any exception while starting the load is swallowed, so the splash still moves on
			// without an ad.
			try {
				loadAd();
			} catch (Exception e) {
			}
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenHeight = dm.heightPixels;
		int screenWidth = dm.widthPixels;

		pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = pref.edit();
		// commit writes synchronously, so the sizes are stored before any later screen reads them.
		edit.putInt("screenWidth", screenWidth);
		edit.putInt("screenHeight", screenHeight);
		edit.commit();

		// After 5000 ms the ad is shown only if it has loaded by then; an ad arriving later is not
		// shown here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// checkNewInstall returns false only on the very first call, so the counter is hit
				// once per install.
				if (!checkNewInstall()) {
					new UpdateDownloadCounter().execute();
				}
				gotoHome();
			}

		}, 5000);
	}

	private void gotoHome() {
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			Intent intent = new Intent(mContext, AdViewStartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Runs the HTTP post on a background thread, since Android rejects network calls on the main
	 * thread.
	 */
	private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			updateDownloadCounter();
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Returns the stored flag and sets it to true if it was false, so the first call returns false
	 * and every later call returns true.
	 */
	private boolean checkNewInstall() {
		SharedPreferences settings = mContext.getSharedPreferences(
				mContext.getPackageName(), 0);
		boolean result = settings.getBoolean(SplashActivity.INSTALL_PREF, false);
		if (!result) {
			settings.edit().putBoolean(SplashActivity.INSTALL_PREF, true)
					.commit();
		}
		return result;
	}

	/**
	 * Posts a form with a single packagename field; protocol and I/O errors are ignored, leaving
	 * result unchanged.
	 */
	private void updateDownloadCounter() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(
				"http://counter.example/lifestyle_adservice/updatedownloadcount.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair("packagename", mContext
							.getPackageName()));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * Counts a device as a tablet when the screen layout size bits equal LARGE or XLARGE.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
}
