/*
 * Declares a wallpaper service whose engine factory returns null, along with an inner engine class
 * with an empty constructor.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.service.wallpaper.WallpaperService;

public class MyWallpaperServiceMatrix extends WallpaperService {

	private class MyWallpaperEngine extends Engine {

		public MyWallpaperEngine() {

		}

	}

	@Override
	public Engine onCreateEngine() {
		return null;
	}
}
