/*
 * Holds a status string and a DATA list of SubjectDetailListEntity items; the setter stores the
 * given list as is and the getter returns that same reference.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class SubjectDetailDataListEntity {
	private String STATUS;

	private ArrayList<SubjectDetailListEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		this.STATUS = sTATUS;
	}

	public ArrayList<SubjectDetailListEntity> getDATA() {
		return DATA;
	}

	public void setDATA(ArrayList<SubjectDetailListEntity> arrayList) {
		this.DATA = arrayList;
	}

}
