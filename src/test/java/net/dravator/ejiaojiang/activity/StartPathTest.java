package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartPathTest extends AppTestCase {

	private Activity afterSplash() throws Exception {
		Robolectric.buildActivity(LoadActivity.class).setup();
		assertEquals(StartPageActivity.class, startNext().getClass());
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		return startNext();
	}

	@Test
	public void firstRunShowsTheGuideOnceAndLaterRunsOneHomeWithTheServersColumns() throws Exception {
		assertEquals(NoviceGuideActivity.class, afterSplash().getClass());
		assertNull("one screen after the splash", startNext());

		Activity next = afterSplash();
		while (!(next instanceof HomeActivity)) {
			assertFalse(next instanceof NoviceGuideActivity);
			runFor(2500);
			next = startNext();
		}
		final HomeActivity home = (HomeActivity) next;
		runFor(1000);
		assertNull("one Home screen", startNext());
		home.menu.showMenu();
		runFor(500);
		List<String> menu = texts(home.findViewById(R.id.left_menu_frame));
		assertTrue(menu.toString(), menu.contains("椒江新闻") && menu.contains("随手拍"));
		assertFalse("VIP column hidden", menu.contains("内参"));
	}
}
