/*
 * Stand-in news server for the tests and the start: its FTP part (Apache FtpServer on a free loopback
 * port), the photo server that atlas/GetFtpInfo and general/GetPicServer name. Uploaded files land
 * under target/ftp and are served back over HTTP at http://api.newsportal.example:94/ftp/<name>.
 * 测试和启动用的新闻服务器替身: 上传照片用的 FTP 服务。
 */
package net.dravator.stub;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class StubFtp {

	public static final String HOST = "api.newsportal.example";
	public static final String USER = "newsftp";
	public static final String PASSWORD = "ftp2002";

	private final File home;
	private final int port;

	public StubFtp(File home) throws Exception {
		this.home = home.getAbsoluteFile();
		// 每次启动从空目录开始, 上次留下的照片不算数
		empty(this.home);
		if (!this.home.isDirectory() && !this.home.mkdirs()) {
			throw new IOException("cannot create " + this.home);
		}
		File userFile = new File(this.home.getParentFile(), "ftp-users.properties");
		userFile.delete();
		userFile.createNewFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		DataConnectionConfigurationFactory dataConnection = new DataConnectionConfigurationFactory();
		dataConnection.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(dataConnection.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		users.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		users.setFile(userFile);
		factory.setUserManager(users.createUserManager());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(this.home.getPath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		// 端口 0: 系统给一个空闲端口, 起来后才知道是哪个
		port = factory.getListener("default").getPort();
	}

	private static void empty(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				empty(file);
				file.delete();
			}
		}
	}

	/** 上传到 FTP 的文件, 名字可以带目录; 不存在或跑出 home 则 null **/
	public File file(String name) throws IOException {
		File file = new File(home, name).getCanonicalFile();
		return file.isFile() && file.getPath().startsWith(home.getCanonicalPath()) ? file : null;
	}

	/** FTP 上某个文件的 http 地址 **/
	public String url(String name) {
		String path = name.startsWith("/") ? name.substring(1) : name;
		return NewsServer.BASE + "ftp/" + path;
	}

	/** atlas/GetFtpInfo、general/GetPicServer 的 data (FtpUploadInfo): 存进 path 的文件名 NAME 可在 httpUrl + NAME 取到 **/
	public JsonObject info() {
		JsonObject o = new JsonObject();
		o.addProperty("host", HOST);
		o.addProperty("port", port);
		o.addProperty("userName", USER);
		o.addProperty("pwd", PASSWORD);
		o.addProperty("path", "/");
		o.addProperty("httpUrl", NewsServer.BASE + "ftp/");
		return o;
	}
}
