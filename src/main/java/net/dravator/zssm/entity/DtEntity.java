/*
 * Holds LIVE_URL and LIVE_TITLE strings plus a Bill list of DtItemEntity entries, each with plain
 * accessors that store and return values unchanged.
 */
package net.dravator.zssm.entity;

import java.util.List;

public class DtEntity {
	private String LIVE_URL;
	
	private String LIVE_TITLE;
	
	/**
	 * Unlike the other fields, Bill is mixed case, and its accessors are getBill and setBill.
	 */
	private List<DtItemEntity> Bill;

	public String getLIVE_URL() {
		return LIVE_URL;
	}

	public void setLIVE_URL(String lIVE_URL) {
		LIVE_URL = lIVE_URL;
	}

	public List<DtItemEntity> getBill() {
		return Bill;
	}

	public void setBill(List<DtItemEntity> bill) {
		Bill = bill;
	}

	public String getLIVE_TITLE() {
		return LIVE_TITLE;
	}

	public void setLIVE_TITLE(String LIVE_TITLE) {
		this.LIVE_TITLE = LIVE_TITLE;
	}
	
	
}
