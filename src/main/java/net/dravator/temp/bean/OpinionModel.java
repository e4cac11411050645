/*
 * Opinion list entry holding just an id and a title, both read-only.
 */
package net.dravator.temp.bean;

/**
 * 问政（意见）列表条目。
 */
public class OpinionModel {

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
