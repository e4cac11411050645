/*
 * Lazily created singleton whose one method asks the input method service to hide the keyboard for
 * a given window token.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理
 */
public class KeyboardManager {

	private static KeyboardManager keyboardManager;

	private KeyboardManager() {
	}

	/**
	 * There is no synchronization, so two threads could each create an instance; the class holds
	 * no fields, so any instance behaves the same.
	 */
	public static KeyboardManager getStance() {
		if (keyboardManager == null) {
			keyboardManager = new KeyboardManager();
		}
		return keyboardManager;
	}

	/**
	 * 隐藏软键盘
	 * @param context
	 * @param windowToken 当前获得焦点的输入框的windowToken
	 */
	public void hidenSoftKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// A missing service is skipped, so the call does nothing instead of throwing.
			imm.hideSoftInputFromWindow(windowToken, 0);
		}
	}
}
