/*
 * Groups a status string with a list of ConvenientlyShootEntity items. getDATA hands back the same
 * list object passed to setDATA, or null if it was never set.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class ConvenientlyShootListEntity {
	private String STATUS;

	private List<ConvenientlyShootEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<ConvenientlyShootEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ConvenientlyShootEntity> DATA) {
		this.DATA = DATA;
	}
}
