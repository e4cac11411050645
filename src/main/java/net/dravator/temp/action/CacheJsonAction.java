package net.dravator.temp.action;

import net.dravator.temp.application.UIApplication;

/**
 * 描述：接口返回的 json 按 key 存到文件缓存，没有网络时再取出来用。
 */
public class CacheJsonAction {

	/**
	 * There is no state here. Every call goes to the application's cache manager.
	 */
	public CacheJsonAction() {
	}

	/**
	 * 缓存 json
	 */
	public void cacheJson(String key, String json) {
		// The same key must be used with getCacheJson to read the value back.
		UIApplication.application.getCacheManager().putString(key, json);
	}

	/**
	 * 取缓存的 json，没有缓存时返回 null
	 */
	public String getCacheJson(String key) {
		return UIApplication.application.getCacheManager().getString(key);
	}
}
