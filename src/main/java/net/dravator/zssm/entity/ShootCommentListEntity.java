/*
 * Pairs a status string with a list of ShootCommentEntity. DATA is null until setDATA and then
 * holds the caller's own list object.
 */
package net.dravator.zssm.entity;

import java.util.List;

/**
 * 拍客评论列表
 */
public class ShootCommentListEntity {
	private String STATUS;

	private List<ShootCommentEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<ShootCommentEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<ShootCommentEntity> DATA) {
		this.DATA = DATA;
	}
}
