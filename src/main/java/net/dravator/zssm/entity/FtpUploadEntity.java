package net.dravator.zssm.entity;

/**
 * FTP server details for uploads; files put in FTP_PATH are reachable at HTTP_PATH plus the
 * file name.
 */
public class FtpUploadEntity {

	private String FTP_HOST;
	private String FTP_PORT;
	private String FTP_USER;
	private String FTP_PWD;
	private String FTP_PATH;
	private String HTTP_PATH;

	public String getFTP_HOST() {
		return FTP_HOST;
	}

	public void setFTP_HOST(String fTP_HOST) {
		FTP_HOST = fTP_HOST;
	}

	public String getFTP_PORT() {
		return FTP_PORT;
	}

	public void setFTP_PORT(String fTP_PORT) {
		FTP_PORT = fTP_PORT;
	}

	public String getFTP_USER() {
		return FTP_USER;
	}

	public void setFTP_USER(String fTP_USER) {
		FTP_USER = fTP_USER;
	}

	public String getFTP_PWD() {
		return FTP_PWD;
	}

	public void setFTP_PWD(String fTP_PWD) {
		FTP_PWD = fTP_PWD;
	}

	public String getFTP_PATH() {
		return FTP_PATH;
	}

	public void setFTP_PATH(String fTP_PATH) {
		FTP_PATH = fTP_PATH;
	}

	public String getHTTP_PATH() {
		return HTTP_PATH;
	}

	public void setHTTP_PATH(String hTTP_PATH) {
		HTTP_PATH = hTTP_PATH;
	}
}
