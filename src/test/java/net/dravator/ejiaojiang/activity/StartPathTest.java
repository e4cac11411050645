/*
 * Follows the app's start path: LoadActivity starts the splash (StartPageActivity), which swallows
 * Back and starts the next screen by itself. On a first run the splash shows the bundled image and
 * then the novice guide, while the next start's image is downloaded into files/start_img. On a
 * later run that image is loaded into the app param startImg before the splash moves on.
 * StartImgActivity then shows that very bitmap, and a single Home follows whose left menu lists
 * the public columns but not 内参.
 */
package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartPathTest extends AppTestCase {

	private Activity splash() throws Exception {
		Robolectric.buildActivity(LoadActivity.class).setup();
		Activity splash = startNext();
		assertEquals(StartPageActivity.class, splash.getClass());
		return splash;
	}

	/** Presses Back on a screen that swallows it, then waits for the screen it starts next. */
	private Activity backThenNext(Activity activity) throws Exception {
		// Both the down and the up event are sent, so a handler that acts on either sees a whole
		// Back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse("Back is swallowed", activity.isFinishing());
		// The next screen comes from the splash itself, not from Back, so the test waits for it to
		// be started.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return startNext();
	}

	@Test
	public void firstRunShowsTheGuideOnceAndLaterRunsTheDownloadedImageThenOneHome() throws Exception {
		Activity splash = splash();
		assertEquals(R.drawable.start_img_bg,
				shadowOf(((ImageView) splash.findViewById(R.id.ivStartImg)).getDrawable()).getCreatedFromResId());
		assertEquals(NoviceGuideActivity.class, backThenNext(splash).getClass());
		// The splash started the guide only once.
		assertNull("one screen after the splash", startNext());
		final File image = new File(app.getFilesDir(), "start_img");
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the next start's image, from general/GetSplash
				return image.length() > 0;
			}
		});

		splash = splash();
		// the stored image is read before the splash's two seconds: wait without running the clock
		for (int i = 0; i < 1500 && app.getParam("startImg") == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull(app.getParam("startImg"));
		Activity shown = backThenNext(splash);
		assertEquals(StartImgActivity.class, shown.getClass());
		// Same object, not just equal: the shown bitmap is the one loaded into the param.
		assertSame(app.getParam("startImg"),
				((BitmapDrawable) ((ImageView) shown.findViewById(R.id.ivStartImg)).getDrawable()).getBitmap());
		final HomeActivity home = (HomeActivity) backThenNext(shown);
		// One more second runs, and still no second Home may have been started.
		runFor(1000);
		assertNull("one Home screen", startNext());
		home.menu.showMenu();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		List<String> menu = texts(home.findViewById(R.id.left_menu_frame));
		assertTrue(menu.toString(), menu.contains("椒江新闻") && menu.contains("随手拍"));
		assertFalse("VIP column hidden", menu.contains("内参"));
	}
}
