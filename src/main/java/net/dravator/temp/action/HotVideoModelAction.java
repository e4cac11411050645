/*
 * Loads the home hot video list with the caller's request params and stores it as the result.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.HotVideoModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 首页热点视频列表请求，参数由调用方 setRequestParams 设置
 */
public class HotVideoModelAction extends BaseAction {

	public HotVideoModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// Sends the same params map that execute just updated with pageNo.
		List<HotVideoModel> list = HttpRequestHelper
				.getHomeHotVideoList(requestParams);
		update(list);
	}

}
