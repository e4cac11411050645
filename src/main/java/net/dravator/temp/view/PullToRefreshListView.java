/*
 * Shows a list with a pull-down refresh strip and a load-more footer, and drives both from touch
 * and scroll callbacks. onTouchEvent resizes the strip inside the fixed header by a damped drag
 * distance and moves the state between normal, ready and refreshing. Releasing while ready shows
 * the spinner and calls onRefresh. onScroll posts a load-more when the footer row comes into view,
 * and a footer click does the same; both go through startLoadMore, which calls onLoadMore once
 * until stopLoadMore or setPullLoadEnable clears the flag. The caller ends each cycle with
 * stopRefresh and stopLoadMore.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dravator.ejiaojiang.activity.R;

/**
 * 下拉刷新、滚到底部加载更多的列表。
 * 列表固定有一个表头(位置 0): 上面是下拉刷新提示，下面是 addXHeadView 放进来的自定义头部，
 * 所以条目的位置比适配器下标大 1。表尾在还有下一页时显示"加载更多"。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉、上拉的回调 */
	public interface OnRefreshListener {
		/** 下拉松手，刷新第一页 */
		void onRefresh();

		/** 滚到底部，加载下一页 */
		void onLoadMore();
	}

	/**
	 * Header strip states: NORMAL shows the pull hint, READY means the strip is taller than
	 * headerHeight so releasing would refresh, and REFRESHING shows the spinner and blocks both
	 * dragging and load-more.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** 下拉的阻尼 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * Receives both callbacks and may be null, in which case the strip and footer still change
	 * state but nothing loads.
	 */
	private OnRefreshListener refreshListener;

	// 表头
	private View headerView;
	private FrameLayout flRefreshContainer;
	private ProgressBar pbRefresh;
	private TextView tvRefreshState;
	private FrameLayout flXHeadContainer;
	/**
	 * Strip height in pixels beyond which a drag counts as READY, and the height the strip is held
	 * at while refreshing.
	 */
	private int headerHeight;
	private int state = STATE_NORMAL;
	private boolean pullRefreshEnable = true;

	// 表尾
	private View llLoadMore;
	private ProgressBar pbLoadMore;
	private TextView tvLoadMore;
	private boolean pullLoadEnable = false;
	/**
	 * Set when onLoadMore is called and cleared only by stopLoadMore or setPullLoadEnable, so
	 * repeated scroll callbacks at the bottom start only one load.
	 */
	private boolean loadingMore = false;

	/**
	 * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
	 */
	private float lastY = -1;

	/**
	 * Posted from onScroll so the load starts after the current scroll or layout pass; posting it
	 * many times starts one load, because startLoadMore returns early while loadingMore is set.
	 */
	private final Runnable loadMoreRunnable = new Runnable() {
		@Override
		public void run() {
			startLoadMore();
		}
	};

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, null);
		flRefreshContainer = (FrameLayout) headerView.findViewById(R.id.flRefreshContainer);
		pbRefresh = (ProgressBar) headerView.findViewById(R.id.pbRefresh);
		tvRefreshState = (TextView) headerView.findViewById(R.id.tvRefreshState);
		flXHeadContainer = (FrameLayout) headerView.findViewById(R.id.flXHeadContainer);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
		// 表头、表尾不当作条目，点击不回调 onItemClick
		addHeaderView(headerView, null, false);

		View footerView = inflater.inflate(R.layout.pull_to_refresh_footer, null);
		llLoadMore = footerView.findViewById(R.id.llLoadMore);
		pbLoadMore = (ProgressBar) footerView.findViewById(R.id.pbLoadMore);
		tvLoadMore = (TextView) footerView.findViewById(R.id.tvLoadMore);
		llLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);

		// The list registers itself as its own scroll listener, so a later setOnScrollListener
		// call on this view replaces it and automatic load-more stops.
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 在表头里放一个自定义头部(广告、图片等)，show 为 false 时先隐藏，等 showHeadView 再显示。
	 * 它和下拉提示同在位置 0 的表头里，不改变条目的位置。
	 */
	public void addXHeadView(View view, boolean show) {
		// Each call adds another child to the same container, and the show flag applies to the
		// whole container, so it also hides or shows views added earlier.
		flXHeadContainer.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		flXHeadContainer.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 显示 addXHeadView 放进来的头部 */
	public void showHeadView() {
		flXHeadContainer.setVisibility(View.VISIBLE);
	}

	/** 下拉提示回到平常状态并收起 */
	public void normalHeadView() {
		setState(STATE_NORMAL);
		setVisibleHeight(0);
	}

	/** 能否下拉刷新；关掉时收起正在显示的下拉提示 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			normalHeadView();
		}
	}

	/** 还有下一页时打开，表尾显示"加载更多"，滚到底部自动加载 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		loadingMore = false;
		pbLoadMore.setVisibility(View.GONE);
		// Puts the footer back to its idle text even if a load was running, so the next scroll to
		// the bottom can start a new load.
		tvLoadMore.setText(R.string.pull_to_refresh_load_more);
		llLoadMore.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 显示正在刷新(不回调 onRefresh，由调用方自己加载) */
	public void startRefresh() {
		setState(STATE_REFRESHING);
		setVisibleHeight(headerHeight);
		// Scrolls to position 0 so the header holding the spinner is on screen.
		setSelection(0);
	}

	/** 刷新结束，收起下拉提示 */
	public void stopRefresh() {
		// Only a running refresh is collapsed; a strip the user is still dragging is left as it
		// is.
		if (state == STATE_REFRESHING) {
			normalHeadView();
		}
	}

	/** 加载下一页结束 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			pbLoadMore.setVisibility(View.GONE);
			tvLoadMore.setText(R.string.pull_to_refresh_load_more);
		}
	}

	private void startLoadMore() {
		// No load starts while the footer is off, while a load is already running, or while a
		// refresh is running.
		if (!pullLoadEnable || loadingMore || state == STATE_REFRESHING) {
			return;
		}
		loadingMore = true;
		pbLoadMore.setVisibility(View.VISIBLE);
		tvLoadMore.setText(R.string.pull_to_refresh_loading_more);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private int getVisibleHeight() {
		// Reads the height last written by setVisibleHeight rather than the measured height, so it
		// is current within the same gesture before layout runs.
		return flRefreshContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Clamps upward drags: with a height of 30 and a drag of -90, 30 + (-90 / 1.8) = -20,
		// which becomes 0.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams params = flRefreshContainer.getLayoutParams();
		params.height = height;
		flRefreshContainer.setLayoutParams(params);
	}

	private void setState(int newState) {
		state = newState;
		switch (newState) {
		case STATE_READY:
			pbRefresh.setVisibility(View.GONE);
			tvRefreshState.setText(R.string.pull_to_refresh_release);
			break;
		case STATE_REFRESHING:
			pbRefresh.setVisibility(View.VISIBLE);
			tvRefreshState.setText(R.string.pull_to_refresh_refreshing);
			break;
		default:
			pbRefresh.setVisibility(View.GONE);
			tvRefreshState.setText(R.string.pull_to_refresh_pull);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If a MOVE arrives with no recorded DOWN, tracking starts here, so the first delta is 0
		// instead of being measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement since the previous event; a positive value means the finger moved down.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// 在顶部往下拉，或者已经拉出了提示，就改变提示的高度
			if (pullRefreshEnable && state != STATE_REFRESHING && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// Damped growth: a 90 px drag adds 90 / 1.8 = 50 px to the strip, and the int cast
				// drops the fraction at each step.
				setVisibleHeight((int) (getVisibleHeight() + deltaY / OFFSET_RADIO));
				// Example with a headerHeight of 60: a strip of 61 shows the release text, and
				// dragging back to 60 returns to the pull hint.
				setState(getVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the list pinned at the top while the header grows, so the drag resizes the
				// strip instead of scrolling rows.
				setSelection(0);
			}
			break;
		default:
			// Any other action, including UP and CANCEL, ends the gesture. Releasing while READY
			// holds the strip at headerHeight and starts a refresh; otherwise a partly pulled
			// strip snaps back to 0.
			lastY = -1;
			if (state == STATE_READY) {
				startRefresh();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state != STATE_REFRESHING && getVisibleHeight() > 0) {
				setVisibleHeight(0);
			}
			break;
		}
		// The event still goes to ListView, so normal scrolling, flinging and item clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * totalItemCount counts the header and footer rows, so the check passes once the footer row is
	 * visible; for example, first 10, visible 5 and total 15 triggers a load.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 表尾露出来就加载下一页
		if (pullLoadEnable && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// 可能正在布局，放到下一轮再加载
			post(loadMoreRunnable);
		}
	}
}
