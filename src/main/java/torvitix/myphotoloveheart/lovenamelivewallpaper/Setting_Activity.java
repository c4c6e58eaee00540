/*
 * Shows the wallpaper preference screen and adapts the one list whose storage differs. The
 * background list works with strings, but the wallpapers read an int, so onCreate copies the int
 * into the list and the change listener writes it back parsed. onResume redraws the heart icons
 * from the drawable ids that the pickers saved.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * Wallpaper settings. The lists store the strings that the wallpapers parse; the background is
 * stored as the int index 0..22 under TIMEPASS_CHK_BACKGROUND. The heart, second heart and set
 * wallpaper entries open their screens through the intents in res/xml/settings.xml.
 */
public class Setting_Activity extends PreferenceActivity {

	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		ListPreference background = (ListPreference) findPreference("background");
		// The list is seeded on every create. With nothing saved, this selects the entry whose
		// value is "0".
		background.setValue(String.valueOf(preferences.getInt("TIMEPASS_CHK_BACKGROUND", 0)));
		background.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				preferences.edit().putInt("TIMEPASS_CHK_BACKGROUND",
						Integer.parseInt((String) newValue)).apply();
				// Returning true also lets the list keep its own string value.
				return true;
			}
		});
	}

	/** The pickers bring this screen back, so the hearts are shown again on every resume. */
	@Override
	protected void onResume() {
		super.onResume();
		findPreference("heart").setIcon(
				preferences.getInt("TIMEPASS_CHK_SAMPLE", R.drawable.bubble_1));
		// When the second heart is off, that entry keeps the icon it already had.
		if (preferences.getBoolean("TIMEPASS_HEART2", false)) {
			findPreference("second_heart").setIcon(
					preferences.getInt("TIMEPASS_CHK_SAMPLE2", R.drawable.bubble_1));
		}
	}
}
