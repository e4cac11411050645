/*
 * Moves between idle, refreshing and loading-more states. A pull calls onRefresh. Scroll and
 * layout callbacks run checkLoadMore, which marks loadingMore, shows the spinner and posts
 * onLoadMore once the list cannot scroll further down. The caller ends either state with
 * stopRefresh or stopLoadMore, and setPullLoadEnable switches bottom loading on or off.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

/**
 * 给瀑布流加上下拉刷新和滚到底部加载更多：wrap 把布局里的瀑布流换成包着它的本控件。
 * 回调和 PullToRefreshListView 一样(onRefresh / onLoadMore)，加载时顶部显示进度条。
 * 不占用瀑布流自己的 OnScrollListener，页面还可以自己设。
 */
public class MultiColumnRefreshLayout extends SwipeRefreshLayout {

	private AbMultiColumnBaseAbsListView listView;
	private PullToRefreshListView.OnRefreshListener refreshListener;
	private boolean pullLoadEnable = false;
	private boolean loadingMore = false;

	public MultiColumnRefreshLayout(Context context) {
		super(context);
	}

	/**
	 * 把 listView 从它的父控件里换成包着它的 MultiColumnRefreshLayout(listView 不能是布局的根)
	 */
	public static MultiColumnRefreshLayout wrap(AbMultiColumnBaseAbsListView listView) {
		ViewGroup parent = (ViewGroup) listView.getParent();
		int index = parent.indexOfChild(listView);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		parent.removeViewAt(index);
		MultiColumnRefreshLayout layout = new MultiColumnRefreshLayout(listView.getContext());
		// The list fills the new layout, and the layout takes the list's original params and child
		// index, so the parent places it exactly where the list was.
		layout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(layout, index, params);
		layout.init(listView);
		return layout;
	}

	private void init(AbMultiColumnBaseAbsListView listView) {
		this.listView = listView;
		setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
		});
		// 滚动后、重新布局后(内容不满一屏时)看看是不是到了底部
		ViewTreeObserver observer = listView.getViewTreeObserver();
		observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				checkLoadMore();
			}
		});
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				checkLoadMore();
			}
		});
	}

	public void setRefreshListener(PullToRefreshListView.OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** 显示正在刷新(不回调 onRefresh，由调用方自己加载) */
	public void startRefresh() {
		setRefreshing(true);
	}

	/** 刷新结束 */
	public void stopRefresh() {
		setRefreshing(false);
	}

	/** 加载下一页结束 */
	public void stopLoadMore() {
		// Clears the spinner only while a load-more is running, so this call does not end a pull
		// refresh that is in progress.
		if (loadingMore) {
			loadingMore = false;
			setRefreshing(false);
		}
	}

	/** 还有下一页时打开，滚到底部自动加载 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Clearing loadingMore lets the next scroll or layout pass request another page.
		loadingMore = false;
	}

	private void checkLoadMore() {
		// Nothing happens while loading is disabled or already running, during a refresh, or with
		// a missing or empty adapter, so an empty list does not count as reaching the bottom.
		if (!pullLoadEnable || loadingMore || isRefreshing() || listView.getAdapter() == null
				|| listView.getAdapter().getCount() == 0) {
			return;
		}
		// 不能再往下滚就是到底了
		if (!listView.canScrollVertically(1)) {
			// loadingMore is set before posting, so the scroll and layout callbacks that follow do
			// not request the same page again.
			loadingMore = true;
			setRefreshing(true);
			// 可能正在布局，放到下一轮再加载
			post(new Runnable() {
				@Override
				public void run() {
					if (refreshListener != null) {
						refreshListener.onLoadMore();
					}
				}
			});
		}
	}
}
