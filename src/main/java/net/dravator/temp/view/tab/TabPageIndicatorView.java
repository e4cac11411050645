/*
 * Wraps a TabIndicator between two optional arrow images and forwards the adapter, current-tab and
 * tab-listener calls to it. The constructor reads colors, arrow images and a background from
 * styled attributes, then adds both arrows. It registers a callback that adds the indicator itself
 * only when the first item count arrives. When arrows are enabled, the indicator's scroll-stop
 * reports decide which arrows show; otherwise both stay invisible and no scroll listener is set.
 */
package net.dravator.temp.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.dravator.ejiaojiang.activity.R;

public class TabPageIndicatorView extends RelativeLayout {
	/**
	 * View ids of the two arrows, used as anchors by the indicator's LEFT_OF and RIGHT_OF rules.
	 */
	public static final int resLeftArrowId = 1;
	public static final int resRightArrowId = 2;
	private boolean visiableArrow;
	private TabIndicator tabPageIndicator;
	private ImageView leftImageView;
	private ImageView rightImageView;

	public void setCurrentTab(int index) {
		tabPageIndicator.preClickTab(index);
	}

	public TabPageIndicatorView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		TypedArray att = context.obtainStyledAttributes(attributeSet,
				R.styleable.tabPagerStyleable);
		// The tabTextSize attribute is not read.
		visiableArrow = att.getBoolean(R.styleable.tabPagerStyleable_visiableArrow, false);
		int selectedTabColor = att.getColor(R.styleable.tabPagerStyleable_selectedTabColor,
				Color.parseColor("#000000"));
		int defaultTabColor = att.getColor(R.styleable.tabPagerStyleable_defaultTabColor,
				Color.parseColor("#000000"));
		int leftArrawResId = att.getResourceId(R.styleable.tabPagerStyleable_leftArrow, 0);
		int rightArrawResId = att.getResourceId(R.styleable.tabPagerStyleable_rightArrow, 0);
		// Resource ids default to 0 when unset, and setBackgroundResource(0) then leaves the
		// indicator without a background.
		int tabScrollViewBgId = att.getResourceId(R.styleable.tabPagerStyleable_tabScrollViewBg, 0);
		att.recycle();
		tabPageIndicator = new TabIndicator(getContext(), selectedTabColor,
				defaultTabColor);
		tabPageIndicator.setBackgroundResource(tabScrollViewBgId);
		// Padding in raw pixels.
		tabPageIndicator.setPadding(5, 0, 5, 0);
		// Arrows are added first; the indicator joins the layout only later, in the item-count
		// callback.
		addArrow(leftArrawResId, true);
		addArrow(rightArrawResId, false);

		tabPageIndicator
				.setITabIndicatorListener(new TabIndicator.ITabIndicatorListener() {

					@Override
					public void requestLayout(int itemCount) {
						RelativeLayout.LayoutParams layoutParams = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						// With more than three items the strip sits between the arrows; otherwise
						// it spans the full width, centered.
						if (itemCount > 3) {
							layoutParams.addRule(RelativeLayout.LEFT_OF,
									resRightArrowId);
							layoutParams.addRule(RelativeLayout.RIGHT_OF,
									resLeftArrowId);
						}
						layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
						// Adds the indicator on the first data change and then only gives it the new
						// layout rules.
						if (tabPageIndicator.getParent() == null) {
							addView(tabPageIndicator, layoutParams);
						} else {
							tabPageIndicator.setLayoutParams(layoutParams);
						}
					}
				});

		// Without arrows, both images stay INVISIBLE and keep their space, and no scroll listener
		// is installed, so they never change.
		if (!visiableArrow) {// 如果不需要左右两侧的图标
			leftImageView.setVisibility(RelativeLayout.INVISIBLE);
			rightImageView.setVisibility(RelativeLayout.INVISIBLE);
		} else {
			initTabScorllListener();
		}
	}

	public void initTabScorllListener() {
		tabPageIndicator.setScrollListener(new TabIndicator.IScrollListener() {
			@Override
			public void scrollStop(int resType) {
				if (visiableArrow) {
					switch (resType) {
					// Each arrow shows only when there is content on its side; when everything
					// fits, both arrows are removed and the strip gets 5 px margins.
					case TabIndicator.IScrollListener.SCROLL_STATUS_LEFT:
						leftImageView.setVisibility(RelativeLayout.INVISIBLE);
						rightImageView.setVisibility(RelativeLayout.VISIBLE);
						break;
					case TabIndicator.IScrollListener.SCROLL_STATUS_CENTER:
						rightImageView.setVisibility(RelativeLayout.VISIBLE);
						leftImageView.setVisibility(RelativeLayout.VISIBLE);
						break;
					case TabIndicator.IScrollListener.SCROLL_STATUS_RIGHT:
						rightImageView.setVisibility(RelativeLayout.INVISIBLE);
						leftImageView.setVisibility(RelativeLayout.VISIBLE);
						break;
					default:
						rightImageView.setVisibility(RelativeLayout.GONE);
						leftImageView.setVisibility(RelativeLayout.GONE);
						// The cast relies on the RelativeLayout params that the item-count
						// callback gives the indicator before any tab exists.
						RelativeLayout.LayoutParams layoutParams = (LayoutParams) tabPageIndicator
								.getLayoutParams();
						layoutParams.leftMargin = 5;
						layoutParams.rightMargin = 5;
						tabPageIndicator.setLayoutParams(layoutParams);
						break;
					}
				}

			}
		});
	}

	/**
	 * Both arrows get 4 px side margins and vertical centering; the right one starts INVISIBLE and
	 * the left one visible until a scroll report or the no-arrow setting changes them.
	 */
	private void addArrow(int arrowIconResId, boolean isLeft) {
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(arrowIconResId);
		ArrowClickListener arrowClickListener = new ArrowClickListener(isLeft);
		imageView.setOnClickListener(arrowClickListener);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = 4;
		layoutParams.leftMargin = 4;
		if (isLeft) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setId(resLeftArrowId);
			leftImageView = imageView;
		} else {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setId(resRightArrowId);
			rightImageView = imageView;
			rightImageView.setVisibility(RelativeLayout.INVISIBLE);
		}
		addView(imageView, layoutParams);
	}

	public void setBaseAdapter(BaseAdapter baseAdapter) {
		tabPageIndicator.setBaseAdapter(baseAdapter);
	}

	public void setOnTabSeselectedListener(TabIndicator.OnTabSeselectedListener l) {
		tabPageIndicator.setOnTabReselectedListener(l);
	}

	/**
	 * Carries which side its arrow is on.
	 */
	public class ArrowClickListener implements OnClickListener {
		boolean isLeft;

		public ArrowClickListener(boolean isLeft) {
			super();
			this.isLeft = isLeft;
		}

		@Override
		public void onClick(View v) {
		}

	}
}
