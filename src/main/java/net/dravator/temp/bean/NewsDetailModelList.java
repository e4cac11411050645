/*
 * Wraps one NewsDetailModel with a status; data stays null when the response carries none.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的新闻详情：status 为状态码（2002 成功），data 为单个对象。
 */
public class NewsDetailModelList {

	private String status;
	private NewsDetailModel data;

	public String getStatus() {
		return status;
	}

	public NewsDetailModel getData() {
		return data;
	}
}
