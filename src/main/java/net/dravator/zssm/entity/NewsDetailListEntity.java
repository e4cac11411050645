/*
 * Wraps a status string and a list of NewsDetailEntity. The list is stored by reference and is
 * null until setDATA runs.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class NewsDetailListEntity {
	
	private String STATUS;
	
	private List<NewsDetailEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<NewsDetailEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<NewsDetailEntity> dATA) {
		DATA = dATA;
	}
	
	
}
