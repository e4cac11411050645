/*
 * Exercises the service columns opened from Home's left menu: convenience, city tour, hot line,
 * public opinion and nearby search. The tests also recreate column screens as the system does and
 * check that the restored column loads again. menuItem builds Home lazily and keeps it in home and
 * homeScreen. A test sets home to null to make the next menuItem or column call build a new Home.
 * column finds the item through menuItem, taps it and waits for the new fragment in
 * mainFrameLayout. recreate and recreateLoaded compare item counts taken by counts before and
 * after a save and restore.
 */
package net.dravator.temp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.chinainternetthings.activity.XwxcOrZgwsActivity;
import com.google.gson.JsonObject;

import net.dravator.AppTestCase;
import net.dravator.ejiaojiang.activity.FragmentActivity;
import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.HotLineActivity;
import net.dravator.ejiaojiang.activity.LoginActivity;
import net.dravator.ejiaojiang.activity.NearbyMapActivity;
import net.dravator.ejiaojiang.activity.NewsDetailActivity;
import net.dravator.ejiaojiang.activity.OpinionReplyActivity;
import net.dravator.ejiaojiang.activity.OpinionSubmitActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.VideoNewsActivity;
import net.dravator.ejiaojiang.activity.WapDetailActivity;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The service columns (issue 9), each opened from the left menu of the Home screen. */
public class ServiceJobsTest extends AppTestCase {

	private ActivityController<HomeActivity> homeScreen;
	private HomeActivity home;

