/*
 * Base screen that looks up shared widgets by id in the subclass layout. It provides open and
 * close transitions, a title bar, back-key handling, swipe-to-close and a paged list workflow.
 * Subclasses call setContentView first, then the init methods they need, because each lookup reads
 * views from the layout already set. The list workflow shares isRefresh as state: startRefresh and
 * pull-down set it true, load-more sets it false, and both then call the subclass's onLoadData,
 * which reads it to choose the page.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.PullToRefreshListView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.UITitleBar;

/**
 * 所有页面的基类。
 * 子类自己 setContentView，基类再按 id 在子类的布局里找：
 * 标题栏 rlTitleLayout(UITitleBar)，列表 listView(PullToRefreshListView)，无数据 uiNotDataView，提示 alertView。
 * 列表页：startRefresh/下拉刷新时 isRefresh 为 true，滚到底部加载下一页时为 false，都调 onLoadData。
 */
public class BaseActivity extends android.support.v4.app.FragmentActivity {

	/** 标题栏返回按钮 */
	protected ImageButton btnBack;
	/** 标题栏右边按钮 */
	protected Button btnRight;

	/** 下拉刷新列表 */
	protected PullToRefreshListView listView;
	/** 列表没有数据时的提示 */
	protected UINotDataView uiNotDataView;
	/** 网络错误等提示 */
	protected UIAlertView alertView;
	/** true 刷新第一页，false 加载下一页 */
	protected boolean isRefresh = true;

	/**
	 * 打开 cls 页面，extras 可以为空
	 */
	public static void launcher(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
		// The transition is applied only when context is an Activity; any other context opens the
		// screen with the default animation.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
		}
	}

	/**
	 * 关闭页面，向右滑出
	 */
	public static void finishactivity(Activity activity) {
		// finish runs first, then the override sets no enter animation and a right slide-out for
		// this screen.
		activity.finish();
		activity.overridePendingTransition(0, R.anim.push_right_out);
	}

	/******************** 标题栏 ********************/

	private UITitleBar getTitleBar() {
		// Looked up on every call, so it works only after the subclass has set a layout that
		// contains rlTitleLayout.
		return (UITitleBar) findViewById(R.id.rlTitleLayout);
	}

	/**
	 * 标题加左边的返回按钮(背景 leftRes)，点返回关闭页面
	 */
	public void showLeftButton(String title, int leftRes) {
		UITitleBar titleBar = getTitleBar();
		titleBar.showLeftButton(title, leftRes);
		// btnBack is reassigned from the title bar on each call, so subclasses should read it only
		// after this call.
		btnBack = titleBar.getLeftButton();
	}

	/**
	 * 标题加左右两个按钮，点右边按钮调 onClickRight
	 */
	public void showAllButton(String title, int leftRes, int rightRes) {
		UITitleBar titleBar = getTitleBar();
		// Right-button taps go to onClickRight, which subclasses override.
		titleBar.showAllButton(title, leftRes, rightRes, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
		btnBack = titleBar.getLeftButton();
		btnRight = titleBar.getRightButton();
	}

	/**
	 * 标题栏右边按钮被点击
	 */
	public void onClickRight() {
	}

	public void setTitleTextColor(int color) {
		getTitleBar().setTitleTextColor(color);
	}

	public void setTitleBackgroundRes(int resId) {
		getTitleBar().setTitleBackgroundRes(resId);
	}

	public void setTitleBackgroundColor(int color) {
		getTitleBar().setTitleBackgroundColor(color);
	}

	/******************** 返回键 ********************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here and never reaches the super handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 子类先处理(关掉弹出的面板等)，没处理就关闭页面
			if (!onKeyBack(keyCode, event)) {
				finishactivity(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回键，返回 true 表示子类已经处理，页面不关闭
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 在 view 上向右快滑关闭 activity
	 */
	public void initGestureEvent(View view, final Activity activity) {
		PageGestureEvent pageGestureEvent = new PageGestureEvent(activity);
		pageGestureEvent.setGestureTouchView(view, new PageGestureEvent.GestureOrientationListener() {
			@Override
			public void orientation(boolean isToLeft) {
				// A leftward fling is ignored; only a rightward one finishes the given activity
				// with the slide-out.
				if (!isToLeft) {
					finishactivity(activity);
				}
			}
		});
	}

	/******************** 列表 ********************/

	/**
	 * 找到布局里 id 为 listView 的下拉刷新列表
	 */
	protected void initXListView() {
		// Requires a layout with id listView. Both callbacks set isRefresh before onLoadData, so
		// the subclass reads the right mode.
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				onLoadData();
			}

			@Override
			public void onLoadMore() {
				isRefresh = false;
				onLoadData();
			}
		});
	}

	/**
	 * 找到布局里的 uiNotDataView 和 alertView
	 */
	protected void initNotDataView() {
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) findViewById(R.id.alertView);
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	public void setAdater(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 显示正在刷新并加载第一页
	 */
	public void startRefresh() {
		listView.startRefresh();
		// The flag is set before onLoadData because subclasses read it while building the request.
		isRefresh = true;
		onLoadData();
	}

	/**
	 * 结束刷新和加载更多
	 */
	public void stopRefresh() {
		// Stops both indicators, so one call ends either a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 还有下一页时显示"加载更多"
	 */
	public void showLoadMore(boolean show) {
		listView.setPullLoadEnable(show);
	}

	/**
	 * 列表里还没有数据时返回 true(这时该显示无数据提示)
	 */
	public boolean hasNoData(ListAdapter adapter) {
		return adapter.getCount() == 0;
	}

	/**
	 * 列表为空时才刷新
	 */
	public void loadData(ListAdapter adapter) {
		// Unlike startRefresh, this does nothing when rows already exist, so returning to a filled
		// list does not reload it.
		if (adapter.getCount() == 0) {
			startRefresh();
		}
	}

	/**
	 * 加载数据，isRefresh 区分刷新和下一页，子类实现
	 */
	protected void onLoadData() {
	}
}
