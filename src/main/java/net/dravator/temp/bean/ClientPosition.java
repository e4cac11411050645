/*
 * Plain holder for one location fix: latitude, longitude, province and address, with unchecked
 * getters and setters. Until set, the coordinates read 0.0 and the strings null, so a 0.0 pair
 * cannot be told apart from a fix that was never written.
 */
package net.dravator.temp.bean;

/**
 * 客户端定位结果（百度定位回调写入）。
 */
public class ClientPosition {

	/** 纬度 **/
	private double clientLatitude;
	/** 经度 **/
	private double clientLongitude;
	/** 省份 **/
	private String province;
	/** 详细地址 **/
	private String address;

	public double getClientLatitude() {
		return clientLatitude;
	}

	public void setClientLatitude(double clientLatitude) {
		this.clientLatitude = clientLatitude;
	}

	public double getClientLongitude() {
		return clientLongitude;
	}

	public void setClientLongitude(double clientLongitude) {
		this.clientLongitude = clientLongitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
