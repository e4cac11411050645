/*
 * Topic entry with an id, a title and an image URL, all read-only once mapped.
 */
package net.dravator.temp.bean;

/**
 * 话题。
 */
public class TitickModle {

	private int id;
	private String title;
	private String imgUrl;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
