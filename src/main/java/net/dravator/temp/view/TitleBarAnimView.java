/*
 * Holds a title bar view with its show/hide listener and a scroll-direction listener, each
 * replaced by its setter call, and reports the shown flag through isShowTitleBar.
 */
package net.dravator.temp.view;

import android.view.View;

/**
 * 首页标题栏的显示状态：记住当前栏目登记的标题栏和监听。
 * 标题栏开始时是显示的。
 */
public class TitleBarAnimView {
	private View titleView;
	private TitleBarAnimListener animListener;
	private ScrollOrientationListener scrollOrientationListener;
	private boolean showTitleBar = true;

	/**
	 * Replaces the view and its listener together; passing null clears both.
	 */
	public void setTitleView(View titleView, TitleBarAnimListener animListener) {
		this.titleView = titleView;
		this.animListener = animListener;
	}

	public void setScrollOrientationListener(ScrollOrientationListener listener) {
		this.scrollOrientationListener = listener;
	}

	public boolean isShowTitleBar() {
		return showTitleBar;
	}

	/**
	 * 标题栏显示或隐藏时通知
	 */
	public interface TitleBarAnimListener {
		void show(boolean showTitleBar);
	}

	/**
	 * 列表滚动方向，topToDown 为 true 表示向下拉
	 */
	public interface ScrollOrientationListener {
		void orientation(boolean topToDown);
	}
}
