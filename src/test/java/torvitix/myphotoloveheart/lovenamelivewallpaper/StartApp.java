/*
 * Follows the app's own chain of screens from the manifest's launch intent. Each activity is built
 * with the intent that started it, the looper runs five seconds, and the next intent it started
 * becomes the next screen. The loop ends at the first screen that starts nothing.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the manifest's launcher activity,
 * then each screen it opens, with the clock run through the splash. Prints each screen it reaches.
 * Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		while (intent != null) {
			// The component names the class to build, and asSubclass throws if that class is not
			// an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			System.out.println("screen: " + screen.getSimpleName());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			intent = shadowOf(activity).getNextStartedActivity();
			if (activity instanceof SplashActivity) {
				// The splash's counter post runs off the main thread, so only wall-clock time lets
				// it answer.
				Thread.sleep(1000); // the download counter posts in the background
				System.out.println("download counter answered: '" + ((SplashActivity) activity).result + "'");
			}
		}
	}
}
