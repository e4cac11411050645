package net.dravator.zssm.entity;

/**
 * A subject in the subject list.
 */
public class SubjectListEntity {

	private String SUBJECT_ID;
	private String SUBJECT_TITLE;
	private String HTTPFULLNAME;

	public String getSUBJECT_ID() {
		return SUBJECT_ID;
	}

	public void setSUBJECT_ID(String sUBJECT_ID) {
		SUBJECT_ID = sUBJECT_ID;
	}

	public String getSUBJECT_TITLE() {
		return SUBJECT_TITLE;
	}

	public void setSUBJECT_TITLE(String sUBJECT_TITLE) {
		SUBJECT_TITLE = sUBJECT_TITLE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}
}
