package net.dravator.zssm.entity;

/**
 * FTP server details for uploads; files put in FTP_PATH are reachable at HTTP_PATH plus the
 * file name.
 */
public class FtpUploadEntity {

	private String FTP_HOST;
	/**
	 * FTP_PORT is text, so a caller turns it into a number before connecting.
	 */
	private String FTP_PORT;
	private String FTP_USER;
	private String FTP_PWD;
	private String FTP_PATH;
	/**
	 * A file's public address is HTTP_PATH followed directly by the file name.
	 */
	private String HTTP_PATH;

}
