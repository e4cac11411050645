package net.dravator.ejiaojiang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.AppTestCase;
import net.dravator.stub.NewsServer;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.common.DecodeUitl;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.fragment.MyBaoliaoFragment;
import net.dravator.temp.fragment.PaikeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ShootJobsTest extends AppTestCase {

	private ActivityController<HomeActivity> homeScreen;
	private HomeActivity home;

	/** Opens Home and taps the column in the left menu, as a user does; returns its fragment. */
	private Fragment column(String title) throws Exception {
		homeScreen = Robolectric.buildActivity(HomeActivity.class).setup();
		home = homeScreen.get();
		final AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.leftMenu);
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
		for (int i = 0; i < grid.getCount(); i++) {
			if (title.equals(((ShowLinkedModel) ((Adapter) grid.getAdapter()).getItem(i)).getTitle())) {
				grid.performItemClick(null, i, i);
			}
		}
		runFor(300);
		return home.mainFragmentView.getCurrentFragment();
	}

	private void login() throws Exception {
		final UserAction action = new UserAction(app);
		run(action, new Runnable() {
			public void run() {
				action.login("jiaojiang", "123456");
			}
		});
	}

	private static void waitFor(final View wall, final int count) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AbMultiColumnBaseAbsListView) wall).getAdapter().getCount() == count;
			}
		});
	}

	/** Answers the camera or gallery the app started for result with a picture of these bytes. */
	private static void pick(Activity activity, byte[] picture) {
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		Uri uri = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())
				? (Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
				: Uri.parse("content://media/external/images/media/77");
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	@Test
	public void shootColumnPagesItsWallShowsTheGuideOnceAndAsksForLoginBeforeTheCamera() throws Exception {
		for (int i = 0; i < 13; i++) {
			HttpRequestHelper.submitShootUpload("atlas/SaveAtlas", DecodeUitl.encode("{\"title\":\"album " + i + "\"}"), "104");
		}
		Fragment paike = column("随手拍");
		assertTrue(paike instanceof PaikeFragment);
		View view = paike.getView();
		ScrollView wall = (ScrollView) view.findViewById(R.id.multiImageColumnListView);
		waitFor(wall, 15);
		assertEquals(View.VISIBLE, view.findViewById(R.id.shootCameraLeadLayout).getVisibility());
		// scrolled to the end; Robolectric draws no frames, so it does a frame's part: tells the listeners
		wall.scrollTo(0, wall.getChildAt(0).getHeight());
		ReflectionHelpers.callInstanceMethod(wall.getViewTreeObserver(), "dispatchOnScrollChanged");
		waitFor(wall, 16);
		assertTrue(texts(wall).contains("雨后的江滨公园"));

		view.findViewById(R.id.btnUploadCamera).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		login();
		view.findViewById(R.id.btnUploadCamera).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.mediaChoiceView).getVisibility());
		view.findViewById(R.id.btnTakePhoto).performClick();
		pick(home, "camera".getBytes());
		Intent upload = shadowOf(app).getNextStartedActivity();
		assertEquals(ShootUploadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("104", upload.getStringExtra("mid"));
		assertEquals(5, upload.getIntExtra("type", 0));

		// the same wall on its own screen: the guide is not shown again; the gallery gives the picture
		Intent intent = new Intent(app, CustomShootActivity.class).putExtra("id", "104").putExtra("title", "随手拍");
		CustomShootActivity custom = Robolectric.buildActivity(CustomShootActivity.class, intent).setup().get();
		waitFor(custom.findViewById(R.id.multiImageColumnListView), 15);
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
		login();
		final PaikeFragment paike = (PaikeFragment) column("随手拍");
		final ScrollView wall = (ScrollView) paike.getView().findViewById(R.id.multiImageColumnListView);
		waitFor(wall, 3);
		paike.getView().findViewById(R.id.btnUploadCamera).performClick();
		paike.getView().findViewById(R.id.btnChoicePhoto).performClick();
		byte[] picture = "a picture from the gallery".getBytes();
		pick(home, picture);
		final ShootUploadActivity upload = (ShootUploadActivity) startNext();

		upload.findViewById(R.id.btnRight).performClick();
		runFor(300);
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
		assertEquals("atlas/saveatlas", sent.get("action").getAsString());
		assertEquals(104, sent.get("mid").getAsInt());
		assertEquals(10001, sent.get("userId").getAsInt());
		assertEquals("今晚的江边很美", sent.get("content").getAsString());
		String url = sent.getAsJsonArray("imgUrls").get(0).getAsString();
		assertTrue(url, url.startsWith(NewsServer.BASE + "ftp/"));
		File file = new File(NewsServer.FTP_HOME, url.substring((NewsServer.BASE + "ftp/").length()));
		assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return upload.isFinishing();
			}
		});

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
		final Fragment reports = column("我要爆料");
		assertTrue(reports instanceof MyBaoliaoFragment);
		View view = reports.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.rayLoginBaoliao).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ibtnUpload).getVisibility());
		view.findViewById(R.id.btnLogin).performClick();
		final Activity login = startNext();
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
		for (int i = 0; i < grid.getCount(); i++) {
			ShowLinkedModel model = (ShowLinkedModel) grid.getAdapter().getItem(i);
			if ("我要爆料".equals(model.getTitle())) {
				TemplateTypes.skipToTemplate(home, model, TemplateTypes.ACTIVITYLAUCH);
			}
		}
		final Activity screen = startNext();
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<String> texts = texts(screen.findViewById(R.id.listView));
				return texts.contains("桥下积水很深") && texts.contains("网友爆料: 路灯不亮");
			}
		});
		assertFalse(texts(screen.findViewById(R.id.listView)).contains("网友爆料: 井盖缺失"));
	}
}
