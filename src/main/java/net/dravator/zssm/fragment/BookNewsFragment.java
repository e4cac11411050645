/*
 * Fills a refreshable list of book news from ReadBookAction. onCreateView only inflates the layout
 * and sets up the inherited list and empty view. onActivityCreated builds the adapter, registers
 * the result listener and starts the first refresh. onLoadData requests a page with the current
 * isRefresh flag when a network is available, and otherwise ends the refresh with an error alert.
 * onPostExecute merges the returned page and sets load-more from the page size.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.action.ReadBookAction;
import net.dravator.zssm.adapter.NewsAdapter;
import net.dravator.zssm.entity.NewsEntity;

public class BookNewsFragment extends BaseFragment {
	private ReadBookAction bookAction;
	private NewsAdapter bookAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each row uses the news layout with an image key and a title key against three view ids.
		bookAdapter = new NewsAdapter(getActivity(),
				R.layout.books_news_item_layout, new int[] {
						R.id.ivNewsImg, com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.viewBottomLine }, NewsEntity.class,
				new String[] { "HTTPFULLNAME","NEWS_TITLE" });
		super.setAdater(bookAdapter);
		
		// Created before startRefresh because both onLoadData and the listener use bookAction.
		bookAction = new ReadBookAction(getActivity());
		bookAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = bookAction.getData();
				if (object != null) {
					ArrayList<NewsEntity> alNews = (ArrayList<NewsEntity>) object;
					// size stays 0 for a null list, so hasNextPage is then asked about a page of 0
					// items.
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// A refresh replaces the rows, while a later page adds to them. For
							// example, 20 rows plus a page of 10 gives 30, but a refresh returning
							// 10 gives 10.
							if (isRefresh) {
								bookAdapter.clear();
							}
							bookAdapter.addAll(alNews, true);
						}
					}
					// Any non-null result hides the empty view, even an empty page.
					uiNotDataView.gone();
					showLoadMore(bookAction.hasNextPage(size));
					stopRefresh();
				} else {
					// For a null result, the refresh stops and load-more is hidden. The empty view
					// shows only on a refresh that left the adapter empty.
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasNoData(bookAdapter)) {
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
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			bookAction.getbookNewsList(isRefresh);
		} else {
			// Offline, no request is made. The empty view appears only when the adapter holds
			// nothing, even on a load-more attempt.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(bookAdapter)) {
				uiNotDataView.show();
			}
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);
		Object object = null;
		if (object != null) {
			NewsEntity newsEntity = (NewsEntity) object;
		}

	}
	
	
}
