/*
 * Pairs a STATUS string with a DATA list of TheatreEntity items, each replaced whole by its setter
 * and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class TheatreListEntity {
	private String STATUS;
	private List<TheatreEntity> DATA;
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public List<TheatreEntity> getDATA() {
		return DATA;
	}
	public void setDATA(List<TheatreEntity> dATA) {
		DATA = dATA;
	}
}
