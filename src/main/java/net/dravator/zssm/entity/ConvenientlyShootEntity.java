package net.dravator.zssm.entity;

/**
 * A shoot album in a list, every field as a string.
 */
public class ConvenientlyShootEntity {

	/**
	 * No accessors for id or title, so outside code reaches them only by reflection.
	 */
	private String ATLAS_ID;
	private String ATLAS_TITLE;
	private String HTTPFULLNAME;

	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
}
