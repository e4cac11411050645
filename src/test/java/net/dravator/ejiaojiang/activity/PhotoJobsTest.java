/*
 * Drives the app's photo features end to end under Robolectric, opening each screen as a user
 * reaches it. A screen is reached either through Home's left menu (column) or by building the
 * activity with the extras its caller puts. The tests tap views and answer camera or gallery
 * requests with fixed bytes (pick). They then check the started intents, the texts on screen, the
 * saved files and what the stub server received. The homeScreen and home fields hold the Home
 * activity that column last built, so later steps in a test act on it: they deliver picks to it
 * and pause and resume it around child screens. Each wait uses runUntil with a condition rather
 * than a fixed delay.
 */
package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.stub.NewsServer;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;
import net.dravator.temple2.activity.PhotoListCommentActivity;
import net.dravator.temple2.activity.SubjectPhotoBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The photo jobs, each from where the app offers it: the shoot column and its uploads (through the
 * stub FTP server), my reports, the picture and subject columns with their browser, album detail,
 * comments and the picture list browser.
 */
public class PhotoJobsTest extends AppTestCase {

	/**
	 * Controller of the Home built by column; tests pause and resume it around a screen started in
	 * front of Home, as a device would.
	 */
	private ActivityController<HomeActivity> homeScreen;
	private HomeActivity home;

