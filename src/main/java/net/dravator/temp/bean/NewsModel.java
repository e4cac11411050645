/*
 * News item that is also reused for column navigation, so id, title and moduleType have setters
 * and code can build entries locally. imgUrl and videoUrl have only getters and stay null on
 * entries built that way.
 */
package net.dravator.temp.bean;

/**
 * 新闻列表条目（也用作栏目导航条目）。
 */
public class NewsModel {

	private int id;
	private String title;
	private String imgUrl;
	/** 新闻类型：0/2 详情，4/8 正文，16 视频，其他为图文列表 **/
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

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getModuleType() {
		return moduleType;
	}

	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
