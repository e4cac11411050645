/*
 * Keeps push data in a map keyed by string, and clear empties it.
 */
package net.dravator.temp.push;

import java.util.HashMap;

/**
 * 描述：收到推送后缓存推送的数据，应用退出时清空。
 */
public class PushCache {

	private HashMap<String, Object> cache = new HashMap<String, Object>();

	public void clear() {
		cache.clear();
	}
}
