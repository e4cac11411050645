/*
 * Status-plus-list wrapper for comments; data stays null if the JSON has none, so check it before
 * iterating.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的评论列表：status 为状态码（2002 成功），data 为列表。
 */
public class CommentModelList {

	private String status;
	private List<CommentModel> data;

	public String getStatus() {
		return status;
	}

	public List<CommentModel> getData() {
		return data;
	}
}