	/** Opens Home and taps the column in the left menu, as a user does; returns its fragment. */
	private Fragment column(String title) throws Exception {
		// Each call builds a new Home and overwrites both fields, so a test that opens two columns
		// works on the second Home from then on.
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		home = homeScreen.get();
		final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.leftMenu);
		// The left menu fills asynchronously; searching it while its count is still 0 would click
		// nothing.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
		// The loop does not stop at a match: every item with this title is clicked, with a null
		// view and position i also passed as the id.
		for (int i = 0; i < grid.getCount(); i++) {
			if (title.equals(((ShowLinkedModel) ((Adapter) grid.getAdapter()).getItem(i)).getTitle())) {
				grid.performItemClick(null, i, i);
			}
		}
		// Waits until the fragment in Home's main view has created its view, so callers can look
		// views up in getView() at once.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.mainFragmentView.getCurrentFragment().getView() != null;
			}
		});
		return home.mainFragmentView.getCurrentFragment();
	}

	/**
	 * Logs in as the test account by calling UserAction.login directly through the base class's
	 * run helper, without opening the login screen.
	 */
	private void login() throws Exception {
		final UserAction action = new UserAction(app);
		run(action, new Runnable() {
			public void run() {
				action.login("jiaojiang", "123456");
			}
		});
	}

	/**
	 * Equality, not at least: a wall that loads past count (say 16 when 15 is expected) never ends
	 * the wait. The view must be an AbMultiColumnBaseAbsListView, although callers hold it as a
	 * ScrollView or ViewGroup.
	 */
	private static void waitFor(final View wall, final int count) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AbMultiColumnBaseAbsListView) wall).getAdapter().getCount() == count;
			}
		});
	}

	/** Taps the shown item (a view with a click listener) that shows the text. */
	private static boolean tap(View view, String text) {
		// A view with a click listener is clicked when texts(view) contains the text. Otherwise
		// its children are searched depth first, and the search stops at the first click that
		// performClick reports as handled.
		if (view.hasOnClickListeners() && texts(view).contains(text)) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tap(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// False when nothing in the tree matched; callers ignore the result and find out through
		// the next started screen.
		return false;
	}

	/** Answers the camera or gallery the app started for result with a picture of these bytes. */
	private static void pick(Activity activity, byte[] picture) {
		// Precondition: the tap just before must have started an activity for result on this same
		// activity, or asked is null here.
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		// For a camera capture the app chose the output Uri itself (EXTRA_OUTPUT), so the bytes
		// must sit there; for a gallery pick a fixed media content Uri is returned instead.
		Uri uri = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())
				? (Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
				: Uri.parse("content://media/external/images/media/77");
		// Registered before the result is delivered, so a result handler that reads the Uri
		// straight away already gets these bytes.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		// Both sources get RESULT_OK with the Uri as the result's data, so a camera result carries
		// data too.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Waits until the photo browser shows its pictures; returns its pager. */
	private static ViewPager pictures(Activity browser, final int count) throws Exception {
		final ViewPager pager = (ViewPager) browser.findViewById(R.id.pictureBrowseViewPager);
		// The adapter is set only once loading is done, so it is checked for null before its
		// count.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null && pager.getAdapter().getCount() == count;
			}
		});
		return pager;
	}

	/** Taps the save button and waits for the alert that tells how it went. */
	private static void save(Activity browser, View button) throws Exception {
		// External storage is set to mounted before the click so the save finds storage. A save
		// that does not produce the "图片已保存" alert leaves the wait unmet.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		button.performClick();
		final View screen = browser.getWindow().getDecorView();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen).contains("图片已保存");
			}
		});
	}

	private static File saved(String name) {
		// The Pictures public directory, then ejiaojiang, then the name. For example, saving the
		// second picture of the album whose name carries 6005 is checked as album6005_2.png.
		return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ejiaojiang"), name);
	}

	/** The album screen with the extras the shoot wall puts, loaded. */
	private static ShootDetailActivity album(String id, String title) throws Exception {
		// Extras themeId and title, as the shoot wall passes them to the album screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShootDetailActivity.class).putExtra("themeId", id)
				.putExtra("title", title);
		return loaded(Robolectric.buildActivity(ShootDetailActivity.class, intent).setup().get());
	}

	private static ShootDetailActivity loaded(final ShootDetailActivity album) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Loaded means the image list holds more than one row and the right button is
				// shown. The list holds one row beyond the pictures: 4 rows for 3 pictures, as
				// albumDetailShowsTheAlbumWithItsPictures counts.
				return ((ListView) album.findViewById(R.id.lvShootImg)).getAdapter().getCount() > 1
						&& album.findViewById(R.id.btnRight).getVisibility() == View.VISIBLE;
			}
		});
		return album;
	}

	@Test
	public void shootColumnPagesItsWallShowsTheGuideOnceAndAsksForLoginBeforeTheCamera() throws Exception {
		// The 13 albums added to column 104 plus the stub's 3 make 16. The first page then shows
		// 15, and scrolling to the end loads the 16th from page 2.
		for (int i = 0; i < 13; i++) {
			HttpRequestHelper.submitShootUpload("atlas/SaveAtlas", DecodeUitl.encode("{\"title\":\"album " + i + "\"}"), "104");
		}
		Fragment paike = column("随手拍");
		assertTrue(paike instanceof PaikeFragment);
		View view = paike.getView();
		ScrollView wall = (ScrollView) view.findViewById(R.id.multiImageColumnListView);
		waitFor(wall, 15);
		// On the first visit to the wall, the camera guide layout is shown.
		assertEquals(View.VISIBLE, view.findViewById(R.id.shootCameraLeadLayout).getVisibility());
		// scrolled to the end; Robolectric draws no frames, so it does a frame's part: tells the listeners
		wall.scrollTo(0, wall.getChildAt(0).getHeight());
		// dispatchOnScrollChanged is reached by reflection, since it is not public API.
		ReflectionHelpers.callInstanceMethod(wall.getViewTreeObserver(), "dispatchOnScrollChanged");
		waitFor(wall, 16);
		assertTrue("the oldest album is on page 2", texts(wall).contains("雨后的江滨公园"));

		// Before login the camera button starts LoginActivity with a toast and opens no media
		// choice.
		view.findViewById(R.id.btnUploadCamera).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		login();
		view.findViewById(R.id.btnUploadCamera).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.mediaChoiceView).getVisibility());
		view.findViewById(R.id.btnTakePhoto).performClick();
		// The fragment's requests are started from Home, so the camera result is answered on home.
		pick(home, "camera".getBytes());
		Intent upload = shadowOf(app).getNextStartedActivity();
		assertEquals(ShootUploadActivity.class.getName(), upload.getComponent().getClassName());
		// The upload screen gets the column id 104 as mid and type 5, from both the camera and the
		// gallery path.
		assertEquals("104", upload.getStringExtra("mid"));
		assertEquals(5, upload.getIntExtra("type", 0));

		// the same wall on its own screen: the guide is not shown again; the gallery gives the picture
		Intent intent = new Intent(app, CustomShootActivity.class).putExtra("id", "104").putExtra("title", "随手拍");
		CustomShootActivity custom = Robolectric.buildActivity(CustomShootActivity.class, intent).setup().get();
		waitFor(custom.findViewById(R.id.multiImageColumnListView), 15);
		// The guide was already shown once in this test, so this screen keeps it GONE.
		assertEquals(View.GONE, custom.findViewById(R.id.shootCameraLeadLayout).getVisibility());
		custom.findViewById(R.id.btnUploadCamera).performClick();
		custom.findViewById(R.id.btnChoicePhoto).performClick();
		pick(custom, "gallery".getBytes());
		upload = shadowOf(app).getNextStartedActivity();
		assertEquals("104", upload.getStringExtra("mid"));
		assertEquals(5, upload.getIntExtra("type", 0));
	}

	@Test
	public void anUploadGoesToTheFtpServerThenToTheServerAndTheAlbumAppearsInTheColumn() throws Exception {
		// Logged in first, so the upload button goes straight to the media choice.
		login();
		final PaikeFragment paike = (PaikeFragment) column("随手拍");
		final ScrollView wall = (ScrollView) paike.getView().findViewById(R.id.multiImageColumnListView);
		// The stub's 3 albums of column 104.
		waitFor(wall, 3);
		paike.getView().findViewById(R.id.btnUploadCamera).performClick();
		paike.getView().findViewById(R.id.btnChoicePhoto).performClick();
		byte[] picture = "a picture from the gallery".getBytes();
		pick(home, picture);
		// The cast fails if the started screen is not the upload screen.
		final ShootUploadActivity upload = (ShootUploadActivity) startNext();

		// With title and content empty, sending shows "请输入内容" in alertView and sends nothing.
		upload.findViewById(R.id.btnRight).performClick();
		assertTrue(texts(upload.findViewById(R.id.alertView)).contains("请输入内容"));
		((EditText) upload.findViewById(R.id.etUploadTitle)).setText("江边的晚霞");
		((EditText) upload.findViewById(R.id.etUploadContent)).setText("今晚的江边很美");
		upload.findViewById(R.id.btnRight).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return server.uploads().size() == 1;
			}
		});
		JsonObject sent = server.uploads().get(0);
		// The stub's record of the save call: column 104, user 10001 (the test account) and the
		// typed content.
		assertEquals("atlas/saveatlas", sent.get("action").getAsString());
		assertEquals(104, sent.get("mid").getAsInt());
		assertEquals(10001, sent.get("userId").getAsInt());
		assertEquals("今晚的江边很美", sent.get("content").getAsString());
		String url = sent.getAsJsonArray("imgUrls").get(0).getAsString();
		// The image URL is BASE + "ftp/" followed by a path under FTP_HOME. Reading that file back
		// and finding the picked bytes shows the picture went through the FTP server unchanged.
		assertTrue(url, url.startsWith(NewsServer.BASE + "ftp/"));
		File file = new File(NewsServer.FTP_HOME, url.substring((NewsServer.BASE + "ftp/").length()));
		assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
		// The upload screen finishes itself after a successful save.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return upload.isFinishing();
			}
		});

		// After the refresh the wall holds the 3 stub albums plus the new one, so 4.
		paike.startRefresh();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(wall).contains("江边的晚霞");
			}
		});
		assertEquals(4, ((AbMultiColumnBaseAbsListView) wall).getAdapter().getCount());
	}

	@Test
	public void myReportsListTheUsersOwnAfterLoginAndANewReportIsListedToo() throws Exception {
		// Logged out: the login panel is shown and the upload button is GONE until login.
		final Fragment reports = column("我要爆料");
		assertTrue(reports instanceof MyBaoliaoFragment);
		View view = reports.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.rayLoginBaoliao).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ibtnUpload).getVisibility());
		view.findViewById(R.id.btnLogin).performClick();
		final Activity login = startNext();
		// Home is paused while the login screen is in front and resumed only after that screen
		// finishes; the list is checked after the resume.
		homeScreen.pause();
		((EditText) login.findViewById(R.id.etPhoneNum)).setText("jiaojiang");
		((EditText) login.findViewById(R.id.etUserPwd)).setText("123456");
		login.findViewById(R.id.btnUserLogin).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		homeScreen.resume();
		final ListView list = (ListView) view.findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list).contains("网友爆料: 路灯不亮");
			}
		});
		// Only the logged-in user's reports are listed.
		assertFalse("another user's report", texts(list).contains("网友爆料: 井盖缺失"));

		view.findViewById(R.id.ibtnUpload).performClick();
		view.findViewById(R.id.btnChoicePhoto).performClick();
		pick(home, "a report picture".getBytes());
		final Activity upload = startNext();
		assertEquals(ShootUploadActivity.class, upload.getClass());
		homeScreen.pause();
		((EditText) upload.findViewById(R.id.etUploadContent)).setText("桥下积水很深");
		upload.findViewById(R.id.btnRight).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return upload.isFinishing();
			}
		});
		JsonObject sent = server.uploads().get(0);
		// A report goes through the same ShootUploadActivity as a shoot, but as news/savenews with
		// mid 115 instead of atlas/saveatlas with 104.
		assertEquals("news/savenews", sent.get("action").getAsString());
		assertEquals(115, sent.get("mid").getAsInt());
		homeScreen.resume();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list).contains("桥下积水很深");
			}
		});

		// the column opened as a screen of its own lists the same
		final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.leftMenu);
		// skipToTemplate with ACTIVITYLAUCH starts the column as its own screen; that started
		// intent is built next.
		for (int i = 0; i < grid.getCount(); i++) {
			ShowLinkedModel model = (ShowLinkedModel) grid.getAdapter().getItem(i);
			if ("我要爆料".equals(model.getTitle())) {
				TemplateTypes.skipToTemplate(home, model, TemplateTypes.ACTIVITYLAUCH);
			}
		}
		ActivityController<?> screenController = Robolectric.buildActivity(FragmentActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		final Activity screen = screenController.get();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<String> texts = texts(screen.findViewById(R.id.listView));
				return texts.contains("桥下积水很深") && texts.contains("网友爆料: 路灯不亮");
			}
		});
		assertFalse(texts(screen.findViewById(R.id.listView)).contains("网友爆料: 井盖缺失"));
		// and its picked picture goes to an upload too
		screen.findViewById(R.id.ibtnUpload).performClick();
		screen.findViewById(R.id.btnTakePhoto).performClick();
		pick(screen, "a second report picture".getBytes());
		// The second upload is started from the column's own screen, whose controller is paused
		// and resumed around it like Home.
		final Activity second = startNext();
		screenController.pause();
		((EditText) second.findViewById(R.id.etUploadContent)).setText("路口红绿灯坏了");
		second.findViewById(R.id.btnRight).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return second.isFinishing();
			}
		});
		screenController.resume();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(screen.findViewById(R.id.listView)).contains("路口红绿灯坏了");
			}
		});
	}

	@Test
	public void pictureAndSubjectColumnsOpenTheBrowserThatPagesSavesAndShares() throws Exception {
		Fragment pk = column("图说椒江");
		final ListView albums = (ListView) pk.getView().findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(albums).contains("大陈岛风光");
			}
		});
		// The tap goes to the row's clickable view that shows the album title.
		tap(albums, "大陈岛风光");
		Activity browser = startNext();
		assertEquals(SubjectPhotoBrowserActivity.class, browser.getClass());
		ViewPager pager = pictures(browser, 3);
		TextView counter = (TextView) browser.findViewById(R.id.tvBrowserNum);
		// The counter is the page index plus one over the count: index 0 shows "1/3", index 1
		// shows "2/3".
		assertEquals("1/3", counter.getText().toString());
		pager.setCurrentItem(1);
		assertEquals("2/3", counter.getText().toString());
		save(browser, browser.findViewById(R.id.ibtnDownload));
		// Saved while index 1 is shown, so the name ends in _2, the 1-based position.
		assertTrue(saved("album6005_2.png").isFile());
		browser.findViewById(R.id.ibtnShare).performClick();
		// Sharing starts a chooser; the ACTION_SEND intent is its EXTRA_INTENT and carries the
		// album title in its text.
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("大陈岛风光"));

		// Opening a second column builds a new Home, so home now refers to it.
		Fragment subject = column("专题");
		final ListView subjects = (ListView) subject.getView().findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(subjects).contains("椒江夜景");
			}
		});
		// The first row after the list headers; its ibtnLvyou button opens the same browser, this
		// time with 2 pictures.
		subjects.getChildAt(subjects.getHeaderViewsCount()).findViewById(R.id.ibtnLvyou).performClick();
		browser = startNext();
		assertEquals(SubjectPhotoBrowserActivity.class, browser.getClass());
		pictures(browser, 2);
	}

	@Test
	public void albumDetailShowsTheAlbumWithItsPictures() throws Exception {
		Fragment paike = column("随手拍");
		ViewGroup wall = (ViewGroup) paike.getView().findViewById(R.id.multiImageColumnListView);
		waitFor(wall, 3);
		// Tapping the album's title on the wall opens its detail screen.
		tap(wall, "雨后的江滨公园");
		ShootDetailActivity album = loaded((ShootDetailActivity) startNext());
		List<String> texts = texts(album.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("雨后的江滨公园") && texts.contains("雨后的江滨公园。"));
		assertTrue(texts.contains("椒江小王  2014-06-26 10:00"));
		assertTrue(texts.contains("评论 1"));
		// Rows minus the one extra row gives the 3 pictures.
		assertEquals(3, ((ListView) album.findViewById(R.id.lvShootImg)).getAdapter().getCount() - 1);
	}

	@Test
	public void commentsOfAnAlbumAreListedAndANewOneIsPostedButNotAnEmptyOne() throws Exception {
		login();
		// btnRight of album 6001 opens its comment list.
		album("6001", "雨后的江滨公园").findViewById(R.id.btnRight).performClick();
		Activity comments = startNext();
		assertEquals(PhotoListCommentActivity.class, comments.getClass());
		final ListView list = (ListView) comments.findViewById(R.id.listView);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list).contains("拍得真好!");
			}
		});
		comments.findViewById(R.id.ibtnInput).performClick();
		// Sending with empty input only shows the "请输入评论内容" toast; the server list checked at the
		// end holds just the old comment and the new one.
		comments.findViewById(R.id.btnCommentSend).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) comments.findViewById(R.id.etCommentInput)).setText("雨后空气真好");
		comments.findViewById(R.id.btnCommentSend).performClick();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list).contains("雨后空气真好");
			}
		});
		// The new row shows the logged-in user's name.
		assertTrue(texts(list).contains("jiaojiang"));
		// The server keeps the comments of 6001 newest first.
		assertEquals(Arrays.asList("雨后空气真好", "拍得真好!"), server.comments("6001"));
	}

	@Test
	public void photoListBrowsesAnAlbumsOrAnArticlesPicturesAndSavesOne() throws Exception {
		ShootDetailActivity album = album("6001", "雨后的江滨公园");
		ListView pics = (ListView) album.findViewById(R.id.lvShootImg);
		// Position 2 in the image list opens the browser at page index 1 ("2/3"): the list
		// position is one more than the picture index, because of the extra row counted in loaded.
		pics.performItemClick(null, 2, 2);
		Activity browser = startNext();
		assertEquals(PhotoListActivity.class, browser.getClass());
		ViewPager pager = pictures(browser, 3);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", ((TextView) browser.findViewById(R.id.tvNum)).getText().toString());
		save(browser, browser.findViewById(R.id.ibtndownloadphoto));
		assertTrue(saved("album6001_2.png").isFile());

		// an article's picture link, as its page's WebView hands it on
		Intent intent = new Intent(app, NewsContentActivity.class).putExtra("id", "1029").putExtra("title", "详情");
		final NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
		final WebView page = (WebView) article.findViewById(R.id.wvNewsContent);
		// The article page is ready once its WebView has loaded data with a base URL.
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).getLastLoadDataWithBaseURL() != null;
			}
		});
		// Calls the client's shouldOverrideUrlLoading with an image link, as the WebView does when
		// such a link is tapped.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, NewsServer.BASE + "img/news1029.png");
		browser = startNext();
		pictures(browser, 1);
		// With one picture, the browser opens and hides its counter.
		assertEquals(View.GONE, browser.findViewById(R.id.tvNum).getVisibility());
	}
}
