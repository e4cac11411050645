/*
 * Pairs a status string with a list of StartImgEntity. setDATA keeps the given list itself, and
 * DATA is null before that call.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class StartImgListEntity {
	private String STATUS;

	private List<StartImgEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<StartImgEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<StartImgEntity> DATA) {
		this.DATA = DATA;
	}
}
