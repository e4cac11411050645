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
	/**
	 * COMMENT_COUNT is text; parse it before doing any arithmetic.
	 */
	private String COMMENT_COUNT;

	/**
	 * Only HTTPFULLNAME can be read from outside this class.
	 */
	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}
