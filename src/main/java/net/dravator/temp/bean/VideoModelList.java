/*
 * Status-plus-list wrapper for videos; data stays null when absent, so check it before use.
 */
package net.dravator.temp.bean;

import java.util.List;

/**
 * 服务端返回的视频列表：status 为状态码（2002 成功），data 为列表。
 */
public class VideoModelList {

	private String status;
	private List<VideoModel> data;

	public String getStatus() {
		return status;
	}

	public List<VideoModel> getData() {
		return data;
	}
}
