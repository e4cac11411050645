package net.dravator.zssm.entity;

/**
 * A world news article; NEWS_DETAIL is the body as received.
 */
public class WorldNewsDetailEntity {

	private String NEWS_ID;
	private String NEWS_TITLE;
	private String NEWS_PUBLISH_DATE;
	private String NEWS_SOURCE;
	/**
	 * NEWS_DETAIL has no getter; only the id, title and picture address can be read.
	 */
	private String NEWS_DETAIL;
	private String HTTPFULLNAME;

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
