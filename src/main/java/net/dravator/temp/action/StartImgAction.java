/*
 * Handles the splash image in two modes that share one file in the app files directory.
 * startImageLoad decodes that file and reports a Bitmap, or null. startImageDownload asks
 * HttpRequestHelper.getStartImage for an image URL, streams it into a temporary file and renames
 * it over the shared file, then reports a Boolean. A download made on one launch is what the load
 * mode reads on the next.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.file.FileRwUtil;

/**
 * 开机图。startImageDownload 向服务端取开机图（general/GetSplash）并下载保存到手机，
 * 下次启动时 startImageLoad 读出保存的图片（结果为 Bitmap，没有时为 null）。
 */
public class StartImgAction extends BaseAction {

	/** 读取保存的开机图 **/
	private static final int LOAD_IMAGE = 1;
	/** 下载下次启动用的开机图 **/
	private static final int DOWNLOAD_IMAGE = 2;

	/** 平台：android **/
	private static final int PLATFORM_ANDROID = 1;

	/** 应用文件目录下保存开机图的文件名 **/
	private static final String START_IMG_FILE = "start_img";

	/**
	 * Set by the public entry method just before execute, so doInbackground knows which branch to
	 * run; any other value makes doInbackground do nothing and call no update.
	 */
	private int doType;

	public StartImgAction(Context context) {
		super(context);
	}

	/**
	 * 读取上次下载的开机图
	 */
	public void startImageLoad() {
		doType = LOAD_IMAGE;
		execute(true);
	}

	/**
	 * 下载开机图，下次启动时显示
	 */
	public void startImageDownload() {
		doType = DOWNLOAD_IMAGE;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case LOAD_IMAGE:
			Bitmap bitmap = null;
			File file = getStartImgFile();
			// With no saved file, as on the first launch, bitmap stays null. A file that
			// BitmapFactory cannot decode also gives null.
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
			update(bitmap);
			break;
		case DOWNLOAD_IMAGE:
			boolean result = false;
			StartImgModel startImgModel = HttpRequestHelper
					.getStartImage(PLATFORM_ANDROID);
			// A null model or an empty image URL skips the network download, and update receives
			// false.
			if (startImgModel != null
					&& !TextUtils.isEmpty(startImgModel.getImgUrl())) {
				result = download(startImgModel.getImgUrl());
			}
			update(result);
			break;
		default:
			break;
		}
	}

	private File getStartImgFile() {
		return new File(context.getFilesDir(), START_IMG_FILE);
	}

	/**
	 * 先写到临时文件，写完再替换，读取时不会读到写了一半的图片
	 */
	private boolean download(String url) {
		HttpURLConnection conn = null;
		try {
			File tmpFile = new File(context.getFilesDir(), START_IMG_FILE
					+ ".tmp");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			// Any status other than 200 ends the download with false and leaves the saved image
			// untouched.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// The rename runs only after writeFile reports success, and its own result becomes the
			// return value.
			if (FileRwUtil.writeFile(conn.getInputStream(), tmpFile)) {
				return tmpFile.renameTo(getStartImgFile());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early false returns, so the connection is always
			// released.
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Reached when an IOException is caught or writeFile returns false.
		return false;
	}

}
