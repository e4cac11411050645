package net.dravator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import net.dravator.stub.NewsServer;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		server = NewsServer.start();
		server.reset();
		app = UIApplication.getUIApplication();
	}

	/** Runs the main looper until the condition holds: background actions post their results there. */
	public static void runUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls start, then waits until the action has told its listener that it finished. */
	public static Object run(BaseAction action, Runnable start) throws Exception {
		final boolean[] done = { false };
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
}
