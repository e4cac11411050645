/*
 * Hot video entry carrying a title, a cover image URL and a playable video URL, all strings with
 * getters only.
 */
package net.dravator.temp.bean;

/**
 * 首页热点视频。
 */
public class HotVideoModel {

	private String title;
	private String imgUrl;
	/** 视频地址 **/
	private String videoUrl;

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
}
