/*
 * Each getStance call creates a new instance bound to the given context. shareBigPic builds a
 * plain-text send intent and shows the system chooser.
 */
package net.dravator.temp.help;

import android.content.Context;
import android.content.Intent;

import net.dravator.ejiaojiang.activity.R;

/**
 * 分享：交给系统的分享(ACTION_SEND)，由用户选择分享到哪里。
 */
public class ShareUtil {

	private Context context;

	private ShareUtil(Context context) {
		this.context = context;
	}

	public static ShareUtil getStance(Context context) {
		return new ShareUtil(context);
	}

	/**
	 * 分享图集，内容是图集标题加应用名
	 */
	public void shareBigPic(String title) {
		// A null title becomes empty, so the text is just the separator and the app name, while
		// the subject extra still gets the raw title.
		String text = (title == null ? "" : title) + " - " + context.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_to)));
	}
}
