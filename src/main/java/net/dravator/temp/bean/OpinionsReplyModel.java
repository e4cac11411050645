/*
 * Wraps one OpinionReply with a status; data stays null when the response carries none.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的意见详情和回复：status 为状态码（2002 成功），data 为单个对象。
 */
public class OpinionsReplyModel {

	private String status;
	private OpinionReply data;

	public String getStatus() {
		return status;
	}

	public OpinionReply getData() {
		return data;
	}
}
