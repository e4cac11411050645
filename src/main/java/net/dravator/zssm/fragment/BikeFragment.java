/*
 * Shows news titles in a refreshable list inherited from BaseFragment and fills it from a
 * BikeAction. onCreateView sets up the base list and empty view, then runs initWidget. initWidget
 * builds the adapter, registers the action's result listener and starts the first refresh.
 * onLoadData runs the action with the current isRefresh flag, and onPostExecute merges the
 * returned list into the adapter. A swipe that the gesture helper reports as not left finishes the
 * hosting activity.
 */
package net.dravator.zssm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;
import net.dravator.zssm.action.BikeAction;
import net.dravator.zssm.adapter.NewsAdapter;
import net.dravator.zssm.entity.NewsEntity;

public class BikeFragment extends BaseFragment implements View.OnClickListener {
	private UIAlertView alertView;
	private BikeAction bikeAction;
	private NewsAdapter newsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoot_news_page_item_layout,
				null);

		// These base-class setup calls come before initWidget, which uses the inherited listView.
		super.initXListView(view);
		super.initNotDataView(view);
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		initWidget();
		return view;
	}

	public void initWidget() {
		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		// setDividerHeight takes pixels, so the divider is one pixel high at any screen density.
		listView.setDividerHeight(1);
		PageGestureEvent pageGestureEvent = new PageGestureEvent(getActivity());
		pageGestureEvent.setGestureTouchView(listView,
				new PageGestureEvent.GestureOrientationListener() {

					@Override
					public void orientation(boolean isLeft) {
						// Only a non-left swipe acts; a left swipe is ignored.
						if (!isLeft) {
							BaseActivity.finishactivity(getActivity());
						}
					}
				});

		newsAdapter = new NewsAdapter(getActivity(),
				R.layout.bike_txt_item_layout, new int[] {
						com.chinainternetthings.activity.R.id.tvNewsTxt,
						R.id.viewBottomLine }, NewsEntity.class,
				new String[] { "NEWS_TITLE" }) {

		};
		super.setAdater(newsAdapter);

		// onLoadData calls bikeAction.execute, so the action and its listener are created here
		// before startRefresh below.
		bikeAction = new BikeAction(getActivity());
		bikeAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops first for any result, whether or not data arrived.
				stopRefresh();
				Object object = bikeAction.getData();
				if (object != null) {
					// getData returns an Object, and this cast is unchecked, so a result of
					// another type fails with ClassCastException here.
					ArrayList<NewsEntity> arrayList = (ArrayList<NewsEntity>) object;
					if (arrayList != null && arrayList.size() > 0) {
						// A refresh clears old rows and a later page appends. For example, with 10
						// rows shown, a next page of 5 gives 15 rows, but a refresh returning 5
						// gives 5. An empty list leaves the adapter unchanged.
						if (isRefresh) {
							newsAdapter.clear();
						}
						newsAdapter.addAll(arrayList, true);
					}
				} else {
					stopRefresh();
					// The empty view only shows on a refresh that returned nothing, when hasNoData
					// reports as the condition requires.
					if (isRefresh && hasNoData(newsAdapter)) {
						uiNotDataView.show();
					}
				}
				// Load-more is hidden after every result in both branches, so no later page is
				// offered from here.
				showLoadMore(false);
			}
		});
		startRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// With a network, any empty view is hidden first. Without one, the error alert is shown.
		// The action is executed below in both cases.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
		bikeAction.execute(isRefresh);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		super.onItemClick(arg0, arg1, arg2, arg3);

	}
}
