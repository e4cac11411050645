/*
 * Fetches sub-column entries as NewsModel items: doInbackground passes requestParams to
 * HttpRequestHelper.getWangShiTypes and hands the list to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 中国网事/视频的子栏目列表请求（news/GetNewsZgwsModilar、modilar/GetChildModilar）
 */
public class WangShiAction extends BaseAction {

	public WangShiAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		List<NewsModel> list = HttpRequestHelper.getWangShiTypes(requestParams);
		update(list);
	}

}
