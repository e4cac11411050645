/*
 * Pairs a STATUS string with a DATA list of ThemeShootEntity items, each replaced whole by its
 * setter and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class ThemeShootListEntity {
	private String STATUS;
	private List<ThemeShootEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<ThemeShootEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ThemeShootEntity> dATA) {
		DATA = dATA;
	}
}
