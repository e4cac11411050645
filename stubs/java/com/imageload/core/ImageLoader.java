/*
 * Stand-in for the image loading library com.imageload (ImageLoader), written from the app's
 * calls only: the constructor (Context, cache dir), loadImage (used by ImageLoaderUtil),
 * pauseWork, clearMemoryCache and the ImageLoadCallback interface.
 */
package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads a URL into an ImageView: from memory, else from the file cache (the dir under the app's
 * files dir), else downloads it into the file cache; decoding runs on a background thread and the
 * Bitmap is set on the UI thread.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	public interface ImageLoadCallback {
		/** imagePath is the local file of the loaded image **/
		public void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath);
	}

	private File cacheDir;
	private ThreadPoolExecutor executor;
	private Handler handler = new Handler(Looper.getMainLooper());
	private LruCache<String, Bitmap> memoryCache;
	/** the url each view should show last, so a reused view does not get an older image **/
	private Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	private final Object pauseLock = new Object();
	private boolean pause = false;

	public ImageLoader(Context context, String cacheDir) {
		this.cacheDir = new File(context.getFilesDir(), cacheDir);
		this.cacheDir.mkdirs();
		// three daemon workers that end when idle
		executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						Thread thread = new Thread(r, TAG);
						thread.setDaemon(true);
						return thread;
					}
				});
		executor.allowCoreThreadTimeOut(true);
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * Shows url in imageView. defaultResId (0 for none) is shown until the image is there;
	 * callback (may be null) is told when it is shown.
	 */
	public void loadImage(final String url, final ImageView imageView, final int defaultResId,
			final ImageLoadCallback callback) {
		if (TextUtils.isEmpty(url)) {
			if (defaultResId != 0) {
				imageView.setImageResource(defaultResId);
			}
			return;
		}
		synchronized (viewUrls) {
			viewUrls.put(imageView, url);
		}
		final File file = getCacheFile(url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (callback != null) {
				callback.imageLoadFinish(imageView, bitmap, file.getAbsolutePath());
			}
			return;
		}
		if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
		executor.execute(new Runnable() {

			@Override
			public void run() {
				waitIfPaused();
				if (!file.exists()) {
					download(url, file);
				}
				final Bitmap loaded = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (viewUrls) {
							if (!url.equals(viewUrls.get(imageView))) {
								return;
							}
						}
						imageView.setImageBitmap(loaded);
						if (callback != null) {
							callback.imageLoadFinish(imageView, loaded, file.getAbsolutePath());
						}
					}
				});
			}
		});
	}

	/**
	 * While paused (list flinging) no new image is decoded.
	 */
	public void pauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			pause = pauseWork;
			if (!pause) {
				pauseLock.notifyAll();
			}
		}
	}

	public void clearMemoryCache() {
		memoryCache.evictAll();
	}

	private void waitIfPaused() {
		synchronized (pauseLock) {
			while (pause) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** the cache file is named by the MD5 of the url **/
	private File getCacheFile(String url) {
		StringBuilder name = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			name.append(Integer.toHexString(url.hashCode()));
		}
		return new File(cacheDir, name.toString());
	}

	/**
	 * Downloads into a temporary file first, so a broken download never counts as cached.
	 */
	private void download(String url, File file) {
		File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(20 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " : " + conn.getResponseCode());
				return;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			Log.e(TAG, url + " : " + e);
			tmp.delete();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
