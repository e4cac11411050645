/*
 * Search reply wrapper; each hit reuses NewsModel, so it carries the same moduleType values as a
 * normal news item.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的搜索结果：status 为状态码（2002 成功），data 为列表。
 */
public class NewsSearchModelList {

	private String status;
	private List<NewsModel> data;

	public String getStatus() {
		return status;
	}

	public List<NewsModel> getData() {
		return data;
	}
}
