/*
 * FrameLayout with no added behavior, built from code only because it has no attribute
 * constructor.
 */
package net.dravator.temp.view.gallery;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * JazzyViewPager 的一页可以包在这个容器里，页面是它的第一个子控件
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context) {
		super(context);
	}
}
