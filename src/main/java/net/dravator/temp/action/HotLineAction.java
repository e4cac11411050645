/*
 * Loads the hotline list for the current page and stores it as the result.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.ArrayList;

import net.dravator.temp.bean.HotLineModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 热线列表请求，按当前页码分页
 */
public class HotLineAction extends BaseAction {

	public HotLineAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		ArrayList<HotLineModel> list = HttpRequestHelper
				.getHotLineList(getCurrentPage());
		update(list);
	}

}
