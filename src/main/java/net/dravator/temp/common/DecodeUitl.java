/*
 * Single static encoder for request parameters; a null input throws at getBytes.
 */
package net.dravator.temp.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 描述：提交前对参数编码：UTF-8 字节的 Base64（不换行），服务端按 Base64 解码后得到原来的 json。
 */
public class DecodeUitl {

	public static String encode(String str) {
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch, which returns the text
			// unencoded, should not run.
			return str;
		}
	}
}
