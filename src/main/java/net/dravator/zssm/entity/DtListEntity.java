/*
 * Wraps a status string and a list of DtEntity. The list is null until set and is stored by
 * reference, not copied.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class DtListEntity {
	
	private String STATUS;
	
	private List<DtEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public List<DtEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<DtEntity> dATA) {
		DATA = dATA;
	}
}
