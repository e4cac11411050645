/*
 * The model-based entry points take the URL from their model and pass it to playVideo. Only the
 * UIAlertView overload passes a view along; the ToastView overloads pass null, so their messages
 * appear as toasts.
 */
package net.dravator.temp.help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.HotVideoModel;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 播放视频：把视频地址交给手机上的播放器(ACTION_VIEW，video/*)。
 * 没有地址时提示，有 alertView 用 alertView，没有就 Toast。
 */
public class PlayerVideoHelper {

	/** 视频列表里的视频 */
	public static void playerMovie(VideoModel videoModel, Activity activity, UIAlertView alertView) {
		playVideo(videoModel.getVideoUrl(), activity, alertView);
	}

	/** 视频列表里的视频，用 Toast 提示 */
	public static void playerMovie(VideoModel videoModel, Activity activity, ToastView toastView) {
		playVideo(videoModel.getVideoUrl(), activity, null);
	}

	/** 首页热门视频 */
	public static void playerHotMovie(HotVideoModel hotVideoModel, Activity activity, ToastView toastView) {
		playVideo(hotVideoModel.getVideoUrl(), activity, null);
	}

	/**
	 * 用手机的播放器打开 url，alertView 为空时用 Toast 提示
	 */
	public static void playVideo(String url, Activity activity, UIAlertView alertView) {
		// A null or empty URL stops here with a message instead of launching an intent that has no
		// data.
		if (TextUtils.isEmpty(url)) {
			if (alertView != null) {
				alertView.show(R.drawable.network_error, R.string.player_video_null);
			} else {
				ToastView.showToast(R.string.player_video_null);
			}
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(url), "video/*");
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastView.showToast(R.string.player_video_no_app);
		}
	}
}
