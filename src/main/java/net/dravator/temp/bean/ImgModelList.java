/*
 * Status-plus-list wrapper for albums; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的图集列表：status 为状态码（2002 成功），data 为列表。
 */
public class ImgModelList {

	private String status;
	private List<ImgModel> data;

	public String getStatus() {
		return status;
	}

	public List<ImgModel> getData() {
		return data;
	}
}
