package net.dravator.zssm.entity;

import java.io.Serializable;

/**
 * One showing: time such as "19:30", price and hall or version type, all as text.
 */
public class BillItemEntity implements Serializable {

	/**
	 * Serializable, so every field must be serializable too; a field of a non-serializable type
	 * would make serializing this throw.
	 */
	private String time;
	/**
	 * Price kept as text; nothing in this class turns it into a number.
	 */
	private String money;
	private String type;

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
