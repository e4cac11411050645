/*
 * Plain holder for one locally saved news item. Every field, including the type code and the save
 * time, is kept as a String, and the getters and setters copy values without checks.
 */
package net.dravator.temp.bean;

/**
 * 收藏的新闻条目，存在手机本地，收藏列表按它显示。
 */
public class CollectionNewsModel {

	/** 新闻或图集id **/
	private String newsId;
	/** 类型代码，如图集 50005 **/
	private String moduleType;
	/** 标题 **/
	private String title;
	/** 图片地址 **/
	private String imageUrlOne;
	/** 收藏时间 **/
	private String date;
	/** 分类名称 **/
	private String newsType;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	/**
	 * Compare as text: a code such as 50005 is held as the string "50005", not as a number.
	 */
	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrlOne() {
		return imageUrlOne;
	}

	public void setImageUrlOne(String imageUrlOne) {
		this.imageUrlOne = imageUrlOne;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Stored as whatever string the caller supplies; no date format is parsed or enforced here.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
}
