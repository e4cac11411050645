/*
 * Shows a weather screen: a header with the current condition, icon and temperature over a
 * background chosen by condition, plus a grid of entries. The data comes from a list cached in
 * UIApplication under "weather". If none is cached and a network is present, it comes from a
 * WeatherAction whose onPostExecute passes its result to setWeather. setWeather uses the first
 * entry for the header and gives the whole list to the adapter. setWeatherLayout and
 * loadBitmapImage pick and decode the background.
 */
package net.dravator.ejiaojiang.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.WeatherAction;
import net.dravator.temp.adapter.WeatherAdapter;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.common.SubStringUtil;
import net.dravator.temp.view.UIAlertView;

public class WeatherActivity extends BaseActivity {
	
	private WeatherAdapter weatherAdapter;
	
	private GridView weatherGridView;
	
	//网络错误alertview
	private UIAlertView alertView;
	
	private TextView tvWeather;					//对应Weather——weather
	private TextView tvWeatherNum;				//对应Weather——temp
	
	private ImageView ivWeatherImg;				//对应Weather——getWeatherImg
	private RelativeLayout rlWeatherLayout;		//天气布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		
		// The title text is white on a fully transparent bar, since alpha 00 lets the weather
		// background show through.
		showLeftButton("天气", R.xml.white_back_click);
		setTitleTextColor(Color.parseColor("#FFFFFF"));
		setTitleBackgroundColor(Color.parseColor("#00000000"));
		initWidget();
		
		// This must run after initWidget, because rlWeatherLayout is only assigned there.
		initGestureEvent(rlWeatherLayout, this);
	}
	
	public static void weatherLaucher(Context context) {
		Bundle bundle = new Bundle();
		launcher(context,WeatherActivity.class, bundle);
	}
	
	
	private LinearLayout llWeatherLayout;
	/**
	 * 分配组件id
	 */
	public void initWidget() {
		llWeatherLayout = (LinearLayout)findViewById(R.id.llWeatherLayout);
		alertView = (UIAlertView)findViewById(R.id.alertView);
		
		tvWeather = (TextView)findViewById(R.id.tvWeather);
		tvWeatherNum = (TextView)findViewById(R.id.tvWeatherNum);
		
		ivWeatherImg = (ImageView)findViewById(R.id.ivWeatherImg);
		rlWeatherLayout = (RelativeLayout)findViewById(R.id.rlWeatherLayout);				//天气布局
		
		weatherGridView = (GridView)findViewById(R.id.weatherGridView);
		// Five view ids of each grid cell are bound together with three WeatherModel field names.
		weatherAdapter = new WeatherAdapter(this, R.layout.weather_item_layout, new int[]{R.id.tvWeek,R.id.tvWeatherNum,R.id.tvWeather,R.id.ivWeathreImg,R.id.lineView}, WeatherModel.class, new String[]{"week","temp","weather"});
		weatherGridView.setAdapter(weatherAdapter);
		
		// A cached list skips the network fetch entirely. It is cast without a check, so anything
		// else stored under this key is an ArrayList of WeatherModel.
		Object object = UIApplication.application.getParam("weather");
		if (object != null) {
			@SuppressWarnings("unchecked")
			ArrayList<WeatherModel> weatherList = (ArrayList<WeatherModel>)object;
			setWeather(weatherList);
		} else {
			//有网络
			if (UIApplication.application.isHasNetWork()) {
				weatherAction = new WeatherAction(this);
				weatherAction.setTaskListener(new BaseAction.TaskListener() {
					
					@Override
					public void onPreExecute() {
					
					}
					
					@Override
					public void onPostExecute() {
						// A null result hides the weather area. A non-null result fills it through
						// setWeather.
						Object object = weatherAction.getData();
						if (object != null) {
							llWeatherLayout.setVisibility(View.VISIBLE);
							@SuppressWarnings("unchecked")
							ArrayList<WeatherModel> weatherList = (ArrayList<WeatherModel>)object;
							setWeather(weatherList);
						} else {
							llWeatherLayout.setVisibility(View.GONE);
						}
					}
				});
				weatherAction.getWeatherinfo();
			} else {//无网络
				// Without a cache or a network, only the alert is shown and the weather views stay
				// empty.
				alertView.show(R.drawable.network_error, R.string.network_error);
			}
		}
	}
	
	/**
	 * 设置天气
	 * @param weatherList
	 */
	public void setWeather(ArrayList<WeatherModel> weatherList) {
		try {
			// A null or empty list changes nothing. Any exception raised while filling is caught,
			// so views set before it keep their new values.
			if (weatherList != null && weatherList.size() > 0) {
				
				WeatherModel weatherItemEntity = weatherList.get(0);

				 
				weatherAdapter.addAll(weatherList, true);
				tvWeather.setText(weatherItemEntity.getWeather());
				WeatherAdapter.setWeatherImg(ivWeatherImg, weatherItemEntity.getWeather());
			
				// The header temperature is the text from position 0 up to the index SubStringUtil
				// gives for "~".
				int index = SubStringUtil.indexOf(weatherItemEntity.getTemp(), "~");
				setWeatherLayout(rlWeatherLayout, weatherItemEntity.getWeather());
				tvWeatherNum.setText(SubStringUtil.subString(weatherItemEntity.getTemp(), 0, index));
				llWeatherLayout.setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {

		}
	}
	
	/**
	 * 布局
	 * @param ll
	 * @param weather
	 */
	public void setWeatherLayout(RelativeLayout ll,String weather) {
		// Checks run in this order, so a condition holding both "多云" and "雨" gets qing_bg. Any
		// unmatched text also falls back to qing_bg.
		if (weather.contains("多云")) {
			ll.setBackgroundDrawable(loadBitmapImage(R.drawable.qing_bg));
		} else if (weather.contains("雨")) {
			ll.setBackgroundDrawable(loadBitmapImage(R.drawable.yu_bg));
		} else if (weather.contains("晴")) {
			ll.setBackgroundDrawable(loadBitmapImage(R.drawable.qing_bg));
		} else if (weather.contains("阴")) {
			ll.setBackgroundDrawable(loadBitmapImage(R.drawable.yin_bg));
		} else {
			ll.setBackgroundDrawable(loadBitmapImage(R.drawable.qing_bg));
		}
	}
	
	/**
	 * 以RGB_565载入图片
	 * @param iResourceId
	 * @return
	 */
	public  BitmapDrawable loadBitmapImage( int iResourceId){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 has no alpha and uses 2 bytes per pixel, so a 720x1280 image takes about 1.8 MB
		// instead of 3.7 MB in ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		//获取资源图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),iResourceId,opt);
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * Kept in a field so the task listener can read its data in onPostExecute.
	 */
	private WeatherAction weatherAction;
}
