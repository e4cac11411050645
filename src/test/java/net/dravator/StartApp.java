package net.dravator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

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
		screens.mkdirs();
		Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
		int n = 0;
		while (activity != null) {
			runFor(activity instanceof HomeActivity ? 4000 : 2500);
			show(activity, new File(screens, (++n) + "-" + activity.getClass().getSimpleName() + ".png"));
			if (activity instanceof HomeActivity) {
				break;
			}
			if (activity instanceof NoviceGuideActivity) {
				// the first run's guide waits for the user: swipe to its last page and tap the button
				ViewPager pager = (ViewPager) activity.findViewById(R.id.guideViewPager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				activity.findViewById(R.id.btnStartHome).performClick();
			}
			activity = startNext();
		}
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
