/*
 * Single keyword holder with a setter, so code can build it as well as read it back.
 */
package net.dravator.temp.bean;

/**
 * 周边搜索的历史关键字，存在手机本地。
 */
public class NearbyHistoryModel {

	/** 关键字 **/
	private String history;

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}
}
