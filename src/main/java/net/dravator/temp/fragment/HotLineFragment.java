/*
 * Lists hotline entries as titles with phone numbers, loaded through HotLineAction. initWidget,
 * called from onCreateView, sets the list divider, a swipe gesture that closes the activity, the
 * adapter and the request listener, then calls startRefresh. onLoadData runs the request, passing
 * isRefresh to execute. Tapping an entry opens a call dialog for its number.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.dravator.ejiaojiang.activity.BaseActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.HotLineAction;
import net.dravator.temp.adapter.HotLineAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.HotLineModel;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UICallPhoneView;

public class HotLineFragment extends BaseFragment implements View.OnClickListener {

	private HotLineAdapter hotLineAdapter;

	private HotLineAction hotLineAction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hotline_page_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		initWidget();
		return view;
	}

	public void initWidget() {

		listView.setDivider(getResources().getDrawable(
				R.drawable.comment_list_line));
		listView.setDividerHeight(1);

		// 监听手势返回页面
		PageGestureEvent pageGestureEvent = new PageGestureEvent(getActivity());
		// Any swipe reported as not leftward finishes the host activity.
		pageGestureEvent.setGestureTouchView(listView,
				new PageGestureEvent.GestureOrientationListener() {

					@Override
					public void orientation(boolean isLeft) {
						if (!isLeft)
							BaseActivity.finishactivity(getActivity());
					}

				});

		// Maps the HotLineModel fields title and mobile onto the tvPhoneType and tvPhoneNum views.
		hotLineAdapter = new HotLineAdapter(getActivity(),
				R.layout.hot_line_item_layout, new int[] {
						R.id.tvPhoneType, R.id.tvPhoneNum,
						R.id.viewBottomLine}, HotLineModel.class,
				new String[] { "title", "mobile" }) {
		};

		super.setAdater(hotLineAdapter);

		hotLineAction = new HotLineAction(getActivity());
		hotLineAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {

				// Refresh state ends before the result is checked, so it ends even when nothing is
				// added.
				stopRefresh();
				Object obj = hotLineAction.getData();

				if (obj != null) {
					ArrayList<HotLineModel> list = (ArrayList<HotLineModel>) obj;
					if (list != null) {
						int size = list.size();
						// An empty list changes nothing: the adapter and the load-more state stay
						// as they were.
						if (size > 0) {
							if (isRefresh) {
								hotLineAdapter.clear();
							}
							hotLineAdapter.addAll(list, true);
							// Load-more stays on only while hasNextPage judges from this page's
							// size that more rows exist.
							showLoadMore(hotLineAction.hasNextPage(size));
						}
					}
				} else {
					stopRefresh();
					// The empty view shows only on a refresh that returned null and when
					// hasNoData(hotLineAdapter) is true.
					if (isRefresh && hasNoData(hotLineAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});

		startRefresh();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();

		// Without a network the alert is shown, but the request below still runs.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

		hotLineAction.execute(isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The position is shifted by one, so list position 1 maps to adapter item 0, and a null
		// item shows no dialog.
		HotLineModel hotLineModel = hotLineAdapter.getItem(position - 1);
		if (hotLineModel != null) {
			UICallPhoneView.showCallPhoneDialog(getActivity(),
					hotLineModel.getTitle(), hotLineModel.getMobile());
		}
	}

}
