/*
 * Pairs a STATUS string with a DATA list of UpdateAppEntity items, each replaced whole by its
 * setter and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class UpdateAppListEntity {
	private String STATUS;
	private List<UpdateAppEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<UpdateAppEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<UpdateAppEntity> dATA) {
		DATA = dATA;
	}
}
