/*
 * Fetches the weather list in the background. Only a non-empty result is stored under the
 * "weather" application parameter. Every result, null or empty included, is then passed to update.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.List;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.data.HttpRequestHelper;

/**
 * 天气请求（general/GetWeather）
 */
public class WeatherAction extends BaseAction {

	public WeatherAction(Context context) {
		super(context);
	}

	/**
	 * 获取天气
	 */
	public void getWeatherinfo() {
		execute(true);
	}

	@Override
	protected void doInbackground() {
		List<WeatherModel> list = HttpRequestHelper.getWeatherinfo();
		// 存一份 app 级别的天气，天气页面直接使用
		if (list != null && list.size() > 0) {
			UIApplication.application.setParam("weather", list);
		}
		update(list);
	}

}
