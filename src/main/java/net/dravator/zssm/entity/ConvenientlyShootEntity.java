package net.dravator.zssm.entity;

/**
 * A shoot album in a list, every field as a string.
 */
public class ConvenientlyShootEntity {

	private String ATLAS_ID;
	private String ATLAS_TITLE;
	private String HTTPFULLNAME;

	public String getATLAS_ID() {
		return ATLAS_ID;
	}

	public void setATLAS_ID(String aTLAS_ID) {
		ATLAS_ID = aTLAS_ID;
	}

	public String getATLAS_TITLE() {
		return ATLAS_TITLE;
	}

	public void setATLAS_TITLE(String aTLAS_TITLE) {
		ATLAS_TITLE = aTLAS_TITLE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}
}
