/*
 * Hotline reply wrapper; data is declared as ArrayList rather than List, and it stays null when
 * the JSON omits it.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * 服务端返回的热线列表：status 为状态码（2002 成功），data 为列表。
 */
public class HotLineModelList {

	private String status;
	private ArrayList<HotLineModel> data;

	public String getStatus() {
		return status;
	}

	public ArrayList<HotLineModel> getData() {
		return data;
	}
}
