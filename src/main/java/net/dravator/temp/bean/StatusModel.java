/*
 * Bare status reply; data is a plain string rather than an object, so it needs no nested parsing.
 */
package net.dravator.temp.bean;

/**
 * 只带状态的返回：status 为状态码，data 为附带的文字（如提示信息或验证码）。
 */
public class StatusModel {

	private String status;
	private String data;

	public String getStatus() {
		return status;
	}

	public String getData() {
		return data;
	}
}