	/** The left menu's item with this title, once the menu has loaded. */
	private ShowLinkedModel menuItem(final String title) throws Exception {
		// Built only when home is null, so the columns of one test share one Home until a test
		// clears the field.
		if (home == null) {
			homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
			home = homeScreen.get();
		}
		final ListAdapter items = ((GridView) home.findViewById(R.id.leftMenu)).getAdapter();
		// A one-element array, because the anonymous Callable can only capture final locals; with
		// several items of the same title, the last one wins.
		final ShowLinkedModel[] found = { null };
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < items.getCount(); i++) {
					if (title.equals(((ShowLinkedModel) items.getItem(i)).getTitle())) {
						found[0] = (ShowLinkedModel) items.getItem(i);
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Taps the column in the left menu and returns the fragment the content frame then shows. */
	private Fragment column(String title) throws Exception {
		ShowLinkedModel item = menuItem(title);
		GridView grid = (GridView) home.findViewById(R.id.leftMenu);
		int at = 0;
		// Found by identity; menuItem already saw this item in the adapter, so the loop stops.
		while (grid.getAdapter().getItem(at) != item) {
			at++;
		}
		// The fragment shown before the tap is kept, so the wait ends only once a different
		// fragment has replaced it and has its view.
		final Fragment before = shown();
		// The sliding menu is opened and given 300 ms before the tap, as a user opens it first.
		home.menu.showMenu();
		runFor(300);
		grid.performItemClick(null, at, 0);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown() != before && shown().getView() != null;
			}
		});
		return shown();
	}

	private Fragment shown() {
		return home.getSupportFragmentManager().findFragmentById(
				com.chinainternetthings.activity.R.id.mainFrameLayout);
	}

	private static Callable<Boolean> hasRows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		};
	}

	/** The row view the list shows for an adapter position (scrolled into view). */
	private static View row(ListView list, int i) {
		// Positions count from the first item, so the header count is added. A null convertView
		// makes the adapter build a fresh row, even for a row not on screen, whose views carry the
		// adapter's listeners.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private Intent nextIntent() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** The column in the screen's frame and, for a pager, the first page it holds. */
	private static List<Fragment> columnAndPage(android.support.v4.app.FragmentActivity screen, int frame) {
		Fragment column = screen.getSupportFragmentManager().findFragmentById(frame);
		if (!(column instanceof BasePageFragment)) {
			return Arrays.asList(column);
		}
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// so this finds page 0.
		String page = "android:switcher:" + R.id.viewPager + ":0";
		return Arrays.asList(column, column.getChildFragmentManager().findFragmentByTag(page));
	}

	/** How many items each column holds (a pager: its pages; 0 for a page not there yet). */
	private static List<Integer> counts(List<Fragment> columns) {
		List<Integer> counts = new ArrayList<Integer>();
		for (Fragment column : columns) {
			// A page not created yet counts 0, which recreateLoaded's first wait treats as not
			// loaded.
			if (column == null) {
				counts.add(0);
			} else if (column instanceof BasePageFragment) {
				counts.add(((BasePageFragment) column).pagerFragmentAdapter.getCount());
			} else {
				// The list's adapter is a HeaderViewListAdapter; its wrapped adapter counts only
				// the items, not the headers or footers.
				counts.add(((HeaderViewListAdapter) ((BaseFragment) column).listView.getAdapter())
						.getWrappedAdapter().getCount());
			}
		}
		return counts;
	}

	/**
	 * Recreates the screen as the system does after a rotation or a process restore, and returns the
	 * column (and page) the framework restored through the empty constructor: it loads once, and
	 * the screen then puts a new one in its place.
	 */
	private static <T extends android.support.v4.app.FragmentActivity> List<Fragment> recreate(
			ActivityController<T> screen, int frame) {
		Bundle state = new Bundle();
		// The same lifecycle order and saved Bundle the framework uses, and the screen is rebuilt
		// with its original intent.
		screen.pause().saveInstanceState(state).stop().destroy();
		@SuppressWarnings("unchecked")
		ActivityController<T> again = (ActivityController<T>) Robolectric.buildActivity(screen.get().getClass(),
				screen.getIntent()).create(state);
		// Taken between create and start; the fragments the framework restores from the Bundle are
		// only there at this point.
		List<Fragment> restored = columnAndPage(again.get(), frame);
		again.start().postCreate(state).resume().visible();
		return restored;
	}

	/** Recreates the screen once its column has loaded; the restored column loads the same. */
	private static <T extends android.support.v4.app.FragmentActivity> void recreateLoaded(
			final ActivityController<T> screen, final int frame) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the column, and its first page for a pager, has items.
				return !counts(columnAndPage(screen.get(), frame)).contains(0);
			}
		});
		// For example [15] for a list column, or [page count, first page's items] for a pager.
		final List<Integer> before = counts(columnAndPage(screen.get(), frame));
		final List<Fragment> restored = recreate(screen, frame);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The restored fragments must reach the same counts, so neither stays empty after
				// recreation.
				return counts(restored).equals(before);
			}
		});
	}

	@Test
	public void columnsRecreatedBySystemLoadTheirOwnColumnAgain() throws Exception {
		// in their own screen, with the extras TemplateTypes puts (10004 crashed on its null type)
		String[][] columns = { { "10004", "118" }, { "19001", "116" }, { "10002", "120" }, { "10003", "102" },
				{ "19002", "117" }, { "13004", "105" }, { "17008", "111" } };
		for (String[] column : columns) {
			Intent intent = new Intent(app, FragmentActivity.class).putExtra("title", "栏目")
					.putExtra("type", column[0]).putExtra("id", column[1]);
			recreateLoaded(Robolectric.buildActivity(FragmentActivity.class, intent).setup(), R.id.left_menu_frame);
		}
		Intent videos = new Intent(app, VideoNewsActivity.class).putExtra("title", "视频椒江").putExtra("id", "103");
		recreateLoaded(Robolectric.buildActivity(VideoNewsActivity.class, videos).setup(), R.id.left_menu_frame);
		Intent wangShi = new Intent(app, XwxcOrZgwsActivity.class).putExtra("type", "1");
		recreateLoaded(Robolectric.buildActivity(XwxcOrZgwsActivity.class, wangShi).setup(), R.id.flXwxcOrZgws);
		for (String title : new String[] { "椒江新闻", "便民服务" }) {
			column(title);
			// homeScreen is destroyed by the recreation, so home is cleared and the next column
			// builds a new Home.
			recreateLoaded(homeScreen, com.chinainternetthings.activity.R.id.mainFrameLayout);
			home = null;
		}

		// 随手拍 and 椒江旅游, left before their list comes back (a restored column is, at once), drop it
		Intent shoot = new Intent(app, FragmentActivity.class).putExtra("title", "随手拍")
				.putExtra("type", "13001").putExtra("id", "104");
		// Recreated without waiting for the list; the extra second lets the loads of the dropped
		// columns come back.
		recreate(Robolectric.buildActivity(FragmentActivity.class, shoot).setup(), R.id.left_menu_frame);
		column("椒江旅游");
		recreate(homeScreen, com.chinainternetthings.activity.R.id.mainFrameLayout);
		runFor(1000);
	}

	@Test
	public void convenienceColumnsListTheirItemsAndATapOpensTheItemsColumnOrPage() throws Exception {
		ListView list = (ListView) column("便民服务").getView().findViewById(R.id.listView);
		// The convenience list holds 4 items; row 3's button opens the hot line in its own screen.
		runUntil(hasRows(list, 4));
		row(list, 3).findViewById(R.id.ibtnClickActivity).performClick();
		Activity hotLine = startNext();
		assertEquals(FragmentActivity.class, hotLine.getClass());
		waitFor(hotLine.getWindow().getDecorView(), "热线电话", "市民服务热线", "12345");

		Fragment simple = column("生活便民");
		assertTrue(simple instanceof SimpleConvenienceFragment);
		waitFor(simple.getView(), "水电缴费", "天气预报", "医院挂号");
		list = (ListView) simple.getView().findViewById(R.id.listView);
		// Row 0 of 生活便民 opens a web page screen with the item's url extra.
		row(list, 0).findViewById(R.id.ibtnClickActivity).performClick();
		Intent page = nextIntent();
		assertEquals(WapDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.example.com/pay", page.getStringExtra("url"));

		// from a list tap, the simple column opens in its own screen
		TemplateTypes.skipToTemplate(home, menuItem("生活便民"), TemplateTypes.ACTIVITYLAUCH);
		Activity screen = startNext();
		assertEquals(FragmentActivity.class, screen.getClass());
		waitFor(screen.getWindow().getDecorView(), "生活便民", "水电缴费", "医院挂号");
	}

	@Test
	public void cityTourListsItsPlacesUnderTheTurningLandscapeAndATapOpensThePlace() throws Exception {
		Fragment city = column("椒江旅游");
		waitFor(city.getView(), "大陈岛", "戚继光纪念馆", "海门老街", "葭沚老街");
		final ImageSwitcher landscape = (ImageSwitcher) city.getView().findViewById(R.id.iv_home_landscape);
		// The current drawable is recorded so the wait ends only when the switcher has turned to
		// another image by itself.
		final Drawable shown = ((ImageView) landscape.getCurrentView()).getDrawable();
		assertNotNull(shown);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) landscape.getCurrentView()).getDrawable() != shown;
			}
		});
		assertNotNull(landscape.getOutAnimation());

		ListView list = (ListView) city.getView().findViewById(R.id.listView);
		// Position 2 of the list opens the detail screen of place 1005.
		list.performItemClick(null, 2, 0);
		Intent place = nextIntent();
		assertEquals(NewsDetailActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("1005", place.getStringExtra("id"));
	}

	@Test
	public void hotLinePagesAndATapHandsTheNumberToTheDialler() throws Exception {
		final ListView list = (ListView) column("热线").getView().findViewById(R.id.listView);
		// The first page holds 15 rows and the next page adds 2.
		runUntil(hasRows(list, 15));
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The selection is set on each poll, so it stays on the last row while the next
				// page is loading.
				list.setSelection(rows(list)); // scrolled to the last row, the next page loads
				return rows(list) == 17;
			}
		});
		list.performItemClick(null, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("市民服务热线", "12345")));
		// The dialog's positive button hands the number to the dialler as ACTION_DIAL with
		// tel:12345.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedActivity() != null;
			}
		});
		Intent dial = nextIntent();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());

		// its own screen, by its launcher
		Bundle extras = new Bundle();
		extras.putString("title", "热线电话");
		// The hot line also opens in its own screen through its launcher, with a title in the
		// extras.
		HotLineActivity.hotLineLauncher(home, extras);
		Activity screen = startNext();
		waitFor(screen.getWindow().getDecorView(), "热线电话", "市民服务热线", "12345");
	}

	@Test
	public void publicOpinionSearchesShowsAnAnswerAndListsTheQuestionTheUserAsks() throws Exception {
		Fragment opinion = column("问政");
		View view = opinion.getView();
		ListView list = (ListView) view.findViewById(R.id.listView);
		// 4 questions before the search and 1 after searching "路灯".
		runUntil(hasRows(list, 4));
		((EditText) view.findViewById(R.id.etSearch)).setText("路灯");
		view.findViewById(R.id.btnSearch).performClick();
		runUntil(hasRows(list, 1));
		assertTrue(texts(list).contains("小区门口路灯不亮"));

		list.performItemClick(null, 1, 0);
		Activity reply = startNext();
		assertEquals(OpinionReplyActivity.class, reply.getClass());
		waitFor(reply.getWindow().getDecorView(), "小区门口路灯不亮", "椒江区问政办",
				"已转交区城管局, 路灯已于6月20日修复。");

		view.findViewById(R.id.btnAsk).performClick();
		final Activity ask = startNext();
		assertEquals(OpinionSubmitActivity.class, ask.getClass());
		View send = ask.findViewById(R.id.btnRight);
		EditText question = (EditText) ask.findViewById(R.id.etOpinion);
		question.setText("海门路口红绿灯时间太短");
		send.performClick();
		// Sending before login starts LoginActivity instead of posting.
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
		final UserAction login = new UserAction(app);
		run(login, new Runnable() {
			public void run() {
				login.login("jiaojiang", "123456");
			}
		});

		// A text of spaces only is refused with "请输入您要提问的内容"; the server still has its 4 opinions.
		question.setText("  ");
		send.performClick();
		runFor(300);
		assertTrue(texts(ask.getWindow().getDecorView()).contains("请输入您要提问的内容"));
		assertEquals(4, server.list("opinions").size());

		question.setText("海门路口红绿灯时间太短");
		send.performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ask.isFinishing();
			}
		});
		// The new question is first in the server's list, with the logged-in user 10001.
		JsonObject asked = server.list("opinions").get(0).getAsJsonObject();
		assertEquals("海门路口红绿灯时间太短", asked.get("content").getAsString());
		assertEquals(10001, asked.get("userId").getAsInt());

		// back on the column, a pull down lists the new question
		pull(list);
		runUntil(hasRows(list, 5));
		assertTrue(texts(list).contains("海门路口红绿灯时间太短"));
	}

	@Test
	public void nearbyKeysAndSearchesAreKeptInTheHistoryAndOpenTheMapNearThePhone() throws Exception {
		// Location as system properties; the map screen shows these values. They are cleared in
		// the finally block so no other test sees them.
		System.setProperty("location.latitude", "28.7");
		System.setProperty("location.longitude", "121.45");
		System.setProperty("location.address", "浙江省台州市椒江区");
		try {
			View nearby = column("周边").getView();
			EditText search = (EditText) nearby.findViewById(R.id.etSearch);
			search.setText("  ");
			nearby.findViewById(R.id.btnSearch).performClick();
			runFor(300);
			// An empty search starts no screen and leaves the history empty.
			assertNull("empty search refused", nextIntent());
			assertTrue(texts(nearby).contains("暂无搜索历史"));

			((GridView) nearby.findViewById(R.id.nearbyItemGridView)).performItemClick(null, 0, 0);
			Activity map = startNext();
			assertEquals(NearbyMapActivity.class, map.getClass());
			waitFor(map.getWindow().getDecorView(), "在我附近找：美食", "我的位置：浙江省台州市椒江区 (28.7,121.45)");
			map.findViewById(R.id.btnOpenMap).performClick();
			Intent geo = nextIntent();
			assertEquals(Intent.ACTION_VIEW, geo.getAction());
			// The geo Uri carries the phone's latitude and longitude and the key as a
			// percent-encoded q parameter.
			assertEquals("geo:28.7,121.45?q=%E7%BE%8E%E9%A3%9F", geo.getDataString());

			search.setText("咖啡");
			nearby.findViewById(R.id.btnSearch).performClick();
			assertEquals("咖啡", nextIntent().getStringExtra("key"));
			waitFor(nearby.findViewById(R.id.historyListView), "美食", "咖啡");

			// kept on the phone: the column opened anew lists it, and it can be cleared
			home = null;
			nearby = column("周边").getView();
			waitFor(nearby.findViewById(R.id.historyListView), "美食", "咖啡");
			nearby.findViewById(R.id.btnClearHistory).performClick();
			waitFor(nearby, "暂无搜索历史");
			// Once cleared, the history list is GONE and the empty text is shown.
			assertEquals(View.GONE, nearby.findViewById(R.id.historyListView).getVisibility());
		} finally {
			System.clearProperty("location.latitude");
			System.clearProperty("location.longitude");
			System.clearProperty("location.address");
		}
	}
}
