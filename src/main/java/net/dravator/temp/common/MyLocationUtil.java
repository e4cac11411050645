/*
 * Obtains one device location fix through the Baidu LocationClient: startLocation builds a client
 * with options and registers the inner listener, and the listener writes latitude, longitude,
 * province and address into a static ClientPosition, then stops the client. Because that position
 * is static, every instance writes to the same object and getClientPosition reads it; it is not
 * updated until a fix with a city arrives.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import net.dravator.temp.bean.ClientPosition;

public class MyLocationUtil {

	public LocationClient mLocationClient = null; // 定位相关

	private MyLocationListener locationListener = new MyLocationListener(); // 监听函数

	private Context context;

	public MyLocationUtil(Context appContext) {
		super();
		context = appContext;
	}

	// 返回客户端位置信息。
	private static ClientPosition clientPosition = new ClientPosition();

	public static ClientPosition getClientPosition() {
		return clientPosition;
	}

	public void startLocation() {
		mLocationClient = new LocationClient(context); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 返回百度经纬度坐标
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setPriority(2);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(locationListener); // 注册监听函数
		mLocationClient.start();
	}

	public void stopListener() {
		// Stops only a started client and clears the reference, so repeat calls do nothing.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * 链接定位CallBack
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				if (location.getCity() != null) {
					clientPosition.setClientLatitude(location.getLatitude());
					clientPosition.setClientLongitude(location.getLongitude());
					clientPosition.setProvince(location.getProvince());
					clientPosition.setAddress(location.getAddrStr());
					stopListener();
				} else {
					// A result without a city is not stored; another request is made and the next
					// result comes back through this method.
					int code = mLocationClient.requestLocation(); // 没有城市信息时再请求一次位置
					Log.e("DEG","first request false"+code);
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

}
