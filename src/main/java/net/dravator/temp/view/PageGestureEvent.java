/*
 * setGestureTouchView sets a touch listener that passes every event to a GestureDetector and
 * returns false. The detector's onFling reports the horizontal direction to the listener. Setting
 * it replaces any touch listener the view already had.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 监听某个控件上的左右快滑(fling)，通知方向：向左 true，向右 false。
 * 不消费触摸事件，控件本身照常滚动、点击。
 */
public class PageGestureEvent {
	/** 横向滑动至少的距离(dp) */
	private static final int MIN_DISTANCE = 80;

	private Context context;
	private GestureOrientationListener orientationListener;

	public PageGestureEvent(Context context) {
		this.context = context;
	}

	public void setGestureTouchView(View view, GestureOrientationListener listener) {
		this.orientationListener = listener;
		final GestureDetector gestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							float velocityY) {
						if (e1 == null || e2 == null) {
							return false;
						}
						float dx = e2.getX() - e1.getX();
						float dy = e2.getY() - e1.getY();
						// The threshold is 80 dp converted to pixels, so at density 2 a fling
						// needs more than 160 px, and dx must also exceed twice the absolute dy. A
						// 200 by 90 px fling counts; a 200 by 120 px fling does not.
						float minDistance = MIN_DISTANCE
								* context.getResources().getDisplayMetrics().density;
						// 横向为主且距离够长才算左右滑
						if (Math.abs(dx) > minDistance && Math.abs(dx) > Math.abs(dy) * 2) {
							if (orientationListener != null) {
								orientationListener.orientation(dx < 0);
							}
							return true;
						}
						return false;
					}
				});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
	}

	public interface GestureOrientationListener {
		/** 向左 true，向右 false */
		void orientation(boolean isToLeft);
	}
}
