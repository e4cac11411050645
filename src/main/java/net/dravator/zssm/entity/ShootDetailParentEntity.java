/*
 * Wraps a status string and a list of ShootDetialEntity. The setter keeps the passed list itself,
 * and getDATA yields null until it is called.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class ShootDetailParentEntity {
	private String STATUS;

	private List<ShootDetialEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<ShootDetialEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ShootDetialEntity> DATA) {
		this.DATA = DATA;
	}
}
