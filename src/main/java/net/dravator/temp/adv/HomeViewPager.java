/*
 * Keeps horizontal swipes on the home slideshow. Each touch-down asks the parent chain not to
 * intercept. A later move that is more vertical than horizontal, measured from that down point,
 * lifts the request so the enclosing list can scroll.
 */
package net.dravator.temp.adv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页幻灯片的 ViewPager：横向滑动时不让外层(列表、侧滑菜单)抢走触摸事件
 */
public class HomeViewPager extends ViewPager {
	/**
	 * Coordinates of the last ACTION_DOWN, the base for every later move in the same gesture.
	 */
	private float downX;
	private float downY;

	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Claims the gesture at once, before a parent could decide to steal it on the first
			// move.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖向为主时交还给外层，列表可以上下滚
			if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			break;
		}
		// The base class still handles every event, so paging works as normal.
		return super.dispatchTouchEvent(ev);
	}
}
