package net.dravator.zssm.entity;

/**
 * Details of a shoot album, every field as a string.
 */
public class ShootDetialEntity {

	private String ATLAS_ID;
	private String ATLAS_TITLE;
	private String ATLAS_CONTENT;
	private String HTTPFULLNAME;
	private String USER_NAME;
	private String CREATE_DATE;
	private String COMMENT_COUNT;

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

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getCOMMENT_COUNT() {
		return COMMENT_COUNT;
	}

	public void setCOMMENT_COUNT(String cOMMENT_COUNT) {
		COMMENT_COUNT = cOMMENT_COUNT;
	}
}
