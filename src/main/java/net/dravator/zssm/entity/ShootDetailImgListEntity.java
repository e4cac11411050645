/*
 * Wraps a status string and a list of ShootDetailImgEntity. The list reference is stored as given
 * and returned unchanged, and it is null before setDATA.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class ShootDetailImgListEntity {
	private String STATUS;

	private List<ShootDetailImgEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<ShootDetailImgEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ShootDetailImgEntity> DATA) {
		this.DATA = DATA;
	}
}
