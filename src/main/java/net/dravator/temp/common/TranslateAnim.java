/*
 * Factory for a TranslateAnimation with absolute pixel offsets; fill-after keeps the view drawn at
 * the end point, although its layout position does not move.
 */
package net.dravator.temp.common;

import android.view.animation.TranslateAnimation;

/**
 * 平移动画
 */
public class TranslateAnim {

	/**
	 * 从(fromX, fromY)平移到(toX, toY),结束后停在终点
	 * @param duration 时长(毫秒)
	 */
	public static TranslateAnimation translate(float fromX, float toX,
			float fromY, float toY, long duration) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		return animation;
	}
}
