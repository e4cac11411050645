/*
 * Holds what a theatre's page shows as one bean: its description text, its phone number and the
 * list of MovieItemEntity tiles for the movies it is showing, each read through accessors.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

/**
 * A theatre's description, phone and the movies it is showing.
 */
public class MovieDataEntity {

	private String content;
	private String mobile;
	private ArrayList<MovieItemEntity> list;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobile() {
		return mobile;
	}

	public ArrayList<MovieItemEntity> getList() {
		return list;
	}

	public void setList(ArrayList<MovieItemEntity> list) {
		this.list = list;
	}
}
