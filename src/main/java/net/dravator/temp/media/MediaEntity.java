/*
 * Holds the absolute path and the file name of an image that GetSysMedia copied into the app
 * cache.
 */
package net.dravator.temp.media;

/**
 * 拍照或从相册选取的图片
 */
public class MediaEntity {

	// 图片在本机的文件路径
	private String path;

	// 文件名
	private String name;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
