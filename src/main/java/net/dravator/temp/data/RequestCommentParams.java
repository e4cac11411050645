/*
 * Process-wide holder for one mutable string; the last setModuletype call wins, and the getter
 * returns null until something sets it.
 */
package net.dravator.temp.data;

/**
 * 记住当前打开的栏目模板类型，列表请求时作为 moduleType 参数带上。
 */
public class RequestCommentParams {

	private static RequestCommentParams instance;

	/** 当前栏目的模板类型 **/
	private String moduletype;

	private RequestCommentParams() {
	}

	/**
	 * synchronized makes sure only one instance is created, even when first calls happen at the
	 * same time.
	 */
	public static synchronized RequestCommentParams getInstance() {
		if (instance == null) {
			instance = new RequestCommentParams();
		}
		return instance;
	}

	public String getModuletype() {
		return moduletype;
	}

	public void setModuletype(String moduletype) {
		this.moduletype = moduletype;
	}

}
