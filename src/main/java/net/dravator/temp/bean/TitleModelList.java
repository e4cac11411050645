/*
 * Status-plus-list wrapper for topics; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的话题列表：status 为状态码（2002 成功），data 为列表。
 */
public class TitleModelList {

	private String status;
	private List<TitickModle> data;

	public String getStatus() {
		return status;
	}

	public List<TitickModle> getData() {
		return data;
	}
}
