/*
 * Trims the title, inserts spaces between the characters of a title that is exactly two characters
 * long, and returns an empty string for null.
 */
package net.dravator.temp.help;

/**
 * 标题栏文字：两个字的标题中间加空格，如"专题"显示为"专  题"。
 */
public class TitleTxtHelper {

	public static String title(String title) {
		if (title == null) {
			return "";
		}
		title = title.trim();
		if (title.length() == 2) {
			return title.charAt(0) + "  " + title.charAt(1);
		}
		return title;
	}
}
