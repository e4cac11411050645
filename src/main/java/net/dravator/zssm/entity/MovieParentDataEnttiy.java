/*
 * Pairs a status string with an ArrayList of MovieDataEntity. As with the field, the setter
 * accepts only an ArrayList, and that list is stored without copying.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class MovieParentDataEnttiy {
	
	private String STATUS;
	
	private ArrayList<MovieDataEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public ArrayList<MovieDataEntity> getDATA() {
		return DATA;
	}

	public void setDATA(ArrayList<MovieDataEntity> dATA) {
		DATA = dATA;
	}
	
}
