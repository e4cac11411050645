/*
 * Searches news by keyword and shows the hits in a paged pull-to-refresh list. Tapping search
 * checks the text, stores it in key, enables pull refresh and starts a refresh. onLoadData then
 * builds the request from key and runs searchAction, whose listener fills newsModleAdapter, sets
 * load more and shows or hides the no-data view. Every load after that, including load more and
 * pull refresh, reuses the stored key and not whatever is typed in the box now.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.adapter.NewsModleAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.TemplateTypes;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.dialog.ToastView;

/**
 * 新闻搜索：按关键字分页列出标题里有它的新闻，点一条按它的类型打开详情。
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {

	/** 搜索接口 **/
	private static final String SEARCH_ACTION = "news/search";

	private EditText etSearch;
	private Button btnSearch;
	private NewsModleAdapter newsModleAdapter;
	private BaseAction searchAction;
	private KeyboardManager softKeyboardManager;
	/** 当前搜索的关键字 **/
	private String key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_search_activity);
		showLeftButton("搜 索", R.xml.white_back_click);
		initWidget();
	}

	public void initWidget() {
		etSearch = (EditText) findViewById(R.id.etSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setOnClickListener(this);
		softKeyboardManager = KeyboardManager.getStance();
		initXListView();
		initNotDataView();
		// 还没搜索，不能下拉刷新
		listView.setPullRefreshEnable(false);
		newsModleAdapter = new NewsModleAdapter(this,
				R.layout.news_txt_item_layout, new int[] { R.id.ivNewsImg,
						com.chinainternetthings.activity.R.id.tvNewsTxt, R.id.videoPlay },
				NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(newsModleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表有下拉表头，条目位置要减去表头数
				NewsModel newsModel = newsModleAdapter.getItem(position
						- listView.getHeaderViewsCount());
				TemplateTypes.skipToDetail(NewsSearchActivity.this, newsModel);
			}
		});

		searchAction = new BaseAction(this) {

			@Override
			protected void doInbackground() {
				update(HttpRequestHelper.getSearchResult(requestParams));
			}
		};
		searchAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// The search button is unclickable while a request runs, so a second tap cannot
				// start an overlapping search.
				btnSearch.setClickable(false);
			}

			@Override
			public void onPostExecute() {
				btnSearch.setClickable(true);
				Object object = searchAction.getData();
				// The list is cleared before the result is checked. A refresh that returns null
				// therefore leaves an empty list, and the no-data view is shown.
				if (isRefresh) {
					newsModleAdapter.clear();
				}
				if (object != null) {
					@SuppressWarnings("unchecked")
					List<NewsModel> list = (List<NewsModel>) object;
					newsModleAdapter.addAll(list, true);
					showLoadMore(searchAction.hasNextPage(list.size()));
				} else {
					showLoadMore(false);
				}
				stopRefresh();
				// 第一页就没有结果时显示无数据
				if (hasNoData(newsModleAdapter)) {
					uiNotDataView.show();
				} else {
					uiNotDataView.gone();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// Input made only of spaces counts as empty: a toast is shown, and the previous key
			// and results stay as they are.
			String content = etSearch.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastView.showToast(R.string.search_key_null);
				return;
			}
			softKeyboardManager.hidenSoftKeyboard(this, etSearch.getWindowToken());
			key = content;
			listView.setPullRefreshEnable(true);
			startRefresh();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		if (!UIApplication.application.isHasNetWork()) {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			return;
		}
		// The request is rebuilt on every load, so a new keyword takes effect from the next
		// refresh. The page size is fixed at 15.
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", SEARCH_ACTION);
		requestParams.put("key", key);
		requestParams.put("pageSize", "15");
		searchAction.setRequestParams(requestParams);
		searchAction.execute(isRefresh);
	}
}
