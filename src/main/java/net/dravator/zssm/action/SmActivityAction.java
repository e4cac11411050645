/*
 * Posts pageNo and PAGESIZE to the smactivity list endpoint and parses the reply with GsonTools as
 * SmActivityListEntity. Its DATA goes to update when HttpRequestHelper.success accepts the status.
 * It follows the same steps as NewsAction.getNewsList, with a different entity type.
 */
package net.dravator.zssm.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.zssm.entity.SmActivityEntity;
import net.dravator.zssm.entity.SmActivityListEntity;

import org.apache.http.message.BasicNameValuePair;

/**
 * Loads one page of subjects (smactivity/getlist) as a list of SmActivityEntity.
 */
public class SmActivityAction extends BaseAction {

	public SmActivityAction(Context context) {
		super(context);

	}

	@Override
	public void doInbackground() {
		// 专题列表
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The page comes from BaseAction; page 3 is sent as the string "3".
		params.add(new BasicNameValuePair("pageNo", getCurrentPage() + ""));
		params.add(new BasicNameValuePair("pageSize", PAGESIZE + ""));
		String result = HttpPostHeader.getInstance().doPost(params,
				"http://api.newsportal.example:94/smactivity/getlist");
		List<SmActivityEntity> list = null;
		// Each failure path (empty reply, null parse, rejected status) still calls update, passing
		// null.
		if (!TextUtils.isEmpty(result)) {
			SmActivityListEntity activityList = (SmActivityListEntity) GsonTools.getObject(result,
					SmActivityListEntity.class);
			if (activityList != null && HttpRequestHelper.success(activityList.getSTATUS())) {
				list = activityList.getDATA();
			}
		}
		update(list);
	}
}
