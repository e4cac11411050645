/*
 * Checks the application's login state for actions that need a signed-in user, and opens the login
 * screen on failure only when asked to.
 */
package net.dravator.temp.help;

import android.content.Context;

import net.dravator.ejiaojiang.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;

/**
 * 需要登录的操作先用它检查。
 */
public class LoginHelper {

	/**
	 * 已登录返回 true；没登录返回 false，toLogin 为 true 时打开登录页(context 要是 Activity)
	 */
	public static boolean login(Context context, boolean toLogin) {
		if (UIApplication.application.hasLogin()) {
			return true;
		}
		if (toLogin) {
			LoginActivity.launcher(context);
		}
		return false;
	}
}
