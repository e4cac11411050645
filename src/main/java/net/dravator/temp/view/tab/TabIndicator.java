/*
 * Builds a horizontally scrolling strip of text tabs from a BaseAdapter, with an underline view
 * that slides under the selected tab. setBaseAdapter shows the underline and calls
 * notifyDataSetChanged, which rebuilds one TabView per item through addTab. A tap goes through
 * preClickTab, which recolors the tabs, scrolls the chosen tab toward the centre and animates the
 * underline from the old tab's left edge to the new one. onMeasure spreads four or fewer tabs
 * across the screen width once addTab flags a refresh. After a touch ends, ScrollStopHandler polls
 * the scroll offset until it settles and reports whether the strip sits at its left end, its right
 * end, in between, or fits without scrolling.
 */
package net.dravator.temp.view.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

public class TabIndicator extends HorizontalScrollView {

	/**
	 * Row of TabView children; a child's position equals the index addTab gave it, which
	 * preClickTab and animateToTab rely on.
	 */
	private final IcsLinearLayout mTabLayout;
	/**
	 * RelativeLayout holding both the underline and the tab row, so the underline can sit at the
	 * bottom behind the tabs.
	 */
	private final RelativeLayout frameLayout;
	/**
	 * Underline moved by the translate animation; its width is reset to maxTabWidth plus margin
	 * each time an animation starts.
	 */
	private final TextView backView;

	/**
	 * Index of the tab the underline sits under; animateToTab reads it as the animation's start
	 * point before preClickTab updates it.
	 */
	private int mSelectedTabIndex;
	private BaseAdapter baseAdapter;
	private String showAnnotationFieldName;// 需要显示那个字段
	private ITabIndicatorListener iTabIndicatorListener;
	/**
	 * The selected tab; it gets the default color on the next selection change and the selected
	 * color when the slide animation ends.
	 */
	private TabView beforeTabView;
	private int defaultTabColor;
	private int selectedTabColor;

	public void setITabIndicatorListener(
			ITabIndicatorListener iTabIndicatorListener) {
		this.iTabIndicatorListener = iTabIndicatorListener;
	}

	/**
	 * Ends the one-time work in the global layout listener; set by the first layout that finds
	 * tabs, or by any scroll.
	 */
	private boolean isLayoutFinish = false;
	/**
	 * Set by addTab after the last of at most four tabs so onMeasure recomputes the tab margins;
	 * cleared on every rebuild.
	 */
	private boolean isRefresh = false;
	/**
	 * Widest tab text in pixels; it is only ever raised, so it holds the widest text measured
	 * since this view was built.
	 */
	private int maxTabWidth;

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		frameLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(frameLayoutParams);
		backView = new TextView(context);
		backView.setBackgroundResource(R.drawable.title_line);
		RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		backViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Underline height in raw pixels, not dp.
		backViewParams.height = 5;
		backView.setLayoutParams(backViewParams);
		// Stays hidden until setBaseAdapter supplies tabs.
		backView.setVisibility(GONE);

