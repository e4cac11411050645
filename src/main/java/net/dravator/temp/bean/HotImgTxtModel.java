/*
 * Hot image-and-text item; id is the only field with a setter, so code can retag an item after
 * parsing, for example to the id the class note reserves for the "more" column.
 */
package net.dravator.temp.bean;

/**
 * 首页热点图文条目；id 为 50006 的条目显示为“更多”栏。
 */
public class HotImgTxtModel {

	private int id;
	private String title;
	private String imgUrl;
	/** 新闻类型：2 详情，4/8 正文，其他为图文列表 **/
	private int moduleType;
	private String videoUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getModuleType() {
		return moduleType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
