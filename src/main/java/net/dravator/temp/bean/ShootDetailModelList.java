/*
 * Album detail wrapper; data is a list, so reading its first element needs a null check and an
 * empty check first.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的图集详情（取第一个）：status 为状态码（2002 成功），data 为列表。
 */
public class ShootDetailModelList {

	private String status;
	private List<ShootDetailModle> data;

	public String getStatus() {
		return status;
	}

	public List<ShootDetailModle> getData() {
		return data;
	}
}
