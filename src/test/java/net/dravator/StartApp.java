package net.dravator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import net.dravator.ejiaojiang.activity.HomeActivity;
import net.dravator.ejiaojiang.activity.LoadActivity;
import net.dravator.ejiaojiang.activity.NoviceGuideActivity;
import net.dravator.ejiaojiang.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app in Robolectric as its host on the stub news server, from
 * LoadActivity to HomeActivity, printing each screen's texts and writing a screenshot of each to
 * target/screens/. Not part of `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		File screens = new File("target/screens");
		// mkdirs returns false when the folder already exists; that is ignored.
		screens.mkdirs();
		// Robolectric's native graphics runtime, on Arm, aborts ("JniConstants: Class not found:
		// java/nio/FloatBuffer") or hangs in about half of the starts when its first file decode
		// happens at once on the image loader's worker threads (Home's first pictures): one decode on
		// the main thread first sets it up.
		BitmapFactory.decodeFile("src/main/assets/video_player.png");
		Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
		int n = 0;
		while (activity != null) {
			if (activity instanceof HomeActivity) {
				// Home's page has loaded when its hot news list (its last request) has rows, besides
				// its header and footer; then its pictures
				final ListView hotNews = (ListView) activity.findViewById(R.id.mainFrameLayout).findViewById(R.id.listView);
				runUntil(new Callable<Boolean>() {
					public Boolean call() {
						// More than 2, because header and footer count as adapter items, so at
						// least one news row has come.
						return hotNews.getAdapter().getCount() > 2;
					}
				});
				// One more second for the pictures.
				runFor(1000);
			} else {
				// Other screens get a fixed 2.5 s to load and to ask for the next screen.
				runFor(2500);
			}
			// Files are numbered in the order shown, for example 1-LoadActivity.png.
			show(activity, new File(screens, (++n) + "-" + activity.getClass().getSimpleName() + ".png"));
			if (activity instanceof HomeActivity) {
				break;
			}
			if (activity instanceof NoviceGuideActivity) {
				// the first run's guide waits for the user: swipe to its last page and tap the button
				ViewPager pager = (ViewPager) activity.findViewById(R.id.guideViewPager);
				// Jump straight to the last page; the start button is there.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				activity.findViewById(R.id.btnStartHome).performClick();
			}
			activity = startNext();
		}
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
		// At least 1×1, because createBitmap throws on a zero width or height, as for a view not
		// yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
