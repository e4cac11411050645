/*
 * Shows a paged list of NewsModel items, each bound to an image and a title, fetched with the id
 * and action this fragment was built with. onActivityCreated first runs initData, which builds the
 * adapter and the NewsModelAction with its result listener, and then calls startRefresh.
 * onLoadData sends each request, and onPostExecute merges the answer into the adapter. initData
 * has to run before any onLoadData, because newsModelAction is only created there.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.ScenicAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.RequestCommentParams;

/**
 * The id and action passed to the two-argument constructor are kept in the arguments too, so a
 * fragment recreated through the empty constructor sends the same "action" and "mid".
 */
@SuppressLint("ValidFragment")
public class BigImgAndTitleFragment extends BaseFragment {

	private ScenicAdapter scenicAdapter;
	private NewsModelAction newsModelAction;

	String id;
	String action;

	public BigImgAndTitleFragment() {

	}

	public BigImgAndTitleFragment(String id, String action) {
		this.id = id;
		this.action = action;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("id", id);
		arguments.putString("action", action);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments override the fields, so both construction paths end with the same id and
		// action.
		if (getArguments() != null) {
			id = getArguments().getString("id");
			action = getArguments().getString("action");
		}
	}

	private Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoot_news_page_item_layout,
				null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		startRefresh();
	}

	private void initData() {
		// Three view ids are passed with two NewsModel field names, imgUrl and title.
		scenicAdapter = new ScenicAdapter(getActivity(),
				R.layout.xianqing_lvyou_item_layout, new int[] {
						R.id.ivLvyouImg, R.id.tvLvyouName, R.id.ibtnLvyou },
				NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(scenicAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// A refresh replaces the rows and a later page is appended. For
							// example, a refresh returning 15 items clears the old rows first,
							// while a next page of 15 is added after them. An empty list changes
							// no rows but still hides the no-data view.
							if (isRefresh) {
								scenicAdapter.clear();
							}
							scenicAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(size));
				} else {
					// A null result turns load-more off. The no-data view appears only after a
					// refresh that left the adapter empty, so a failed next page keeps the rows
					// already shown.
					showLoadMore(false);
					if (isRefresh && hasNoData(scenicAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Every call sends the same parameters with a page size of 15; isRefresh is the only
		// per-call input, handed to execute.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		requestParams.put("pageSize", "15");
		requestParams.put("mid",id);
		requestParams.put("moduleType", RequestCommentParams.getInstance()
				.getModuletype());
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// The request is sent either way; the network check only decides between hiding the
		// no-data view and showing the network error alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
