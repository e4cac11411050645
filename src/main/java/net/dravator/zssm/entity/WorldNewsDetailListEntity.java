/*
 * Pairs a STATUS string with a DATA list of WorldNewsDetailEntity items, each replaced whole by
 * its setter and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class WorldNewsDetailListEntity {
	private String STATUS;

	private List<WorldNewsDetailEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<WorldNewsDetailEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<WorldNewsDetailEntity> dATA) {
		DATA = dATA;
	}
}
