/*
 * Wraps the display width and height in a Rect anchored at 0,0, so width() and height() give the
 * size in pixels.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUitl {

	/**
	 * 屏幕大小(像素),width()为屏宽,height()为屏高
	 */
	public static Rect getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}
}
