/*
 * Pairs a status string with a list of NewsVideoEntity. DATA is null until setDATA stores the
 * caller's list, which is not copied.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class NewsVideoListEntity {
	private String STATUS;

	private List<NewsVideoEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<NewsVideoEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<NewsVideoEntity> DATA) {
		this.DATA = DATA;
	}

}
