/*
 * Runs a live wallpaper that repaints itself on a handler loop about every 10 ms while visible.
 * Each frame re-reads the background choice and heart speed from the default preferences, decodes
 * that background, scales it to the surface size and then moves a heart upward. The heart is the
 * bundled mask image or, if one is set, UtillConstant.mainBitmap. The heart position and the
 * decoded bitmaps live on the service, so every engine it creates shares them. onSurfaceChanged
 * supplies the width and height that the background is scaled to, and visibility changes start or
 * stop the loop.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

public class MyWallpaperService extends WallpaperService {

	/**
	 * Each instance owns its own paint, matrix and frame loop; the visible flag decides whether
	 * draw schedules the next frame.
	 */
	private class MyWallpaperEngine extends Engine {

		/**
		 * Set up in the constructor with anti-aliasing, bitmap filtering and dithering, and used
		 * for every bitmap draw; the local Paint inside draw only clears the canvas.
		 */
		private Paint paint = new Paint();
		private boolean visible = true;
		private Matrix matrix = new Matrix();

		/**
		 * Bound to the thread that builds the engine, so every call to draw runs on that thread's
		 * looper.
		 */
		private final Handler handler = new Handler();
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				draw();
			}
		};
		int backgroundId;

		public MyWallpaperEngine() {
			preference = PreferenceManager
					.getDefaultSharedPreferences(MyWallpaperService.this);

			// Decodes the mask as 32-bit ARGB at full size (sample size 1).
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opt.inSampleSize = 1;
			opt.inPurgeable = true;

			defaultHeart = BitmapFactory.decodeResource(getResources(),
					R.drawable.mask, opt);

			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// Queues the first frame at once; each later frame is queued by draw itself.
			handler.post(drawRunner);
		}

		// default heart image, used when no photo has been chosen
		Bitmap defaultHeart;

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Removing the pending runner stops the loop, and the flag keeps a draw already
			// running from posting another frame.
			this.visible = visible;
			if (visible) {
				handler.post(drawRunner);
			} else {
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Cleared so a draw still in progress does not reschedule after the surface is gone.
			this.visible = false;
			handler.removeCallbacks(drawRunner);
		}

		private int width, height;

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// The static copies keep the last surface size where code outside this engine can read
			// it; the instance copies feed the background scaling in draw.
			_width = width;
			_height = height;
			this.width = width;
			this.height = height;

			super.onSurfaceChanged(holder, format, width, height);
		}

		private void draw() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					// A fresh Paint fills the whole canvas with its default color, wiping the
					// previous frame.
					Paint paint = new Paint();
					c.drawPaint(paint);

					// Both values are read on every frame, so a change in the settings shows on
					// the next frame without a restart; the speed is stored as a string and
					// parseInt throws if it is not an integer.
					backgroundId = preference.getInt("TIMEPASS_CHK_BACKGROUND", 0);
					balloon_speed = Integer.parseInt(preference.getString("TIMEPASS_HEART_SPEED", "6"));
					// Indices 0 to 22 map to bg_1 to bg_23; any other stored value, negative ones
					// included, selects the user's photo.
					if (backgroundId == 0) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_1);
					} else if (backgroundId == 1) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_2);
					} else if (backgroundId == 2) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_3);
					} else if (backgroundId == 3) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_4);
					} else if (backgroundId == 4) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_5);
					} else if (backgroundId == 5) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_6);
					} else if (backgroundId == 6) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_7);
					} else if (backgroundId == 7) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_8);
					} else if (backgroundId == 8) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_9);
					} else if (backgroundId == 9) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_10);
					} else if (backgroundId == 10) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_11);
					} else if (backgroundId == 11) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_12);
					} else if (backgroundId == 12) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_13);
					} else if (backgroundId == 13) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_14);
					} else if (backgroundId == 14) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_15);
					} else if (backgroundId == 15) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_16);
					} else if (backgroundId == 16) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_17);
					} else if (backgroundId == 17) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_18);
					} else if (backgroundId == 18) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_19);
					} else if (backgroundId == 19) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_20);
					} else if (backgroundId == 20) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_21);
					} else if (backgroundId == 21) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_22);
					} else if (backgroundId == 22) {
						bg = BitmapFactory.decodeResource(getResources(),
								R.drawable.bg_23);
					}

					else {
						// The photo is read from a fixed path built from UtillConstant.app_name.
						File file = new File("/sdcard/"
								+ UtillConstant.app_name
								+ "/Background_Image.jpg");
						bg = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
						// A missing photo, or one that decodes to null, falls back to bg_1.
						if (bg == null) {
							bg = BitmapFactory.decodeResource(getResources(),
									R.drawable.bg_1);
						}
					}
					// The background is stretched to exactly the surface size, ignoring its aspect
					// ratio.
					c.drawBitmap(Bitmap.createScaledBitmap(bg, width, height,
							true), 0, 0, this.paint);
					// The decoded background is recycled after each frame because a new one is
					// decoded on the next frame.
					bg.recycle();
					bg = null;
					System.gc();

					// With speed 6 the heart rises 5.9 px per frame, from 1000 to below -480 after
					// about 251 frames. It then restarts at 1000 and x steps by 30: 150, 180, 210,
					// 240, 270, 300, which becomes -10. From -10 it goes 20, 50, 80, which jumps
					// to 200, then 230, 260, which becomes 300 and then -10.
					if (y_balloon1 >= -480) {
						y_balloon1 = y_balloon1 + 0.1f - balloon_speed;
					} else {
						y_balloon1 = 1000;
						x_balloon1 = x_balloon1 + 30;
						if (x_balloon1 == 80) {
							x_balloon1 = 200;
						}
						if (x_balloon1 == 260) {
							x_balloon1 = x_balloon1 + 40;
						}
						if (x_balloon1 == 300)
							x_balloon1 = -10;
					}

					// With no photo set, the mask is scaled to 290x290 and drawn at the heart
					// position. The matrix starts afresh each frame.
					matrix.reset();
					if (UtillConstant.mainBitmap == null) {
						Bitmap bitmap = Bitmap.createScaledBitmap(defaultHeart, 290, 290,
								true);
						// The scaled mask's top-left corner sits at the heart position, for
						// example (150, 1000) on the first frame.
						matrix.postTranslate(x_balloon1, y_balloon1);
						c.drawBitmap(bitmap, matrix, this.paint);

					} else {
						bitMain = UtillConstant.mainBitmap;
						// Scaling by 1 leaves every point in place, so the photo's top-left lands
						// at half its own size. For example, a 400x600 photo is drawn from (200,
						// 300), whatever the heart position is.
						matrix.postScale(1, 1, x_balloon1, y_balloon1);
						matrix.postTranslate(bitMain.getWidth() / 2,
								bitMain.getHeight() / 2);
						c.drawBitmap(bitMain, matrix, this.paint);
					}

				}

			} finally {
				// The canvas is posted only if it was locked, and an IllegalArgumentException from
				// posting is ignored so the loop goes on.
				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
					} catch (IllegalArgumentException ex) {

					}
				}
			}

			// Clearing first means at most one frame is ever queued, even after
			// onVisibilityChanged has also posted the runner.
			handler.removeCallbacks(drawRunner);
			if (this.visible) {
				handler.postDelayed(drawRunner, 10);
			}

		}
	}

	/**
	 * Start as 1920 by 1080 until a surface reports its real size.
	 */
	static int _height = 1920, _width = 1080;

	/**
	 * Pixels the heart rises per frame, plus the 0.1 subtracted back; it is refreshed from
	 * preferences every frame.
	 */
	int balloon_speed;
	Bitmap bg, bitMain, bitmap;

	SharedPreferences preference;
	Context mContext;
	Context context;

	/**
	 * Heart position in pixels, starting below the top of a 1920-high screen; the fields are on
	 * the service, so all engines share them.
	 */
	float x_balloon1 = 150, y_balloon1 = 1000;
	float x_balloon2 = 50, y_balloon2 = 1600;
	float x_balloon3 = 400, y_balloon3 = 1000;

	float x_balloon4 = 550, y_balloon4 = 1100;
	float x_balloon5 = 700, y_balloon5 = 1200;
	float x_balloon6 = 300, y_balloon6 = 1300;

	float x_balloon7 = 150, y_balloon7 = 1400;
	float x_balloon8 = 600, y_balloon8 = 1500;
	float x_balloon9 = 900, y_balloon9 = 1700;

	/**
	 * Each call builds a new engine that reads and moves the same shared position fields.
	 */
	@Override
	public Engine onCreateEngine() {
		this.mContext = this;
		return new MyWallpaperEngine();
	}
}
