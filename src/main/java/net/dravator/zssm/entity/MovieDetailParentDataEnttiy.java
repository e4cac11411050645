/*
 * Pairs a status string with an ArrayList of MovieDetailEntity. Because the field and setter use
 * the concrete ArrayList type, callers must pass an ArrayList, not just any List.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class MovieDetailParentDataEnttiy {
	
	private String STATUS;
	
	private ArrayList<MovieDetailEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public ArrayList<MovieDetailEntity> getDATA() {
		return DATA;
	}

	public void setDATA(ArrayList<MovieDetailEntity> dATA) {
		DATA = dATA;
	}
	
	
	
}
