/*
 * Loads a paged list of text news into a pull-to-refresh list and opens the detail of a tapped
 * item. onActivityCreated builds the adapter and the loading action, then starts the first
 * refresh. Each refresh or load-more from the list calls onLoadData, which sends the request. The
 * task listener then merges the result, using isRefresh to decide between replacing the rows and
 * appending to them.
 */
package com.chinainternetthings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.RequestCommentParams;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.fragment.WorldNewsFragment;

/**
 * 新闻现场(16002)文字新闻列表：news/GetNewsZgwsList(站点 119)，点条目像中国网事列表一样打开详情 (WorldNewsFragment.showDetail)。
 */
public class XianChangListFragment extends BaseFragment {

	private NewsModleAdapter newsAdapter;
	private NewsModelAction newsAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xian_chang_list_fragment, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Rows use the text-news item layout and are filled from each NewsModel's imgUrl and title
		// fields.
		newsAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout, new int[] {
				R.id.ivNewsImg, com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.videoPlay }, NewsModel.class,
				new String[] { "imgUrl", "title" });
		setAdater(newsAdapter);
		newsAction = new NewsModelAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// Both the pull indicator and the load-more footer stop first, whatever the
				// outcome.
				stopRefresh();
				ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) newsAction.getData();
				if (alNews != null) {
					// An empty page leaves the rows untouched, so a refresh that returns nothing
					// keeps the old list.
					if (alNews.size() > 0) {
						if (isRefresh) {
							newsAdapter.clear();
						}
						newsAdapter.addAll(alNews, true);
					}
					uiNotDataView.gone();
					// hasNextPage receives the count just fetched, and load-more is offered only
					// when it reports another page.
					showLoadMore(newsAction.hasNextPage(alNews.size()));
				} else {
					// A null result disables load-more.
					showLoadMore(false);
				}
				// After a refresh the empty view appears only if the adapter ended with no rows,
				// e.g. when the first load returned an empty page.
				if (isRefresh && hasNoData(newsAdapter)) {
					uiNotDataView.show();
				}
			}
		});
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsList");
		// Fifteen rows per request; whether the first or the next page is fetched follows the
		// isRefresh flag passed to execute.
		requestParams.put("pageSize", "15");
		requestParams.put("moduleType", RequestCommentParams.getInstance().getModuletype());
		requestParams.put("siteId", "119");
		newsAction.setRequestParams(requestParams);
		newsAction.execute(isRefresh);
		// The request is sent even when offline; the network flag only decides between hiding the
		// empty view and showing the network error.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// 第一行是表头
		NewsModel newsModel = newsAdapter.getItem(position - 1);
		WorldNewsFragment.showDetail(getActivity(), newsModel);
	}
}
