/*
 * Reads the active network from ConnectivityManager through the application context. Both public
 * methods treat a missing or disconnected network as no network.
 */
package net.dravator.temp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.dravator.temp.application.UIApplication;

/**
 * 描述：网络状态
 */
public class NetWork {

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager manager = (ConnectivityManager) UIApplication.application
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/**
	 * 是否有可用的网络
	 */
	public static boolean getNetworkStatus() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：0 无网络，1 WIFI，2 手机网络(2G/3G)
	 */
	public static int isWifiOr2GNetWork() {
		NetworkInfo info = getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any other connected type, such as mobile or Ethernet, is reported as 2.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return 2;
	}
}
