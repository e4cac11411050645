/*
 * Variant of the list workflow in which a multi-column image view, wrapped in a pull-to-refresh
 * container, replaces the pull-to-refresh list. Its overrides send adapter, refresh, stop and
 * load-more calls to that container and view. This means initMultiColumnImageListView must run
 * before any of them.
 */
package net.dravator.ejiaojiang.activity;

import android.widget.ListAdapter;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import net.dravator.temp.view.MultiColumnRefreshLayout;
import net.dravator.temp.view.PullToRefreshListView;

/**
 * 瀑布流图片列表页面的基类，用法同 BaseActivity 的列表，
 * 列表换成布局里 id 为 multiImageColumnListView 的瀑布流(不能是布局的根)。
 */
public class BaseMultiColumnImageActivity extends BaseActivity {

	/** 瀑布流 */
	protected AbMultiColumnBaseAbsListView multiImageColumnListView;
	/** 这里的列表就是瀑布流(手势返回等用它)，不是 BaseActivity 的下拉列表 */
	protected AbMultiColumnBaseAbsListView listView;
	/** 包着瀑布流的下拉刷新 */
	private MultiColumnRefreshLayout refreshLayout;

	/**
	 * 找到布局里的瀑布流，加上下拉刷新、加载更多
	 */
	protected void initMultiColumnImageListView() {
		multiImageColumnListView = (AbMultiColumnBaseAbsListView) findViewById(R.id.multiImageColumnListView);
		// This field hides BaseActivity.listView; code declared in BaseActivity still sees the
		// superclass field, not this one.
		listView = multiImageColumnListView;
		// The container returned here receives every later refresh, stop and load-more call from
		// the overrides below.
		refreshLayout = MultiColumnRefreshLayout.wrap(multiImageColumnListView);
		refreshLayout.setRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Same contract as the list version: isRefresh is set before onLoadData so the
				// subclass picks the right page.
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
	protected void initNotImgView() {
		initNotDataView();
	}

	@Override
	public void setAdater(ListAdapter adapter) {
		multiImageColumnListView.setAdapter(adapter);
	}

	@Override
	public void startRefresh() {
		refreshLayout.startRefresh();
		isRefresh = true;
		onLoadData();
	}

	@Override
	public void stopRefresh() {
		refreshLayout.stopRefresh();
		refreshLayout.stopLoadMore();
	}

	@Override
	public void showLoadMore(boolean show) {
		refreshLayout.setPullLoadEnable(show);
	}
}
