/*
 * Holds a news summary as five strings with plain accessor pairs. These are the same names
 * NewsDetailEntity carries, without its author, keyword, source, date, count or detail fields.
 */
package net.dravator.zssm.entity;

public class NewsEntity {
	/**
	 * SmActivityEntity declares the same five fields, so the two classes hold the same shape of
	 * data but are not related by type.
	 */
	private String NEWS_ID;
	private String NEWS_TITLE;
	private String HTTPFULLNAME;
	private String NEWS_MEMO;
	private String  NEWS_SUBTITLE;
	
	public String getNEWS_SUBTITLE() {
		return NEWS_SUBTITLE;
	}
	public void setNEWS_SUBTITLE(String nEWS_SUBTITLE) {
		NEWS_SUBTITLE = nEWS_SUBTITLE;
	}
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
