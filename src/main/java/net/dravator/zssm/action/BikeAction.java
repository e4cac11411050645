package net.dravator.zssm.action;

import android.content.Context;

import net.dravator.temp.action.BaseAction;

/**
 * Loads one page of bike news (bike/getlist) as a list of NewsEntity.
 */
public class BikeAction extends BaseAction {

	public BikeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// 自行车新闻列表
		update(NewsAction.getNewsList("bike/getlist", getCurrentPage(), PAGESIZE));
	}

}
