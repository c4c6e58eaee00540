package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this class of Android 16 in its fields and
 * methods; SDK 35 has no such class, so WallpaperManager fails to load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
