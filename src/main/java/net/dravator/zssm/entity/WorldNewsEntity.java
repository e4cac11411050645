package net.dravator.zssm.entity;

/**
 * A news item of the world news list, the same short fields as NewsEntity.
 */
public class WorldNewsEntity {

	private String NEWS_ID;
	private String NEWS_TITLE;
	private String HTTPFULLNAME;
	/**
	 * NEWS_MEMO has no getter.
	 */
	private String NEWS_MEMO;

	public String getNEWS_ID() {
		return NEWS_ID;
	}

	public String getNEWS_TITLE() {
		return NEWS_TITLE;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}
