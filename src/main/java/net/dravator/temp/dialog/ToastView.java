/*
 * Both overloads show a short toast through UIApplication.application; Toast needs a thread with a
 * Looper, normally the main thread.
 */
package net.dravator.temp.dialog;

import android.widget.Toast;

import net.dravator.temp.application.UIApplication;

/**
 * 短提示，用应用的 Context，页面关闭后也能显示
 */
public class ToastView {

	public static void showToast(int resId) {
		Toast.makeText(UIApplication.application, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		Toast.makeText(UIApplication.application, text, Toast.LENGTH_SHORT).show();
	}
}
