/*
 * Album list entry; if the JSON omits the id, the int stays 0 rather than null.
 */
package net.dravator.temp.bean;

/**
 * 图集（拍客）列表条目。
 */
public class ImgModel {

	/** 图集id **/
	private int id;
	private String title;
	/** 封面图 **/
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
