/*
 * Holds an advert record as five string fields with bare accessors. Nothing checks that OUT_LINK
 * or HTTPFULLNAME holds a valid address, and any field may stay null.
 */
package net.dravator.zssm.entity;

public class NewsAdvertEntity {
	
	/**
	 * The first three names here match fields in ColumnEntity, while LINKED_DATA_ID and OUT_LINK
	 * appear only in this class.
	 */
	private String SHOW_LINKED_ID;
	private String LINKED_TITLE;
	private String HTTPFULLNAME;
	private String LINKED_DATA_ID;
	private String OUT_LINK;
	public String getSHOW_LINKED_ID() {
		return SHOW_LINKED_ID;
	}
	public void setSHOW_LINKED_ID(String sHOW_LINKED_ID) {
		SHOW_LINKED_ID = sHOW_LINKED_ID;
	}
	public String getLINKED_TITLE() {
		return LINKED_TITLE;
	}
	public void setLINKED_TITLE(String lINKED_TITLE) {
		LINKED_TITLE = lINKED_TITLE;
	}
	public String getHTTPFULLNAME() {
		return HTTPFULLNAME;
	}
	public void setHTTPFULLNAME(String hTTPFULLNAME) {
		HTTPFULLNAME = hTTPFULLNAME;
	}
	public String getLINKED_DATA_ID() {
		return LINKED_DATA_ID;
	}
	public void setLINKED_DATA_ID(String lINKED_DATA_ID) {
		LINKED_DATA_ID = lINKED_DATA_ID;
	}
	public String getOUT_LINK() {
		return OUT_LINK;
	}
	public void setOUT_LINK(String oUT_LINK) {
		OUT_LINK = oUT_LINK;
	}
	
	
	
 
}
