/*
 * Video list entry with a title, a cover URL and a playable URL, all read-only.
 */
package net.dravator.temp.bean;

/**
 * 视频列表条目。
 */
public class VideoModel {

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
