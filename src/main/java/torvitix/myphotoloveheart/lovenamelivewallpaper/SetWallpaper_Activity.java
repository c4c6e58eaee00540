/*
 * Sends the user to the system live-wallpaper screen and closes itself as soon as that screen
 * returns. On Jelly Bean and later it first clears the current wallpaper and then asks the system
 * to preview MyWallpaper. Older versions open the general live-wallpaper chooser instead. The
 * result code is never checked.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class SetWallpaper_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent();
		// From Jelly Bean on, this opens the preview for this app's own wallpaper component.
		// Older versions get the general chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			WallpaperManager mWallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());
			try {
				// Any failure while clearing is ignored, so the preview still opens.
				mWallpaperManager.clear();
			} catch (Exception e) {
			}

			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

			String pkg = MyWallpaper.class.getPackage().getName();
			// The component is built from MyWallpaper's package name and its fully qualified class
			// name.
			String cls = MyWallpaper.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(pkg, cls));

		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes whatever the result, so this activity never stays on the back stack.
		finish();
	}
}
