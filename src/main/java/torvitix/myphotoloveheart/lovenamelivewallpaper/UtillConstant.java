package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.graphics.Bitmap;

/**
 * Values shared with the wallpaper services.
 */
public class UtillConstant {

	// Folder on the SD card that holds the saved background photo.
	public static String app_name = "LoveHeartLiveWallpaper";

	// The user's photo heart; null until one is set, and the services then draw the mask.
	public static Bitmap mainBitmap;
}
