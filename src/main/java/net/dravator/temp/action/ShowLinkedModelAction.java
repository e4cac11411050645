/*
 * Runs the column or link list request in the background: doInbackground passes requestParams to
 * HttpRequestHelper.getShowLinkedModelList and reports the resulting list through update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 栏目/链接列表请求（General/GetShowByKey、General/GetShowById），参数由调用方设置
 */
public class ShowLinkedModelAction extends BaseAction {

	public ShowLinkedModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		List<ShowLinkedModel> list = HttpRequestHelper
				.getShowLinkedModelList(requestParams);
		update(list);
	}

}
