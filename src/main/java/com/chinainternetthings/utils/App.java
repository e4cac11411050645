/*
 * Application object holding a network flag, an image cache directory and a lazily built image
 * loader whose memory cache is cleared when memory runs low.
 */
package com.chinainternetthings.utils;

import android.app.Application;

import com.imageload.core.ImageLoader;

import java.io.File;

/**
 * 描述：应用基类，保存网络状态和图片缓存目录，内存不足时清掉图片的内存缓存。
 */
public class App extends Application {

	private boolean hasNetWork;
	private String imageCacheDir;
	private ImageLoader imageLoader;

	/**
	 * 初始化图片缓存目录（应用文件目录下的相对路径）
	 */
	public void initImageCache(String dir) {
		imageCacheDir = dir;
		// The directory is created under the app's files directory; mkdirs does nothing if it
		// already exists.
		new File(getFilesDir(), dir).mkdirs();
	}

	public void setHasNetWork(boolean hasNetWork) {
		this.hasNetWork = hasNetWork;
	}

	public boolean isHasNetWork() {
		return hasNetWork;
	}

	public ImageLoader getImageLoader() {
		// The loader is built on first use with whatever imageCacheDir holds at that moment, so
		// initImageCache must run before the first call for its directory to apply.
		if (imageLoader == null) {
			imageLoader = new ImageLoader(this, imageCacheDir);
		}
		return imageLoader;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		getImageLoader().clearMemoryCache();
	}
}
