/*
 * Status-plus-list wrapper for album images; data stays null when absent, so check for null and
 * empty before reading.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的图集图片列表：status 为状态码（2002 成功），data 为列表。
 */
public class ShootDetailImgModelList {

	private String status;
	private List<ShootDetailImgModel> data;

	public String getStatus() {
		return status;
	}

	public List<ShootDetailImgModel> getData() {
		return data;
	}
}
