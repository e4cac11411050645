/*
 * Pull-to-refresh list of activity entries fetched through SmActivityAction. onCreateView sets up
 * the list and the empty view through the base class. onActivityCreated builds the adapter, hooks
 * the action's completion callback and starts a refresh. onLoadData issues the request or reports
 * a missing network, and loadData lets a parent start a refresh only while the list is still
 * empty.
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
import net.dravator.zssm.action.SmActivityAction;
import net.dravator.zssm.adapter.NewsSubjectAdapter;
import net.dravator.zssm.entity.SmActivityEntity;

public class NewsSubjectFragment extends BaseFragment {
	private NewsSubjectAdapter newsSubjectAdapter;
	private SmActivityAction smActivityAction;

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
		newsSubjectAdapter = new NewsSubjectAdapter(getActivity(),
				R.layout.sm_release_item_layout, new int[] {
						R.id.ivActivityImg, R.id.tvActivityState,
						R.id.ibtnClickActivity,com.chinainternetthings.activity.R.id.itemFrameLayout }, SmActivityEntity.class, new String[] {
						"HTTPFULLNAME", "NEWS_SUBTITLE" });
		setAdater(newsSubjectAdapter);
		smActivityAction = new SmActivityAction(getActivity());
		smActivityAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops before the result is inspected, in both the data
				// branch and the null branch.
				stopRefresh();
				Object data = smActivityAction.getData();
				if (data != null) {
					ArrayList<SmActivityEntity> alNews = (ArrayList<SmActivityEntity>) data;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// On a refresh the old rows are cleared before appending, and on a
							// later page the new rows are appended; a non-null but empty page
							// leaves the rows untouched.
							if (isRefresh) {
								newsSubjectAdapter.clear();
							}
							newsSubjectAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// size stays 0 for an empty page, and hasNextPage decides from that count
					// whether load-more stays visible.
					showLoadMore(smActivityAction.hasNextPage(size));
				} else {
					// A null result shows the no-data view only on a refresh when hasNoData reports
					// true, and load-more is always hidden.
					if (isRefresh && hasNoData(newsSubjectAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		startRefresh();

	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// Without a network the request is skipped: the refresh stops, an alert is shown, and the
		// empty view appears if the adapter has no rows.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			smActivityAction.execute(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(newsSubjectAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	public void loadData() {
		// The null check covers a call made before onActivityCreated has created the adapter; a
		// list that already has rows is left as it is.
		if (newsSubjectAdapter != null) {
			if (newsSubjectAdapter.getCount() == 0) {
				startRefresh();
			}
		}
	}
}
