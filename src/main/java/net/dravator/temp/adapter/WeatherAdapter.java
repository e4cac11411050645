/*
 * Binds the weekly weather rows through PowerAdapter column names and adds two per-row hooks
 * through the view binder. The weather icon comes from setWeatherImg, which matches characters in
 * the weather text. The divider is hidden only on the last row.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;

import net.dravator.ejiaojiang.activity.R;
import net.dravator.temp.bean.WeatherModel;

/**
 * 一周天气：星期、温度、天气按列名绑定，天气图标按天气文字选择，最后一天不显示分隔线。
 */
public class WeatherAdapter extends PowerAdapter<WeatherModel> {

	public WeatherAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setViewBinder(viewBinder);
	}

	ViewBinder viewBinder = new ViewBinder() {

		@Override
		public void binderViewValue(View parentView, View itemView,
				int position) {
			switch (itemView.getId()) {
			case R.id.ivWeathreImg:
				setWeatherImg((ImageView) itemView, getItem(position)
						.getWeather());
				break;
			case R.id.lineView:
				// For example, with seven rows only position 6 hides its divider. Setting VISIBLE
				// otherwise resets recycled rows.
				if (position == getCount() - 1) {
					itemView.setVisibility(View.GONE);
				} else {
					itemView.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	/**
	 * 按天气文字设置图标，如"小雨"显示雨，"多云转晴"显示多云；其他显示晴
	 */
	public static void setWeatherImg(ImageView imageView, String weather) {
		int resId = R.drawable.weather_qing;
		if (weather != null) {
			// Checks run in this order and the first match wins, so "阴转小雨" shows rain because 雨 is
			// tested before 阴. A null weather keeps the sunny icon.
			if (weather.contains("雪")) {
				resId = R.drawable.weather_xue;
			} else if (weather.contains("雨")) {
				resId = R.drawable.weather_yu;
			} else if (weather.contains("阴")) {
				resId = R.drawable.weather_yin;
			} else if (weather.contains("云")) {
				resId = R.drawable.weather_duoyun;
			}
		}
		imageView.setImageResource(resId);
	}

}
