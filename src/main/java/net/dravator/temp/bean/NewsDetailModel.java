/*
 * News detail holder with getters only; content is raw HTML for the page template. moduleType only
 * switches off the title or the source for the values given in its field note, and commentCount
 * and moduleType both read 0 when the JSON lacks them, which is neither 4 nor 8.
 */
package net.dravator.temp.bean;

/**
 * 新闻详情，正文 content 为 html，套进 content_Standard.html 模板显示。
 */
public class NewsDetailModel {

	private int id;
	private String title;
	/** 正文 html **/
	private String content;
	/** 发布时间 **/
	private String publishDate;
	/** 来源 **/
	private String source;
	private String imgUrl;
	private String videoUrl;
	/** 评论数 **/
	private int commentCount;
	/** 新闻类型：4 不显示标题，8 不显示来源 **/
	private int moduleType;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getSource() {
		return source;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getModuleType() {
		return moduleType;
	}
}
