/*
 * Status-plus-list wrapper for weather days; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的天气列表：status 为状态码（2002 成功），data 为列表。
 */
public class WeatherModelList {

	private String status;
	private List<WeatherModel> data;

	public String getStatus() {
		return status;
	}

	public List<WeatherModel> getData() {
		return data;
	}
}
