/*
 * Holds the full record of one news item as eleven string fields with plain getters and setters.
 * It repeats all five fields of NewsEntity and adds author, keyword, publish date, source, comment
 * count and detail fields. It is not a subclass of NewsEntity, so the two cannot be used in place
 * of each other.
 */
package net.dravator.zssm.entity;

public class NewsDetailEntity {
	
	private String NEWS_ID;
	private String NEWS_TITLE;
	private String NEWS_SUBTITLE;
	private String NEWS_AUTHOR;
	private String NEWS_KEYWORD;
	
	/**
	 * The publish date is kept as the raw string, and nothing here parses or orders it.
	 */
	private String NEWS_PUBLISH_DATE;
	private String NEWS_SOURCE;
	private String NEWS_MEMO;
	/**
	 * The comment count is a string too, so a caller that needs a number must parse it and handle
	 * null or non-digit text itself.
	 */
	private String NEWS_COMMENT_COUNT;
	/**
	 * NEWS_DETAIL holds the body as a single string, with no length limit or format check.
	 */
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
	public String getNEWS_SUBTITLE() {
		return NEWS_SUBTITLE;
	}
	public void setNEWS_SUBTITLE(String nEWS_SUBTITLE) {
		NEWS_SUBTITLE = nEWS_SUBTITLE;
	}
	public String getNEWS_AUTHOR() {
		return NEWS_AUTHOR;
	}
	public void setNEWS_AUTHOR(String nEWS_AUTHOR) {
		NEWS_AUTHOR = nEWS_AUTHOR;
	}
	public String getNEWS_KEYWORD() {
		return NEWS_KEYWORD;
	}
	public void setNEWS_KEYWORD(String nEWS_KEYWORD) {
		NEWS_KEYWORD = nEWS_KEYWORD;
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
	public String getNEWS_MEMO() {
		return NEWS_MEMO;
	}
	public void setNEWS_MEMO(String nEWS_MEMO) {
		NEWS_MEMO = nEWS_MEMO;
	}
	public String getNEWS_COMMENT_COUNT() {
		return NEWS_COMMENT_COUNT;
	}
	public void setNEWS_COMMENT_COUNT(String nEWS_COMMENT_COUNT) {
		NEWS_COMMENT_COUNT = nEWS_COMMENT_COUNT;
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
