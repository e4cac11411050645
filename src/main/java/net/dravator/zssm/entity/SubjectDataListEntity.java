/*
 * Pairs a status string with an ArrayList of SubjectListEntity. The setter requires an ArrayList
 * and keeps it uncopied, and DATA is null before it runs.
 */
package net.dravator.zssm.entity;

import java.util.ArrayList;

public class SubjectDataListEntity {
	
	private String STATUS;
	private ArrayList<SubjectListEntity> DATA;
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	public ArrayList<SubjectListEntity> getDATA() {
		return DATA;
	}
	public void setDATA(ArrayList<SubjectListEntity> DATA) {
		this.DATA = DATA;
	}
	

}
