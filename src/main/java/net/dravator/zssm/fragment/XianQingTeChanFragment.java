/*
 * Shows a refreshable list of news entries for one action key, supplied through the constructor
 * arguments. onActivityCreated builds the adapter and a NewsAction, registers a listener that
 * merges each finished result into the adapter, then calls loadData. onLoadData, the base
 * fragment's load hook, checks the network, hands the action key to the NewsAction and executes it
 * with the shared isRefresh flag.
 */
package net.dravator.zssm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.action.NewsAction;
import net.dravator.zssm.adapter.XianQingTeChanAdapter;
import net.dravator.zssm.entity.NewsEntity;

/**
 * The system recreates fragments with the no-argument constructor, so the constructor also keeps
 * action and title in the arguments, read back in onCreate; this annotation silences the lint check
 * for the extra constructor.
 */
@SuppressLint("ValidFragment")
public class XianQingTeChanFragment extends BaseFragment {

	private XianQingTeChanAdapter<NewsEntity> xianQingTeChanAdapter;
	private NewsAction xianQingTeChanAction;

	private String action;
	private String title;

	public XianQingTeChanFragment() {
	}

	/**
	 * Fills the fields directly and also stores both values as arguments, so onCreate restores
	 * them after recreation.
	 */
	public XianQingTeChanFragment(String action, String title) {
		this.action = action;
		this.title = title;
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("title", title);
		setArguments(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the no-argument constructor is used alone; action and title
		// then stay null.
		if (getArguments() != null) {
			action = getArguments().getString("action");
			title = getArguments().getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout parameters are not applied to
		// the root view.
		View view = inflater.inflate(R.layout.shoot_news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		xianQingTeChanAdapter = new XianQingTeChanAdapter<NewsEntity>(getActivity());
		setAdater(xianQingTeChanAdapter);

		xianQingTeChanAction = new NewsAction(getActivity());
		xianQingTeChanAction
				.setTaskListener(new BaseAction.TaskListener() {
					@Override
					public void onPreExecute() {

					}

					@Override
					public void onPostExecute() {
						stopRefresh();
						Object object = xianQingTeChanAction.getData();
						if (object != null) {
							// Unchecked cast; the action's data is assumed to be a list of
							// NewsEntity.
							ArrayList<NewsEntity> alNews = (ArrayList<NewsEntity>) object;
							int size = 0;
							if (alNews != null) {
								size = alNews.size();
								if (size > 0) {
									// A refresh replaces old items and a load-more appends; an
									// empty page leaves the current items untouched.
									if (isRefresh) {
										xianQingTeChanAdapter.clear();
									}
									xianQingTeChanAdapter.setList(alNews, true);
								}
							}
							uiNotDataView.gone();
							// size stays 0 for an empty list, so hasNextPage gets 0.
							showLoadMore(xianQingTeChanAction
									.hasNextPage(size));
						} else {
							// With no data, paging is disabled and the empty view shows only on a
							// refresh of an empty adapter.
							showLoadMore(false);
							if (isRefresh
									&& hasNoData(xianQingTeChanAdapter)) {
								uiNotDataView.show();
							}
						}

					}
				});

		xianQingTeChanAdapter
				.setOnItemClickCallBack(new XianQingTeChanAdapter.IOnItemClickCallBack() {
					@Override
					public void onItemclickCallBack(NewsEntity newsEntity) {

					}
				});
		loadData();
	}

	/**
	 * Starts a refresh only when the adapter exists and is empty, so a populated list is not
	 * reloaded.
	 */
	public void loadData() {
		if (xianQingTeChanAdapter != null
				&& xianQingTeChanAdapter.getCount() == 0) {
			startRefresh();
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			xianQingTeChanAction.setNewsAction(action);
			xianQingTeChanAction.execute(isRefresh);
		} else {
			// Offline: ends the refresh, shows the network alert and the empty view if nothing is
			// listed.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(xianQingTeChanAdapter)) {
				uiNotDataView.show();
			}
		}
	}
}
