/*
 * Downloads one image over HTTP into a folder under the public Pictures directory. It stores a
 * Boolean result that is true only when the response is 200, the file is written and the media
 * scan is requested. An empty URL, a non-200 response, a failed write or an I/O error all give
 * false.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.temp.file.FileRwUtil;

/**
 * 把图片下载保存到手机相册目录，结果为 Boolean（保存成功为 true）
 */
public class DownloadImgAction extends BaseAction {

	/** 相册下的保存目录 **/
	private static final String SAVE_DIR = "ejiaojiang";

	private String imgUrl;

	public DownloadImgAction(Context context) {
		super(context);
	}

	/**
	 * 下载图片
	 */
	public void download(String imgUrl) {
		this.imgUrl = imgUrl;
		// Always a refresh; paging does not apply.
		execute(true);
	}

	@Override
	protected void doInbackground() {
		update(saveImage(imgUrl));
	}

	/**
	 * 下载到 Pictures/ejiaojiang，写完通知媒体库，图库里就能看到
	 */
	private boolean saveImage(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		HttpURLConnection conn = null;
		try {
			File dir = new File(Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					SAVE_DIR);
			File file = new File(dir, getFileName(url));
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 10 seconds to connect and 30 seconds between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			if (FileRwUtil.writeFile(conn.getInputStream(), file)) {
				// Adds the finished file to the media store so gallery apps can list it.
				MediaScannerConnection.scanFile(context,
						new String[] { file.getAbsolutePath() }, null, null);
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// Runs on every path that opened a connection.
				conn.disconnect();
			}
		}
		return false;
	}

	/**
	 * 文件名取地址的最后一段，取不到时按时间命名
	 */
	private String getFileName(String url) {
		// Uses the last path segment, ignoring any query string. For example, ".../a/b.png?x=1"
		// gives "b.png".
		String name = Uri.parse(url).getLastPathSegment();
		if (TextUtils.isEmpty(name)) {
			name = System.currentTimeMillis() + ".jpg";
		}
		return name;
	}

}
