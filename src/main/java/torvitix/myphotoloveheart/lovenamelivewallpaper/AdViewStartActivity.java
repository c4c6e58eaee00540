/*
 * Shows the home layout and gives each of its two buttons an explicit intent to one screen. This
 * activity is not finished, so backing out of the picker or the policy page returns here.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Home screen the splash opens: one button to the heart picker, one to the privacy policy.
 */
public class AdViewStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the lookups below, or findViewById returns null.
		setContentView(R.layout.adview_start_activity);

		findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AdViewStartActivity.this, ZuppiterApps_Bubble_Activity.class));
			}
		});
		findViewById(R.id.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AdViewStartActivity.this, Privacy_Policy_activity.class));
			}
		});
	}
}
