/*
 * Shows a paged list of ShowLinkedModel images for the module mid, fetched through
 * General/GetShowById. onActivityCreated calls initData, which builds the ConverAdapter and
 * ShowLinkedModelAction, wires the result listener and calls startRefresh. onLoadData sends each
 * request and onPostExecute merges the answer into the adapter; modleAction must already exist
 * when onLoadData runs.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.adapter.ConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

public class ConvenienceFragment extends BaseFragment {

	private String mid;
	private ConverAdapter converAdapter;
	private ShowLinkedModelAction modleAction;

	public ConvenienceFragment() {

	}

	public ConvenienceFragment(String mid) {
		this.mid = mid;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		initXListView(view);
		initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Only imgUrl of each ShowLinkedModel is bound into the pic_item_layout rows.
		converAdapter = new ConverAdapter(getActivity(),
				R.layout.pic_item_layout, new int[] { R.id.ivActivityImg,
						R.id.ibtnClickActivity }, ShowLinkedModel.class,
				new String[] { "imgUrl" });
		setAdater(converAdapter);
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<ShowLinkedModel> models = (ArrayList<ShowLinkedModel>) object;
					int size = 0;
					if (models != null) {
						size = models.size();
						if (size > 0) {
							// A refresh replaces the rows and a later page is appended, so a
							// second page of 15 follows the first 15. A non-null result always
							// hides the no-data view.
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(models, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(modleAction.hasNextPage(size));
				} else {
					// A null page keeps the existing rows; only an empty refresh shows the no-data
					// view.
					if (isRefresh && hasNoData(converAdapter)) {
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
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("pageSize", "15");
		// mid is sent under the key "id".
		requestParams.put("id", mid);
		requestParams.put("needimg", "1");
		modleAction.setRequestParams(requestParams);
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			// Without network the refresh indicator is stopped here as well, and the error alert
			// is shown; the request is still sent.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
