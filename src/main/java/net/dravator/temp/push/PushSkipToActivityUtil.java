/*
 * Opens StartPageActivity and finishes the calling activity, so pressing back does not return to
 * the caller.
 */
package net.dravator.temp.push;

import android.app.Activity;
import android.content.Intent;

import net.dravator.ejiaojiang.activity.StartPageActivity;

/**
 * 描述：启动页跳转。应用启动时进入 StartPageActivity（启动图、引导页，然后首页）。
 */
public class PushSkipToActivityUtil {

	public static void skipToActivity(Activity activity) {
		Intent intent = new Intent(activity, StartPageActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
