/*
 * Holds an APP_ID string and an HTTPFULLNAME string, each with a getter and setter that store and
 * return the value unchanged.
 */
package net.dravator.zssm.entity;

public class StartImgEntity {
	private String APP_ID;
	private String HTTPFULLNAME;

	public String getAPP_ID() {
		return APP_ID;
	}

	public void setAPP_ID(String APP_ID) {
		this.APP_ID = APP_ID;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String HTTPFULLNAME) {
		this.HTTPFULLNAME = HTTPFULLNAME;
	}
}
