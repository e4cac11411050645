package net.dravator.zssm.entity;

/**
 * A news item of the world news list, the same short fields as NewsEntity.
 */
public class WorldNewsEntity {

	private String NEWS_ID;
	private String NEWS_TITLE;
	private String HTTPFULLNAME;
	private String NEWS_MEMO;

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

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}

	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}

	public String getNEWS_MEMO() {
		return NEWS_MEMO;
	}

	public void setNEWS_MEMO(String nEWS_MEMO) {
		NEWS_MEMO = nEWS_MEMO;
	}
}
