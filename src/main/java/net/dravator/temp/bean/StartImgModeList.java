/*
 * Wraps one StartImgModel with a status; data stays null when the response carries none.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的开机图：status 为状态码（2002 成功），data 为单个对象。
 */
public class StartImgModeList {

	private String status;
	private StartImgModel data;

	public String getStatus() {
		return status;
	}

	public StartImgModel getData() {
		return data;
	}
}
