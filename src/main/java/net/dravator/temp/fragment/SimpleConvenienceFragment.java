/*
 * Shows a paged list of linked items for one id. onCreateView sets up the list and empty view from
 * BaseFragment, then initData builds the adapter, the ShowLinkedModelAction and its result
 * listener before asking BaseFragment to load. onLoadData sends the id along with the refresh
 * flag. The listener either fills the adapter or, when there is no result, shows the empty view on
 * a refresh. Because the id travels in the arguments, a recreated fragment gets it back in
 * onCreate.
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
import net.dravator.temp.adapter.SimpleConverAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;

public class SimpleConvenienceFragment extends BaseFragment {

	private SimpleConverAdapter converAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.piclist_fragment, null);
		super.initXListView(view);
		super.initNotDataView(view);
		initData();
		return view;
	}

	/**
	 * Sent as "id"; on framework re-creation through the no-arg constructor it is taken back from
	 * the arguments.
	 */
	private String mid;

	public SimpleConvenienceFragment(String mid) {
		super();
		this.mid = mid;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so mid is restored before initData can start a
		// request.
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
		}
	}

	public SimpleConvenienceFragment() {
		super();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void initData() {
		// The adapter gets the item layout, two view ids and the single field name "title"; how
		// these pair up is decided by SimpleConverAdapter.
		converAdapter = new SimpleConverAdapter(getActivity(),
				R.layout.simple_conver_layout, new int[] {
						R.id.ivActivityTxt, R.id.ibtnClickActivity },
				ShowLinkedModel.class, new String[] { "title" });
		setAdater(converAdapter);
		modleAction = new ShowLinkedModelAction(getActivity());
		modleAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The refresh indicator stops before either branch runs, so it ends whether or not
				// data came back.
				stopRefresh();
				Object object = modleAction.getData();
				if (object != null) {
					ArrayList<ShowLinkedModel> linkedModels = (ArrayList<ShowLinkedModel>) object;
					int pageCnt = 0;
					if (linkedModels != null) {
						pageCnt = linkedModels.size();
						// Old rows are cleared only when a refresh brings at least one item, so a
						// refresh returning an empty list keeps the previous rows. pageCnt (for
						// example 10) goes to hasNextPage to decide whether to offer load more.
						if (pageCnt > 0) {
							if (isRefresh) {
								converAdapter.clear();
							}
							converAdapter.addAll(linkedModels, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(modleAction.hasNextPage(pageCnt));
				} else {
					// A null result shows the empty view only on a refresh that leaves the adapter
					// empty; a failed next-page load just hides load more.
					if (isRefresh && hasNoData(converAdapter)) {
						uiNotDataView.show();
					}
					showLoadMore(false);
				}
			}
		});
		loadData(converAdapter);
	}

	private ShowLinkedModelAction modleAction;

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "General/GetShowById");
		requestParams.put("id", mid);
		requestParams.put("needimg", "0");
		modleAction.setRequestParams(requestParams);
		// execute is called before the network check, whatever the connectivity; the check only
		// decides what to show.
		modleAction.execute(isRefresh);
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			// Offline, the refresh indicator stops here and alertView shows the network error.
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
		}

	}

}
