package net.dravator.temp.bean;

/**
 * 上传图片用的 FTP 服务器信息：图片传到 path 目录后，可由 httpUrl + 文件名 访问。
 */
public class FtpUploadInfo {

	/** FTP 主机 **/
	private String host;
	/** FTP 端口 **/
	private int port;
	/** 用户名 **/
	private String userName;
	/** 密码 **/
	private String pwd;
	/** 上传目录 **/
	private String path;
	/** 上传后图片的 http 地址前缀 **/
	private String httpUrl;

	public String getHost() {
		return host;
	}

	/**
	 * port is 0 when the server sends none.
	 */
	public int getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getPath() {
		return path;
	}

	/**
	 * An uploaded image's address is httpUrl followed by its file name under path.
	 */
	public String getHttpUrl() {
		return httpUrl;
	}
}
