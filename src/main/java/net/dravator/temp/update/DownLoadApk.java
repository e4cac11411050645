/*
 * downloadApk checks external storage, then fetches the file on a background thread and posts the
 * outcome to the main thread. There, a downloaded file is opened with the system package installer
 * and a failure shows a toast. download returns null on a non-200 status, a failed write or an
 * IOException.
 */
package net.dravator.temp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.FileRwUtil;

/**
 * 下载apk,下载完成后交给系统安装程序
 */
public class DownLoadApk {

	private static final String APK_TYPE = "application/vnd.android.package-archive";

	public static void downloadApk(final String url, Context context) {
		if (!FileRwUtil.sdcardState()) {
			ToastView.showToast("下载失败,存储卡不存在");
			return;
		}
		// The thread keeps only the application context, not the caller's context, so it does not
		// hold an activity that may close before the download ends.
		final Context appContext = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		ToastView.showToast("正在下载...");
		new Thread() {
			@Override
			public void run() {
				final File file = download(appContext, url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (file != null) {
							install(appContext, file);
						} else {
							ToastView.showToast("下载失败");
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 下载到应用外部存储的Download目录,失败返回null
	 */
	private static File download(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			// The file name comes from the URL's last path segment. A path ending in app-2.apk
			// keeps that name; a path ending in download falls back to update.apk.
			String name = Uri.parse(url).getLastPathSegment();
			if (TextUtils.isEmpty(name) || !name.endsWith(".apk")) {
				name = "update.apk";
			}
			File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			if (FileRwUtil.writeFile(conn.getInputStream(), file)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 打开系统安装界面
	 */
	private static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
		// context rather than from an activity.
		intent.setDataAndType(Uri.fromFile(file), APK_TYPE);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
