/*
 * Status-plus-list wrapper for opinions; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的意见列表：status 为状态码（2002 成功），data 为列表。
 */
public class OpinionsModelList {

	private String status;
	private List<OpinionModel> data;

	public String getStatus() {
		return status;
	}

	public List<OpinionModel> getData() {
		return data;
	}
}
