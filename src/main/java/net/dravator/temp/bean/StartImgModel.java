/*
 * Splash image holder with one read-only URL, which is null if absent.
 */
package net.dravator.temp.bean;

/**
 * 开机图。
 */
public class StartImgModel {

	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}
}
