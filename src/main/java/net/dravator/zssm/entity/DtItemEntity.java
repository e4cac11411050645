/*
 * Holds one entry of DtEntity's Bill list as three strings: a title, a start time and an end time.
 */
package net.dravator.zssm.entity;

public class DtItemEntity {
	
	private String BILL_TITLE;
	
	/**
	 * Start and end times are stored as given, and nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String BILL_START_TIME;
	
	private String BILL_END_TIME;

	public String getBILL_TITLE() {
		return BILL_TITLE;
	}

	public void setBILL_TITLE(String bILL_TITLE) {
		BILL_TITLE = bILL_TITLE;
	}

	public String getBILL_START_TIME() {
		return BILL_START_TIME;
	}

	public void setBILL_START_TIME(String bILL_START_TIME) {
		BILL_START_TIME = bILL_START_TIME;
	}

	public String getBILL_END_TIME() {
		return BILL_END_TIME;
	}

	public void setBILL_END_TIME(String bILL_END_TIME) {
		BILL_END_TIME = bILL_END_TIME;
	}
}
