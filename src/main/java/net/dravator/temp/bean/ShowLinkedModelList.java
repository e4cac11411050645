/*
 * Status-plus-list wrapper for column entries; data stays null when absent, so check it before
 * use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的栏目列表：status 为状态码（2002 成功），data 为列表。
 */
public class ShowLinkedModelList {

	private String status;
	private List<ShowLinkedModel> data;

	public String getStatus() {
		return status;
	}

	public List<ShowLinkedModel> getData() {
		return data;
	}
}
