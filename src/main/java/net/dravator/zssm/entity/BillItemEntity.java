package net.dravator.zssm.entity;

/**
 * One showing: time such as "19:30", price and hall or version type, all as text.
 */
public class BillItemEntity {

	private String time;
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
