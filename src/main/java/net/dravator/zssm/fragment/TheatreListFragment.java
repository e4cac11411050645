/*
 * Pull-to-refresh list of theatre entries fetched through TheatreAction, following the same
 * pattern as the other list fragments here. onActivityCreated builds the adapter on the activity
 * row layout, hooks the completion callback and starts a refresh. onLoadData requests the list
 * when a network is present and otherwise shows an alert.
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
import net.dravator.zssm.action.TheatreAction;
import net.dravator.zssm.adapter.TheatreAdapter;
import net.dravator.zssm.entity.TheatreEntity;

public class TheatreListFragment extends BaseFragment {
	private TheatreAction theatreAction;
	private TheatreAdapter theatreAdapter;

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
		// Reuses the activity row layout with three view ids, bound from imgUrl and title.
		theatreAdapter = new TheatreAdapter(getActivity(),
				R.layout.sm_release_item_layout, new int[] {
						R.id.ivActivityImg, R.id.tvActivityState,
						R.id.ibtnClickActivity }, TheatreEntity.class,
				new String[] { "imgUrl", "title" });
		setAdater(theatreAdapter);
		theatreAction = new TheatreAction(getActivity());
		theatreAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object data = theatreAction.getData();
				if (data != null) {
					ArrayList<TheatreEntity> alNews = (ArrayList<TheatreEntity>) data;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							// A refresh clears the old rows before adding new ones; for example, a
							// refresh that returns 10 entries leaves exactly those 10 in the
							// adapter, while a later page is appended instead.
							if (isRefresh) {
								theatreAdapter.clear();
							}
							theatreAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					// hasNextPage receives the page size, which is 0 when the page is empty or the
					// list is null.
					showLoadMore(theatreAction.hasNextPage(size));
				} else {
					// A null result shows the no-data view only on a refresh when hasNoData is true,
					// and always hides load-more.
					if (isRefresh && hasNoData(theatreAdapter)) {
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
			// isRefresh is passed through, so the action receives the same flag the callback
			// checks when it decides whether to clear the rows.
			theatreAction.getTheatreList(isRefresh);
		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			if (hasNoData(theatreAdapter)) {
				uiNotDataView.show();
			}
		}
	}
}
