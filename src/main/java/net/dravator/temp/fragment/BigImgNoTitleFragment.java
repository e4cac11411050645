/*
 * Shows a paged list of NewsModel images, one image per row, for the module mid, and chooses the
 * server endpoint from type. onActivityCreated calls initData. initData builds the PicListAdapter
 * and the NewsModelAction, wires the result listener and ends with startRefresh. onLoadData then
 * sends each request, and onPostExecute merges the answer into the adapter. newsModelAction must
 * exist before onLoadData runs, and initData creates it before calling startRefresh.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.PicListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.RequestCommentParams;

/**
 * mid and type are set by the two-argument constructor and kept in the arguments, from which a
 * fragment recreated through the empty constructor takes them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class BigImgNoTitleFragment extends BaseFragment {

	private String mid;
	private NewsModelAction newsModelAction;
	private String type;
	private PicListAdapter picListAdapter;
	/**
	 * These are the two values of type that onLoadData recognises: PICNEWS selects the news list
	 * endpoint and PICLIST the child module list with images.
	 */
	public static final String PICNEWS = "0";
	public static final String PICLIST = "1";

	public BigImgNoTitleFragment() {

	}

	public BigImgNoTitleFragment(String mid, String type) {
		this.mid = mid;
		this.type = type;
		// Kept in the arguments too, which the system hands back when it recreates the fragment.
		Bundle arguments = new Bundle();
		arguments.putString("mid", mid);
		arguments.putString("type", type);
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mid = getArguments().getString("mid");
			type = getArguments().getString("type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shoot_news_page_item_layout,
				null);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		// Only the imgUrl field of each NewsModel is bound, alongside the two view ids of
		// pic_item_layout.
		picListAdapter = new PicListAdapter(getActivity(),
				R.layout.pic_item_layout, new int[] { R.id.ivActivityImg,
						R.id.ibtnClickActivity }, NewsModel.class,
				new String[] { "imgUrl" });
		setAdater(picListAdapter);
		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsModelAction.getData();
				if (object != null) {
					@SuppressWarnings("unchecked")
					ArrayList<NewsModel> pics = (ArrayList<NewsModel>) object;
					int size = 0;
					if (pics != null) {
						size = pics.size();
						if (size > 0) {
							// On a refresh the rows are replaced; on a later page they are
							// appended, so a second page of 15 items follows the first 15. The
							// no-data view is hidden whenever the result is non-null, even when it
							// is empty.
							if (isRefresh) {
								picListAdapter.clear();
							}
							picListAdapter.addAll(pics, true);
						}
					}
					uiNotDataView.gone();
					showLoadMore(newsModelAction.hasNextPage(size));
				} else {
					// Only an empty refresh shows the no-data view, and a failed next page keeps
					// the rows already shown. Load-more is switched off in both cases.
					if (isRefresh && hasNoData(picListAdapter)) {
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
		// A type of "1" sends modilar/GetChildModilarWithImg and "0" sends News/getnewslist; any
		// other value leaves action out of the request. type must be non-null here, since equals
		// is called on it.
		if (type.equals(PICLIST)) {
			requestParams.put("action", "modilar/GetChildModilarWithImg");
		} else if (type.equals(PICNEWS)) {
			requestParams.put("action", "News/getnewslist");
		}
		requestParams.put("pageSize", "15");
		requestParams.put("mid", mid);
		requestParams.put("moduleType", RequestCommentParams.getInstance()
				.getModuletype());
		newsModelAction.setRequestParams(requestParams);
		newsModelAction.execute(isRefresh);
		// The request goes out either way. Without network the error alert is shown instead of the
		// no-data view being hidden.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
}
