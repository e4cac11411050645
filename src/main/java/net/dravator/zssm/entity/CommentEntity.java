/*
 * Carries a comment record as six string fields with plain accessors. Nothing is parsed or
 * checked, so each setter accepts null or any text.
 */
package net.dravator.zssm.entity;

public class CommentEntity {

	private String COMMENT_ID;
	private String NEWS_ID;
	private String USER_ID;
	private String COMMENT_CONTENT;
	/**
	 * The date stays a string exactly as set, and nothing here parses it or checks its format, so
	 * any sorting or date display must convert it first.
	 */
	private String CREATE_DATE;
	private String USER_NAME;
	public String getCOMMENT_ID() {
		return COMMENT_ID;
	}
	public void setCOMMENT_ID(String cOMMENT_ID) {
		COMMENT_ID = cOMMENT_ID;
	}
	public String getNEWS_ID() {
		return NEWS_ID;
	}
	public void setNEWS_ID(String nEWS_ID) {
		NEWS_ID = nEWS_ID;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getCOMMENT_CONTENT() {
		return COMMENT_CONTENT;
	}
	public void setCOMMENT_CONTENT(String cOMMENT_CONTENT) {
		COMMENT_CONTENT = cOMMENT_CONTENT;
	}
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	
	
}
