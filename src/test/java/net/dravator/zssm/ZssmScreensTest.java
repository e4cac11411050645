/*
 * Drives the zssm screens under Robolectric against the server that AppTestCase provides. page()
 * builds a fresh HomeActivity, waits for its own hot news, and swaps a fragment into its main
 * frame. The tests then click rows and buttons and check the texts of the activity that startNext
 * returns. row, pictures and showsPictures find views to click or wait on, and recreate checks
 * which requests a recreated screen sends. home and homeController hold whatever the latest page()
 * call built, so tests that read home.menu or recreate Home must call page() first.
 */
package net.dravator.zssm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.fragment.HomeFragment;
import net.dravator.temp.view.gallery.JazzyViewPager;
import net.dravator.temple2.activity.BikeActivity;
import net.dravator.temple2.activity.MovieDetailActivity;
import net.dravator.temple2.activity.NewsSubjectDetailActivity;
import net.dravator.temple2.activity.SubjectListDetailActivity;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;
import net.dravator.temple2.activity.TheatreDetailActivity;
import net.dravator.zssm.action.DtAction;
import net.dravator.zssm.adapter.BookHotAdapter;
import net.dravator.zssm.adapter.XianQingTeChanAdapter;
import net.dravator.zssm.entity.NewsEntity;
import net.dravator.zssm.entity.TheatreEntity;
import net.dravator.zssm.fragment.BianMinFragment;
import net.dravator.zssm.fragment.BookPageFragment;
import net.dravator.zssm.fragment.FoodPageFragment;
import net.dravator.zssm.fragment.GovernmentPageFragment;
import net.dravator.zssm.fragment.NewsSubjectFragment;
import net.dravator.zssm.fragment.TheatreListFragment;
import net.dravator.zssm.fragment.XianQingTeChanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The zssm screens with what the stub server holds: the activities, each opened the way the app
 * opens it (a page's row or button, or its launcher with the extras it puts), and the pages, each in
 * Home's content frame as UIMainFragmentView.changeFragment puts a column's fragment (they cast
 * their activity to HomeActivity).
 */
public class ZssmScreensTest extends AppTestCase {

	/**
	 * Replaced on every page() call, so recreate(homeController) always acts on the Home built by
	 * the page() call just before it.
	 */
	private HomeActivity home;
	private ActivityController<HomeActivity> homeController;

	/**
	 * Home as the app starts it, once its own page has loaded (its hot news last: a swap before that
	 * leaves the loads to a detached fragment), then showing page; waits until page shows the texts.
	 */
	private View page(Fragment page, final String... shown) throws Exception {
		// setup() takes the activity through create, start, resume and visible, so Home starts
		// loading its own page here.
		homeController = Robolectric.buildActivity(HomeActivity.class).setup();
		home = homeController.get();
		// The frame's id comes from the com.chinainternetthings R class, while the list inside it
		// takes its id from this app's R.
		final ListView hotNews = (ListView) home.findViewById(com.chinainternetthings.activity.R.id.mainFrameLayout)
				.findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return hotNews.getAdapter().getCount() > 2; // more than its header and footer
			}
		});
		// Waiting for the hot news first matters: a replace before Home's own page has loaded
		// hands that page's loads to a fragment that is no longer attached.
		home.getSupportFragmentManager().beginTransaction()
				.replace(com.chinainternetthings.activity.R.id.mainFrameLayout, page).commit();
		// commit() only queues the transaction; idling the main looper runs it, and without that
		// page.getView() would still be null.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(page.getView(), shown);
		return page.getView();
	}

	/** The child of group (a list row) whose texts hold text, else null. */
	private static View row(ViewGroup group, String text) {
		// Only the children currently laid out are searched, so a list row that is off screen is
		// not found; the first match wins, and callers that chain on a null result fail with a
		// NullPointerException.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (texts(group.getChildAt(i)).contains(text)) {
				return group.getChildAt(i);
			}
		}
		return null;
	}

	/** How many shown pictures of three-to-a-row rows hold the server's image (320 wide). */
	private static int pictures(View view) {
		// A hidden or gone subtree counts 0, so the hidden frames of a short last row never add to
		// the count.
		if (view.getVisibility() != View.VISIBLE) {
			return 0;
		}
		int id = view.getId();
		// The three subject image views are counted as leaves: a placeholder, or a bitmap of any
		// width other than 320, counts 0.
		if (id == R.id.ivSubjectImgOne || id == R.id.ivSubjectImgTwo || id == R.id.ivSubjectImgThree) {
			Object image = ((ImageView) view).getDrawable();
			return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 320 ? 1 : 0;
		}
		int n = 0;
		// A view that is not a group contributes nothing, so a row whose three subject images are
		// all loaded at width 320 gives 3.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			n += pictures(((ViewGroup) view).getChildAt(i));
		}
		return n;
	}

	/**
	 * The match must be exact, so a view that shows more pictures than count also fails the check.
	 */
	private static Callable<Boolean> showsPictures(final View view, final int count) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return pictures(view) == count;
			}
		};
	}

	@Test
	public void bianMinsBikeButtonOpensTheBikeNews() throws Exception {
		page(new BianMinFragment(), "自行车").findViewById(R.id.ibtnZixingChe).performClick();
		Activity bike = startNext();
		assertEquals(BikeActivity.class, bike.getClass());
		waitFor(bike.getWindow().getDecorView(), "公共自行车办卡指南", "自行车租赁点分布一览");
	}

	@Test
	public void theatreListOpensTheTheatreWithItsFilmsDetailPanelAndCallButton() throws Exception {
		// No texts are awaited here, so the page may still be empty; the next wait holds off until
		// a row's button has been laid out.
		final ViewGroup list = (ViewGroup) page(new TheatreListFragment()).findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.ibtnClickActivity) != null;
			}
		});
		list.findViewById(R.id.ibtnClickActivity).performClick();
		Activity theatre = startNext();
		// The first row's button passes the theatre's id in the "theatreId" extra.
		assertEquals("1", theatre.getIntent().getStringExtra("theatreId"));
		View screen = theatre.getWindow().getDecorView();
		waitFor(screen, "椒江星光影城", "大陈岛", "4.0");
		((ViewPager) theatre.findViewById(R.id.jazzyViewPager)).setCurrentItem(1);
		waitFor(screen, "海上日出", "3.5");

		// The detail text is absent before the click and present right after it, with no wait in
		// between, so the click must show the panel synchronously.
		assertFalse(texts(screen).toString().contains("共6个影厅"));
		theatre.findViewById(R.id.btnTheatreDetail).performClick();
		assertTrue(texts(screen).toString().contains("椒江星光影城位于市民广场东侧, 共6个影厅"));

		// Clicking the positive button of the dialog that the call button opens, then idling,
		// leaves a dial intent; it is read as an intent because no app activity handles
		// ACTION_DIAL.
		theatre.findViewById(R.id.btnCallPhone).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0576-88201001", dial.getDataString());
	}

	@Test
	public void theatreListLoadsMoreTheatresEachOnce() throws Exception {
		final ListView list = (ListView) page(new TheatreListFragment()).findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > 0;
			}
		});
		// The first load gives 15 rows; after load more there must be exactly 16, and the set of
		// 16 distinct titles shows that no theatre was added twice.
		assertEquals(15, rows(list));
		list.findViewById(R.id.llLoadMore).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > 15;
			}
		});
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < rows(list); i++) {
			// Item positions are offset by the header count, because getItemAtPosition counts
			// headers.
			titles.add(((TheatreEntity) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getTitle());
		}
		assertEquals(16, rows(list));
		assertTrue(titles.toString(), titles.size() == 16 && titles.contains("椒江16号影厅"));
	}

	@Test
	public void galleryFilmOpensTheFilmWithItsThreeDaysOfShows() throws Exception {
		// A plain Activity serves only to call the launcher; the intent it starts is then built by
		// startNext.
		TheatreDetailActivity.threatreDetailLaucher(Robolectric.buildActivity(Activity.class).setup().get(), "1",
				"椒江星光影城");
		Activity theatre = startNext();
		waitFor(theatre.getWindow().getDecorView(), "大陈岛");
		JazzyViewPager gallery = (JazzyViewPager) theatre.findViewById(R.id.jazzyViewPager);
		// findViewFromObject(0) gives the gallery's first page, whose button opens its film.
		gallery.findViewFromObject(0).findViewById(R.id.btnPageItem).performClick();
		Activity movie = startNext();
		assertEquals(MovieDetailActivity.class, movie.getClass());
		waitFor(movie.getWindow().getDecorView(), "大陈岛", "4.0", "王导", "张三, 李四", "110分钟");
		ViewPager days = (ViewPager) movie.findViewById(R.id.movieProgramPager);
		// The first day shows 10:30, 19:30 and 45元; 20:00 belongs to a later day and must not show
		// yet.
		assertTrue(texts(days).toString(), texts(days).containsAll(Arrays.asList("10:30", "19:30", "45元")));
		assertFalse(texts(days).contains("20:00"));
		movie.findViewById(R.id.tvAfterDay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// One click of tvAfterDay leaves the pager at item 2, the day that holds 20:00.
		assertEquals(2, days.getCurrentItem());
		assertTrue(texts(days).toString(), texts(days).contains("20:00"));
	}

	@Test
	public void subjectPageOpensTheSubjectItIsGiven() throws Exception {
		ViewGroup list = (ViewGroup) page(new NewsSubjectFragment(), "二桥和大陈岛").findViewById(R.id.listView);
		row(list, "二桥和大陈岛").findViewById(R.id.ibtnClickActivity).performClick();
		Activity subject = startNext();
		assertEquals(NewsSubjectDetailActivity.class, subject.getClass());
		View screen = subject.getWindow().getDecorView();
		waitFor(screen, "椒江二桥建设纪实");
		// A text that belongs to another subject must not appear, so the screen loaded only the
		// subject it was given.
		assertFalse(texts(screen).contains("雨后的江滨公园"));
	}

	@Test
	public void subjectRowsShowThreePicturesAndAPictureOpensTheBrowserAtIt() throws Exception {
		SubjectListDetailActivity.subjectListLaucher(Robolectric.buildActivity(Activity.class).setup().get(), "104",
				"江滨随手拍");
		Activity subject = startNext();
		ViewGroup list = (ViewGroup) subject.findViewById(R.id.listView);
		waitFor(subject.getWindow().getDecorView(), "江滨随手拍", "清晨的海门港");
		View row = row(list, "清晨的海门港");
		// Waits until all three pictures of that row have loaded at the server's 320 width before
		// one is clicked.
		runUntil(showsPictures(row, 3));
		row.findViewById(R.id.ibtnSubjectImgThree).performClick();
		Activity browser = startNext();
		assertEquals(SubjectPhotoBrowserActivity.class, browser.getClass());
		final ViewPager pictures = (ViewPager) browser.findViewById(R.id.pictureBrowseViewPager);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pictures.getAdapter() != null;
			}
		});
		assertEquals(3, pictures.getAdapter().getCount());
		// Positions are zero-based, so the third picture is item 2.
		assertEquals("the third of 清晨的海门港's pictures", 2, pictures.getCurrentItem());
	}

	@Test
	public void bookPageShowsItsNewsBestSellersAndReviews() throws Exception {
		View page = page(new BookPageFragment(), "新华书店暑期读书月启动", "作家签售会本周六举行", "在苦难中坚守的平凡人", "《围城》");
		// 畅销榜 shows the five books' covers only, three to a row
		row((ViewGroup) page.findViewById(R.id.rgTitleBar), "畅销榜").performClick();
		// Counts across the whole page, so the tab shows only the five covers and no other visible
		// subject images.
		runUntil(showsPictures(page, 5));
		assertEquals(1, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void foodGovernmentAndTeChanPagesShowTheListOfTheActionEachIsGiven() throws Exception {
		page(new FoodPageFragment(), "海门老街小吃", "老街食饼筒外卖", "海门客栈");
		page(new GovernmentPageFragment(), "2014年公务员招录公示", "区政府工作报告全文");
		// The fragment is given its action path and its title, and shows the list that action
		// returns.
		page(new XianQingTeChanFragment("xianqing/gettechanlist", "特产"), "椒江蜜桔", "葭沚豆腐干");
	}

	@Test
	public void homeFragmentShowsTheIndexBlocksAndItsMoreBarOpensTheColumns() throws Exception {
		ListView list = (ListView) page(new HomeFragment(), "椒江区召开经济工作会议", "走进大陈岛").findViewById(R.id.listView);
		// Scrolling lays out the last rows, so the more-columns bar can be found and clicked.
		list.scrollListBy(2000);
		assertTrue(texts(list).contains("更多栏目"));
		list.findViewById(R.id.frameMoreColumn).performClick();
		assertTrue(home.menu.isMenuShowing());
	}

	/**
	 * Recreates the screen as the system does after a rotation or process death, then waits until
	 * the server has been asked anew for each of these requests (each given by its start).
	 */
	private void recreate(ActivityController<?> screen, final String... requests) throws Exception {
		// Only requests sent after the recreate count.
		final int before = server.asked().size();
		screen.recreate();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<String> asked = server.asked();
				// The list is copied because matches are removed from it below, which must leave
				// the server's own list untouched.
				asked = new ArrayList<String>(asked.subList(before, asked.size()));
				for (String request : requests) {
					int i = 0;
					// Each listed prefix uses up one matching request, so a prefix listed twice
					// needs two requests; an example is mid=104 below, for the restored page and
					// the page put in anew.
					while (i < asked.size() && !asked.get(i).startsWith(request)) {
						i++;
					}
					if (i == asked.size()) {
						return false;
					}
					asked.remove(i);
				}
				return true;
			}
		});
	}

	/**
	 * The pages the system restores through their empty constructors load what they were given: in
	 * Home's frame (the restored page and its pager's pages run their first load before Home puts its
	 * own page back), in the subject screens (beside the page the screen puts in anew), and the film's
	 * show pages, which its pager shows again.
	 */
	@Test
	public void pagesRestoredWithTheirScreenLoadWhatTheyWereGiven() throws Exception {
		page(new GovernmentPageFragment(), "2014年公务员招录公示", "区政府工作报告全文");
		recreate(homeController, "government/getnoticelist {", "government/getopenlist {");
		page(new FoodPageFragment(), "海门老街小吃", "老街食饼筒外卖", "海门客栈");
		recreate(homeController, "food/getfoodlist {", "food/gettakeoutlist {", "food/gethotellist {");
		page(new XianQingTeChanFragment("xianqing/gettechanlist", "特产"), "椒江蜜桔");
		recreate(homeController, "xianqing/gettechanlist {");

		// The plain activity only launches screens; each launched intent is built through a
		// controller so that it can be recreated.
		Activity start = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectListDetailActivity.subjectListLaucher(start, "104", "江滨随手拍");
		ActivityController<SubjectListDetailActivity> subjectList = Robolectric.buildActivity(
				SubjectListDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitFor(subjectList.get().getWindow().getDecorView(), "清晨的海门港");
		recreate(subjectList, "subject/getsubjectdetaillist {mid=104,", "subject/getsubjectdetaillist {mid=104,");
		NewsSubjectDetailActivity.newsSubjectLauncher(start, "105");
		ActivityController<NewsSubjectDetailActivity> subject = Robolectric.buildActivity(
				NewsSubjectDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		waitFor(subject.get().getWindow().getDecorView(), "椒江二桥建设纪实");
		recreate(subject, "atlas/getatlaslist {mid=105,", "atlas/getatlaslist {mid=105,");

		MovieDetailActivity.movieDetailLaucher(start, "301", "大陈岛");
		ActivityController<MovieDetailActivity> movie = Robolectric.buildActivity(MovieDetailActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		waitFor(movie.get().findViewById(R.id.movieProgramPager), "10:30", "19:30", "45元");
		// For the film, the show pages only have to show their texts again after the recreate; no
		// requests are checked.
		movie.recreate();
		waitFor(movie.get().findViewById(R.id.movieProgramPager), "10:30", "19:30", "45元");
	}

	/** News items titled from, from + 1, ... (count of them). */
	private static ArrayList<NewsEntity> news(int from, int count) {
		// Titles are "from" up to "from + count - 1"; for example news(4, 3) gives "4", "5", "6".
		ArrayList<NewsEntity> news = new ArrayList<NewsEntity>();
		for (int i = from; i < from + count; i++) {
			NewsEntity item = new NewsEntity();
			item.setNEWS_TITLE("" + i);
			news.add(item);
		}
		return news;
	}

	@Test
	public void aRowWhoseViewWasTheShortLastRowShowsAllItsItems() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListView list = new ListView(activity);
		// 畅销榜: four books leave one in row 1; three more fill it, in the view it had
		BookHotAdapter books = new BookHotAdapter(activity);
		books.setList(news(0, 4), false);
		// Row 1 is built while it holds only the fourth book, so its second and third frames start
		// hidden; reusing that view after three more books arrive must show them again.
		View row = books.getView(1, null, list);
		books.setList(news(4, 3), false);
		books.getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.subjectFrameTwo).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.subjectFrameThree).getVisibility());
		// 特产: three items leave row 1 without its right one; two more fill it
		XianQingTeChanAdapter<NewsEntity> techan = new XianQingTeChanAdapter<NewsEntity>(activity);
		// Two to a row, so the third item sits alone in row 1; after two more items arrive, the
		// reused row must show exactly "2" and "3".
		techan.setList(news(0, 3), false);
		row = techan.getView(1, null, list);
		techan.setList(news(3, 2), false);
		assertEquals(Arrays.asList("2", "3"), texts(techan.getView(1, row, list)));
	}

	@Test
	public void programWorkerWithNoProgramsEnds() throws Exception {
		// Passes if run() returns without throwing when there are no programs.
		new DtAction(app).new ProgramWorker().run();
	}
}
