package net.dravator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.Callable;

import net.dravator.stub.NewsServer;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the stub news server runs once for all of them and is reset to its data
 * file before each test; the app is the manifest's UIApplication.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected NewsServer server;
	protected UIApplication app;

	@Before
	public void startServer() throws Exception {
		// Runs before every test. The server starts once, so reset() is what gives each test fresh
		// data.
		server = NewsServer.start();
		server.reset();
		app = UIApplication.getUIApplication();
	}

	/** Runs the main looper until the condition holds: background actions post their results there. */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		// Fifteen seconds of wall clock, so a condition that never holds fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the app");
			}
			// idleFor moves the looper's clock 100 ms so delayed posts run, and the sleep lets
			// background threads go on.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			Thread.sleep(10);
		}
		// A last idle runs whatever the final step posted, so the caller sees its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls start, then waits until the action has told its listener that it finished. */
	public static Object run(BaseAction action, Runnable start) throws Exception {
		// A one-element array, because the anonymous listener cannot assign a local.
		final boolean[] done = { false };
		// Set before start runs, so an action that finishes at once is still seen.
		action.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				done[0] = true;
			}
		});
		start.run();
		runUntil(new Callable<Boolean>() {

			@Override
			public Boolean call() {
				return done[0];
			}
		});
		return action.getData();
	}

	/**
	 * Does the host's part: starts the activity the app asked for last, with its intent, or null
	 * when the app asked for none.
	 */
	@SuppressWarnings("unchecked")
	public static Activity startNext() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		// An intent without a component, such as one with only an action, makes getComponent()
		// return null and this throw.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Runs the main looper (and lets background work finish) for about the given time. */
	public static void runFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The texts of the shown text views under a view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view skips its whole subtree, so visible children of a GONE parent never count.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Runs the app until the view shows all these texts. */
	public static void waitFor(final View view, final String... texts) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(view).containsAll(Arrays.asList(texts));
			}
		});
	}

	/** Rows of a list, without its headers and footers. */
	public static int rows(ListView list) {
		// For example, 12 adapter items with one header and one footer give 10 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls a list down by 400 pixels and lets go. */
	public static void pull(ListView list) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Down at y=10 at 0 ms, move at 50 ms, up at 100 ms, the last two at y=410 and all at
			// x=100: a 400-pixel drag.
			MotionEvent event = MotionEvent.obtain(0, i * 50, actions[i], 100, i == 0 ? 10 : 410, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
