/*
 * Records what a wallpaper engine draws in place of a real surface. attach writes this holder into
 * the engine's private field and reports a 1080x1920 surface. Each lockCanvas clears the records,
 * so drawn and at describe only the latest frame, while frames counts every post.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the wallpaper host's surface: an engine's own holder has no surface under Robolectric, so
 * this one takes its place, and its canvas records the bitmaps that each frame draws, and where.
 */
class WallpaperHost extends BaseSurfaceHolder {

	static final int WIDTH = 1080, HEIGHT = 1920;

	final List<Bitmap> drawn = new ArrayList<>();
	final List<Matrix> at = new ArrayList<>();
	int frames;

	/**
	 * This canvas draws no pixels. Both overrides only record, and the left/top form becomes a
	 * translation matrix, so at always holds a position.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)) {
		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			drawn.add(bitmap);
			// The matrix is copied because the caller may go on changing the same Matrix after the
			// call.
			at.add(new Matrix(matrix));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			Matrix matrix = new Matrix();
			matrix.setTranslate(left, top);
			drawBitmap(bitmap, matrix, paint);
		}
	};

	/** Gives the engine this surface, then tells it the surface's size, as the host does. */
	static WallpaperHost attach(WallpaperService.Engine engine) throws Exception {
		WallpaperHost host = new WallpaperHost();
		Field holder = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		holder.setAccessible(true);
		holder.set(engine, host);
		// The size is reported only after the swap, so anything the engine draws during this call
		// lands on this canvas.
		engine.onSurfaceChanged(host, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		return host;
	}

	/** The colour in the middle of a bitmap, which tells the placeholder images apart. */
	static int colour(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Override
	public Canvas lockCanvas() {
		drawn.clear();
		at.clear();
		return canvas;
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		frames++;
	}

	@Override
	public void onUpdateSurface() {
	}

	@Override
	public void onRelayoutContainer() {
	}

	@Override
	public boolean onAllowLockCanvas() {
		// Always allowing the lock lets every frame draw without a real surface.
		return true;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
