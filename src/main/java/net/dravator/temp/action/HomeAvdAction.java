/*
 * Loads the home slideshow entries using the caller's params and keeps the list both as the result
 * and in a field for getAdvLists.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 首页幻灯片广告请求（General/GetShowByKey，key 由调用方设置）
 */
public class HomeAvdAction extends BaseAction {

	/**
	 * Replaced on every run; null when the request returned nothing.
	 */
	private List<ShowLinkedModel> advLists;

	public HomeAvdAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		advLists = HttpRequestHelper.getShowLinkedModelList(requestParams);
		update(advLists);
	}

	/**
	 * 最近一次请求得到的广告，没有时为 null
	 */
	public List<ShowLinkedModel> getAdvLists() {
		return advLists;
	}

}
