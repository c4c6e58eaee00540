/*
 * Drives MyWallpaperService's engine on a WallpaperHost surface and checks what each frame draws:
 * the saved background first, then one heart placed by its matrix. Frames come from main-looper
 * tasks, so runOneTask draws exactly one frame and each 10 ms of idleFor lets the next one run.
 * The service's balloon position fields are set directly to force the restart cases.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static torvitix.myphotoloveheart.lovenamelivewallpaper.WallpaperHost.colour;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** MyWallpaperService's engine: one heart rising over the chosen background. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpaperServiceTest {

	private final SharedPreferences prefs = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static void nextFrame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** The heart's matrix must place it at (x, y), unscaled. */
	private static void assertHeartAt(WallpaperHost host, float x, float y) {
		// The heart must be drawn at width 290 with scale 1, so only the translation carries its
		// position.
		assertEquals(290, host.drawn.get(1).getWidth());
		float[] values = new float[9];
		host.at.get(1).getValues(values);
		assertEquals(1, values[Matrix.MSCALE_X], 0);
		assertEquals(x, values[Matrix.MTRANS_X], 0.01);
		assertEquals(y, values[Matrix.MTRANS_Y], 0.01);
	}

	@Test
	public void theHeartRisesAtTheSavedSpeedAndRestartsStepped() throws Exception {
		// Index 3 must select bg_4, because background indices are zero-based.
		prefs.edit().putString("TIMEPASS_HEART_SPEED", "10").putInt("TIMEPASS_CHK_BACKGROUND", 3).commit();
		MyWallpaperService service = Robolectric.buildService(MyWallpaperService.class).create().get();
		WallpaperService.Engine engine = service.onCreateEngine();
		WallpaperHost host = WallpaperHost.attach(engine);

		// The first frame is posted once the surface changes, and running one task draws it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(2, host.drawn.size());
		assertEquals(colour(BitmapFactory.decodeResource(service.getResources(), R.drawable.bg_4)),
				colour(host.drawn.get(0)));
		// At speed "10", y starts from 1000 and drops 9.9 per frame, giving 990.1 and then 980.2,
		// while x stays at 150.
		assertHeartAt(host, 150, 990.1f);
		nextFrame();
		assertHeartAt(host, 150, 980.2f);

		// Past -480 it restarts at 1000, x stepping 30 with 80 jumping to 200 and 300 to -10.
		service.y_balloon1 = -481;
		service.x_balloon1 = 50;
		nextFrame();
		assertHeartAt(host, 200, 1000);
		service.y_balloon1 = -481;
		service.x_balloon1 = 270;
		nextFrame();
		assertHeartAt(host, -10, 1000);

		int frames = host.frames;
		// While hidden, no frame may be drawn during 100 ms.
		engine.onVisibilityChanged(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(frames, host.frames);

		engine.onVisibilityChanged(true);
		// Showing the wallpaper again posts one frame at once.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(frames + 1, host.frames);
		// After the surface is destroyed, no more frames may follow.
		engine.onSurfaceDestroyed(host);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(frames + 1, host.frames);
	}

	/** A saved photo that doesn't decode, as on a device, leaves both wallpapers on bg_1. */
	@Test
	public void anUnreadableSavedPhotoFallsBackToTheFirstBackground() throws Exception {
		// The photo goes where the services look for it, under /sdcard and app_name. hadCard
		// records whether /sdcard already existed, so cleanup removes only what the test made.
		File sdcard = new File("/sdcard");
		boolean hadCard = sdcard.exists();
		File photo = new File(sdcard, UtillConstant.app_name + "/Background_Image.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), "not a picture".getBytes());
		// Makes BitmapFactory return null for bytes it cannot decode, instead of Robolectric's
		// default placeholder bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// 30 lies outside the list's 0..22 range of indices.
		prefs.edit().putInt("TIMEPASS_CHK_BACKGROUND", 30).commit();
		int bg1 = colour(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.bg_1));
		try {
			MyWallpaperService service = Robolectric.buildService(MyWallpaperService.class).create().get();
			WallpaperHost host = WallpaperHost.attach(service.onCreateEngine());
			shadowOf(Looper.getMainLooper()).runOneTask();
			assertEquals(bg1, colour(host.drawn.get(0)));

			MyWallpaper wallpaper = Robolectric.buildService(MyWallpaper.class).create().get();
			host = WallpaperHost.attach(wallpaper.onCreateEngine());
			// MyWallpaper's engine draws when the surface changes, so its first frame is checked
			// without running the looper.
			assertEquals(bg1, colour(host.drawn.get(0)));
		} finally {
			// Runs even when an assertion fails, so the unreadable file cannot affect later tests.
			photo.delete();
			photo.getParentFile().delete();
			if (!hadCard) {
				sdcard.delete();
			}
		}
	}
}
