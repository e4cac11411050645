/*
 * Shows a paged list of news for one column and opens the tapped story; an advert header above the
 * list opens a web page. The column id comes in through the constructor and the arguments.
 * onCreateView sets up the list and calls init, which adds the header, builds the adapter and the
 * request action, and asks for the first page. onLoadData sends the column id with each page
 * request. The listener replaces the rows on a refresh or appends them on a load-more, then shows
 * the header again.
 */
package net.dravator.temp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.activity.NewsContentActivity;
import net.dravator.ejiaojiang.activity.R;
import net.dravator.ejiaojiang.activity.WapDetailActivity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.RequestCommentParams;

/**
 * 
 * 中国网事图文类型Fragment
 */
@SuppressLint("ValidFragment") public class WorldNewsFragment extends BaseFragment{
	
	/**
	 * Column id sent as "mid"; taken back from the arguments when the system recreates the
	 * fragment.
	 */
	private String mid;
	
	/**
	 * The system needs this constructor to recreate the fragment; mid then comes from the
	 * arguments.
	 */
	public WorldNewsFragment(){}
	
	public WorldNewsFragment(String mid){
		this.mid =  mid;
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
	
	
	private NewsModleAdapter newsAdapter;
	private NewsModelAction newsAction;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_page_item_layout, null);
		super.initXListView(view);
		super.initNotDataView(view);
		// init needs the list that initXListView has just set up.
		init(inflater);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
	
	public void init(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.world_advert_layout, null);
		Button btnWorldAdvert= (Button)view.findViewById(R.id.btnWorldAdvert);
		btnWorldAdvert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WapDetailActivity.wapLauncher(getActivity(), "中国网事", "http://app.newsportal.example/app/");
			}
		});
		listView.addXHeadView(view, false);
		newsAdapter = new NewsModleAdapter(getActivity(), R.layout.news_txt_item_layout,
				new int[] {R.id.ivNewsImg, com.chinainternetthings.activity.R.id.tvNewsTxt},
				NewsModel.class, new String[] {"imgUrl", "title"});
		super.setAdater(newsAdapter);
		newsAction = new NewsModelAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
			
			}
			
			@Override
			public void onPostExecute() {
				stopRefresh();
				Object object = newsAction.getData();
				
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>)object;
					if (alNews != null && alNews.size() > 0) {
						// A refresh replaces the rows and a load-more appends them: a page of 15
						// followed by 15 more gives 30 rows.
						if (isRefresh) {
							newsAdapter.clear();
						}
						newsAdapter.addAll(alNews, true);
					}
					uiNotDataView.gone();
					// alNews is the non-null object cast to a list, so hasNextPage gets its size,
					// which is 0 for an empty page.
					showLoadMore(newsAction.hasNextPage(alNews.size()));
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					// A failed load-more keeps the rows; only a refresh that leaves no rows shows
					// the empty view.
					if (isRefresh && hasNoData(newsAdapter)) {
						uiNotDataView.show();
					}
				}
				listView.showHeadView();
			}
		});
		loadData();
	}
	public void loadData() {
		// init calls this with a new, empty adapter, so opening the fragment always starts a
		// refresh.
		if (newsAdapter != null && newsAdapter.getCount() == 0) {
			startRefresh();
		}
	}
	
	@Override
	public void onLoadData() {
		super.onLoadData();	
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", "news/GetNewsZgwsList");
		requestParams.put("pageSize", "15");
		// Besides the column id, each request carries the shared module type and a fixed site id.
		requestParams.put("moduleType", RequestCommentParams.getInstance().getModuletype());
		requestParams.put("mid", mid);
		requestParams.put("siteId", "119");
		newsAction.setRequestParams(requestParams);
		newsAction.execute(isRefresh);
		// The request is sent either way; the check only chooses between hiding the empty view and
		// showing the network-error alert.
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
		} else {
			alertView.show(R.drawable.network_error, R.string.network_error);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// Position 0 is a row ahead of the adapter's items, so tapping position 4 opens item 3.
		NewsModel newsModel = newsAdapter.getItem(position - 1);
		showDetail(getActivity(), newsModel);
	}

	/**
	 * 打开中国网事、新闻现场的新闻详情 (news/GetNewsZgwsDetail)
	 */
	public static void showDetail(Activity activity, NewsModel newsModel) {
		Bundle extras = new Bundle();
		extras.putString("id", newsModel.getId()+"");
		extras.putString("title", "详情");
		extras.putString("action",  "news/GetNewsZgwsDetail");
		NewsContentActivity.launcher(activity, NewsContentActivity.class, extras);
	}
}
