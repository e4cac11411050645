/*
 * One image in an album; imgUrl has a setter, so callers can replace the address after parsing.
 */
package net.dravator.temp.bean;

/**
 * 图集里的一张图片。
 */
public class ShootDetailImgModel {

	private String imgUrl;
	/** 所在图集的评论数 **/
	private int count;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getCount() {
		return count;
	}
}
