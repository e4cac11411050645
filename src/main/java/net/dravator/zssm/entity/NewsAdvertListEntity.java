/*
 * Pairs a status string with a list of NewsAdvertEntity. DATA stays null until setDATA, which
 * stores the caller's list without copying it.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class NewsAdvertListEntity {
	
	private String STATUS;
	
	private List<NewsAdvertEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<NewsAdvertEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<NewsAdvertEntity> dATA) {
		DATA = dATA;
	}
	
	
}
