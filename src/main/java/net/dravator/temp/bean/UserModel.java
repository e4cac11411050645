/*
 * Logged-in user with a setter on every field, so code can build or edit one as well as receive it
 * parsed. level is an int that reads as 0 when absent.
 */
package net.dravator.temp.bean;

/**
 * 登录用户。
 */
public class UserModel {

	private int userId;
	private String userName;
	private String email;
	/** 2 为 VIP **/
	private int level;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
