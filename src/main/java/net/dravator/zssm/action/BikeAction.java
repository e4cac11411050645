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
 * Loads one page of bike news (bike/getlist) as a list of NewsEntity.
 */
public class BikeAction extends BaseAction {

	public BikeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// 自行车新闻列表
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pageNo", getCurrentPage() + ""));
		params.add(new BasicNameValuePair("pageSize", PAGESIZE + ""));
		String result = HttpPostHeader.getInstance().doPost(params,
				"http://api.newsportal.example:94/bike/getlist");
		ArrayList<NewsEntity> list = null;
		if (!TextUtils.isEmpty(result)) {
			NewsListEntity newsList = (NewsListEntity) GsonTools.getObject(result, NewsListEntity.class);
			if (newsList != null && HttpRequestHelper.success(newsList.getSTATUS())) {
				list = newsList.getDATA();
			}
		}
		update(list);
	}

}
