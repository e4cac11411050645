/*
 * Read-only album detail; the text fields, including the publish time, stay raw strings, and count
 * is an int that reads as 0 when the JSON lacks it.
 */
package net.dravator.temp.bean;

/**
 * 图集详情。
 */
public class ShootDetailModle {

	private int id;
	private String title;
	private String content;
	/** 封面图 **/
	private String imgUrl;
	/** 发布人 **/
	private String nickName;
	/** 发布时间 **/
	private String datetime;
	/** 评论数 **/
	private int count;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public String getDatetime() {
		return datetime;
	}

	public int getCount() {
		return count;
	}
}
