/*
 * Named hotline entry; the number is kept as a string, so leading zeros and separators survive.
 */
package net.dravator.temp.bean;

/**
 * 热线电话。
 */
public class HotLineModel {

	/** 名称 **/
	private String title;
	/** 电话 **/
	private String mobile;

	public String getTitle() {
		return title;
	}

	public String getMobile() {
		return mobile;
	}
}
