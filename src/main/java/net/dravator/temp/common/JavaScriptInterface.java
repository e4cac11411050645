/*
 * Exposes native actions to WebView page scripts: each method annotated for JavaScript forwards to
 * native UI using the activity given at construction, for video playback, photo browsing and a
 * phone-call confirmation dialog.
 */
package net.dravator.temp.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.PhotoListActivity;
import net.dravator.temp.view.UICallPhoneView;

/**
 * 专为WebView控件服务的JS接口，供页面中的javascript调用本地方法。
 */
public class JavaScriptInterface {
	private Activity activity;

	public JavaScriptInterface(Activity activiy) {
		this.activity = activiy;
	}

	/**
	 * 视频播放
	 * @param videoAddress 视频地址
	 * @param title 视频标题
	 */
	@JavascriptInterface
	public void startVideo(String videoAddress,String title) {
		SysMediaPlayer.player(videoAddress, activity);
	}

	/**
	 * 图片浏览
	 * @param imgList 图片数组
	 * @param index 图片点击的序号
	 */
	@JavascriptInterface
	public void imgBrows(String[] imgList, int index) {
		// Copies the array into a list for PhotoListActivity.launcher; index is passed on as
		// given.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < imgList.length; i++) {
			list.add(imgList[i]);
		}
		PhotoListActivity.launcher(activity, "", list, index);
	}

	/**
	 * 拨打电话
	 * @param phoneNum 号码
	 */
	@JavascriptInterface
	public void callPhone(String phoneNum) {
		
		UICallPhoneView.showCallPhoneDialog(activity, "确定拨打电话吗？", phoneNum);
	}
}
