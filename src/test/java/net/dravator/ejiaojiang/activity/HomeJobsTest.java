/*
 * Tests the home screen from a real start. startHome follows LoadActivity and the first-run guide
 * through their recorded start intents until HomeActivity is asked for, then waits for Home's
 * requests to the stub server. The tests then drive the sliding menus with key events and clicks,
 * read views back with texts(), and compare what is shown with the stub server's data lists. Two
 * tests build parts on their own, the home adapter and the column tab strip, to check row
 * recycling and tab layout.
 */
package net.dravator.ejiaojiang.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.adapter.HomeAdapter;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HomeListParse;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.fragment.EJiaoJiangHomeFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.view.tab.AnnotationFieldHelp;
import net.dravator.temp.view.tab.TabIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, each from the app's start: shell and menus, home page, right menu, weather. */
public class HomeJobsTest extends AppTestCase {

	/** Starts the app as a user does (through the first-run guide) and waits until Home has loaded. */
	private ActivityController<HomeActivity> startHome() throws Exception {
		// LoadActivity picks which screen follows. Its start request is only recorded, so the loop
		// below starts each screen itself.
		Robolectric.buildActivity(LoadActivity.class).setup();
		Activity next = startNext();
		// Loops until the pending request names HomeActivity. The guide appears only on a first
		// run, hence the type check on every round.
		while (!HomeActivity.class.getName().equals(nextStarted())) {
			// On the guide, moves to page 2 and taps its start button, as a user would after
			// swiping.
			if (next instanceof NoviceGuideActivity) {
				((ViewPager) next.findViewById(R.id.guideViewPager)).setCurrentItem(2);
				next.findViewById(R.id.btnStartHome).performClick();
			}
			// The next request can come after a delay or a server answer rather than during setup,
			// so the loop waits for one to be pending.
			runUntil(new Callable<Boolean>() {
				public Boolean call() {
					return nextStarted() != null;
				}
			});
			// Home is not started inside the loop, so its intent stays queued for the build below.
			if (!HomeActivity.class.getName().equals(nextStarted())) {
				next = startNext();
			}
		}
		// Consumes the queued HomeActivity intent and builds Home with it.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		homeLoaded(home.get());
		return home;
	}