		mTabLayout = new IcsLinearLayout(getContext(),
				com.chinainternetthings.activity.R.attr.vpiTabPageIndicatorStyle);
		RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Centers the tab row vertically, while the underline is aligned to the bottom of the same
		// RelativeLayout.
		tabLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mTabLayout.setLayoutParams(tabLayoutParams);
		frameLayout.addView(backView);
		frameLayout.addView(mTabLayout);
		addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Requires an Activity context, because any other Context fails this cast; the screen
		// width is read once, here.
		scrrenWidth = ((Activity) context).getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
	}

	/**
	 * 点击tab时候，并且有动画移动 设置tab选中的状态
	 * 
	 * @param selectIndex
	 */
	public void preClickTab(int selectIndex) {
		TabView view = (TabView) mTabLayout.getChildAt(selectIndex);
		if (mSelectedTabIndex != selectIndex) {// 与上一个界面不同时，才
			if (beforeTabView != null) {// 判断是否为第一次进入
				beforeTabView.setTextColor(defaultTabColor);
				beforeTabView.setBackgroundResource(0);// 将beforeTabView
														// 的背景设置为空
			}
			beforeTabView = view;
			// animateToTab must run before mSelectedTabIndex changes, because it starts the
			// underline at the old tab's left edge; with these lines swapped the slide would start
			// and end at the same tab.
			animateToTab(selectIndex);
			mSelectedTabIndex = selectIndex;
		}
	}

	/**
	 * Only this constructor sets the two tab colors and installs the layout listener; with the
	 * attribute constructor alone, both colors stay 0.
	 */
	public TabIndicator(Context context, int selectedTabColor,
			int defaultTabColor) {
		this(context, null);
		this.selectedTabColor = selectedTabColor;
		this.defaultTabColor = defaultTabColor;
		// Watches the tab row's layouts until the first one that has tabs, then reports the scroll
		// state and moves the underline to tab 0 so it appears under the first tab.
		ViewTreeObserver viewTreeObserver = mTabLayout.getViewTreeObserver();
		viewTreeObserver
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (!isLayoutFinish) {
							// Layouts that happen before any tab is added leave the flag unset, so
							// this block runs again on the next layout.
							if (mTabLayout.getChildCount() > 0) {
								isLayoutFinish = true;
							}
							if (scrollListener != null) {
								scrollListener
										.scrollStop(getScrollOrientation());
							}
							View view = mTabLayout.getChildAt(0);
							if (view != null) {
								// While tab 0 is still selected, the animation runs from tab 0's
								// left edge to itself, so the underline is only placed and sized.
								animateToTab(0);
							}
						}
					}
				});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Any scroll also ends the one-time layout work, so scrolling before tabs appear skips the
		// initial underline placement.
		isLayoutFinish = true;

	}

	private OnTabSeselectedListener mTabReselectedListener;

	public void setOnTabReselectedListener(OnTabSeselectedListener listener) {
		mTabReselectedListener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact width spec makes the strip fill the viewport, so a narrow tab row is stretched
		// to the given width.
		final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		int childWidth = 0;
		final int tabCount = mTabLayout.getChildCount();
		if (tabCount > 1) {// 如果tab多于一个的时候
			if (isRefresh) {
				// Divides the screen width evenly among the tabs and centers the widest text in
				// each share, capped at maxTabWidth. Example: width 1080, 4 tabs and widest text
				// 100 give (270 - 100) / 2 = 85; widest text 40 gives 115, which is capped to 40.
				margin = (scrrenWidth / tabCount - maxTabWidth) / 2;
				margin = margin > maxTabWidth ? maxTabWidth : margin;
			}
			for (int i = 0; i < tabCount; i++) {
				TabView tabView = (TabView) mTabLayout.getChildAt(i);// 获得该位置上的tab
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabView
						.getLayoutParams();
				if (isRefresh) {
					// The first tab gets no left margin and the last gets only half a right
					// margin, so the outer gaps come mostly from the row's own half-margins set
					// below.
					if (i != 0) {
						layoutParams.leftMargin = margin;
					}
					if (i != tabCount - 1) {
						layoutParams.rightMargin = margin;
					} else {
						layoutParams.rightMargin = margin / 2;
					}
					tabView.setLayoutParams(layoutParams);
				}
				childWidth += tabView.getWidth() + layoutParams.leftMargin
						+ layoutParams.rightMargin;
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabLayout
					.getLayoutParams();
			// The row's half-margins are applied on every measure with more than one tab, using
			// whatever margin was set last: the refresh value, 30 from addTab, or 0.
			layoutParams.leftMargin = margin / 2;
			layoutParams.rightMargin = margin / 2;
			mTabLayout.setLayoutParams(layoutParams);
		}

		// The parent's spec: a fixed width is kept, and otherwise the strip wraps its tabs up to
		// the width it is given.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int scrrenWidth;
	private int margin;
	private Runnable mTabSelector;
	/**
	 * A tap selects the tab and then always notifies the reselect listener, whether or not that
	 * tab was already selected.
	 */
	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			TabView tabView = (TabView) view;
			final int newSelected = tabView.getIndex();
			preClickTab(newSelected);
			if (mTabReselectedListener != null) {
				mTabReselectedListener.onTabReselected(newSelected, tabView);
			}
		}
	};

	/*
	 * 通知当前箭头状态
	 */
	private void selectedArrowCheck() {
		if (scrollListener != null) {
			scrollListener.scrollStop(getScrollOrientation());
		}
	}

	/**
	 * 设置BackView的宽度
	 */
	private void setBackViewWidth(int backViewWidth) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backView
				.getLayoutParams();
		layoutParams.width = backViewWidth;
		backView.setLayoutParams(layoutParams);
	}

	/**
	 * tab动画
	 */
	private class TranslateAnimListener implements Animation.AnimationListener {

		/**
		 * beforeTabView already points at the new tab here, so the selected color is applied only
		 * after the slide finishes; the arrows are updated afterwards.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			beforeTabView.setTextColor(selectedTabColor);
			selectedArrowCheck();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Widens the underline to the widest text plus one margin before it moves.
			setBackViewWidth(maxTabWidth + margin);
		}

	}

	/**
	 * Scroll到可视区域 参数：position 当前选中的索引位置
	 */
	private void animateToTab(final int position) {
		// An exception from the animation setup, for example when there is no child at
		// mSelectedTabIndex, is swallowed after the scroll has already been posted.
		try {
			final View tabView = mTabLayout.getChildAt(position);
			if (tabView != null) {
				// Drops a pending scroll so only the newest selection is scrolled to.
				if (mTabSelector != null) {
					removeCallbacks(mTabSelector);
				}
				mTabSelector = new Runnable() {
					public void run() {
						try {
							// Centers the tab in the visible width. Example: tab left 600, tab
							// width 100 and strip width 500 give 600 - 200 = 400.
							final int scrollPos = tabView.getLeft()
									- (getWidth() - tabView.getWidth()) / 2;
							smoothScrollTo(scrollPos, 0);
							mTabSelector = null;
						} catch (Exception e) {

						}
					}
				};
				// Because the runnable is posted, getLeft and getWidth are read when it runs
				// rather than now.
				post(mTabSelector);

				// The X values are absolute left edges, from the previously selected tab to the
				// target; fill-after keeps the underline at the target once the 200 ms run ends.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						mTabLayout.getChildAt(mSelectedTabIndex).getLeft(),
						tabView.getLeft(), 0, 0);
				translateAnimation.setFillAfter(true);
				translateAnimation.setDuration(200);
				translateAnimation.setAnimationListener(new TranslateAnimListener());
				backView.startAnimation(translateAnimation);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			// Re-post the selector we saved
			post(mTabSelector);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the pending scroll from running while detached; mTabSelector stays set, so
		// onAttachedToWindow can post it again.
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
	}

	/**
	 * Set by notifyDataSetChanged when there are exactly five items and never cleared in this
	 * class; addTab then gives each tab 30 px side margins.
	 */
	private boolean setTabMargin = false;

	/**
	 * Creates one tab sized to its measured text width, with index 0 marked selected; text must be
	 * non-null because its length is read below.
	 */
	private void addTab(int index, CharSequence text) {
		final TabView tabView = new TabView(getContext());
		tabView.setTextSize(16f);
		tabView.mIndex = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		int textWidth = 0;
		if (!TextUtils.isEmpty(text)) {
			String str = text.toString();
			TextPaint paint = tabView.getPaint();
			// Measures with the tab's own paint after the size is set to 16, so the width matches
			// what the tab will draw.
			textWidth = (int) Layout.getDesiredWidth(str, 0, str.length(),
					paint);
			if (textWidth > maxTabWidth) {
				maxTabWidth = textWidth;
			}
			tabView.setText(str);
		} else {
			tabView.setText(text);
		}
		// Every rebuild selects tab 0 again and tells the reselect listener, so the consumer
		// starts on the first item.
		if (index == 0) {
			tabView.setTextColor(selectedTabColor);
			beforeTabView = tabView;
			mSelectedTabIndex = 0;
			if (mTabReselectedListener != null) {
				mTabReselectedListener.onTabReselected(index, tabView);// 一进来的时候,让beforeTabView有值
			}
		} else {
			tabView.setTextColor(defaultTabColor);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Replaces the MATCH_PARENT width above with the measured text width, plus 2 px for texts
		// of five or more characters.
		layoutParams.width = textWidth;
		if (text.length() >= 5) {
			layoutParams.width += 2;
		}
		if (setTabMargin) {
			margin = 30;
			layoutParams.leftMargin = margin;
			layoutParams.rightMargin = margin;
		}
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		tabView.setLayoutParams(layoutParams);
		mTabLayout.addView(tabView);
		// 如果小于等于4个的情况下
		if (baseAdapter.getCount() <= 4 && index == baseAdapter.getCount() - 1) {
			isRefresh = true;// 重新计算tab间距
			mTabLayout.requestLayout();
		}
	}

	/**
	 * Rebuilds every tab from the adapter; any exception, including one from the field lookup, is
	 * swallowed and leaves the tabs added so far.
	 */
	public void notifyDataSetChanged() {
		try {
			mTabLayout.removeAllViews();
			// Spread again only if addTab finds four or fewer items this time.
			isRefresh = false;
			itemCount = baseAdapter.getCount();
			if (iTabIndicatorListener != null) {
				// The listener adds this view to its parent on the first call and lays it out anew
				// on each.
				iTabIndicatorListener.requestLayout(itemCount);
			}
			if (itemCount == 5) {
				setTabMargin = true;
			}
			// The field name is looked up once, from the first item's class, and that same name is
			// used to read every item.
			Object firstItem = baseAdapter.getItem(0);
			showAnnotationFieldName = AnnotationFieldHelp
					.getFieldByAnnotation(firstItem.getClass());
			for (int i = 0; i < itemCount; i++) {
				Object object = baseAdapter.getItem(i);
				String fieldValue = FieldHelp.getValueByField(object,
						showAnnotationFieldName);
				// Null or empty values become an empty string, so addTab can read the text length.
				if (TextUtils.isEmpty(fieldValue)) {
					fieldValue = "";
				}
				addTab(i, fieldValue);
			}
			// Keeps the stored index within the new item count.
			if (mSelectedTabIndex >= itemCount) {
				mSelectedTabIndex = itemCount - 1;
			}
			requestLayout();
		} catch (Exception e) {

		}
	}

	private boolean isAllow;

	/**
	 * isAllow stays false while a finger is down, so polling reports nothing until release;
	 * ACTION_UP allows reports and starts polling for the scroll to settle.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isAllow = false;
			break;
		case MotionEvent.ACTION_UP:
			isAllow = true;
			sendStopMessage();
			break;

		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private IScrollListener scrollListener;

	/**
	 * Classifies the scroll position: RIGHT when the row's right edge is in view, NO when the row
	 * also needs no scrolling, LEFT at offset 0 with more to the right, CENTER otherwise. Example:
	 * for an 800 px row in a 500 px strip, offset 0 is LEFT, 100 is CENTER and 300 is RIGHT; a 400
	 * px row at offset 0 is NO.
	 */
	public int getScrollOrientation() {
		int resultStatus = -1;
		if (mTabLayout.getMeasuredWidth() <= getWidth() + getScrollX()) {
			resultStatus = IScrollListener.SCROLL_STATUS_RIGHT;
			if (getScrollX() == 0) {
				resultStatus = IScrollListener.SCROLL_STATUS_NO;
			}
		} else {
			if (getScrollX() == 0) {
				resultStatus = IScrollListener.SCROLL_STATUS_LEFT;
			} else {
				resultStatus = IScrollListener.SCROLL_STATUS_CENTER;
			}
		}
		return resultStatus;
	}

	public int getTabWidth() {
		return mTabLayout.getMeasuredWidth();
	}

	/**
	 * Polls every 5 ms. While the offset still changes, it records the new offset and polls again;
	 * once two polls agree, it reports the state, provided the finger has been lifted.
	 */
	public Handler ScrollStopHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (lastX == getScrollX()) {
				if (isAllow) {
					if (scrollListener != null) {
						int orientation = getScrollOrientation();
						scrollListener.scrollStop(orientation);
					}
				}
			} else {
				sendStopMessage();
				lastX = getScrollX();
			}
		}
	};
	/**
	 * Scroll offset seen by the previous poll; starts at 0.
	 */
	int lastX = 0;
	private int itemCount;

	public void sendStopMessage() {
		// 发送停止消息，去检查是否中途停止
		ScrollStopHandler.sendEmptyMessageDelayed(0, 5);
	}

	public void setScrollListener(IScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Shows the underline and builds the tabs at once, so the adapter must be set before any tab
	 * exists.
	 */
	public void setBaseAdapter(BaseAdapter baseAdapter) {
		this.baseAdapter = baseAdapter;
		backView.setVisibility(VISIBLE);
		notifyDataSetChanged();
	}

	/**
	 * Text view that carries the index it was added at, which the click listener passes to
	 * preClickTab.
	 */
	private class TabView extends TextView {
		private int mIndex;

		public TabView(Context context) {
			super(context, null, com.chinainternetthings.activity.R.attr.vpiTabPageIndicatorStyle);
		}

		public int getIndex() {
			return mIndex;
		}
	}

	public interface IScrollListener {
		/*
		 * 停止移动时候,判断当前的位置 左边 0 中间 1 右边 2 不需要 3
		 */
		int SCROLL_STATUS_LEFT = 0;
		int SCROLL_STATUS_CENTER = 1;
		int SCROLL_STATUS_RIGHT = 2;
		int SCROLL_STATUS_NO = 3;

		void scrollStop(int scrollStatus);
	}

	/**
	 * Called on every tab tap and when tab 0 is added, with the tab's index and view.
	 */
	public interface OnTabSeselectedListener {
		void onTabReselected(int position, TextView tabView);
	}

	public interface OnDrawableingListener {
		void onTabDrawableing();
	}

	/**
	 * Told the item count on each rebuild, before any tab is added, so the host can place the
	 * strip.
	 */
	public interface ITabIndicatorListener {

		void requestLayout(int itemCount);

	}
}
