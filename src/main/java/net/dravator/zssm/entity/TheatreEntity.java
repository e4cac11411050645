/*
 * One row of the theatre list: an int id, a title and an image address, each read and written
 * through a plain getter and setter.
 */
package net.dravator.zssm.entity;

/**
 * A theatre in the theatre list.
 */
public class TheatreEntity {

	private int id;
	private String title;
	private String imgUrl;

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

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
