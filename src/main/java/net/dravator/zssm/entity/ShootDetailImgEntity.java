package net.dravator.zssm.entity;

/**
 * One picture of a shoot album with the album's comment count.
 */
public class ShootDetailImgEntity {

	private String IMG_ID;
	private String HTTPFULLNAME;
	private String COMMENT_COUNT;

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}

	public String getCOMMENT_COUNT() {
		return COMMENT_COUNT;
	}

	public void setCOMMENT_COUNT(String cOMMENT_COUNT) {
		COMMENT_COUNT = cOMMENT_COUNT;
	}
}
