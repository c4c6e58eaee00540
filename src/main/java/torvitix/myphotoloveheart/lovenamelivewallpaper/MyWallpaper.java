/*
 * Animated live wallpaper that paints a scaled background and a pool of moving image particles
 * onto the wallpaper surface. loadSettings reads several SharedPreferences files, builds the
 * bitmap pool in images, and fills particles from it. onSurfaceChanged must run before frames
 * start, because the screen size drives the background scale and every edge test. A Handler loop
 * calls drawFrame over and over; each call moves every particle with the mover that heartDirection
 * selects, then places it with a translate or rotate Matrix. Visibility changes start and stop the
 * loop, and a "vi" flag in the "visibility" preferences makes the first frame after a return skip
 * movement.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class MyWallpaper extends WallpaperService {
	@Override
	public Engine onCreateEngine() {
		// Each call builds a separate engine, and all particle, bitmap and timing state lives
		// inside that engine.
		return new LiveWallpaperEngine(MyWallpaper.this);

	}

	public class LiveWallpaperEngine extends Engine {

		/* Heart Variables */
		ArrayList<dataWallpaper> particles = new ArrayList<dataWallpaper>();
		/**
		 * Pool of bitmaps that each new or repositioned particle draws from at random. Duplicate
		 * entries are allowed, so an image that appears twice is picked twice as often.
		 */
		ArrayList<Bitmap> images = new ArrayList<Bitmap>();

		/**
		 * Surface size in pixels, stored by onSurfaceChanged. The background scale, the wrap tests
		 * and the exit tests all read it.
		 */
		int screenWidth, screenHeight;
		int particleNum;
		int heartSpeed;
		/**
		 * Number of particles created on each load. Touches can push the list above it, and the
		 * movers only start removing particles once the list is larger than maxParticles + 10.
		 */
		int maxParticles;
		int heartSize = 0;
		/**
		 * Parsed in loadSettings. Values 1 to 9 pick a mover in drawFrame; any other value leaves
		 * particles where they are.
		 */
		int heartDirection;

		/**
		 * lastFrameTimeMillis is the previous frame's timestamp and is the base for dt in
		 * drawFrame.
		 */
		long startTimeMillis, lastFrameTimeMillis;

		Paint bitmapPaint, textPaint;

		/**
		 * Reused for every particle. Each one is reset with setTranslate before use, so nothing
		 * from the previous particle carries over. The seven extra matrices are only used when
		 * heartDirection is 9.
		 */
		Matrix mainMatrix = new Matrix();
		Matrix matrixTopBottom = new Matrix();
		Matrix matrixLeftRight = new Matrix();
		Matrix matrixLeftRightCross = new Matrix();
		Matrix matrixRightLeft = new Matrix();
		Matrix matrixRightLeftCross = new Matrix();
		Matrix matrixRightLeftCrossTopRight = new Matrix();
		Matrix matrixLeftRightCrossBottomLeft = new Matrix();
		Handler handler;
		SharedPreferences preference;

		Bitmap backgroundBitmap, spareBitmap1, spareBitmap2, spareBitmap3,
				customImage;

		int backgroundType;
		/**
		 * Display density, passed to every particle factory and reposition call.
		 */
		float density;

		Calendar todayCalendar = null;
		Calendar eventCalendar = null;

		/**
		 * Twenty drawable ids. Any index read from TIMEPASS_HEART or TIMEPASS_HEART_multi must be
		 * 0 to 19, or the lookup throws ArrayIndexOutOfBoundsException.
		 */
		public int[] balloonsMulti = { R.drawable.bubble_1, R.drawable.bubble_2,
				R.drawable.bubble_3, R.drawable.bubble_4, R.drawable.bubble_5,
				R.drawable.bubble_6, R.drawable.bubble_7, R.drawable.bubble_8,
				R.drawable.bubble_9, R.drawable.bubble_10,
				R.drawable.bubble_11, R.drawable.bubble_12,
				R.drawable.bubble_13, R.drawable.bubble_14,
				R.drawable.bubble_15, R.drawable.bubble_16,
				R.drawable.bubble_17, R.drawable.bubble_18,
				R.drawable.bubble_19, R.drawable.bubble_20 };

		/**
		 * Whole days from today's midnight to the event date, worked out in both
		 * onVisibilityChanged and loadSettings.
		 */
		int daysUntil = 0;

		final MyWallpaper wallpaperService;

		LiveWallpaperEngine(MyWallpaper wallpaperService) {
			this.wallpaperService = wallpaperService;

			// Resets the "c" counter in "cc" to "1", so every new engine gets three settings
			// reloads in onVisibilityChanged again.
			SharedPreferences sharedPreferences = getSharedPreferences("cc",
					Context.MODE_PRIVATE);
			Editor edit = sharedPreferences.edit();
			edit.putString("c", "1");
			edit.apply();

			// Get preference object
			preference = PreferenceManager
					.getDefaultSharedPreferences(MyWallpaper.this);

			// Density for scaling
			density = MyWallpaper.this.getResources().getDisplayMetrics().density;

			// Handler to run the wallpaper engine
			handler = new Handler() {
				// Message 0 draws one frame and re-queues itself with zero delay, so frames run
				// back to back on the handler's looper until removeMessages(0) is called.
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						drawFrame();
						handler.sendEmptyMessageDelayed(0, 0);
					}
				}
			};

		}

		/* Create Particles */
		void addParticles(int count) {
			// Each particle takes the bitmap at index (int)(random × size), which lies in [0,
			// size). The caller must make sure images is not empty, or get(0) throws.
			for (int i = 0; i < count; i++)
				particles.add(dataWallpaper.create(screenWidth, screenHeight,
						images.get((int) (Math.random() * images.size())),
						heartDirection, heartSpeed, heartSize, density));
		}

		/* Logic of the particles heart */
		private void drawFrame() {

			final SurfaceHolder holder = getSurfaceHolder();
			// lockCanvas returns null while the surface is not ready. The frame is then skipped,
			// but the handler keeps re-posting.
			final Canvas c = holder.lockCanvas();
			if (c != null) {
				// Clears the whole canvas first so no pixels from the previous frame remain under
				// the background.
				c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

				Matrix backgroundMatrix = new Matrix();
				// Centres the background. loadSettings has already scaled it to the surface size,
				// so both offsets work out to 0. backgroundBitmap must be set before the first
				// frame.
				backgroundMatrix.setTranslate(
						(screenWidth - backgroundBitmap.getWidth()) / 2,
						(screenHeight - backgroundBitmap.getHeight()) / 2);

				c.drawBitmap(backgroundBitmap, backgroundMatrix, bitmapPaint);

				long now = System.currentTimeMillis();
				// Elapsed milliseconds divided by 1500. For example, a 30 ms frame gives dt =
				// 0.02, and a particle with startDelay 100 then moves 2 px.
				float dt = (now - lastFrameTimeMillis) / 1500f;
				lastFrameTimeMillis = now;

				SharedPreferences visibilityPreferences = getSharedPreferences(
						"visibility", Context.MODE_PRIVATE);
				// onVisibilityChanged writes "vi" = 1 when hidden. The first frame after becoming
				// visible therefore only refreshes lastFrameTimeMillis and draws, so the time
				// spent hidden never turns into one large jump.
				boolean moveParticles = visibilityPreferences.getInt("vi", 0) == 0;

				// move
				if (moveParticles) {
					for (int i = 0; i < particles.size(); i++) {
						dataWallpaper p = particles.get(i);
						// Each mover gets the index i, so it can remove the particle once the list
						// has grown too long.
						switch (heartDirection) {
						case 1:
							TopToBottom(p, dt, i);
							break;
						case 2:
							BottomToTop(p, dt, i);
							break;
						case 3:
							LeftToRight(p, dt, i);
							break;
						case 4:
							RightToLeft(p, dt, i);
							break;
						case 5:
							CrossTopLeftToBottomRight(p, dt, i);
							break;
						case 6:
							CrossBottomRightToTopLeft(p, dt, i);
							break;
						case 7:
							CrossTopRightToBottomLeft(p, dt, i);
							break;
						case 8:
							CrossBottomLeftToTopRight(p, dt, i);
							break;
						case 9:
							Center(p, dt, i);
							break;
						}

					}

				}

				// draw
				for (int i = 0; i < particles.size(); i++) {
					dataWallpaper p = particles.get(i);

					// This is re-read for every particle on every frame, so a change to the
					// setting shows on the next frame without a reload.
					boolean rotation = preference.getBoolean(
							"TIMEPASS_ROTATE_VALUE", false);
					// apply matrix to particles
					if (rotation) {

						// Drawing uses the same direction as movement, the one loadSettings
						// cached.
						if (heartDirection == 9) {

							// Bottom To Top
							mainMatrix.setTranslate(-p.width / 2, -p.height / 2);
							// Translate by minus half the size, rotate tiltX degrees, then
							// translate back plus the position. This turns the bitmap about its
							// own centre. For a 100×80 bitmap at (300, 500), the steps are (-50,
							// -40), rotate, then (350, 540).
							mainMatrix.postRotate(p.tiltX);
							mainMatrix.postTranslate(p.width / 2 + p.xPos,
									p.height / 2 + p.yPos);

							// Top To Bottom
							matrixTopBottom.setTranslate(-p.width / 2,
									-p.height / 2);
							// Left To Right
							matrixLeftRight.setTranslate(-p.width / 2,
									-p.height / 2);

							// Right To Left
							matrixRightLeft.setTranslate(-p.width / 2,
									-p.height / 2);

							// Left To Right Cross
							matrixLeftRightCross.setTranslate(-p.width / 2,
									-p.height / 2);

							// Right To Left Cross
							matrixRightLeftCross.setTranslate(-p.width / 2,
									-p.height / 2);

							// Left To Right Cross, bottom left
							matrixLeftRightCrossBottomLeft.setTranslate(-p.width
									/ 2, -p.height / 2);

							// Right To Left Cross, top right
							matrixRightLeftCrossTopRight.setTranslate(-p.width / 2,
									-p.height / 2);

							// All eight copies share tiltX, so they spin in step while they move
							// apart.
							matrixTopBottom.postRotate(p.tiltX);
							matrixLeftRight.postRotate(p.tiltX);
							matrixRightLeft.postRotate(p.tiltX);
							matrixLeftRightCross.postRotate(p.tiltX);
							matrixRightLeftCross.postRotate(p.tiltX);
							matrixLeftRightCrossBottomLeft.postRotate(p.tiltX);
							matrixRightLeftCrossTopRight.postRotate(p.tiltX);

							// Each copy is placed at its own coordinates, which Center moves in a
							// different direction.
							matrixTopBottom.postTranslate(p.width / 2
									+ p.xPosTopBottom, p.height / 2
									+ p.yPosTopBottom);
							matrixLeftRight.postTranslate(p.width / 2
									+ p.xPosLeftRight, p.height / 2
									+ p.yPosLeftRight);
							matrixRightLeft.postTranslate(p.width / 2
									+ p.xPosRightLeft, p.height / 2
									+ p.yPosRightLeft);

							matrixLeftRightCross
									.postTranslate(p.width / 2
											+ p.xPosLeftRightCenter, p.height
											/ 2 + p.yPosLeftRightCenter);

							matrixRightLeftCross
									.postTranslate(p.width / 2
											+ p.xPosRightLeftCenter, p.height
											/ 2 + p.yPosRightLeftCenter);

							matrixLeftRightCrossBottomLeft
									.postTranslate(p.width
											/ 2
											+ p.xPosLeftRightCenterBottomLeft,
											p.height
													/ 2
													+ p.yPosLeftRightCenterBottomLeft);

							matrixRightLeftCrossTopRight
									.postTranslate(p.width
											/ 2
											+ p.xPosRightLeftCenterTopRight,
											p.height
													/ 2
													+ p.yPosRightLeftCenterTopRight);

						} else {

							// Common To All
							mainMatrix.setTranslate(-p.width / 2, -p.height / 2);
							mainMatrix.postRotate(p.tiltX);
							mainMatrix.postTranslate(p.width / 2 + p.xPos,
									p.height / 2 + p.yPos);
						}

					} else {

						// Without rotation the matrix is a pure translate, so the bitmap's
						// top-left corner sits at the stored position.
						if (heartDirection == 9) {

							// Bottom To Top
							mainMatrix.setTranslate(p.xPos, p.yPos);

							// Top To Bottom
							matrixTopBottom
									.setTranslate(p.xPosTopBottom, p.yPosTopBottom);
							// Left To Right
							matrixLeftRight.setTranslate(p.xPosLeftRight,
									p.yPosLeftRight);

							// Right To Left
							matrixRightLeft.setTranslate(p.xPosRightLeft,
									p.yPosRightLeft);

							// Left To Right Cross
							matrixLeftRightCross.setTranslate(
									p.xPosLeftRightCenter, p.yPosLeftRightCenter);

							// Right To Left Cross
							matrixRightLeftCross.setTranslate(
									p.xPosRightLeftCenter, p.yPosRightLeftCenter);

							// Left To Right Cross, bottom left
							matrixLeftRightCrossBottomLeft.setTranslate(
									p.xPosLeftRightCenterBottomLeft,
									p.yPosLeftRightCenterBottomLeft);

							// Right To Left Cross, top right
							matrixRightLeftCrossTopRight
									.setTranslate(p.xPosRightLeftCenterTopRight,
											p.yPosRightLeftCenterTopRight);
						} else {

							// Common To All
							mainMatrix.setTranslate(p.xPos, p.yPos);
						}

					}

					// Mode 9 draws each particle eight times. With the four particles that
					// loadSettings creates for this mode, that is 32 bitmap draws per frame.
					if (heartDirection == 9) {
						c.drawBitmap(p.bitmap, mainMatrix, null);
						c.drawBitmap(p.bitmap, matrixTopBottom, null);
						c.drawBitmap(p.bitmap, matrixLeftRight, null);
						c.drawBitmap(p.bitmap, matrixRightLeft, null);
						c.drawBitmap(p.bitmap, matrixLeftRightCross, null);
						c.drawBitmap(p.bitmap, matrixRightLeftCross, null);
						c.drawBitmap(p.bitmap,
								matrixLeftRightCrossBottomLeft, null);
						c.drawBitmap(p.bitmap, matrixRightLeftCrossTopRight,
								null);
					} else {
						c.drawBitmap(p.bitmap, mainMatrix, null);
					}

				}

				// Writing "vi" back to 0 after drawing means only the first frame after a return
				// skips movement.
				SharedPreferences sharedPreferences1 = getSharedPreferences(
						"visibility", Context.MODE_PRIVATE);
				Editor edit1 = sharedPreferences1.edit();
				edit1.putInt("vi", 0);
				edit1.apply();
				// Posts the frame. Every non-null lockCanvas must be paired with this call.
				holder.unlockCanvasAndPost(c);

			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			SharedPreferences sharedPreferences = getSharedPreferences(
					"customiseWallpaper", MODE_PRIVATE);
			// Default "1" turns touch spawning on. A non-numeric stored value makes parseInt throw
			// NumberFormatException.
			String string = sharedPreferences.getString("interactive", "1");
			int interactive = Integer.parseInt(string);

			if (interactive == 1) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// No spawning when the pool is empty, or in mode 9, where the centre burst
					// keeps a fixed set of particles.
					if (images.size() > 0

					&& heartDirection != 9) {
						// The new particle starts at the touch point and adds to the list without
						// removing another, so repeated taps grow it past maxParticles.
						particles.add(dataWallpaper.createAt(
								images.get((int) (Math.random() * images.size())),
								event.getX(), event.getY(), heartSpeed,
								heartSize, density));
					}

				}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			SharedPreferences sharedPreferences = getSharedPreferences("cc",
					Context.MODE_PRIVATE);
			String string = sharedPreferences.getString("c", "1");

			// How many visible reloads this engine has already allowed. The constructor starts it
			// at 1.
			int loadCount = Integer.parseInt(string);

			todayCalendar = Calendar.getInstance();
			// Both calendars are cut to midnight so their difference is a whole number of days.
			todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			todayCalendar.set(Calendar.MINUTE, 0);
			todayCalendar.set(Calendar.SECOND, 0);
			todayCalendar.set(Calendar.MILLISECOND, 0);

			eventCalendar = Calendar.getInstance();
			// This counts days until 25 December of the current year.
			eventCalendar.set(todayCalendar.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
			eventCalendar.set(Calendar.MILLISECOND, 0);
			// A target that has already passed gives a negative count that is wrapped by adding
			// 365. Two days after the target, -2 becomes 363.
			daysUntil = (int) ((eventCalendar.getTimeInMillis() - todayCalendar
					.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);// days left

			if (daysUntil < 0) {
				daysUntil = 365 + daysUntil;
			}

			if (visible) {
				// Settings reload only while the counter is 1, 2 or 3. The counter is stored as 2,
				// 3 and then 4, after which visibility no longer reloads.
				if (loadCount < 4) {
					loadSettings();
					SharedPreferences sp = getSharedPreferences("cc",
							Context.MODE_PRIVATE);
					Editor ed = sp.edit();
					ed.putString("c", String.valueOf(loadCount + 1));
					ed.apply();
				}
				// Starts, or restarts, the frame loop.
				handler.sendEmptyMessage(0);
			} else {
				SharedPreferences sharedPreferences1 = getSharedPreferences(
						"visibility", Context.MODE_PRIVATE);
				Editor edit = sharedPreferences1.edit();
				// Tells the next drawn frame to skip movement.
				edit.putInt("vi", 1);
				edit.apply();
				// Drops the queued frame message, which ends the loop while hidden.
				handler.removeMessages(0);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			// The size must be stored before loadSettings, which scales the background to it and
			// places particles inside it.
			screenWidth = width;
			screenHeight = height;

			loadSettings();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops the loop so drawFrame is not called against a surface that no longer exists.
			handler.removeMessages(0);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			handler.removeMessages(0);

			// Frees each particle's bitmap, then clears the field so it is not used again.
			for (dataWallpaper p : particles) {
				if (p.bitmap != null) {
					p.bitmap.recycle();
					p.bitmap = null;
				}
			}

			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}

			if (customImage != null) {
				customImage.recycle();
				customImage = null;
			}

			if (spareBitmap1 != null) {
				spareBitmap1.recycle();
				spareBitmap1 = null;
			}
			if (spareBitmap2 != null) {
				spareBitmap2.recycle();
				spareBitmap2 = null;
			}
			if (spareBitmap3 != null) {
				spareBitmap3.recycle();
				spareBitmap3 = null;
			}

			// The static cache is cleared and set to null only when it holds entries. An empty
			// cache is left as it is.
			if (dataWallpaper.scaledBitmapCache != null
					&& dataWallpaper.scaledBitmapCache.size() > 0) {
				dataWallpaper.scaledBitmapCache.clear();
				dataWallpaper.scaledBitmapCache = null;
			}

		}

		private void loadSettings() {

			// Both paints are rebuilt on every load. Only bitmapPaint is used, for the background;
			// particles are drawn with a null paint.
			bitmapPaint = new Paint();
			bitmapPaint.setFilterBitmap(true);
			bitmapPaint.setAntiAlias(true);

			textPaint = new Paint();
			textPaint.setFilterBitmap(true);
			textPaint.setAntiAlias(true);

			textPaint.setTextSize(300);
			textPaint.setColor(Color.WHITE);

			SharedPreferences partNum = getSharedPreferences("particleNum",
					Context.MODE_PRIVATE);
			// "PN" falls back to the particle_num resource string. particleNum is overwritten with
			// 4 further down.
			String particleNumAsPerUser = partNum.getString("PN",
					getString(R.string.particle_num));

			particleNum = Integer.parseInt(particleNumAsPerUser);

			SharedPreferences sp = getSharedPreferences("customiseWallpaper",
					Context.MODE_PRIVATE);
			String background = sp.getString("BG", "1");

			backgroundType = Integer.parseInt(background);

			// Todays date
			todayCalendar = Calendar.getInstance();
			todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
			todayCalendar.set(Calendar.MINUTE, 0);
			todayCalendar.set(Calendar.SECOND, 0);
			todayCalendar.set(Calendar.MILLISECOND, 0);

			// Orthodox Christmas Day

			eventCalendar = Calendar.getInstance();
			SharedPreferences sp1 = getSharedPreferences("customiseWallpaper",
					Context.MODE_PRIVATE);
			String string = sp1.getString("orthodox", "1");
			int orthodox = Integer.parseInt(string);

			// "orthodox" = "0" targets 7 January of next year, any other value targets 25 December
			// of this year.
			if (orthodox == 0) {
				// Jan 7 of next year is always in the future, so with orthodox set to 0 the 365
				// wrap below does not apply.
				eventCalendar.set(todayCalendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 7,
						0, 0, 0);
			} else {
				eventCalendar.set(todayCalendar.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0,
						0, 0);
			}

			// Milliseconds forced to 0

			eventCalendar.set(Calendar.MILLISECOND, 0);
			daysUntil = (int) ((eventCalendar.getTimeInMillis() - todayCalendar
					.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS);

			if (daysUntil < 0) {
				daysUntil = 365 + daysUntil;
			}

			// Both heartDirection and heartSize come from the default preferences as strings. A
			// non-numeric value throws NumberFormatException.
			heartDirection = Integer.parseInt(preference.getString(
					"TIMEPASS_HEART_DIRECTION", "1"));

			heartSize = Integer.parseInt(preference.getString(
					"TIMEPASS_HEART_SIZE", getResources().getString(
							R.string.small)));

			// Mode 9 uses 4 particles because each one is drawn eight times. Other modes read the
			// count from the medium_density resource.
			if (heartDirection == 9) {
				maxParticles = 4;
			} else {
				maxParticles = Integer.parseInt(getString(R.string.medium_density));
			}

			heartSpeed = Integer.parseInt(preference.getString(
					"TIMEPASS_HEART_SPEED", getResources().getString(
							R.string.slow)));

			// These fixed values take the place of the ones read above, so the slot loops always
			// run four times.
			particleNum = 4;
			backgroundType = 1;
			heart_id = preference.getInt("TIMEPASS_HEART", 0);

			images = new ArrayList<Bitmap>();

			// Each pass decodes IMG_P1 to IMG_P4 from "MY_PREF" into customImage, using "a" as the
			// default path. decodeFile returns null for a file it cannot read, and after the loop
			// customImage holds the last slot's result.
			for (int i1 = 0; i1 < particleNum; i1++) {

				SharedPreferences sharedPreferences11 = getSharedPreferences(
						"MY_PREF", MODE_PRIVATE);
				customImage = BitmapFactory.decodeFile(sharedPreferences11
						.getString("IMG_P" + (i1 + 1), "a"));

				String heart_images = preference.getString(
						"TIMEPASS_HEART_IMAGE", "");

				if (heart_images.equalsIgnoreCase("")) {
					images.add(BitmapFactory.decodeResource(getResources(),
							balloonsMulti[heart_id]));
				} else {
					images.add(decodeBase64(heart_images));
				}

			}

			// One flag per slot, sized to particleNum (4).
			particleActive = new boolean[particleNum];

			// /Load Case/
			images = new ArrayList<Bitmap>();

			for (int index = 0; index < particleNum; index++) {

				SharedPreferences sharedPreferences2 = getSharedPreferences(
						"particleNum", MODE_PRIVATE);
				// Slots "PNN_0" to "PNN_3" default to "1", which means in use. Any other number
				// skips that slot's images.
				String string2 = sharedPreferences2.getString("PNN_" + index, "1");
				int slotUsed = Integer.parseInt(string2);

				if (slotUsed == 1) {

					// When enabled, the second heart is added before the main heart, so each
					// active slot can add up to four bitmaps.
					if (preference.getBoolean("TIMEPASS_HEART2", false)) {
						String heart_images = preference.getString(
								"TIMEPASS_HEART_IMAGE2", "");

						if (heart_images.equalsIgnoreCase("")) {
							images.add(BitmapFactory.decodeResource(
									getResources(),
									balloonsMulti[preference.getInt(
											"TIMEPASS_HEART_multi", 0)]));
						} else {
							images.add(decodeBase64(heart_images));
						}
					}

					// An empty string selects the built-in drawable at heart_id. Any other value
					// is treated as a Base64-encoded image.
					String heart_images = preference.getString(
							"TIMEPASS_HEART_IMAGE", "");
					if (heart_images.equalsIgnoreCase("")) {
						images.add(BitmapFactory.decodeResource(getResources(),
								balloonsMulti[heart_id]));
					} else {
						images.add(decodeBase64(heart_images));
					}

					// Text
					if (preference.getBoolean("TEXT_IMAGE", false)) {
						String textImage = preference.getString("TEXT_IMAGE_PATH", "");
						images.add(decodeBase64_text(textImage));
					}

					// Text Line 2
					if (preference.getBoolean("TEXT2_IMAGE", false)) {
						String text2Image = preference.getString("TEXT2_IMAGE_PATH", "");
						images.add(decodeBase64_text2(text2Image));
					}

				}
			}

			// Rebuilds the list from the new pool. With four active slots, the second heart off
			// and one text line on, images holds 4 hearts and 4 texts, so each particle has an
			// even chance of either.
			particles.clear();

			if (images.size() > 0)
				addParticles(maxParticles);

			// Resetting both stamps makes the first dt after a reload close to zero.
			startTimeMillis = System.currentTimeMillis();
			lastFrameTimeMillis = startTimeMillis;

			// Values 0 to 22 select bg_1 to bg_23, one above the stored value.
			int chk_bg = preference.getInt("TIMEPASS_CHK_BACKGROUND", 0);

			if (chk_bg == 0) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_1);
			} else if (chk_bg == 1) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_2);
			} else if (chk_bg == 2) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_3);
			} else if (chk_bg == 3) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_4);
			} else if (chk_bg == 4) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_5);
			} else if (chk_bg == 5) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_6);
			} else if (chk_bg == 6) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_7);
			} else if (chk_bg == 7) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_8);
			} else if (chk_bg == 8) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_9);
			} else if (chk_bg == 9) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_10);
			} else if (chk_bg == 10) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_11);
			} else if (chk_bg == 11) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_12);
			} else if (chk_bg == 12) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_13);
			} else if (chk_bg == 13) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_14);
			} else if (chk_bg == 14) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_15);
			} else if (chk_bg == 15) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_16);
			} else if (chk_bg == 16) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_17);
			} else if (chk_bg == 17) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_18);
			} else if (chk_bg == 18) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_19);
			} else if (chk_bg == 19) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_20);
			} else if (chk_bg == 20) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_21);
			} else if (chk_bg == 21) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_22);
			} else if (chk_bg == 22) {
				backgroundBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bg_23);
			} else {
				// Any chk_bg outside 0..22 loads the saved background file, and falls back to bg_1
				// when the file is missing or decodes to null.
				File file = new File("/sdcard/" + UtillConstant.app_name
						+ "/Background_Image.jpg");
				backgroundBitmap = file.exists() ? BitmapFactory.decodeFile(file
						.getAbsolutePath()) : null;
				if (backgroundBitmap == null) {
					backgroundBitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.bg_1);
				}
			}

			// Stretches to exactly the surface size without keeping the aspect ratio. A 720×1280
			// image on a 1080×1920 surface is scaled by 1.5 on each axis. Both sizes must be
			// positive here.
			Bitmap scaledBackground = Bitmap.createScaledBitmap(
					backgroundBitmap, screenWidth, screenHeight, false);

			backgroundBitmap = scaledBackground;

			// Draws once straight away, so new settings appear without waiting for the handler
			// loop.
			drawFrame();
		}

		/**
		 * Base64.decode throws IllegalArgumentException for a string that is not valid Base64.
		 */
		public Bitmap decodeBase64(String input) {
			// decodeByteArray returns null when the bytes are not an image.
			byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedByte, 0,
					decodedByte.length);
		}

		/**
		 * Same steps as decodeBase64, used for the TEXT_IMAGE_PATH value.
		 */
		public Bitmap decodeBase64_text(String input) {
			byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedByte, 0,
					decodedByte.length);
		}
		
		/**
		 * Same steps again, used for the TEXT2_IMAGE_PATH value.
		 */
		public Bitmap decodeBase64_text2(String input) {
			byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(decodedByte, 0,
					decodedByte.length);
		}

		/**
		 * Mode 9 mover. The eight copies of a particle leave a common point in eight directions
		 * (up, down, left, right and the four diagonals) at startDelay × dt per frame.
		 */
		private void Center(dataWallpaper p, float dt, int i) {

			p.yPos -= p.startDelay * dt;
			p.xPos += p.drift * dt;

			p.yPosTopBottom += p.startDelay * dt;
			p.xPosTopBottom += p.drift * dt;

			p.xPosRightLeft -= p.startDelay * dt;
			// The side copies add drift / 2 every frame rather than scaling it by dt, so their
			// vertical drift depends on the frame rate.
			p.yPosRightLeft += p.drift / 2;

			p.xPosLeftRight += p.startDelay * dt;
			p.yPosLeftRight += p.drift / 2;

			p.xPosRightLeftCenter += p.startDelay * dt;
			p.yPosRightLeftCenter += p.startDelay * dt;

			p.xPosLeftRightCenter -= p.startDelay * dt;
			p.yPosLeftRightCenter -= p.startDelay * dt;

			p.xPosLeftRightCenterBottomLeft -= p.startDelay * dt;
			p.yPosLeftRightCenterBottomLeft += p.startDelay * dt;

			p.xPosRightLeftCenterTopRight += p.startDelay * dt;
			p.yPosRightLeftCenterTopRight -= p.startDelay * dt;

			// The top-right copy works as the clock for the whole group. Only when it passes the
			// longer side does the whole group restart at (w/2 − 80, h/2 − 50). On a 1080×1920
			// surface that happens past x = 1870, and the restart point is (460, 910).
			if (p.xPosRightLeftCenterTopRight < -2 * p.height) {
				p.xPosRightLeftCenterTopRight = (screenWidth / 2f) - 80;
				p.yPosRightLeftCenterTopRight = (screenHeight / 2f) - 50;
			} else if (p.xPosRightLeftCenterTopRight > Math.max(screenWidth, screenHeight) - 50) {
				// All eight copies restart once this one has passed the screen's longer side, in
				// either orientation.

				p.xPosRightLeftCenterTopRight = (screenWidth / 2f) - 80;
				p.yPosRightLeftCenterTopRight = (screenHeight / 2f) - 50;

				p.xPos = (screenWidth / 2f) - 80;
				p.yPos = (screenHeight / 2f) - 50;
				p.xPosTopBottom = (screenWidth / 2f) - 80;
				p.yPosTopBottom = (screenHeight / 2f) - 50;
				p.xPosRightLeft = (screenWidth / 2f) - 80;
				p.yPosRightLeft = (screenHeight / 2f) - 50;
				p.xPosLeftRight = (screenWidth / 2f) - 80;
				p.yPosLeftRight = (screenHeight / 2f) - 50;
				p.xPosRightLeftCenter = (screenWidth / 2f) - 80;
				p.yPosRightLeftCenter = (screenHeight / 2f) - 50;
				p.xPosLeftRightCenter = (screenWidth / 2f) - 80;
				p.yPosLeftRightCenter = (screenHeight / 2f) - 50;
				p.xPosLeftRightCenterBottomLeft = (screenWidth / 2f) - 80;
				p.yPosLeftRightCenterBottomLeft = (screenHeight / 2f) - 50;

			}

			// Removal here needs more than maxParticles particles in the list.
			if (p.xPosRightLeftCenterTopRight > screenHeight) {
				if (particles.size() > maxParticles) {
					particles.remove(i);
				}
			}

			// Spin speed is tiltY degrees per unit of dt.
			p.tiltX += p.tiltY * dt;

		}

		/**
		 * Moves down at startDelay × dt and sideways by drift each frame, wraps at the side edges,
		 * and recycles the particle through reposition once it has fully left the bottom.
		 */
		private void TopToBottom(dataWallpaper p, float dt, int i) {

			// A random pool index is picked every frame but only used when the particle is
			// repositioned.
			int k = (int) (Math.random() * images.size());

			p.yPos += p.startDelay * dt;
			p.xPos += p.drift;

			// Wraps sideways. Going past -2 × width sends the particle to screenWidth, and going
			// past screenWidth sends it to -2 × width.
			if (p.xPos < -2 * p.width) {
				p.xPos = screenWidth;
			} else if (p.xPos > screenWidth) {
				p.xPos = -2 * p.width;
			}

			// With maxParticles 20, removal only starts once the list holds 31 or more. Otherwise
			// the particle is reused.
			if (p.yPos > screenHeight + 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;
		}

		/**
		 * Mirror of TopToBottom. The particle rises, and is recycled once it is more than two
		 * heights above the top edge.
		 */
		private void BottomToTop(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.yPos -= p.startDelay * dt;
			p.xPos += p.drift;

			if (p.xPos < -2 * p.width) {
				p.xPos = screenWidth;
			} else if (p.xPos > screenWidth) {
				p.xPos = -2 * p.width;
			}

			if (p.yPos < -2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;
		}

		/**
		 * Moves right at startDelay × dt and adds drift / 2 to y every frame.
		 */
		private void LeftToRight(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos += p.startDelay * dt;
			p.yPos += p.drift / 2;

			// Vertical wrap. Above -height the particle goes to screenHeight; below screenHeight
			// it goes to -width.
			if (p.yPos < -p.height) {
				p.yPos = screenHeight;
			}

			if (p.yPos > screenHeight) {
				p.yPos = -p.width;
			}

			// The exit test uses twice the particle's height as the margin past the right edge.
			if (p.xPos > screenWidth + 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;
		}

		/**
		 * Mirror of LeftToRight. The particle is recycled once x drops below -width − 2 × height.
		 */
		private void RightToLeft(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos -= p.startDelay * dt;
			p.yPos += p.drift / 2;

			if (p.yPos < -p.height) {
				p.yPos = screenHeight;
			}

			if (p.yPos > screenHeight) {
				p.yPos = -p.width;
			}

			if (p.xPos < -p.width - 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;
		}

		/**
		 * Moves diagonally at the same rate on both axes, so the path runs at 45 degrees.
		 */
		private void CrossTopLeftToBottomRight(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos += p.startDelay * dt;
			p.yPos += p.startDelay * dt;

			// Leaving past either the right or the bottom margin is enough to recycle the
			// particle.
			if (p.xPos > 2 * p.height + screenWidth || p.yPos > 2 * p.height + screenHeight) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;

		}

		/**
		 * Diagonal up-left. The particle is recycled when either coordinate drops below -width − 2
		 * × height.
		 */
		private void CrossBottomRightToTopLeft(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos -= p.startDelay * dt;
			p.yPos -= p.startDelay * dt;

			if (p.yPos < -p.width - 2 * p.height
					|| p.xPos < -p.width - 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;

		}

		/**
		 * Diagonal down-left. The particle is recycled past the bottom margin or the left margin.
		 */
		private void CrossTopRightToBottomLeft(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos -= p.startDelay * dt;
			p.yPos += p.startDelay * dt;

			if (p.yPos > screenHeight + 2 * p.height
					|| p.xPos < -p.width - 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;

		}

		/**
		 * Diagonal up-right. The particle is recycled past the top margin or the right margin.
		 */
		private void CrossBottomLeftToTopRight(dataWallpaper p, float dt, int i) {

			int k = (int) (Math.random() * images.size());

			p.xPos += p.startDelay * dt;
			p.yPos -= p.startDelay * dt;

			if (p.yPos < -p.width - 2 * p.height
					|| p.xPos > screenWidth + 2 * p.height) {
				if (particles.size() > maxParticles + 10) {
					particles.remove(i);
				}
				p.reposition(screenWidth, screenHeight, heartDirection,
						heartSpeed, heartSize, images.get(k), density);
			}

			p.tiltX += p.tiltY * dt;

		}

		/**
		 * Index into balloonsMulti for the main heart, read from TIMEPASS_HEART in loadSettings.
		 */
		int heart_id;
		boolean[] particleActive;

	}
}
