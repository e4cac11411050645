/*
 * Status-plus-list wrapper for hot items; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的热点图文列表：status 为状态码（2002 成功），data 为列表。
 */
public class HotImgTxtModelList {

	private String status;
	private List<HotImgTxtModel> data;

	public String getStatus() {
		return status;
	}

	public List<HotImgTxtModel> getData() {
		return data;
	}
}
