package net.dravator.zssm.entity;

/**
 * A shoot theme in a list.
 */
public class ThemeShootEntity {

	private String THEME_ID;
	private String THEME_TITLE;
	private String HTTPFULLNAME;

	/**
	 * Only HTTPFULLNAME can be read from outside this class.
	 */
	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}
