/*
 * Shows a paged, pull-to-refresh list of picture items loaded as NewsModel pages through
 * NewsModelAction. Intent extras id, type and title give the module id, the choice of server
 * action and the header title. onLoadData builds and sends each page request, and the task
 * listener merges the result. On refresh it replaces the items, otherwise it appends them, and it
 * then updates the empty view and the load-more footer.
 */
package net.dravator.ejiaojiang.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.ejiaojiang.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.PicListAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.RequestCommentParams;

/**
 * 图集列表
 */
public class PicListActivity extends BaseActivity {
    private Bundle bundle;

    /**
     * These type values choose which server action onLoadData requests.
     */
    public static final String PICNEWS = "0";
    public static final String PICLIST = "1";
    /**
     * 图集ID
     */
    private String mid;
    /**
     * 类型
     * {@link PicListActivity#PICNEWS}
     * {@link PicListActivity#PICLIST}
     */
    private String type;

    private String title;

    private PicListAdapter picListAdapter;

    private NewsModelAction newsModelAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.piclist_activity);
        // The list and empty-state views are set up before initData, which attaches the adapter
        // and starts the first load.
        super.initXListView();
        super.initNotDataView();
        initData();
        showLeftButton(title, R.xml.detail_back_click);
        initGestureEvent(listView, this);
    }

    private void initData() {
        bundle = getIntent().getExtras();
        // Missing extras default to "", so the later equals calls on type cannot fail. A type
        // matching neither constant sends a request with no action parameter.
        mid = bundle.getString("id") == null ? "" : bundle.getString("id");
        type = bundle.getString("type") == null ? "" : bundle.getString("type");
        title = bundle.getString("title") == null ? "" : bundle.getString("title");
        // The adapter is given the item layout, two view ids, the model class and the field name
        // "imgUrl".
        picListAdapter = new PicListAdapter(this, R.layout.pic_item_layout, new int[]{R.id.ivActivityImg,
                R.id.ibtnClickActivity}, NewsModel.class, new String[]{"imgUrl"});
        setAdater(picListAdapter);
        newsModelAction = new NewsModelAction(this);
        newsModelAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                // Refreshing is stopped first, whatever the result.
                stopRefresh();
                Object object = newsModelAction.getData();
                if (object != null) {
                    ArrayList<NewsModel> pics = (ArrayList<NewsModel>) object;
                    int size = 0;
                    if (pics != null) {
                        size = pics.size();
                        if (size > 0) {
                            // A refresh clears the old items before adding the new page, while a
                            // load-more appends. An empty page leaves the current items untouched.
                            if (isRefresh) {
                                picListAdapter.clear();
                            }
                            picListAdapter.addAll(pics, true);
                        }
                    }
                    uiNotDataView.gone();
                    // Whether the load-more footer shows depends on hasNextPage with the count
                    // just received, which is 0 when the page is empty.
                    showLoadMore(newsModelAction.hasNextPage(size));
                } else {
                    // With no data, the empty view appears only on a refresh that leaves the
                    // adapter empty; load-more is switched off in every such case.
                    if (isRefresh) {
                        if (hasNoData(picListAdapter)) {
                            uiNotDataView.show();
                        }
                    }
                    showLoadMore(false);
                }
            }
        });
        loadData(picListAdapter);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // Each request asks for 15 items for module mid; the action path depends on type.
        if (type.equals(PICLIST)) {
            requestParams.put("action", "modilar/GetChildModilarWithImg");
        } else if (type.equals(PICNEWS)) {
            requestParams.put("action", "News/getnewslist");
        }
        requestParams.put("moduleType", RequestCommentParams.getInstance().getModuletype());
        requestParams.put("pageSize", "15");
        requestParams.put("mid", mid);
        newsModelAction.setRequestParams(requestParams);
        newsModelAction.execute(isRefresh);
        // The request has already been sent at this point. Without a network connection an error
        // alert is shown rather than the empty view being hidden.
        if (UIApplication.application.isHasNetWork()) {// 有网络的时候
            uiNotDataView.gone();
        } else {
            alertView.show(R.drawable.network_error, R.string.network_error);
        }
    }
}
