/*
 * ViewPager with no added behavior, built from layout attributes only.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 标题栏切换按钮下面的分页
 */
public class UITabViewPager extends ViewPager {

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
