/*
 * Submission payload built in code through its setters. imgUrls has a setter but no getter, and
 * the list is stored by reference, so any later change to the caller's list shows up in the
 * payload.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

/**
 * 拍客/爆料提交的内容，转成 json 后作为 param 提交；图片已先传到 FTP，imgUrls 为它们的 http 地址。
 */
public class ShootUploadinfo {

	private int userId;
	private String title;
	private String content;
	/** 图片地址 **/
	private ArrayList<String> imgUrls;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
