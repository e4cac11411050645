/*
 * Wraps one FtpUploadInfo with a status; data stays null when the response carries none.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的上传服务器信息：status 为状态码（2002 成功），data 为单个对象。
 */
public class FtpList {

	private String status;
	private FtpUploadInfo data;

	public String getStatus() {
		return status;
	}

	public FtpUploadInfo getData() {
		return data;
	}
}