	/** Waits until the home page's last request (hot news) is answered: its loading text has gone. */
	private void homeLoaded(HomeActivity home) throws Exception {
		final TextView noData = (TextView) home.findViewById(R.id.uiNotDataView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Done once the no-data view is hidden or shows anything other than the loading
				// text, that is, in either the filled or the empty end state.
				return !noData.isShown() || !getString(R.string.notdata_text_loading).equals(noData.getText().toString());
			}
		});
		// The extra half second lets pictures and late layout passes settle.
		runFor(500);
	}

	private String nextStarted() {
		Intent intent = shadowOf(app).peekNextStartedActivity();
		// Names the pending request by its class, or by its action for an implicit intent such as
		// a video view, or returns null when none is pending. It only peeks, so nothing is
		// consumed.
		return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	private String getString(int resId) {
		return app.getString(resId);
	}

	/** Runs the looper's clock past the sliding menu's animation. */
	private static void slide() {
		// Moves the looper clock on 500 ms; the menu's open or close slide is expected to end
		// within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Sends both halves of a key press, so a handler on either the down or the up event sees it.
	 */
	private static void key(Activity activity, int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/** The titles of the left menu's columns. */
	private static List<String> columns(HomeActivity home) {
		// Reads adapter items rather than views, so columns off screen count too. Every item must
		// be a ShowLinkedModel.
		GridView grid = (GridView) home.findViewById(R.id.leftMenu);
		List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			titles.add(((ShowLinkedModel) grid.getItemAtPosition(i)).getTitle());
		}
		return titles;
	}

	/** Taps the left menu's column with this title. */
	private static void tapColumn(HomeActivity home, String title) {
		GridView grid = (GridView) home.findViewById(R.id.leftMenu);
		// Walks child views, so only laid-out columns can be tapped. Each child index is used as
		// the adapter position, which matches only while the grid is not scrolled.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (title.equals(((ShowLinkedModel) grid.getItemAtPosition(i)).getTitle())) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return;
			}
		}
		// A missing title fails the test instead of passing without a tap.
		throw new AssertionError("no column " + title);
	}

	/**
	 * A down and an up at the same point 50 ms apart, which the view reads as a tap rather than a
	 * drag.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	@Test
	public void shellSwapsTheTappedColumnWhenTheMenuClosesAndOffersTheServersNewerVersion() throws Exception {
		// Gives the stub server version 2, newer than the app's 1.0 shown in the right menu, so
		// Home offers an update; the test declines it.
		server.version("{\"verCode\":2,\"verName\":\"2.0\",\"title\":\"椒江新闻 2.0\",\"intro\":\"新增天气页\","
				+ "\"url\":\"http://api.newsportal.example:94/download/ejiaojiang.apk\",\"force\":0}");
		HomeActivity home = startHome().get();
		// The version check answers after startup, so the test waits for its dialog to exist.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertTrue(texts(offer.getWindow().getDecorView()).containsAll(asList("椒江新闻 2.0", "新增天气页")));
		offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// The menu key opens the left menu.
		key(home, KeyEvent.KEYCODE_MENU);
		slide();
		assertTrue(home.findViewById(R.id.left_menu_frame).isShown());
		// A tap only records the column. The fragment swap waits until the closing slide ends,
		// which this assert checks before the clock is moved on.
		tapColumn(home, "问政");
		assertTrue("swapped only when the menu has closed",
				home.mainFragmentView.getCurrentFragment() instanceof EJiaoJiangHomeFragment);
		slide();
		assertFalse(home.menu.isMenuShowing());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof PublicOpinionFragment);
		// The title is the column name with two spaces between its characters.
		assertEquals("问  政", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());

		// The first back press only shows a toast; the second one finishes Home.
		key(home, KeyEvent.KEYCODE_BACK);
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		key(home, KeyEvent.KEYCODE_BACK);
		assertTrue(home.isFinishing());
	}

	@Test
	public void homePageSlidesVideosAndHotNewsOpenTheirPagesAndTheGuideShowsOnce() throws Exception {
		HomeActivity home = startHome().get();
		View frame = home.findViewById(R.id.mainFrameLayout);
		// Home shows one dot per slide, so the stub serves three slides.
		assertEquals(3, ((android.view.ViewGroup) home.findViewById(R.id.llpoint)).getChildCount());
		ViewPager slides = (ViewPager) home.findViewById(R.id.indexViewPager);
		slides.setCurrentItem(1);
		assertEquals("海门老街迎来夏季游客高峰", ((TextView) home.findViewById(R.id.txtAdvertTitle)).getText().toString());
		// Tapping a slide opens its news item by id; slide 1 is news 1002.
		tap(slides);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1002", intent.getStringExtra("id"));

		List<String> shown = texts(frame);
		assertTrue(shown.toString(), shown.containsAll(asList("椒江新闻联播 6月27日", "走进大陈岛", "椒江二桥航拍")));
		// The second video opens an ACTION_VIEW intent with the mp4 address and a video type, for
		// a player outside the app.
		home.findViewById(R.id.rlVideoLayoutTwo).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://api.newsportal.example:94/video/5002.mp4", intent.getDataString());
		assertEquals("video/*", intent.getType());

		// Counts the stub's news items flagged hot. The list must show exactly that many rows, not
		// counting its header and footer.
		int hot = 0;
		for (JsonElement news : server.list("news")) {
			hot += news.getAsJsonObject().get("hot").getAsBoolean() ? 1 : 0;
		}
		ListView list = (ListView) home.findViewById(R.id.listView);
		assertEquals(hot, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		list.findViewById(R.id.llNewsLayoutOne).performClick();
		intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("id"));

		// A one-time guide overlay covers Home on its first showing, and a tap hides it.
		View guide = home.findViewById(R.id.homeFrameLayout);
		assertTrue(texts(guide).toString(), guide.isShown());
		tap(guide);
		assertFalse(guide.isShown());
		home.menu.showMenu();
		slide();
		// Going back to the home column reloads the page. The guide must stay hidden, so its shown
		// state has to be kept between loads.
		tapColumn(home, "首页");
		slide();
		homeLoaded(home);
		assertFalse("the guide shows once", home.findViewById(R.id.homeFrameLayout).isShown());
	}

	@Test
	public void emptyServerListsShowNoColumnsAndTheNoDataState() throws Exception {
		// Empties the stub server's columns, slides, videos and news lists before the app starts.
		server.clear("Jiugongge");
		server.clear("IndexFlash");
		server.clear("videos");
		server.clear("news");
		HomeActivity home = startHome().get();
		// The default stub version is not newer, so no update dialog may appear.
		assertNull("no newer version, no offer", ShadowAlertDialog.getLatestAlertDialog());
		home.menu.showMenu();
		slide();
		assertEquals(0, columns(home).size());
		home.menu.showContent();
		slide();
		TextView noData = (TextView) home.findViewById(R.id.uiNotDataView);
		// With no data, the no-data view shows the empty text, and the slide and video areas are
		// hidden.
		assertTrue(noData.isShown());
		assertEquals(getString(R.string.ui_not_data_text), noData.getText().toString());
		assertFalse(home.findViewById(R.id.adv).isShown());
		assertFalse(home.findViewById(R.id.rlHotVideo).isShown());
	}

	@Test
	public void rightMenuShowsVersionAndWeatherOpensItsScreensAndLogsInAVipUser() throws Exception {
		// Raises the account to level 2 before it logs in, so the VIP column may appear only after
		// login.
		server.makeVip("jiaojiang");
		ActivityController<HomeActivity> controller = startHome();
		HomeActivity home = controller.get();
		assertFalse(columns(home).contains("内参"));
		home.findViewById(R.id.btnRight).performClick();
		slide();
		View menu = home.findViewById(R.id.right_menu_frame);
		assertTrue(menu.isShown());
		// The menu's weather line is the city followed by the temperature text of the first
		// weather day.
		String temp = server.list("weather").get(0).getAsJsonObject().get("temp").getAsString();
		List<String> shown = texts(menu);
		assertTrue(shown.toString(), shown.containsAll(asList("点击登录", "椒江 " + temp, "V 1.0 版本")));

		// Each menu row must ask for its own screen, in this order. The first two rows share
		// WapDetailActivity and differ only by their title extra.
		int[] rows = { R.id.llWeatherLayout, R.id.llWeiboLayout, R.id.llSearchLayout, R.id.llCollectionLayout,
				R.id.llSettingLayout };
		Class<?>[] screens = { WapDetailActivity.class, WapDetailActivity.class, NewsSearchActivity.class,
				CollectionNewsActivity.class, SettingActivity.class };
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes each request, so every row's intent is read on its
			// own.
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			if (i < 2) {
				assertEquals(i == 0 ? "天气" : "微博", intent.getStringExtra("title"));
			}
		}

		menu.findViewById(R.id.ibtnUserHead).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Logs in directly through UserAction instead of through the login screen.
		final UserAction login = new UserAction(app);
		run(login, new Runnable() {
			public void run() {
				login.login("jiaojiang", "123456");
			}
		});
		// Pausing and resuming makes Home re-read the login, which updates both the menu's name
		// and the columns.
		controller.pause().resume();
		assertTrue(texts(menu).contains("jiaojiang"));
		assertTrue("VIP columns for a level-2 user", columns(home).contains("内参"));
	}

	@Test
	public void weatherPageShowsTodayAndTheWeeksForecast() throws Exception {
		HomeActivity home = startHome().get();
		// The static launcher only asks for WeatherActivity; startNext then builds it.
		WeatherActivity.weatherLaucher(home);
		final WeatherActivity weather = (WeatherActivity) startNext();
		final GridView week = (GridView) weather.findViewById(R.id.weatherGridView);
		// The forecast loads in the background, so the test waits until the grid has days.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return week.getCount() > 0;
			}
		});
		List<String> shown = texts(week);
		JsonArray days = server.list("weather");
		assertEquals(days.size(), week.getCount());
		for (JsonElement day : days) {
			assertTrue(shown.toString(), shown.contains(day.getAsJsonObject().get("temp").getAsString()));
		}
		// today: 多云, 22~29℃
		JsonObject today = days.get(0).getAsJsonObject();
		assertEquals(today.get("weather").getAsString(), ((TextView) weather.findViewById(R.id.tvWeather)).getText().toString());
		// The large number is the part of today's range before '~', the low: for 22~29℃ it shows
		// 22.
		assertEquals(today.get("temp").getAsString().split("~")[0],
				((TextView) weather.findViewById(R.id.tvWeatherNum)).getText().toString());
		// Today's weather text in the stub data must select the weather_duoyun drawable.
		assertEquals(R.drawable.weather_duoyun,
				shadowOf(((ImageView) weather.findViewById(R.id.ivWeatherImg)).getDrawable()).getCreatedFromResId());
	}

	/** Slides that load their ads through the list task while Home's slides play; then Home's slides are emptied. */
	@Test
	public void slidesLoadedThroughTheListTaskWhileAutoplayRunsSwipeAndEmpty() throws Exception {
		HomeActivity home = startHome().get();
		// A second slide control on Home's context, filled by its own list task instead of by
		// Home.
		LargeSlideControl slides = new LargeSlideControl(home);
		final boolean[] loaded = { false };
		slides.setCallBackRequestWebDataListener(new LargeSlideControl.CallBackRequestWebDataListener() {
			// Runs on the task's worker thread and fetches the IndexFlash slides with the same
			// parameters Home uses.
			public List<ShowLinkedModel> doInBackground() {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("action", "General/GetShowByKey");
				params.put("key", "IndexFlash");
				return HttpRequestHelper.getShowLinkedModelList(params);
			}

			// Called after the task has handed over the slides, so the flag means the pager is
			// filled.
			public void onPostExecute() {
				loaded[0] = true;
			}
		});
		slides.setAdvListTask();
		slides.getAdvListTask().execute();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return loaded[0];
			}
		});
		ViewPager pager = slides.getViewPager();
		pager.setCurrentItem(1);
		assertEquals("海门老街迎来夏季游客高峰", ((TextView) slides.findViewById(R.id.txtAdvertTitle)).getText().toString());

		// Stops this control's autoplay so that it does not keep posting to the looper after the
		// test.
		slides.executeStopPlay();

		LargeSlideControl homeSlides = (LargeSlideControl) home.findViewById(R.id.adv);
		// Setting Home's slides to null must leave an adapter of zero items once the pager lays
		// out again.
		homeSlides.setAlAdvertinfos(null);
		homeSlides.getViewPager().requestLayout();
		runFor(100);
		assertEquals(0, homeSlides.getViewPager().getAdapter().getCount());
	}

	/** HomeAdapter's rows (its HomeFragment is shown by no screen today), bound as a list recycles them. */
	@Test
	public void aRecycledHomeRowShowsOnlyTheItemsOfItsNewBlock() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		HomeAdapter adapter = new HomeAdapter(home);
		// Four blocks: news blocks of three items and of one, then video blocks of three and of
		// two. Each recycled row therefore goes from a larger block to a smaller one with the same
		// key.
		adapter.addList(HomeListParse.parse("{\"status\":\"2002\",\"data\":["
				+ "{\"key\":50001,\"data\":[{\"title\":\"新闻一\"},{\"title\":\"新闻二\"},{\"title\":\"新闻三\"}]},"
				+ "{\"key\":50001,\"data\":[{\"title\":\"新闻四\"}]},"
				+ "{\"key\":50002,\"data\":[{\"title\":\"视频一\"},{\"title\":\"视频二\"},{\"title\":\"视频三\"}]},"
				+ "{\"key\":50002,\"data\":[{\"title\":\"视频四\"},{\"title\":\"视频五\"}]}]}"));
		View row = adapter.getView(0, null, null);
		assertEquals(asList("新闻一", "新闻二", "新闻三"), texts(row));
		// Passing the first row back as convertView must leave none of the old block's texts
		// visible, only the new block's.
		assertEquals(asList("新闻四"), texts(adapter.getView(1, row, null)));
		row = adapter.getView(2, null, null);
		assertEquals(asList("视频一", "视频二", "视频三"), texts(row));
		assertEquals(asList("视频四", "视频五"), texts(adapter.getView(3, row, null)));
	}

	/**
	 * A tab item whose one field carries the ShowField annotation.
	 */
	static class Tab {
		@AnnotationFieldHelp.ShowField
		String name;

		Tab(String name) {
			this.name = name;
		}
	}

	/** The column tab strip, which no screen shows today, built as a screen would build it. */
	@Test
	public void tabStripKeepsItsParentsWidthAndRebuildsFromTheFirstTab() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Red and black are the strip's two text colours; the check below expects black on an
		// unselected tab.
		TabIndicator strip = new TabIndicator(activity, Color.RED, Color.BLACK);
		final List<Tab> tabs = new ArrayList<Tab>(asList(new Tab("要闻"), new Tab("民生"), new Tab("视频")));
		strip.setBaseAdapter(new BaseAdapter() {
			public int getCount() {
				return tabs.size();
			}

			public Object getItem(int position) {
				return tabs.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// Returns null: the strip builds its own tab views, as the TextView casts below rely
			// on.
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
		});
		final int[] stops = { 0 };
		strip.setScrollListener(new TabIndicator.IScrollListener() {
			public void scrollStop(int scrollStatus) {
				stops[0]++;
			}
		});
		activity.setContentView(strip);
		runFor(300);
		// Measured exactly at 200 pixels wide, the strip must keep that width whatever its tabs
		// would need.
		strip.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
		assertEquals(200, strip.getMeasuredWidth());

		// The row of tabs is the second child of the strip's first child.
		ViewGroup row = (ViewGroup) ((ViewGroup) strip.getChildAt(0)).getChildAt(1);
		// Selects the third tab, rebuilds the strip and taps the third tab again. The rebuilt
		// first tab must then show the unselected colour.
		row.getChildAt(2).performClick();
		strip.notifyDataSetChanged();
		row.getChildAt(2).performClick();
		assertEquals("the rebuilt strip's first tab gives up the selection", Color.BLACK,
				((TextView) row.getChildAt(0)).getCurrentTextColor());

		// Eight tabs in all. Laid out, each tab's left edge must meet the previous tab's right
		// edge, rather than the tabs being spread over the width.
		for (String name : asList("新闻现场", "城市旅游", "便民服务", "中国网事", "公共舆论")) {
			tabs.add(new Tab(name));
		}
		strip.notifyDataSetChanged();
		runFor(300);
		for (int i = 1; i < row.getChildCount(); i++) {
			assertEquals("many tabs are not spread over the screen", row.getChildAt(i - 1).getRight(), row.getChildAt(i).getLeft());
		}

		// Lifting the finger reports no stop at once. The stop comes only after 10 ms of looper
		// time, so the end of a scroll is detected by a delayed post.
		stops[0] = 0;
		long now = SystemClock.uptimeMillis();
		strip.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no stop is reported as the finger lifts", 0, stops[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(1, stops[0]);
	}
}
