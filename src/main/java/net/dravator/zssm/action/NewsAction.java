/*
 * doInbackground passes the stored action path, the current page and PAGESIZE to the static
 * getNewsList. getNewsList posts the paging values to that path, parses the reply as
 * NewsListEntity and returns its DATA. BikeAction and ReadBookAction reuse getNewsList with their
 * own paths.
 */
package net.dravator.zssm.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.NewsEntity;
import net.dravator.zssm.entity.NewsListEntity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads one page of NewsEntity from the action string given through setNewsAction.
 */
public class NewsAction extends BaseAction {
	/**
	 * Stays null until setNewsAction is called; if it is still null when the request runs, the URL
	 * ends in the text "null".
	 */
	private String action = null;

	public NewsAction(Context context) {
		super(context);
	}

	public void setNewsAction(String action) {
		this.action = action;
	}

	@Override
	public void doInbackground() {
		// 按 setNewsAction 给的接口取新闻列表
		update(getNewsList(action, getCurrentPage(), PAGESIZE));
	}

	/**
	 * 取接口 action 的一页新闻(自行车、图书等列表也用它)，失败时返回 null
	 */
	static ArrayList<NewsEntity> getNewsList(String action, int pageNo, int pageSize) {
		// Both values are sent as strings; page 2 with size 10 gives pageNo=2 and pageSize=10.
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNo", pageNo + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		String result = HttpPostHeader.getInstance().doPost(params,
				"http://api.newsportal.example:94/" + action);
		ArrayList<NewsEntity> list = null;
		// An empty reply, a parse that returns null, or a status that HttpRequestHelper.success
		// rejects all leave list null, so the caller's update gets null.
		if (!TextUtils.isEmpty(result)) {
			NewsListEntity newsList = (NewsListEntity) GsonTools.getObject(result, NewsListEntity.class);
			if (newsList != null && HttpRequestHelper.success(newsList.getSTATUS())) {
				list = newsList.getDATA();
			}
		}
		return list;
	}
}
