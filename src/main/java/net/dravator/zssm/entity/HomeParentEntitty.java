/*
 * Pairs a status string with a list of HomeEntity items. The list is held by reference and stays
 * null until setDATA is called.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class HomeParentEntitty {
	
	private String STATUS;
	
	private List<HomeEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<HomeEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<HomeEntity> dATA) {
		DATA = dATA;
	}
	
	
	
}
