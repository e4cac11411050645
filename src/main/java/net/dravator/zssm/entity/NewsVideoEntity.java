/*
 * Holds a program record as six strings: an id, a title, and a has-flag plus an address field for
 * both the image and the VOD, each with plain accessors.
 */
package net.dravator.zssm.entity;

public class NewsVideoEntity {
	private String PROG_ID;
	private String PROG_TITLE;
	/**
	 * The has-flags are strings, not booleans, and the code never compares a flag with HTTPIMG or
	 * HTTPVOD, so the two are set and read independently.
	 */
	private String PROG_HAS_IMG;
	private String HTTPIMG;
	private String PROG_HAS_VOD;
	private String HTTPVOD;

	public String getPROG_ID() {
		return PROG_ID;
	}

	public void setPROG_ID(String PROG_ID) {
		this.PROG_ID = PROG_ID;
	}

	public String getPROG_TITLE() {
		return PROG_TITLE;
	}

	public void setPROG_TITLE(String PROG_TITLE) {
		this.PROG_TITLE = PROG_TITLE;
	}

	public String getPROG_HAS_IMG() {
		return PROG_HAS_IMG;
	}

	public void setPROG_HAS_IMG(String PROG_HAS_IMG) {
		this.PROG_HAS_IMG = PROG_HAS_IMG;
	}

	public String getHTTPIMG() {
		return HTTPIMG;
	}

	public void setHTTPIMG(String HTTPIMG) {
		this.HTTPIMG = HTTPIMG;
	}

	public String getPROG_HAS_VOD() {
		return PROG_HAS_VOD;
	}

	public void setPROG_HAS_VOD(String PROG_HAS_VOD) {
		this.PROG_HAS_VOD = PROG_HAS_VOD;
	}

	public String getHTTPVOD() {
		return HTTPVOD;
	}

	public void setHTTPVOD(String HTTPVOD) {
		this.HTTPVOD = HTTPVOD;
	}

}
