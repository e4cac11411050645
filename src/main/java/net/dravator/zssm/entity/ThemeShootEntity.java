package net.dravator.zssm.entity;

/**
 * A shoot theme in a list.
 */
public class ThemeShootEntity {

	private String THEME_ID;
	private String THEME_TITLE;
	private String HTTPFULLNAME;

	public String getTHEME_ID() {
		return THEME_ID;
	}

	public void setTHEME_ID(String tHEME_ID) {
		THEME_ID = tHEME_ID;
	}

	public String getTHEME_TITLE() {
		return THEME_TITLE;
	}

	public void setTHEME_TITLE(String tHEME_TITLE) {
		THEME_TITLE = tHEME_TITLE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}
}
