/*
 * Runs the video list request in the background: requestParams goes to
 * HttpRequestHelper.getVideoList and the returned list goes to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 视频列表请求，参数由调用方 setRequestParams 设置
 */
public class VideoModelAction extends BaseAction {

	public VideoModelAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		List<VideoModel> list = HttpRequestHelper.getVideoList(requestParams);
		update(list);
	}

}
