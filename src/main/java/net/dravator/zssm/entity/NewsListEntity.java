/*
 * Pairs a status string with an ArrayList of NewsEntity. The setter takes only an ArrayList and
 * keeps it uncopied, and DATA starts null.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class NewsListEntity {
	private String STATUS;
	
	private ArrayList<NewsEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public ArrayList<NewsEntity> getDATA() {
		return DATA;
	}

	public void setDATA(ArrayList<NewsEntity> dATA) {
		DATA = dATA;
	}
	
}
