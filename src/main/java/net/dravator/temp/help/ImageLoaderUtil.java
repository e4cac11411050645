/*
 * Static wrappers that send every display request to the application's ImageLoader. The shorter
 * overloads fill in 0 for the default image and null for the callback.
 */
package net.dravator.temp.help;

import android.widget.ImageView;

import com.imageload.core.ImageLoader;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.application.UIApplication;

/**
 * 描述：通过应用的 ImageLoader 把网络图片显示到 ImageView 上。
 */
public class ImageLoaderUtil {

	/**
	 * 显示图片，加载完成前保留 ImageView 原来的内容
	 */
	public static void display(ImageView imageView, String url) {
		display(imageView, url, 0, null);
	}

	/**
	 * 显示图片，加载完成前显示默认图 defaultResId（0 表示没有默认图）
	 */
	public static void display(ImageView imageView, String url, int defaultResId) {
		display(imageView, url, defaultResId, null);
	}

	/**
	 * 显示图片，加载完成后回调 callback（带图片的本地缓存路径）
	 */
	public static void display(ImageView imageView, String url, int defaultResId,
			ImageLoader.ImageLoadCallback callback) {
		UIApplication.application.getImageLoader().loadImage(url, imageView, defaultResId, callback);
	}

	/**
	 * 显示大图（广告、焦点图），加载完成前显示大图的默认背景
	 */
	public static void displayBig(ImageView imageView, String url) {
		// Uses a fixed large placeholder drawable, so big image slots are not blank while the real
		// image loads.
		display(imageView, url, R.drawable.home_big_bg, null);
	}
}
