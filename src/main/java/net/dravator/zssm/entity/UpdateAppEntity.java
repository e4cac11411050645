/*
 * Carries five string fields about an app version, each with a getter and setter that store the
 * value with no checks, so any field may be null until set.
 */
package net.dravator.zssm.entity;

public class UpdateAppEntity {
	private String APP_VER_TITLE;
	private String APP_VER_INTRO;
	/**
	 * The version and the update value are plain strings here; nothing in this class parses or
	 * compares them.
	 */
	private String APP_VER;
	private String APP_UPDATE;
	private String APP_VER_URL;

	public String getAPP_VER_TITLE() {
		return APP_VER_TITLE;
	}

	public void setAPP_VER_TITLE(String aPP_VER_TITLE) {
		APP_VER_TITLE = aPP_VER_TITLE;
	}

	public String getAPP_VER_INTRO() {
		return APP_VER_INTRO;
	}

	public void setAPP_VER_INTRO(String aPP_VER_INTRO) {
		APP_VER_INTRO = aPP_VER_INTRO;
	}

	public String getAPP_VER() {
		return APP_VER;
	}

	public void setAPP_VER(String aPP_VER) {
		APP_VER = aPP_VER;
	}

	public String getAPP_UPDATE() {
		return APP_UPDATE;
	}

	public void setAPP_UPDATE(String aPP_UPDATE) {
		APP_UPDATE = aPP_UPDATE;
	}

	public String getAPP_VER_URL() {
		return APP_VER_URL;
	}

	public void setAPP_VER_URL(String aPP_VER_URL) {
		APP_VER_URL = aPP_VER_URL;
	}
}
