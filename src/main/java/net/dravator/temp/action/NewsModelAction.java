/*
 * Runs the news list request off the caller's thread: doInbackground passes the caller-set
 * requestParams to HttpRequestHelper.getNewsModleList and hands the returned list, null or empty
 * included, to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 新闻列表请求。action、mid、moduleType、pageSize 由调用方设置，pageNo 由 execute 填入
 */
public class NewsModelAction extends BaseAction {

	public NewsModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		List<NewsModel> list = HttpRequestHelper
				.getNewsModleList(requestParams);
		update(list);
	}

}
