package net.dravator.zssm.entity;

/**
 * A world news article; NEWS_DETAIL is the body as received.
 */
public class WorldNewsDetailEntity {

	private String NEWS_ID;
	private String NEWS_TITLE;
	private String NEWS_PUBLISH_DATE;
	private String NEWS_SOURCE;
	private String NEWS_DETAIL;
	private String HTTPFULLNAME;

	public String getNEWS_ID() {
		return NEWS_ID;
	}

	public void setNEWS_ID(String nEWS_ID) {
		NEWS_ID = nEWS_ID;
	}

	public String getNEWS_TITLE() {
		return NEWS_TITLE;
	}

	public void setNEWS_TITLE(String nEWS_TITLE) {
		NEWS_TITLE = nEWS_TITLE;
	}

	public String getNEWS_PUBLISH_DATE() {
		return NEWS_PUBLISH_DATE;
	}

	public void setNEWS_PUBLISH_DATE(String nEWS_PUBLISH_DATE) {
		NEWS_PUBLISH_DATE = nEWS_PUBLISH_DATE;
	}

	public String getNEWS_SOURCE() {
		return NEWS_SOURCE;
	}

	public void setNEWS_SOURCE(String nEWS_SOURCE) {
		NEWS_SOURCE = nEWS_SOURCE;
	}

	public String getNEWS_DETAIL() {
		return NEWS_DETAIL;
	}

	public void setNEWS_DETAIL(String nEWS_DETAIL) {
		NEWS_DETAIL = nEWS_DETAIL;
	}

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}
}
