/*
 * One opinion together with its replies; each reply reuses CommentModel, so it has a nickname, a
 * time and text. replyList stays null, not empty, when the JSON omits it.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * 一条意见及其回复列表。
 */
public class OpinionReply {

	private int id;
	private String title;
	/** 意见内容 **/
	private String content;
	/** 提交时间 **/
	private String datetime;
	/** 回复列表 **/
	private ArrayList<CommentModel> replyList;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDatetime() {
		return datetime;
	}

	public ArrayList<CommentModel> getReplyList() {
		return replyList;
	}
}
