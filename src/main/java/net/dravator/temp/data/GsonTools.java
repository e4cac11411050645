package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json 转对象的工具
 */
public class GsonTools {

	private static Gson gson = new Gson();

	/**
	 * 把 json 转成 cls 的对象；json 为空或格式不对时返回 null。
	 */
	public static Object getObject(String json, Class<?> cls) {
		try {
			// Null or empty json returns null without throwing; callers cast the result to cls.
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

}
