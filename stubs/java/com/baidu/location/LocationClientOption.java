/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), written from the
 * app's calls only (MyLocationUtil): it holds the options; the stand-in client reports the same
 * position whatever they are.
 */
package com.baidu.location;

public class LocationClientOption {

	private String coorType;
	private boolean openGps;
	private String addrType;
	private int priority;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
