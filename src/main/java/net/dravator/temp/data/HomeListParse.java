/*
 * Turns the home page JSON into a list of HomeEntity objects, one per recognised block in array
 * order. The block key decides whether its items map to NewsModel, VideoModel or ShowLinkedModel.
 * The status passes through HttpRequestHelper.success before any block is read.
 */
package net.dravator.temp.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.VideoModel;
import net.dravator.zssm.entity.HomeEntity;

/**
 * 解析首页列表 general/getindexlist：
 * {"status":"2002","data":[{"key":50001,"data":[新闻...]},{"key":50002,"data":[视频...]},{"key":50003,"data":[广告...]}]}
 * 每块转成一个 HomeEntity，data 里是对应类型的对象。
 */
public class HomeListParse {

	/** 新闻块 **/
	private static final int NEWS_TXT_KEY = 50001;
	/** 视频块 **/
	private static final int NEWS_VIDEO_KEY = 50002;
	/** 广告块 **/
	private static final int NEWS_ADV_KEY = 50003;

	/**
	 * json 为空、格式不对或状态不是 2002 时返回 null；不认识的块跳过。
	 */
	public static ArrayList<Object> parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Gson gson = new Gson();
		ArrayList<Object> list = new ArrayList<Object>();
		try {
			JsonObject root = gson.fromJson(json, JsonObject.class);
			JsonElement status = root.get("status");
			if (status == null || !HttpRequestHelper.success(status.getAsString())) {
				return null;
			}
			JsonArray data = root.getAsJsonArray("data");
			if (data == null) {
				// A success reply with no data gives an empty list, not null, so null means
				// failure only.
				return list;
			}
			for (JsonElement item : data) {
				JsonObject block = item.getAsJsonObject();
				// A block without a key throws here, and the catch then turns the whole parse into
				// null, even if earlier blocks were fine.
				int key = block.get("key").getAsInt();
				Class<?> cls;
				switch (key) {
				case NEWS_TXT_KEY:
					cls = NewsModel.class;
					break;
				case NEWS_VIDEO_KEY:
					cls = VideoModel.class;
					break;
				case NEWS_ADV_KEY:
					cls = ShowLinkedModel.class;
					break;
				default:
					continue;
				}
				ArrayList<Object> items = new ArrayList<Object>();
				JsonArray blockData = block.getAsJsonArray("data");
				// A block with no data array still yields an entity, holding an empty list.
				if (blockData != null) {
					for (JsonElement element : blockData) {
						// Items keep the server's order; a 50002 block with two entries gives an
						// entity holding two VideoModel objects.
						items.add(gson.fromJson(element, cls));
					}
				}
				HomeEntity homeEntity = new HomeEntity();
				homeEntity.setKey(key);
				homeEntity.setData(items);
				list.add(homeEntity);
			}
		} catch (RuntimeException e) {
			// json 格式不对
			e.printStackTrace();
			return null;
		}
		return list;
	}

}
