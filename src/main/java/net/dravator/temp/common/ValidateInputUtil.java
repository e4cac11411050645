/*
 * Regex checks for mobile numbers and e-mail addresses; empty or null input is rejected before any
 * matching.
 */
package net.dravator.temp.common;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateInputUtil {

	// 11位手机号,1开头,第二位3-9
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	// 邮箱: 用户名@域名.后缀
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 校验手机号
	 */
	public static boolean checkMobile(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		// matches() must cover the whole string, and no trimming is done, so a trailing space
		// makes a number fail.
		return MOBILE.matcher(mobile).matches();
	}

	/**
	 * 校验邮箱
	 */
	public static boolean checkEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		return EMAIL.matcher(email).matches();
	}
}
