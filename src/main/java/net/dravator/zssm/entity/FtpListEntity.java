/*
 * Pairs a status string with a list of FtpUploadEntity items. setDATA keeps the given list itself,
 * and getDATA returns null before any set.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class FtpListEntity {
	private String STATUS;

	private List<FtpUploadEntity> DATA;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public List<FtpUploadEntity> getDATA() {
		return DATA;
	}

	public void setDATA(List<FtpUploadEntity> DATA) {
		this.DATA = DATA;
	}
}
