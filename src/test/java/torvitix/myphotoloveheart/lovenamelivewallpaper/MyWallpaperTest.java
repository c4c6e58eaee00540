/*
 * Drives MyWallpaper.LiveWallpaperEngine through a WallpaperHost. Each engine() call builds a
 * fresh service and engine that read the current preferences and draw one frame on attach. frame()
 * forces a single step of the handler loop with a 1.5 s gap, then drops the message that step
 * queued, so nothing moves between explicit steps. Tests set engine and dataWallpaper fields
 * directly to place hearts and read where they went.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static torvitix.myphotoloveheart.lovenamelivewallpaper.WallpaperHost.colour;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyWallpaper's engine, created by its service and driven as the wallpaper host drives it. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpaperTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private WallpaperHost host;

	/**
	 * Replaces host on every call, so assertions on host refer to the latest engine.
	 */
	private MyWallpaper.LiveWallpaperEngine engine() throws Exception {
		MyWallpaper service = Robolectric.buildService(MyWallpaper.class).create().get();
		MyWallpaper.LiveWallpaperEngine engine = (MyWallpaper.LiveWallpaperEngine) service.onCreateEngine();
		host = WallpaperHost.attach(engine);
		return engine;
	}

	private int colourOf(int drawable) {
		return colour(BitmapFactory.decodeResource(app.getResources(), drawable));
	}

	/** One frame of the engine's loop, about 1.5 s after the last one (dt = 1); then the loop stops. */
	private void frame(MyWallpaper.LiveWallpaperEngine engine) {
		// Moving the last frame time back, rather than the clock forward, leaves no delayed frame
		// due on the looper.
		engine.lastFrameTimeMillis -= 1500;
		engine.handler.sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).runOneTask();
		engine.handler.removeMessages(0);
	}

	@Test
	public void aFrameDrawsTheChosenBackgroundAndEveryHeart() throws Exception {
		prefs.edit().putInt("TIMEPASS_CHK_BACKGROUND", 4).commit();
		MyWallpaper.LiveWallpaperEngine engine = engine();
		// Attaching alone must draw exactly one frame.
		assertEquals(1, host.frames);
		// Index 4 selects bg_5, which is drawn first.
		assertEquals(colourOf(R.drawable.bg_5), colour(host.drawn.get(0)));
		assertEquals(20, engine.particles.size());
		// One background plus one bitmap per particle makes 21 draws.
		assertEquals(1 + 20, host.drawn.size());
		// Hearts are drawn in list order, so particle 3 is the fifth bitmap drawn.
		assertEquals(engine.particles.get(3).bitmap, host.drawn.get(4));

		prefs.edit().putString("TIMEPASS_HEART_DIRECTION", "9").commit();
		engine = engine();
		// Direction "9" uses 4 particles that draw 8 bitmaps each, so 33 bitmaps are drawn in all.
		assertEquals(4, engine.particles.size());
		assertEquals(1 + 4 * 8, host.drawn.size());
	}

	@Test
	public void theHeartsAreThePickedOnesAndTheSecondWhenOn() throws Exception {
		// Picker indices are zero-based: heart 6 is bubble_7 and second heart 2 is bubble_3.
		prefs.edit().putInt("TIMEPASS_HEART", 6).putInt("TIMEPASS_HEART_multi", 2).commit();
		List<Integer> colours = engine().images.stream().map(WallpaperHost::colour).collect(Collectors.toList());
		assertEquals(4, colours.size());
		// With the second heart off, all 4 images are the first heart.
		assertTrue(colours.stream().allMatch(c -> c == colourOf(R.drawable.bubble_7)));

		prefs.edit().putBoolean("TIMEPASS_HEART2", true).commit();
		colours = engine().images.stream().map(WallpaperHost::colour).collect(Collectors.toList());
		// With TIMEPASS_HEART2 on there are 8 images, half of them each heart.
		assertEquals(8, colours.size());
		assertEquals(4, colours.stream().filter(c -> c == colourOf(R.drawable.bubble_7)).count());
		assertEquals(4, colours.stream().filter(c -> c == colourOf(R.drawable.bubble_3)).count());
	}

	@Test
	public void heartsMoveTheWayTheirDirectionSaysAndComeBackIn() throws Exception {
		// x and y sign of each direction's step: 1 down, 2 up, 3 right, 4 left, 5..8 diagonals.
		int[][] signs = { {}, { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 }, { 1, 1 }, { -1, -1 }, { -1, 1 }, { 1, -1 } };
		for (int direction = 1; direction <= 8; direction++) {
			prefs.edit().putString("TIMEPASS_HEART_DIRECTION", String.valueOf(direction)).commit();
			MyWallpaper.LiveWallpaperEngine engine = engine();
			dataWallpaper p = engine.particles.get(0);
			// Centering the heart keeps one step from reaching an edge, where it would wrap.
			p.xPos = WallpaperHost.WIDTH / 2;
			p.yPos = WallpaperHost.HEIGHT / 2;
			float x = p.xPos, y = p.yPos;
			frame(engine);
			float[] step = { p.xPos - x, p.yPos - y };
			for (int axis = 0; axis < 2; axis++) {
				int sign = signs[direction][axis];
				if (sign == 0) {
					// An axis the direction does not move may still drift by at most 1 px.
					assertTrue("direction " + direction + " drifts at most 1", Math.abs(step[axis]) <= 1);
				} else {
					// With dt = 1, a moving axis must step by startDelay in the direction's sign,
					// within 10 %.
					assertEquals("direction " + direction, sign * p.startDelay, step[axis], p.startDelay * 0.1f);
				}
			}
		}

		prefs.edit().putString("TIMEPASS_HEART_DIRECTION", "9").commit();
		MyWallpaper.LiveWallpaperEngine engine = engine();
		dataWallpaper p = engine.particles.get(0);
		float start = p.yPos;
		frame(engine);
		// Direction 9's extra coordinates must spread from the main one: yPosTopBottom lies below
		// the start, xPosLeftRight to the right of x and xPosRightLeft to the left.
		assertTrue(p.yPos < start && p.yPosTopBottom > start);
		assertTrue(p.xPosLeftRight > p.xPos && p.xPosRightLeft < p.xPos);

		prefs.edit().putString("TIMEPASS_HEART_DIRECTION", "2").commit();
		engine = engine();
		p = engine.particles.get(0);
		// Three heights above the top is out of view for an upward heart, and one frame must bring
		// it back in below the screen.
		p.yPos = -3 * p.height;
		frame(engine);
		assertTrue(p.yPos > WallpaperHost.HEIGHT);
	}

	@Test
	public void aTouchAddsAHeartUnlessCentredOrNotInteractive() throws Exception {
		// The touch lands at (300, 400), so the added heart must be centred on x = 300 within 1
		// px.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 400, 0);
		MyWallpaper.LiveWallpaperEngine engine = engine();
		engine.onTouchEvent(down);
		assertEquals(21, engine.particles.size());
		assertEquals(300, engine.particles.get(20).xPos + engine.particles.get(20).width / 2, 1);

		// Touch is controlled by the string "interactive" in the customiseWallpaper file, and "0"
		// turns it off.
		app.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit()
				.putString("interactive", "0").commit();
		engine = engine();
		engine.onTouchEvent(down);
		assertEquals(20, engine.particles.size());

		app.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit()
				.putString("interactive", "1").commit();
		// With direction "9", a touch adds nothing even when interactive is "1".
		prefs.edit().putString("TIMEPASS_HEART_DIRECTION", "9").commit();
		engine = engine();
		engine.onTouchEvent(down);
		assertEquals(4, engine.particles.size());
	}

	@Test
	public void hiddenTheLoopStopsAndTheFirstFrameBackMovesNothing() throws Exception {
		MyWallpaper.LiveWallpaperEngine engine = engine();
		// as after the first three showings, which reload the settings
		app.getSharedPreferences("cc", Context.MODE_PRIVATE).edit().putString("c", "4").commit();
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).runOneTask();
		// While shown, the loop must keep a frame message queued.
		assertTrue(engine.handler.hasMessages(0));

		engine.onVisibilityChanged(false);
		// Hiding must remove the queued frame at once.
		assertFalse(engine.handler.hasMessages(0));
		dataWallpaper p = engine.particles.get(0);
		float y = p.yPos;
		int frames = host.frames;

		engine.lastFrameTimeMillis -= 1500;
		// The first frame after showing again must not move the hearts, even with 1.5 s since the
		// last one, so time spent hidden never makes them jump.
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(frames + 1, host.frames);
		assertEquals(y, p.yPos, 0);

		engine.lastFrameTimeMillis -= 1500;
		// The frame after that moves the hearts normally.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertNotEquals(y, p.yPos, 1);
	}

	@Test
	public void destroyFreesTheBitmaps() throws Exception {
		MyWallpaper.LiveWallpaperEngine engine = engine();
		Bitmap background = engine.backgroundBitmap;
		Bitmap heart = engine.particles.get(0).bitmap;
		// onDestroy must recycle and drop the background and every heart bitmap, and stop the
		// loop, so no later frame draws a recycled bitmap.
		engine.onDestroy();
		assertTrue(background.isRecycled() && heart.isRecycled());
		assertNull(engine.backgroundBitmap);
		assertTrue(engine.particles.stream().allMatch(p -> p.bitmap == null));
		assertFalse(engine.handler.hasMessages(0));
	}

	@Test
	public void anItemKeepsItsBitmapsShapeAndACentredOneRestartsWhereItStarted() {
		Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		// The 200x100 bitmap must keep its 2:1 shape, so both the item's height and its bitmap's
		// height are half the width.
		dataWallpaper item = dataWallpaper.create(1080, 1920, wide, 9, 300, 80, 1);
		assertEquals(item.width / 2, item.height);
		assertEquals(item.width / 2, item.bitmap.getHeight());

		float x = item.xPos, y = item.yPos;
		// Moves two secondary coordinates far off screen. reposition with the arguments create
		// used must put every coordinate back where it started.
		item.xPosRightLeftCenterTopRight = item.yPosLeftRight = -500;
		item.reposition(1080, 1920, 9, 300, 80, wide, 1);
		assertEquals(x, item.xPos, 0);
		assertEquals(y, item.yPos, 0);
		assertEquals(x, item.xPosRightLeftCenterTopRight, 0);
		assertEquals(y, item.yPosLeftRight, 0);
	}
}
