/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), written from the
 * app's calls only (MyLocationUtil). The device's position is a setting: the system properties
 * location.latitude and location.longitude, by default the centre of Jiaojiang (Taizhou, Zhejiang),
 * and its address location.address, none when unset.
 * After start() and each requestLocation() it reports that position to its listeners on the main
 * thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

	private static final String DEFAULT_LATITUDE = "28.6829";
	private static final String DEFAULT_LONGITUDE = "121.4429";

	private Context context;
	private LocationClientOption option;
	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;
	private Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		report();
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	/**
	 * Asks for one more report; 0 when it was sent, 1 when the client is not started.
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		report();
		return 0;
	}

	private void report() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("location.latitude", DEFAULT_LATITUDE)),
						Double.parseDouble(System.getProperty("location.longitude", DEFAULT_LONGITUDE)),
						"浙江省", "台州市", System.getProperty("location.address"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
