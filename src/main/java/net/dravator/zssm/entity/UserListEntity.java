/*
 * Pairs a STATUS string with a DATA list of UserEntity items, each replaced whole by its setter
 * and returned as stored.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class UserListEntity {
	private String STATUS;
	private List<UserEntity> DATA;
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public List<UserEntity> getDATA() {
		return DATA;
	}
	public void setDATA(List<UserEntity> dATA) {
		DATA = dATA;
	}
}
