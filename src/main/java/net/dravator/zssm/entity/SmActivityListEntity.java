/*
 * Pairs a status string with a list of SmActivityEntity. The list is kept by reference, not
 * copied, and is null until setDATA.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class SmActivityListEntity {
	
	private String STATUS;
	
	private List<SmActivityEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<SmActivityEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<SmActivityEntity> dATA) {
		DATA = dATA;
	}
	
	
}
