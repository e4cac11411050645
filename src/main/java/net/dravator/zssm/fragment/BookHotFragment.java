/*
 * Fills a refreshable list of popular books from ReadBookAction, shown through a BookHotAdapter.
 * onCreateView only inflates the layout and sets up the inherited list and empty view.
 * onActivityCreated builds the adapter, registers the result listener and starts the first
 * refresh. onLoadData requests a page with the current isRefresh flag when a network is available.
 * onPostExecute puts the page into the adapter and sets load-more from the page size. loadData
 * starts a refresh only while the adapter is empty.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.zssm.action.ReadBookAction;
import net.dravator.zssm.adapter.BookHotAdapter;
import net.dravator.zssm.entity.NewsEntity;

public class BookHotFragment extends BaseFragment {

	private ReadBookAction bookAction;
	private BookHotAdapter bookHotAdapter;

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
		bookHotAdapter = new BookHotAdapter(getActivity());
		// The adapter reports item clicks through this callback instead of the list's own item
		// click.
		bookHotAdapter.setOnItemClickCallBack(new BookHotAdapter.IOnItemClickCallBack() {

			@Override
			public void onItemclickCallBack(NewsEntity newsEntity) {
			}
		});
		super.setAdater(bookHotAdapter);

		// Created before startRefresh because onLoadData and the listener both use bookAction.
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
							if (isRefresh) {
								bookHotAdapter.clear();
							}
							// Rows go in through setList, and on a later page the adapter is not
							// cleared first. What setList does with the rows already there
							// therefore decides whether pages build up.
							bookHotAdapter.setList(alNews, true);
						}
					}
					// Any non-null result hides the empty view, even one that held no items.
					uiNotDataView.gone();
					showLoadMore(bookAction.hasNextPage(size));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					if (isRefresh && hasNoData(bookHotAdapter)) {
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
			bookAction.getbookHotList(isRefresh);
		} else {
			// Offline, the refresh stops at once with no request. The empty view shows only when
			// the adapter holds nothing.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(bookHotAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public void loadData(){
		// The null check covers calls made before onActivityCreated. A list that already has rows
		// is left as is.
		if ((bookHotAdapter!=null)&&(bookHotAdapter.getCount() == 0)) {
			startRefresh();
		}
	}
	
}
