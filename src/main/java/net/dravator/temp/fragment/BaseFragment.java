package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.view.PullToRefreshListView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.temp.view.UITitleBar;

/**
 * 栏目 Fragment 的基类。
 * 子类在 onCreateView 里 inflate 自己的布局，再把根 view 交给 initXListView / initNotDataView，
 * 基类按 id 找：listView(PullToRefreshListView)、uiNotDataView、alertView，标题栏 rlTitleLayout(UITitleBar)。
 * startRefresh/下拉刷新时 isRefresh 为 true，滚到底部加载下一页时为 false，都调 onLoadData。
 * 列表有一个表头，条目位置 = 适配器下标 + 1。
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** 下拉刷新列表 */
	protected PullToRefreshListView listView;
	/** 列表没有数据时的提示 */
	protected UINotDataView uiNotDataView;
	/** 网络错误等提示 */
	protected UIAlertView alertView;
	/** true 刷新第一页，false 加载下一页 */
	protected boolean isRefresh = true;

	/**
	 * Only showLeftButton assigns titleBar, so setTitleTextColor and setTitleBackgroundRes must be
	 * called after it.
	 */
	private UITitleBar titleBar;

	/******************** 标题栏 ********************/

	/**
	 * 在 view 里的标题栏(rlTitleLayout)显示标题和返回按钮(背景 leftRes)，点返回关闭所在的 activity
	 */
	public void showLeftButton(View view, String title, int leftRes) {
		titleBar = (UITitleBar) view.findViewById(R.id.rlTitleLayout);
		titleBar.showLeftButton(title, leftRes);
	}

	public void setTitleTextColor(int color) {
		titleBar.setTitleTextColor(color);
	}

	public void setTitleBackgroundRes(int resId) {
		titleBar.setTitleBackgroundRes(resId);
	}

	/******************** 列表 ********************/

	/**
	 * 找到 view 里 id 为 listView 的下拉刷新列表
	 */
	protected void initXListView(View view) {
		// The layout must contain a PullToRefreshListView with id listView. Call this before
		// setAdater, startRefresh or stopRefresh, which use listView directly.
		listView = (PullToRefreshListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// Pull-down and scroll-to-bottom share one onLoadData. isRefresh is set first so the
		// subclass can tell a first-page reload from the next page.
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
	 * 找到 view 里的 uiNotDataView 和 alertView
	 */
	protected void initNotDataView(View view) {
		uiNotDataView = (UINotDataView) view.findViewById(R.id.uiNotDataView);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
	}

	public void setAdater(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * 显示正在刷新并加载第一页
	 */
	public void startRefresh() {
		// isRefresh is set before onLoadData so the subclass loads the first page, not the next
		// one.
		listView.startRefresh();
		isRefresh = true;
		onLoadData();
	}

	/**
	 * 结束刷新和加载更多
	 */
	public void stopRefresh() {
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
		// Only an empty adapter triggers a reload, so coming back to a fragment that already shows
		// items keeps them.
		if (adapter.getCount() == 0) {
			startRefresh();
		}
	}

	/**
	 * 加载数据，isRefresh 区分刷新和下一页，子类实现
	 */
	public void onLoadData() {
	}

	/**
	 * 列表条目点击，position 从表头算起(第一条是 1)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
