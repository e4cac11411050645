package net.dravator.temp.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统播放器播放视频
 */
public class SysMediaPlayer {

	public static void player(String videoAddress, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(videoAddress), "video/*");
		// Throws ActivityNotFoundException when no app can play video; nothing here catches it.
		activity.startActivity(intent);
	}
}
