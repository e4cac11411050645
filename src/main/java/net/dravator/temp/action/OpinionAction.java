/*
 * Fetches one page of the opinion list. opinionList stores the search key and installs a parameter
 * map holding only pageSize. When the caller then executes, doInbackground passes getCurrentPage()
 * and that key to HttpRequestHelper.getOpinionModeList and hands the list to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 问政列表请求（answer/getlist），每页 10 条，可按关键字搜索
 */
public class OpinionAction extends BaseAction {

	/** 服务端每页条数 **/
	private static final String PAGE_SIZE = "10";

	/** 搜索关键字，为空时取全部 **/
	private String key;

	public OpinionAction(Context context) {
		super(context);
	}

	/**
	 * 设置列表的搜索关键字，调用方随后 execute
	 */
	public void opinionList(String key) {
		this.key = key;
		// 带上 pageSize，hasNextPage 按每页 10 条判断
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", PAGE_SIZE);
		setRequestParams(params);
	}

	@Override
	protected void doInbackground() {
		List<OpinionModel> list = HttpRequestHelper.getOpinionModeList(
				getCurrentPage(), key);
		update(list);
	}

}
