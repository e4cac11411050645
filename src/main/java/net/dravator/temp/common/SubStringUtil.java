/*
 * Null-tolerant wrappers around indexOf and substring.
 */
package net.dravator.temp.common;

/**
 * 字符串截取
 */
public class SubStringUtil {

	/**
	 * str中sub第一次出现的位置,没有或str为空时为-1
	 */
	public static int indexOf(String str, String sub) {
		if (str == null || sub == null) {
			return -1;
		}
		return str.indexOf(sub);
	}

	/**
	 * 截取str中[start, end)的部分;end不在范围内(如-1)时截到末尾
	 */
	public static String subString(String str, int start, int end) {
		if (str == null) {
			return "";
		}
		if (start < 0) {
			start = 0;
		}
		// Clamping lets a -1 from indexOf mean "to the end": subString("abcdef", 2, -1) gives
		// "cdef".
		if (end < 0 || end > str.length()) {
			end = str.length();
		}
		if (start > end) {
			// A start beyond the clamped end, such as 10 on "abcdef", returns empty instead of
			// throwing.
			return "";
		}
		return str.substring(start, end);
	}
}
