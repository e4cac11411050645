/*
 * Moves BaseFragment's list handling onto a staggered multi-column view.
 * initMultiColumnImageListView wraps that view in a MultiColumnRefreshLayout and sends pull-down
 * and bottom-reached events to onLoadData, with isRefresh set first. The overridden adapter,
 * refresh and load-more methods act on the column view and its wrapper instead of listView.
 * initMultiColumnImageListView must run before any of those overrides, because they use the fields
 * it sets.
 */
package net.dravator.temp.fragment;

import android.view.View;
import android.widget.ListAdapter;

import com.ab.view.pullview.AbMultiColumnBaseAbsListView;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.view.MultiColumnRefreshLayout;
import net.dravator.temp.view.PullToRefreshListView;

/**
 * 瀑布流图片列表 Fragment 的基类，用法同 BaseFragment 的列表，
 * 列表换成布局里 id 为 multiImageColumnListView 的瀑布流(不能是布局的根)。
 */
public class BaseMultiColumnImageFragment extends BaseFragment {

	/** 瀑布流 */
	protected AbMultiColumnBaseAbsListView multiImageColumnListView;
	/** 包着瀑布流的下拉刷新 */
	private MultiColumnRefreshLayout refreshLayout;

	/**
	 * 找到 view 里的瀑布流，加上下拉刷新、加载更多
	 */
	protected void initMultiColumnImageListView(View view) {
		multiImageColumnListView = (AbMultiColumnBaseAbsListView) view
				.findViewById(R.id.multiImageColumnListView);
		// wrap swaps the column view out of its parent, so the view must already sit inside a
		// ViewGroup.
		refreshLayout = MultiColumnRefreshLayout.wrap(multiImageColumnListView);
		refreshLayout.setRefreshListener(new PullToRefreshListView.OnRefreshListener() {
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
