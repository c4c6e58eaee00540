/*
 * Checks that the splash reports only the first launch to a local CounterServer. The first launch
 * must get "1" back in result, and the server must count one hit for the package. A second launch
 * must post nothing and leave result empty. The server listens on port 80 for the length of each
 * test.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import counter.CounterServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first launch posts to the counter (the stand-in in stubs/ on port 80); later ones do not. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCounterTest {

	private static final String PKG = "torvitix.myphotoloveheart.lovenamelivewallpaper";
	private CounterServer server;

	@Before
	public void startServer() throws Exception {
		server = new CounterServer(80);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static SplashActivity launchSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five seconds of looper time carries the splash past its delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return splash;
	}

	@Test
	public void firstLaunchIsCountedOnceAndLaterLaunchesPostNothing() throws Exception {
		SplashActivity first = launchSplash();
		// The post finishes on another thread, so the test polls result for up to 10 s of real
		// time instead of idling the looper.
		long deadline = System.currentTimeMillis() + 10000;
		while (first.result.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertEquals("1", first.result);
		assertEquals(1, server.count(PKG));

		SplashActivity second = launchSplash();
		// Half a second of real time gives a stray post the chance to arrive before the count is
		// checked again.
		Thread.sleep(500);
		assertEquals(1, server.count(PKG));
		assertEquals("", second.result);
	}
}
