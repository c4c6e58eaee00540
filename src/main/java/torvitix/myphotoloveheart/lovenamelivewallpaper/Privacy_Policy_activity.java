/*
 * Shows the privacy policy page named by ZuppiterApps_Const.PRIVACY_POLICY in a WebView with
 * JavaScript enabled and no title bar. A progress dialog covers the first load, and a failed load
 * shows an alert with the error description. Links the user taps load inside the same WebView
 * instead of leaving the app.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Privacy_Policy_activity extends Activity {

	private WebView webview;
	private ProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacy_policy);
		// web view showing the privacy policy page
		webview = findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// Built once and reused for every load error, so repeated errors update the same dialog's
		// title and message.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Shown before loadUrl so the dialog is already up while the page loads.
		progressBar = ProgressDialog.show(Privacy_Policy_activity.this,
				"Please Wait...", "Loading...");
		webview.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps navigation inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire for each page loaded, so the check means only the first
				// one dismisses the dialog.
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				alertDialog.setTitle("Error");
				alertDialog.setMessage(description);
				// The listener does nothing itself; pressing OK just closes the dialog as the
				// default behavior.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						return;
					}
				});
				alertDialog.show();
			}
		});
		webview.loadUrl(ZuppiterApps_Const.PRIVACY_POLICY);
	}

	@Override
	public void onBackPressed() {
		// The loading dialog goes with the page; finish() after super makes sure the activity
		// closes on back.
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onBackPressed();
		finish();
	}
}
