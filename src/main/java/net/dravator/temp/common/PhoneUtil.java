/*
 * Reads the device model and OS release from android.os.Build, putting "Android " before the
 * release.
 */
package net.dravator.temp.common;

import android.os.Build;

/**
 * 手机设备信息
 */
public class PhoneUtil {

	/**
	 * 手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 手机系统版本
	 */
	public static String getPhoneOs() {
		return "Android " + Build.VERSION.RELEASE;
	}
}
