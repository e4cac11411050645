/*
 * Pairs a STATUS string with a DATA list of WorldNewsEntity items, each replaced whole by its
 * setter and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class WorldNewsListEntity {
	private String STATUS;
	private List<WorldNewsEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<WorldNewsEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<WorldNewsEntity> dATA) {
		DATA = dATA;
	}

}
