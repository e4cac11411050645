/*
 * Turns a null fragment into an empty string before Html.fromHtml, so callers always get a Spanned
 * back.
 */
package net.dravator.temp.help;

import android.text.Html;
import android.text.Spanned;

/**
 * 影院、影片介绍是 html 片段，转成可以显示在 TextView 里的文字。
 */
public class MovieDetailTxtUtil {

	public static Spanned html(String content) {
		return Html.fromHtml(content == null ? "" : content);
	}
}
