/*
 * Shows a pull-to-refresh, paged news list for the module given by the "mid" extra. onCreate reads
 * the extras, builds the adapter and NewsModelAction in ininData, and starts loading. onLoadData
 * builds each request, and the action's listener either replaces the rows (on refresh) or appends
 * them. Tapping a row opens its detail screen through TemplateTypes.skipToDetail.
 */
package net.dravator.ejiaojiang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.RequestCommentParams;

/**
 * 图文详情
 * @ClassName: ImageTextActivity 
 */

public class ImageTextActivity extends BaseActivity implements View.OnClickListener {
	
	private NewsModelAction newsAction;
	
	private NewsModleAdapter newsAdapter;
	
	private String title;
	private String action;
	private String mid;
	private Bundle bundle;
	private boolean hasAdvert = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity_layout);
		
		initXListView();
		initNotDataView();
		// Extras are required here. Each of title, action and mid falls back to "" when its key is
		// missing.
		bundle = getIntent().getExtras();
		title = bundle.getString("title")==null?"":bundle.getString("title");
		action = bundle.getString("action")==null?"":bundle.getString("action");
		mid = bundle.getString("mid")==null?"":bundle.getString("mid");
		
		showLeftButton(title,R.xml.detail_back_click);
		setTitleTextColor(Color.parseColor("#121212"));
		setTitleBackgroundRes(R.color.white);

		initView();
		
		ininData();
		
		initGestureEvent(listView, this);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// List positions run one higher than adapter positions, so position 1 opens
				// adapter item 0.
				TemplateTypes.skipToDetail(ImageTextActivity.this, newsAdapter.getItem(position-1));
			}
		});
		
		loadData(newsAdapter);
	}
	
	@SuppressWarnings("unchecked")
	private void ininData() {
		newsAdapter = new NewsModleAdapter(this, R.layout.news_txt_item_layout, 
				new int[]{R.id.ivNewsImg,R.id.tvNewsTxt,R.id.videoPlay}, 
				NewsModel.class, new String[]{
						"imgUrl", 
						"title"
						});

		setAdater(newsAdapter);
		
		newsAction = new NewsModelAction(this);
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// When the data is null, load-more is hidden, and the no-data view appears only on
				// a refresh that leaves the adapter empty. When the data is non-null, the rows are
				// cleared on refresh only if at least one item came back, so an empty refresh
				// keeps the old rows. For example, a refresh returning 15 items clears the list,
				// adds 15, and asks hasNextPage(15) whether load-more should show.
				Object object = newsAction.getData();
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					int size = 0;
					if (alNews != null) {
						size = alNews.size();
						if (size > 0) {
							if (isRefresh) {
								newsAdapter.clear();
							}
							newsAdapter.addAll(alNews, true);
						}
					}
					uiNotDataView.gone();
					
					// size stays 0 when the list is null or empty, so hasNextPage gets 0 in those
					// cases.
					showLoadMore(newsAction.hasNextPage(size));
					
					stopRefresh();
				} else {
					stopRefresh();
					showLoadMore(false);
					if(isRefresh){
						if(hasNoData(newsAdapter)){
							uiNotDataView.show();
						}
					}
				}
			}
		});
	}
	
	private void initView() {
		
	}
	
	@Override
	protected void onLoadData() {
		super.onLoadData();
			
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", "News/getnewslist");
			requestParams.put("mid", mid);
			// Each page asks for 15 items; the value is sent as a string.
			requestParams.put("pageSize", "15");
			requestParams.put("moduleType", RequestCommentParams.getInstance().getModuletype());
			
			newsAction.setRequestParams(requestParams);
			
			newsAction.execute(isRefresh);
			// This check runs after the request has started. Offline shows the network error
			// alert; otherwise the no-data view is hidden.
			if (!UIApplication.application.isHasNetWork()) {
				alertView.show(R.drawable.network_error, R.string.network_error);
			}else{
				uiNotDataView.gone();
			}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
}
