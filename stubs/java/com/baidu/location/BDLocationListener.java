/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), written from the
 * app's calls only (MyLocationUtil.MyLocationListener).
 */
package com.baidu.location;

public interface BDLocationListener {

	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
