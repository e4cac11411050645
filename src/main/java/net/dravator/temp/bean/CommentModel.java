/*
 * Comment record with getters only; the date stays a raw string, so any parsing or formatting is
 * left to the caller.
 */
package net.dravator.temp.bean;

/**
 * 评论（新闻评论、图集评论、意见回复共用）。
 */
public class CommentModel {

	/** 昵称 **/
	private String nickName;
	/** 时间 **/
	private String datetime;
	/** 内容 **/
	private String content;

	public String getNickName() {
		return nickName;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getContent() {
		return content;
	}
}
