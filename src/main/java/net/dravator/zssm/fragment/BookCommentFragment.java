/*
 * Fills a refreshable list with book comment entries from ReadBookAction. onCreateView only
 * inflates the layout and sets up the inherited list and empty view. onActivityCreated builds the
 * adapter, registers the result listener and starts the first refresh. Each onLoadData call asks
 * the action for a page using the current isRefresh flag. onPostExecute then merges that page,
 * sets load-more from the page size and stops the refresh. loadData lets callers start a refresh
 * only while the list is still empty.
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

public class BookCommentFragment extends BaseFragment {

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

		// Rows use the comment layout with three data keys paired against four view ids.
		bookAdapter = new NewsAdapter(getActivity(),
				R.layout.books_comment_item_layout, new int[] {
						R.id.ivNewsImg, com.chinainternetthings.activity.R.id.tvNewsTxt,R.id.tvBookName, R.id.viewBottomLine }, NewsEntity.class,
				new String[] { "HTTPFULLNAME","NEWS_TITLE","NEWS_MEMO" });
		super.setAdater(bookAdapter);

		// Both onLoadData and the listener use bookAction, so it is created here before
		// startRefresh runs.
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
					// Any non-null result hides the empty view, even one that held no items.
					uiNotDataView.gone();
					showLoadMore(bookAction.hasNextPage(size));
					stopRefresh();
				} else {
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

	public void loadData(){
		// The null check covers calls made before onActivityCreated. A list that already has rows
		// is not reloaded.
		if ((bookAdapter!=null)&&(bookAdapter.getCount() == 0)) {
			startRefresh();
		}
	}
	
	
	@Override
	public void onLoadData() {
		super.onLoadData();
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			bookAction.getbookCommentList(isRefresh);
		} else {
			// Offline, the refresh stops at once and no request is made. The empty view appears
			// only if the adapter holds nothing.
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
