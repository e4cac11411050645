/*
 * Implements press-back-twice-to-quit with one static timestamp shared by all callers.
 */
package net.dravator.temp.common;

import net.dravator.temp.dialog.ToastView;

/**
 * 再按一次退出程序
 */
public class ExitAppEvent {

	// 两次按返回键的最长间隔(毫秒)
	private static final long EXIT_INTERVAL = 2000;

	private static long lastPressTime = 0;

	/**
	 * 第一次按返回键时提示并返回false;间隔内再按一次返回true,表示可以退出
	 */
	public static boolean exit() {
		long now = System.currentTimeMillis();
		if (now - lastPressTime > EXIT_INTERVAL) {
			lastPressTime = now;
			ToastView.showToast("再按一次退出程序");
			return false;
		}
		// Resetting to 0 makes the next press prompt again; a gap of exactly 2000 ms still counts
		// as the second press.
		lastPressTime = 0;
		return true;
	}
}
