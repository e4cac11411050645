/*
 * Loads the home hot news list with the caller's request params and stores it as the result.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.HotImgTxtModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 首页热点新闻列表请求，参数由调用方 setRequestParams 设置
 */
public class HotImgTxtModelAction extends BaseAction {

	public HotImgTxtModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// Sends the same params map that execute just updated with pageNo.
		List<HotImgTxtModel> list = HttpRequestHelper
				.getHomeHotImgTxtList(requestParams);
		update(list);
	}

}
