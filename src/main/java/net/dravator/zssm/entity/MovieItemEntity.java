/*
 * One movie tile in a theatre's gallery: an int id, a title, a poster address and a float rating.
 * The rating has a getter only, so it reads 0.0 unless assigned.
 */
package net.dravator.zssm.entity;

/**
 * A movie in a theatre's gallery.
 */
public class MovieItemEntity {

	private int id;
	private String title;
	private String imgUrl;
	private float star;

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

	public float getStar() {
		return star;
	}
}
