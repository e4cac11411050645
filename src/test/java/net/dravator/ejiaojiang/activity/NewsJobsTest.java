package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinainternetthings.activity.XwxcOrZgwsActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.stub.NewsServer;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.JavaScriptInterface;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.file.SharedPreferencesDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The news jobs (issue 7): each column from the left menu (fragment mode) and, where the app has
 * one, from a list tap (activity mode, TemplateTypes with ACTIVITYLAUCH); articles, search and
 * favourites from the screens that open them.
 */
public class NewsJobsTest extends AppTestCase {

	private HomeActivity home;

	/** Home with the server's columns in its left menu */
	private HomeActivity home() throws Exception {
		// Built once and reused by every helper, so all the columns a test opens come from the
		// same Home.
		if (home == null) {
			home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			final GridView grid = (GridView) home.findViewById(R.id.leftMenu);
			// the menu has its columns and the home page has finished loading (its guide shows)
			runUntil(new Callable<Boolean>() {
				public Boolean call() {
					return grid.getCount() > 0 && SharedPreferencesDao.getHomeLead(home);
				}
			});
		}
		return home;
	}

	/**
	 * Returns the first column with exactly this title. A title missing from the menu fails the
	 * test here rather than tapping the wrong row.
	 */
	private int menuIndex(String title) throws Exception {
		GridView grid = (GridView) home().findViewById(R.id.leftMenu);
		for (int i = 0; i < grid.getCount(); i++) {
			if (title.equals(((ShowLinkedModel) grid.getItemAtPosition(i)).getTitle())) {
				return i;
			}
		}
		throw new AssertionError("no column " + title);
	}

