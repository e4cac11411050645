/*
 * Holds the server's version response. verCode is compared with the installed versionCode, and url
 * is where the apk is downloaded from.
 */
package net.dravator.temp.update;

/**
 * 服务端的新版本信息。
 */
public class UpdateApkVerinfo {

	/** 版本号，与本机 versionCode 比较 **/
	private int verCode;
	/** 版本名 **/
	private String verName;
	private String title;
	/** 更新说明 **/
	private String intro;
	/** apk 下载地址 **/
	private String url;

	public int getVerCode() {
		return verCode;
	}

	public String getVerName() {
		return verName;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getUrl() {
		return url;
	}
}
