package net.dravator.zssm.entity;

import java.util.ArrayList;

/**
 * A block of the home list: key 50001 holds NewsModel items, 50002 VideoModel items, 50003 one
 * ShowLinkedModel advert, and 50006 is the "more" bar with no data.
 */
public class HomeEntity {

	private int key;
	/**
	 * Items are typed Object; a reader casts each one by key, for example key 50001 to NewsModel.
	 */
	private ArrayList<Object> data;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public ArrayList<Object> getData() {
		return data;
	}

	public void setData(ArrayList<Object> data) {
		this.data = data;
	}
}