	/** Taps a column of the left menu; returns the view of the fragment Home then shows */
	private View column(String title) throws Exception {
		GridView grid = (GridView) home().findViewById(R.id.leftMenu);
		int i = menuIndex(title);
		// The adapter builds a fresh row view only to pass to the click. Both position and id are
		// the menu index.
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// The current fragment is read straight after the click, so the click must already have
		// switched it. The wait only covers the creation of its view.
		final Fragment fragment = home.mainFragmentView.getCurrentFragment();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.getView() != null;
			}
		});
		return fragment.getView();
	}

	/** The same column in activity mode, as a list tap opens it: the activity it starts */
	private Activity columnActivity(String title) throws Exception {
		GridView grid = (GridView) home().findViewById(R.id.leftMenu);
		// ACTIVITYLAUCH asks the template code for the activity form of the column instead of a
		// fragment inside Home.
		TemplateTypes.skipToTemplate(home, (ShowLinkedModel) grid.getItemAtPosition(menuIndex(title)),
				TemplateTypes.ACTIVITYLAUCH);
		return startNext();
	}

	/** The first list under root, once the screen has one */
	private static ListView list(final View root) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// findViewById returns the first match of a depth-first search, so on a screen
				// with several lists this is the first one met.
				return root.findViewById(R.id.listView) != null;
			}
		});
		return (ListView) root.findViewById(R.id.listView);
	}

	private static void waitRows(final ListView list, final int count) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the exact count, not at least that many.
				return rows(list) == count;
			}
		});
	}

	/** Taps a row of a list (row 0 is the first item under the header) */
	private static void tap(ListView list, int row) {
		// Header rows come first in the adapter. With one header, row 0 is position 1.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Taps a view inside a row, as the list's adapter builds the row */
	private static void tap(ListView list, int row, int id) {
		// The row here is a new view from the adapter and is never attached to the list. Only the
		// click wiring the adapter gives that inner view runs.
		list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id).performClick();
	}

	private static void click(View root, String text) {
		// Clicks every TextView under root whose whole text matches, not only the first. If
		// nothing matches, nothing is clicked and nothing fails.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** The activity the app asked for last (not started), checked by its class */
	private Intent started(Class<?> type) {
		// Null when nothing was started, and that fails on getComponent with a
		// NullPointerException instead of an assertion message.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The page an article screen shows, once its news has loaded */
	private static String page(Activity activity) throws Exception {
		final WebView content = (WebView) activity.findViewById(R.id.wvNewsContent);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Only loadDataWithBaseURL counts here. A page loaded by loadUrl alone is not seen
				// by this wait.
				return shadowOf(content).getLastLoadDataWithBaseURL() != null;
			}
		});
		return shadowOf(content).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void textColumnPagesToItsLastPageAndOpensTheArticleByItsType() throws Exception {
		// 椒江新闻's first page is the text column 本地要闻 (24 news): 15 rows, then 9 more, then no more
		View view = column("椒江新闻");
		ListView list = list(view);
		// 24 news at 15 a page: the first page holds 15 rows and the second the remaining 9. After
		// that the load-more footer hides.
		waitRows(list, 15);
		View more = list.findViewById(R.id.llLoadMore);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitRows(list, 24);
		assertEquals("last page", View.GONE, more.getVisibility());
		// Row 23 is the last of the 24, so the tap reaches an item loaded with the second page.
		tap(list, 23);
		Intent intent = started(NewsDetailActivity.class);
		assertEquals("1028", intent.getStringExtra("id"));
		assertEquals("News/GetNewsDetail", intent.getStringExtra("action"));
		// pulled down at the top, the list starts again from its first page
		pull(list);
		waitRows(list, 15);
		assertEquals(View.VISIBLE, more.getVisibility());

		// from a list tap the same code opens FragmentActivity with the same list
		Activity activity = columnActivity("社会民生");
		assertTrue(activity instanceof FragmentActivity);
		waitFor(activity.getWindow().getDecorView(), "社会民生", "小区停车难怎么破", "社区食堂受欢迎");
		assertEquals(View.GONE, activity.findViewById(R.id.llLoadMore).getVisibility());
	}

	@Test
	public void textColumnWithoutNewsShowsNoData() throws Exception {
		// The news are cleared before the column opens, so its very first load already comes back
		// empty.
		server.clear("news");
		View view = column("社会民生");
		waitFor(view, "暂无数据");
		assertEquals(0, rows(list(view)));
		assertEquals(View.GONE, view.findViewById(R.id.llLoadMore).getVisibility());
	}

	@Test
	public void pictureColumnsListTheirPicturesAndOpenThem() throws Exception {
		// 图片新闻 (10003): big pictures with titles; a picture news opens NewsContentActivity
		View view = column("图片新闻");
		waitFor(view, "航拍椒江新城", "灵江夕照", "大陈岛日出");
		// The picture is a button inside the row, so the tap goes to that view and not to the row.
		tap(list(view), 0, R.id.ibtnLvyou);
		assertEquals("1029", started(NewsContentActivity.class).getStringExtra("id"));
		// 大图新闻 (10004): pictures only
		ListView list = list(column("大图新闻"));
		waitRows(list, 3);
		// Row 2 is the last of the three.
		tap(list, 2, R.id.ibtnClickActivity);
		assertEquals("1048", started(NewsContentActivity.class).getStringExtra("id"));
		// 图文栏目 (19002): the child columns with their pictures and titles open their lists
		view = column("图文栏目");
		waitFor(view, "城市风貌", "美食椒江");
		tap(list(view), 1, R.id.ibtnLvyou);
		Intent intent = started(ImageTextActivity.class);
		assertEquals("4102", intent.getStringExtra("mid"));
		assertEquals("美食椒江", intent.getStringExtra("title"));

		// from a list tap: FragmentActivity by the column's code
		Activity activity = columnActivity("大图新闻");
		waitRows(list(activity.getWindow().getDecorView()), 3);
		activity = columnActivity("图文栏目");
		waitFor(activity.getWindow().getDecorView(), "图文栏目", "城市风貌", "美食椒江");
	}

	@Test
	public void imageTextListOfAPictureColumnOpensItsNews() throws Exception {
		// 精彩图片 (19001): the child columns as pictures; one opens its image-text list
		ListView list = list(column("精彩图片"));
		waitRows(list, 2);
		tap(list, 0, R.id.ibtnClickActivity);
		Activity activity = startNext();
		assertTrue(activity instanceof ImageTextActivity);
		waitFor(activity.getWindow().getDecorView(), "晨光椒江", "江边晨练", "老街灯笼");
		tap(list(activity.getWindow().getDecorView()), 1);
		assertEquals("1050", started(NewsContentActivity.class).getStringExtra("id"));
	}

	@Test
	public void articleShowsTheNewsByTypeOpensItsPicturesAndTakesComments() throws Exception {
		View view = column("社会民生");
		waitFor(view, "小区停车难怎么破");
		tap(list(view), 0);
		Activity article = startNext();
		final TextView count = (TextView) article.findViewById(R.id.btnRight);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("评论 0", count.getText().toString());
		String html = page(article);
		// "2014-" only checks that a date is there, whatever the day. With no "display: none", the
		// title stays shown for this type.
		assertTrue(html, html.contains("<h1>小区停车难怎么破</h1>") && html.contains("2014-")
				&& html.contains("椒江新闻网") && html.contains("本报讯") && !html.contains("display: none"));
		// a tap on the page's picture opens the photo browser
		WebView webView = (WebView) article.findViewById(R.id.wvNewsContent);
		String img = NewsServer.BASE + "img/news1038.png";
		assertTrue(html.contains(img));
		// The client is called the way a tap on the page's picture reaches it. It must hand that
		// URL to the photo browser as a one-item list.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, img);
		assertEquals(Arrays.asList(img), started(PhotoListActivity.class).getStringArrayListExtra("imgList"));

		// comments: none yet, then one written here
		count.performClick();
		waitFor(article.getWindow().getDecorView(), "暂无评论");
		article.findViewById(R.id.btnWriteComment).performClick();
		((EditText) article.findViewById(R.id.etCommentInput)).setText("停车场要多建");
		article.findViewById(R.id.btnCommentSend).performClick();
		// The first list in the window now holds the one comment just sent, and the server must
		// have stored it as well.
		waitRows(list(article.getWindow().getDecorView()), 1);
		assertEquals(Arrays.asList("停车场要多建"), server.comments("1038"));
		assertEquals(View.GONE, article.findViewById(R.id.uiCommentView).getVisibility());
		assertTrue(texts(article.getWindow().getDecorView()).containsAll(Arrays.asList("评论成功", "停车场要多建")));

		// a picture news (type 4) hides its title in the page
		view = column("图片新闻");
		waitFor(view, "灵江夕照");
		tap(list(view), 1, R.id.ibtnLvyou);
		html = page(startNext());
		assertTrue(html, html.contains("display: none;") && html.contains("灵江夕照"));
	}

	@Test
	public void groupColumnHasOnePagePerChildColumn() throws Exception {
		View view = column("椒江新闻");
		waitFor(view.findViewById(R.id.fragment_navigation), "本地要闻", "图片新闻", "社会民生");
		click(view.findViewById(R.id.fragment_navigation), "社会民生");
		waitFor(view, "小区停车难怎么破", "菜市场改造进行时");
	}

	@Test
	public void wangShiAndXianChangListTheSitesNewsInHomeAndInTheirOwnScreen() throws Exception {
		// 中国网事: one page per column of the site, a row opens the article by news/GetNewsZgwsDetail
		View view = column("中国网事");
		waitFor(view, "国内", "国际", "国内要闻一", "国内要闻三");
		// The list on the first page of the pager.
		ListView list = list(((ViewGroup) view.findViewById(R.id.viewpager)).getChildAt(0));
		tap(list, 0);
		Intent intent = started(NewsContentActivity.class);
		assertEquals("news/GetNewsZgwsDetail", intent.getStringExtra("action"));
		// Robolectric records the intent without starting it, so the article is built from that
		// intent here.
		Activity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		assertTrue(page(article).contains("<h1>国内要闻一</h1>"));
		// 新闻现场: the site's news in one list, a row opens its article the same way
		view = column("新闻现场");
		waitFor(view, "国内要闻一", "国际快讯二");
		tap(list(view), 0);
		intent = started(NewsContentActivity.class);
		assertEquals("news/GetNewsZgwsDetail", intent.getStringExtra("action"));
		article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		assertTrue(page(article).contains("<h1>国内要闻一</h1>"));

		// from a list tap both open XwxcOrZgwsActivity
		Activity activity = columnActivity("中国网事");
		assertTrue(activity instanceof XwxcOrZgwsActivity);
		waitFor(activity.getWindow().getDecorView(), "中国网事", "国内", "国际", "国内要闻二");
		activity = columnActivity("新闻现场");
		waitFor(activity.getWindow().getDecorView(), "新闻现场", "国内要闻一", "国际快讯一");
	}

	@Test
	public void videoTapsHandTheVideoToThePhonesPlayer() throws Exception {
		// 视频椒江 in Home lists the video news; a tap plays one
		View view = column("视频椒江");
		waitFor(view, "椒江新闻联播 6月27日");
		tap(list(view), 0);
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals(NewsServer.BASE + "video/1034.mp4", play.getDataString());

		// from a list tap: VideoNewsActivity with the column's videos (video/Getvideolist)
		Activity activity = columnActivity("视频椒江");
		assertTrue(activity instanceof VideoNewsActivity);
		ListView list = list(activity.getWindow().getDecorView());
		waitRows(list, 6);
		waitFor(activity.getWindow().getDecorView(), "视频椒江", "椒江新闻联播 6月27日");
		tap(list, 5);
		play = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsServer.BASE + "video/5006.mp4", play.getDataString());
	}

	@Test
	public void webPageLoadsGoesBackForwardRefreshesAndBridgesToTheApp() throws Exception {
		View view = column("椒江网");
		WebView web = (WebView) view.findViewById(R.id.localWebView);
		// Gives the fragment time to load its start page before the URL is read.
		runFor(300);
		assertEquals("http://www.example.com/", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/news");
		assertEquals("http://www.example.com/news", shadowOf(web).getLastLoadedUrl());
		// (the web view's part: it keeps the pages visited)
		shadowOf(web).pushEntryToHistory("http://www.example.com/");
		shadowOf(web).pushEntryToHistory("http://www.example.com/news");
		view.findViewById(R.id.ibtnBack).performClick();
		view.findViewById(R.id.ibtnGo).performClick();
		view.findViewById(R.id.ibtnRefresh).performClick();
		// Each button was pressed once, so each call must be counted exactly once.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// the page bridge: every method the page may call carries @JavascriptInterface
		JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("jsInterface");
		// getDeclaredMethods also lists private and static methods, so every method declared in
		// the class must carry the annotation, not only the public ones.
		for (Method method : JavaScriptInterface.class.getDeclaredMethods()) {
			assertTrue(method.getName(), method.isAnnotationPresent(JavascriptInterface.class));
		}
		// Index 1 of the two images must come through as the photo browser's start position.
		bridge.imgBrows(new String[] { "http://www.example.com/1.png", "http://www.example.com/2.png" }, 1);
		assertEquals(1, started(PhotoListActivity.class).getIntExtra("position", 0));
		bridge.startVideo("http://www.example.com/1.mp4", "视频");
		assertEquals("http://www.example.com/1.mp4", shadowOf(app).getNextStartedActivity().getDataString());
		bridge.callPhone("057688660000");
		// The phone number is first offered in a dialog. The positive button confirms it, and
		// idling the main looper runs the queued work before the dial intent is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:057688660000", shadowOf(app).getNextStartedActivity().getDataString());

		// from a list tap: WapDetailActivity with its title and the same buttons
		Activity activity = columnActivity("椒江网");
		assertTrue(activity instanceof WapDetailActivity);
		web = (WebView) activity.findViewById(R.id.localWebView);
		runFor(300);
		assertEquals("http://www.example.com/", shadowOf(web).getLastLoadedUrl());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("椒江网"));
		activity.findViewById(R.id.ibtnRefresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertTrue(shadowOf(web).getJavascriptInterface("jsInterface") instanceof JavaScriptInterface);
		// a link to another site loads without the bridge; back on the page's host it has it again
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/");
		assertEquals("http://outside.example/", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(web).getJavascriptInterface("jsInterface"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/news");
		assertTrue(shadowOf(web).getJavascriptInterface("jsInterface") instanceof JavaScriptInterface);
		// the page's location prompt is allowed, and a finished load still shows the page
		final boolean[] allowed = { false };
		shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://www.example.com/",
				new GeolocationPermissions.Callback() {
					public void invoke(String origin, boolean allow, boolean retain) {
						allowed[0] = allow;
					}
				});
		assertTrue(allowed[0]);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, activity.findViewById(R.id.frameLoadLayout).getVisibility());
	}

	/** Opens an item of Home's right menu */
	private Activity rightMenu(int id) throws Exception {
		home().findViewById(id).performClick();
		return startNext();
	}

	@Test
	public void searchListsMatchingNewsAndRefusesAnEmptyKeyword() throws Exception {
		// Each right-menu item starts its screen, which is then created for the checks.
		Activity search = rightMenu(R.id.llSearchLayout);
		assertTrue(search instanceof NewsSearchActivity);
		ListView list = list(search.getWindow().getDecorView());
		search.findViewById(R.id.btnSearch).performClick();
		runFor(300);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// An empty keyword shows a toast and leaves the list without rows.
		assertEquals(0, rows(list));

		((EditText) search.findViewById(R.id.etSearch)).setText("老街");
		search.findViewById(R.id.btnSearch).performClick();
		// 老街 matches four news; row 3 below is the last of them.
		waitRows(list, 4);
		waitFor(search.getWindow().getDecorView(), "海门老街迎来夏季游客高峰", "老街灯笼");
		tap(list, 3);
		assertEquals("1050", started(NewsContentActivity.class).getStringExtra("id"));

		((EditText) search.findViewById(R.id.etSearch)).setText("火星");
		search.findViewById(R.id.btnSearch).performClick();
		waitFor(search.getWindow().getDecorView(), "没有找到相关新闻");
		// A search with no match also clears the rows left over from the search before.
		assertEquals(0, rows(list));
	}

	@Test
	public void articleSavedFromItsPageIsListedOpensAgainAndIsDeleted() throws Exception {
		View view = column("社会民生");
		waitFor(view, "社区食堂受欢迎");
		// Row 2 is the news the collection later lists by its title.
		tap(list(view), 2);
		Activity article = startNext();
		final View save = article.findViewById(R.id.btnCollection);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return save.getVisibility() == View.VISIBLE;
			}
		});
		save.performClick();
		waitFor(article.getWindow().getDecorView(), "收藏成功");

		Activity saved = rightMenu(R.id.llCollectionLayout);
		assertTrue(saved instanceof CollectionNewsActivity);
		waitFor(saved.getWindow().getDecorView(), "我的收藏", "社区食堂受欢迎");
		ListView list = (ListView) saved.findViewById(R.id.collectionListView);
		// Position 0 is used as it is, without the header offset that tap adds.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = started(NewsDetailActivity.class);
		assertEquals("1040", intent.getStringExtra("id"));

		// the page opened again knows it is saved: a tap there cancels
		article = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final View again = article.findViewById(R.id.btnCollection);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return again.getVisibility() == View.VISIBLE;
			}
		});
		// Cancel and then save again, so exactly one saved news is left for the delete part below.
		again.performClick();
		waitFor(article.getWindow().getDecorView(), "已取消收藏");
		again.performClick();
		waitFor(article.getWindow().getDecorView(), "收藏成功");

		// 编辑 shows the delete buttons; deleting the last one leaves the list empty
		saved = Robolectric.buildActivity(CollectionNewsActivity.class).setup().get();
		list = (ListView) saved.findViewById(R.id.collectionListView);
		waitRows(list, 1);
		// btnRight is the 编辑 button here. The row built after it must show its delete button.
		saved.findViewById(R.id.btnRight).performClick();
		View del = list.getAdapter().getView(0, null, list).findViewById(R.id.ibtnDel);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		waitFor(saved.getWindow().getDecorView(), "还没有收藏");
		assertEquals(0, rows(list));
		assertFalse(texts(saved.getWindow().getDecorView()).contains("社区食堂受欢迎"));
	}
}
