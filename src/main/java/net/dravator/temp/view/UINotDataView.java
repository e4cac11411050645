/*
 * Centered empty-list text in a fixed color at size 16; show and gone switch it, and
 * disableDataView turns clicking on or off.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 列表没有数据时显示的提示文字，开始时隐藏。
 */
public class UINotDataView extends TextView {

	public UINotDataView(Context context) {
		super(context);
		init();
	}

	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGravity(Gravity.CENTER);
		setTextColor(getResources().getColor(R.color.ui_not_data_txt));
		setTextSize(16);
		// Keeps text set from the layout attributes and falls back to the default message only
		// when none was given.
		if (getText().length() == 0) {
			setText(R.string.ui_not_data_text);
		}
		setVisibility(View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void gone() {
		setVisibility(View.GONE);
	}

	/**
	 * 能否点击(加载中传 false，点了也不会重新加载)
	 */
	public void disableDataView(boolean clickable) {
		setEnabled(clickable);
		setClickable(clickable);
	}
}
