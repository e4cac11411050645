/*
 * Shows a paged news list for one module id. onActivityCreated builds the adapter and
 * NewsModelAction, attaches a result listener and calls startRefresh; onLoadData then sends a
 * request for a page of 15 items. Results replace the rows on a refresh or are appended on later
 * pages, and tapping an item opens its detail through TemplateTypes. mid, hasAdvert and action are
 * kept in the arguments so onCreate restores them when the fragment is recreated.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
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
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.RequestCommentParams;

/**
 * Lint's ValidFragment check is suppressed because the class has a constructor with parameters
 * alongside the no-arg one.
 */
@SuppressLint({ "ValidFragment", "ValidFragment" })
public class TxtNewsFragment extends BaseFragment {

	private NewsModelAction newsModelAction;

	private String mid;
	private boolean hasAdvert;
	private NewsModleAdapter newsModleAdapter;
	private String action;

	// A fragment recreated through the no-arg constructor takes mid back from the arguments.
	public TxtNewsFragment(boolean hasAdvert, String mid, String action) {
		super();
		this.mid = mid;
		this.hasAdvert = hasAdvert;
		this.action = action;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		arguments.putBoolean("hasAdvert", hasAdvert);
		arguments.putString("action", action);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
			hasAdvert = getArguments().getBoolean("hasAdvert");
			action = getArguments().getString("action");
		}
	}

	public TxtNewsFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.advert_news_page_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The item layout maps imgUrl and title onto the image, text and video-play views; the
		// text view id comes from another package's R class.
		newsModleAdapter = new NewsModleAdapter(getActivity(),
				R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
						com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.videoPlay }, NewsModel.class,
				new String[] { "imgUrl", "title" });
		setAdater(newsModleAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = newsModelAction.getData();
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null && alNews.size() > 0) {
						// Old rows are cleared only when a refresh returns rows. hasNextPage gets
						// the count received, for example 15 for a full page.
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
					stopRefresh();
				} else {
					// With no result, load more is hidden, and the empty view appears only when a
					// refresh leaves the adapter empty.
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasNoData(newsModleAdapter)) {
						uiNotDataView.show();
					} 
				}
			}
		});
		startRefresh();

	}

	@Override
	public void onLoadData() {
		super.onLoadData();

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "News/getnewslist");
		// Page size is sent as the string "15". moduleType comes from the shared
		// RequestCommentParams instance, and mid picks the module.
		requestParams.put("pageSize", "15");
		requestParams.put("moduleType",
				RequestCommentParams.getInstance().getModuletype());
		requestParams.put("mid", mid);
		newsModelAction.setRequestParams(requestParams);
		// isRefresh is passed to execute; the network check after it only chooses between hiding
		// the empty view and showing the network alert.
		newsModelAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		super.onItemClick(parent, v, position, id);

		// The click position runs one ahead of the adapter index, so position 1 reads item 0.
		NewsModel newsModel = newsModleAdapter.getItem(position - 1);
		TemplateTypes.skipToDetail(v.getContext(), newsModel);
	}

}
