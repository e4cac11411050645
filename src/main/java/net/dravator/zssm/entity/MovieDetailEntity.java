/*
 * Carries one movie's full detail as a plain bean for a detail screen. Cast, director, area, type,
 * running time and opening date are text, the rating is a float, the trailer id is text, and the
 * showings are a list of BillEntity with one entry per day. Several fields have getters only.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

/**
 * Full movie details; bill holds one BillEntity per day, starting today. videoId is a number
 * as text, and 0 or empty means no trailer.
 */
public class MovieDetailEntity {

	private String title;
	private String imgUrl;
	/**
	 * A float that stays 0.0 until assigned, since the field has no initializer.
	 */
	private float star;
	private String starring;
	private String director;
	private String area;
	private String type;
	private String timeLen;
	private String showtime;
	private String content;
	private String videoId;
	/**
	 * Index 0 is today's showings and each later index is one more day. The field has no
	 * initializer, so it is null until assigned.
	 */
	private ArrayList<BillEntity> bill;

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

	public String getStarring() {
		return starring;
	}

	public String getDirector() {
		return director;
	}

	public String getArea() {
		return area;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTimeLen() {
		return timeLen;
	}

	public String getShowtime() {
		return showtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideoId() {
		return videoId;
	}

	public ArrayList<BillEntity> getBill() {
		return bill;
	}
}
