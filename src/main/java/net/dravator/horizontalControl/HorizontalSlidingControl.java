/*
 * Holds one horizontal row of navigation items inside a scroll view. setNavigationAdapter builds
 * one view per adapter entry and selects the first. A tap first selects the item through skipTo
 * and then reports the item's data and position to the listener. skipTo recolours TextView items
 * and then, after layout, scrolls the chosen item toward the centre.
 */
package net.dravator.horizontalControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 横向滑动的导航条：每项由 NavigationAdapter 生成，点一项时选中并通知 selector(数据, 位置)
 */
public class HorizontalSlidingControl extends HorizontalScrollView {
	/**
	 * The scroll view's only child; every navigation item is added to it.
	 */
	private LinearLayout llNavigation;
	private NavigationAdapter navigationAdapter;
	private onSelectorNavigationListener selectorListener;
	/**
	 * Read by the posted scroll runnable, so the latest skipTo call decides where it scrolls.
	 */
	private int selectedIndex = 0;

	public HorizontalSlidingControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		llNavigation = new LinearLayout(context);
		llNavigation.setOrientation(LinearLayout.HORIZONTAL);
		// Wrap-content width lets the row grow wider than the control, which is what makes it
		// scroll.
		addView(llNavigation, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnSelectorNavigationListener(onSelectorNavigationListener listener) {
		this.selectorListener = listener;
	}

	/**
	 * 按 adapter 重新生成各项，选中第一项
	 */
	public void setNavigationAdapter(NavigationAdapter navigationAdapter) {
		this.navigationAdapter = navigationAdapter;
		// Drops the old items so repeated calls do not stack rows.
		llNavigation.removeAllViews();
		for (int i = 0; i < navigationAdapter.getCount(); i++) {
			// Each item is built fresh with no view to reuse.
			View item = navigationAdapter.getView(i, null, llNavigation);
			// A final copy of the loop index for the click listener to capture.
			final int index = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					skipTo(index);
					if (selectorListener != null) {
						// Reads the adapter field, not the parameter, so the listener gets data
						// from the adapter currently set.
						selectorListener.selector(HorizontalSlidingControl.this.navigationAdapter
								.getItem(index), index);
					}
				}
			});
			llNavigation.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// Also runs for an empty adapter; the posted runnable then finds no child and does
		// nothing.
		skipTo(0);
	}

	/**
	 * 选中某项并滚到看得见的位置(不通知监听)
	 */
	public void skipTo(int index) {
		selectedIndex = index;
		for (int i = 0; i < llNavigation.getChildCount(); i++) {
			View item = llNavigation.getChildAt(i);
			// Only TextView items are recoloured; other view types keep their look.
			if (item instanceof TextView) {
				((TextView) item).setTextColor(getResources().getColor(
						i == index ? R.color.ui_nav_selected : R.color.list_news_txt_color));
			}
		}
		// Posted so the scroll runs after layout, when getLeft and getWidth hold real values.
		post(new Runnable() {
			@Override
			public void run() {
				View item = llNavigation.getChildAt(selectedIndex);
				if (item != null) {
					// Centres the item. For example, left 300, width 100 and control width 500
					// scroll to 300 - 200 = 100. Targets past either end are clamped by the scroll
					// view.
					smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
				}
			}
		});
	}

	public interface onSelectorNavigationListener {
		/** 点了某项：该项的数据和位置 */
		void selector(Object object, int index);
	}
}
