/*
 * Wraps one UserModel with a status; data stays null when there is none.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的登录用户：status 为状态码（2002 成功），data 为单个对象。
 */
public class UserModelList {

	private String status;
	private UserModel data;

	public String getStatus() {
		return status;
	}

	public UserModel getData() {
		return data;
	}
}
