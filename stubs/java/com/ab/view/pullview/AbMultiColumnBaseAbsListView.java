/*
 * Stand-in for the AndBase library's com.ab.view.pullview.AbMultiColumnBaseAbsListView (a
 * multi-column "waterfall" list), written from its callers in this app (PaikeFragment,
 * CustomShootActivity and their multi-column image list bases). Own code, not the library's.
 */
package com.ab.view.pullview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列瀑布流: 适配器的每一项按顺序放进当前最短的一列, 整体上下滚动.
 * 滚动状态同 AbsListView: 0 停止, 1 手指拖动, 2 惯性滑动.
 */
public class AbMultiColumnBaseAbsListView extends ScrollView {

	public interface OnScrollListener {
		void onScrollStateChanged(AbMultiColumnBaseAbsListView view, int scrollState);

		void onScroll(AbMultiColumnBaseAbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	private static final int COLUMNS = 2;

	private LinearLayout[] columns = new LinearLayout[COLUMNS];
	/** 按位置排列的条目控件 */
	private List<View> itemViews = new ArrayList<View>();
	private ListAdapter adapter;
	private OnScrollListener onScrollListener;
	private int scrollState = 0;
	private boolean touching;

	private DataSetObserver observer = new DataSetObserver() {

		@Override
		public void onChanged() {
			fillColumns();
		}

		@Override
		public void onInvalidated() {
			fillColumns();
		}
	};

	/** 滚动停下后回到状态 0 */
	private Runnable idleCheck = new Runnable() {

		@Override
		public void run() {
			if (!touching) {
				setScrollState(0);
			}
		}
	};

	public AbMultiColumnBaseAbsListView(Context context) {
		super(context);
		init(context);
	}

	public AbMultiColumnBaseAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFillViewport(true);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new LinearLayout(context);
			columns[i].setOrientation(LinearLayout.VERTICAL);
			row.addView(columns[i], new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		itemViews.clear();
		fillColumns();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * 按适配器重排所有条目, 旧的条目控件当作 convertView 复用
	 */
	private void fillColumns() {
		int[] heights = new int[COLUMNS];
		int columnWidth = getWidth() > 0 ? (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS : 0;
		for (LinearLayout column : columns) {
			column.removeAllViews();
		}
		List<View> oldViews = itemViews;
		itemViews = new ArrayList<View>();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			int shortest = 0;
			for (int c = 1; c < COLUMNS; c++) {
				if (heights[c] < heights[shortest]) {
					shortest = c;
				}
			}
			View convertView = i < oldViews.size() ? oldViews.get(i) : null;
			View view = adapter.getView(i, convertView, columns[shortest]);
			columns[shortest].addView(view);
			itemViews.add(view);
			if (columnWidth > 0) {
				view.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				heights[shortest] += view.getMeasuredHeight();
			} else {
				// 还没有宽度: 轮流放
				heights[shortest] += 1;
			}
		}
		notifyScroll();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw && !itemViews.isEmpty()) {
			// 有了新的列宽再排一次
			post(new Runnable() {

				@Override
				public void run() {
					fillColumns();
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			removeCallbacks(idleCheck);
			postDelayed(idleCheck, 100);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		setScrollState(touching ? 1 : 2);
		removeCallbacks(idleCheck);
		postDelayed(idleCheck, 100);
		notifyScroll();
	}

	private void setScrollState(int state) {
		if (scrollState != state) {
			scrollState = state;
			if (onScrollListener != null) {
				onScrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	/** 计算可见的条目 (与滚动区域相交) 并通知 */
	private void notifyScroll() {
		if (onScrollListener == null) {
			return;
		}
		int top = getScrollY();
		int bottom = top + getHeight();
		int first = -1;
		int visible = 0;
		for (int i = 0; i < itemViews.size(); i++) {
			View view = itemViews.get(i);
			View column = (View) view.getParent();
			int offset = getChildAt(0).getTop() + column.getTop();
			int viewTop = offset + view.getTop();
			int viewBottom = offset + view.getBottom();
			if (viewBottom > top && viewTop < bottom) {
				if (first < 0) {
					first = i;
				}
				visible++;
			}
		}
		onScrollListener.onScroll(this, Math.max(first, 0), visible, itemViews.size());
	}
}
