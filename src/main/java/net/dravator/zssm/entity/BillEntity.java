package net.dravator.zssm.entity;

import java.util.ArrayList;

/**
 * One day of a movie's schedule.
 */
public class BillEntity {

	/**
	 * Not initialized here, so getBill can return null.
	 */
	private ArrayList<BillItemEntity> bill;

	public ArrayList<BillItemEntity> getBill() {
		return bill;
	}
}
