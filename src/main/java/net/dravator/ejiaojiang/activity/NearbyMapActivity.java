/*
 * Shows the search keyword and the device position, then hands a "near me" search to an installed
 * map app. The position comes from the shared MyLocationUtil state. If no position is known yet, a
 * local location client is started and the text refreshes when a fix arrives; onDestroy stops that
 * client.
 */
package net.dravator.ejiaojiang.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import net.dravator.temp.bean.ClientPosition;
import net.dravator.temp.common.MyLocationUtil;
import net.dravator.temp.dialog.ToastView;

/**
 * 周边搜索：显示要找的关键字和手机的位置，地图由手机上的地图程序提供，
 * 点按钮把"在我附近找 key"交给它(geo:纬度,经度?q=key)。
 */
public class NearbyMapActivity extends BaseActivity implements View.OnClickListener {

	private String key;
	private TextView tvNearbyKey;
	private TextView tvMyPosition;
	private Button btnOpenMap;
	private MyLocationUtil locationUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_map_activity);
		key = getIntent().getStringExtra("key");
		showLeftButton("周边", R.xml.white_back_click);
		initWidget();
	}

	/**
	 * context 要是 Activity
	 */
	public static void mapLaucher(Context context, String key) {
		Intent intent = new Intent(context, NearbyMapActivity.class);
		intent.putExtra("key", key);
		// Uses the same slide-in transition as BaseActivity.launcher.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	public void initWidget() {
		tvNearbyKey = (TextView) findViewById(R.id.tvNearbyKey);
		// The keyword is formatted into a string resource before it is shown.
		tvNearbyKey.setText(getString(R.string.nearby_map_key, key));
		tvMyPosition = (TextView) findViewById(R.id.tvMyPosition);
		btnOpenMap = (Button) findViewById(R.id.btnOpenMap);
		btnOpenMap.setOnClickListener(this);
		// If the shared position already holds a fix, it is shown at once and no client is
		// started.
		if (hasPosition()) {
			showPosition();
		} else {
			// 首页的定位还没结果，这里再定位一次，拿到后刷新
			tvMyPosition.setText(R.string.nearby_map_locating);
			locationUtil = new MyLocationUtil(this);
			locationUtil.startLocation();
			// The listener is registered after startLocation. A fix is shown only when it has left
			// a non-zero coordinate in the shared position.
			locationUtil.mLocationClient.registerLocationListener(new BDLocationListener() {

				@Override
				public void onReceiveLocation(BDLocation location) {
					if (hasPosition()) {
						showPosition();
					}
				}

				@Override
				public void onReceivePoi(BDLocation poiLocation) {
				}
			});
		}
	}

	public boolean hasPosition() {
		ClientPosition position = MyLocationUtil.getClientPosition();
		// A position counts as known when either coordinate is non-zero, so exactly 0,0 means no
		// fix; 0.0,114.3 counts as known.
		return position.getClientLatitude() != 0 || position.getClientLongitude() != 0;
	}

	public void showPosition() {
		ClientPosition position = MyLocationUtil.getClientPosition();
		// A missing address becomes an empty string so the text never shows "null".
		String address = TextUtils.isEmpty(position.getAddress()) ? "" : position.getAddress();
		tvMyPosition.setText(getString(R.string.nearby_map_position, address,
				position.getClientLatitude() + "," + position.getClientLongitude()));
	}

	/**
	 * 交给手机的地图程序搜索；还没定位到时用 0,0，由地图程序自己定位
	 */
	public void openMap() {
		ClientPosition position = MyLocationUtil.getClientPosition();
		// For example, latitude 30.5, longitude 114.3 and key "coffee shop" give
		// geo:30.5,114.3?q=coffee%20shop. Encoding keeps spaces and symbols in the key from
		// breaking the URI.
		Uri uri = Uri.parse("geo:" + position.getClientLatitude() + ","
				+ position.getClientLongitude() + "?q=" + Uri.encode(key));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app handles geo URIs, startActivity throws; a toast is shown in place of the
			// crash.
			ToastView.showToast(R.string.nearby_map_no_app);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOpenMap:
			openMap();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// locationUtil exists only when onCreate had to start its own location client.
		if (locationUtil != null) {
			locationUtil.stopListener();
		}
		super.onDestroy();
	}
}
