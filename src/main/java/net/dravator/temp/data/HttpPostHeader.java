/*
 * Blocking form POST helper exposed as one eagerly created instance. doPost encodes the pairs,
 * sends them with a fixed length, and reads the whole body as UTF-8. An I/O error, a timeout and a
 * non-200 status all come back as an empty string, which callers cannot tell apart from an empty
 * reply body.
 */
package net.dravator.temp.data;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import android.util.Log;

/**
 * 描述：以表单方式(application/x-www-form-urlencoded, UTF-8) POST 请求，返回响应内容。
 */
public class HttpPostHeader {

	private static final String TAG = "HttpPostHeader";
	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;

	private static HttpPostHeader instance = new HttpPostHeader();

	private HttpPostHeader() {
	}

	public static HttpPostHeader getInstance() {
		return instance;
	}

	/**
	 * 提交表单，成功时返回响应内容，失败时返回 ""
	 */
	public String doPost(ArrayList<BasicNameValuePair> params, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (BasicNameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), CHARSET));
				body.append('=');
				// Null values become empty: the pairs (a, "1 2") and (b, null) encode as a=1+2&b=.
				body.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), CHARSET));
			}
			byte[] bytes = body.toString().getBytes(CHARSET);

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// The body is encoded before connecting because fixed-length streaming needs the exact
			// byte count up front.
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			// Only 200 counts as success; other 2xx codes such as 204 also return empty.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " : " + conn.getResponseCode());
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return new String(result.toByteArray(), CHARSET);
		} catch (Exception e) {
			Log.e(TAG, url + " : " + e);
			return "";
		} finally {
			if (conn != null) {
				// Runs on every path, including the early returns, so the connection is always
				// released.
				conn.disconnect();
			}
		}
	}
}
