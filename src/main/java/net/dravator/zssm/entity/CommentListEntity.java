/*
 * Wraps a status string and a list of CommentEntity. DATA is null until setDATA, which stores the
 * given list reference without copying it.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class CommentListEntity {
	
	private String STATUS;
	
	private List<CommentEntity> DATA;
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	public List<CommentEntity> getDATA() {
		return DATA;
	}
	public void setDATA(List<CommentEntity> DATA) {
		this.DATA = DATA;
	}

	
}
