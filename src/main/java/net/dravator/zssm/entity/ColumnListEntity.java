/*
 * Pairs a status string with a list of ColumnEntity records. The list is null until setDATA is
 * called, and the setter keeps the caller's list itself.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class ColumnListEntity {
	
	private String STATUS;
	
	private List<ColumnEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<ColumnEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ColumnEntity> DATA) {
		this.DATA = DATA;
	}

	
}
