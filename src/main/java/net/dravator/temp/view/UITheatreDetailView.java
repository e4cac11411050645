/*
 * Overlay panel that holds one content view at a time, is shown and hidden by its methods, and
 * offers back() for back-key handling.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 盖在页面上的详情面板，内容由 setContentView 放进来，开始时隐藏
 */
public class UITheatreDetailView extends FrameLayout {

	public UITheatreDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	public void setContentView(View view) {
		// Clearing first means each call replaces the previous content instead of stacking views.
		removeAllViews();
		addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hiden() {
		setVisibility(View.GONE);
	}

	/**
	 * 返回键：打开着就关闭并返回 true
	 */
	public boolean back() {
		if (getVisibility() == View.VISIBLE) {
			hiden();
			return true;
		}
		return false;
	}
}
