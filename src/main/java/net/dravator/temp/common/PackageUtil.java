/*
 * Looks up this app's own PackageInfo through the application-wide context in
 * UIApplication.application, which must already be set.
 */
package net.dravator.temp.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import net.dravator.temp.application.UIApplication;

/**
 * 应用包信息(版本名、版本号)
 */
public class PackageUtil {

	/**
	 * 当前应用的包信息,versionName为版本名,versionCode为版本号
	 */
	public static PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			PackageManager pm = UIApplication.application.getPackageManager();
			info = pm.getPackageInfo(UIApplication.application.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The lookup is for the app's own package, but if it fails this returns null, so callers
		// check before reading versionName or versionCode.
		return info;
	}
}
