/*
 * Entry point for push setup; geXinSdkinit does nothing with the context it receives.
 */
package net.dravator.temp.push;

import android.content.Context;

/**
 * 描述：推送初始化。推送由宿主的推送服务提供，应用里不带推送 SDK，这里没有要做的事。
 */
public class GexinSdkInit {

	public static void geXinSdkinit(Context context) {
	}
}
