/*
 * Wraps each server endpoint in a static method. Each method builds form parameters, posts them
 * through the shared HttpPostHeader instance, and parses the JSON reply with GsonTools into a bean
 * class. Most list and submit methods pass the reply's status string through success() and return
 * data only when it accepts it. Several list methods also use CacheJsonAction: with a network (per
 * UIApplication) they post, otherwise they read a cached reply. Any non-empty reply is then
 * written back under a key built from the action path with slashes removed, often followed by an
 * id, mid or siteId. Failures show up as null or false return values.
 */
package net.dravator.temp.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.CacheJsonAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.CommentModel;
import net.dravator.temp.bean.CommentModelList;
import net.dravator.temp.bean.FtpList;
import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.bean.HotImgTxtModel;
import net.dravator.temp.bean.HotImgTxtModelList;
import net.dravator.temp.bean.HotLineModel;
import net.dravator.temp.bean.HotLineModelList;
import net.dravator.temp.bean.HotVideoModel;
import net.dravator.temp.bean.HotVideoModelList;
import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.bean.ImgModelList;
import net.dravator.temp.bean.NewsDetailModel;
import net.dravator.temp.bean.NewsDetailModelList;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.NewsModelList;
import net.dravator.temp.bean.NewsSearchModelList;
import net.dravator.temp.bean.OpinionModel;
import net.dravator.temp.bean.OpinionReply;
import net.dravator.temp.bean.OpinionsModelList;
import net.dravator.temp.bean.OpinionsReplyModel;
import net.dravator.temp.bean.ShootDetailImgModel;
import net.dravator.temp.bean.ShootDetailImgModelList;
import net.dravator.temp.bean.ShootDetailModelList;
import net.dravator.temp.bean.ShootDetailModle;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.StartImgModeList;
import net.dravator.temp.bean.StartImgModel;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.TitickModle;
import net.dravator.temp.bean.TitleModelList;
import net.dravator.temp.bean.UpdateAppModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.bean.VideoModelList;
import net.dravator.temp.bean.WeatherModel;
import net.dravator.temp.bean.WeatherModelList;
import net.dravator.temp.update.UpdateApkVerinfo;

import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：网络请求接口逻辑处理
 * 
 */
public class HttpRequestHelper {

	/**
	 * One poster instance, obtained when the class loads, is shared by every request method below.
	 */
	private static HttpPostHeader httpPostHelper = HttpPostHeader.getInstance();

	/**
	 * Wraps one name/value pair and appends it in call order. Callers usually build the value by
	 * concatenating with "", so an Integer 2 arrives as "2" and a null object would arrive as
	 * "null".
	 */
	private static void addParam(ArrayList<BasicNameValuePair> params, String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * 判断json请求返回是否正确
	 * 
	 * @param status
	 * @return
	 */
	public static boolean success(String status) {
		// Maps a status string to a yes/no answer. Null or empty is replaced by "0", which parses
		// but is not 2002, so the result is false. Text that is not an integer, such as "ok" or "
		// 2002" with a space, throws NumberFormatException and also yields false. Only a value
		// that parses to exactly 2002 returns true.
		boolean issuccess = false;
		int statuscode;
		try {
			statuscode = Integer.parseInt(TextUtils.isEmpty(status) ? "0" : status);
			if (statuscode == 2002) {
				issuccess = true;
			} else {
				issuccess = false;
			}
		} catch (NumberFormatException e) {
			issuccess = false;
		}

		return issuccess;
	}

	/**
	 * 获取首页新闻列表
	 * 
	 * @return
	 */
	public static ArrayList<Object> getNewsHome() {
		ArrayList<Object> list = null;
		String result = "";
		// The cache key is the action path with every slash removed ("generalgetindexlist"), and
		// the same key is used for both reading and writing.
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		String action = "http://api.newsportal.example:94/general/getindexlist";
		// Online, the index list is posted with no parameters. Offline, the last cached reply is
		// read instead.
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			result = httpPostHelper.doPost(params, action);
		} else {
			result = cacheNewsAction.getCacheJson("general/getindexlist".replaceAll("/", ""));
		}
		// Any non-empty text is stored back under the same key. Offline, this rewrites the cached
		// text unchanged. The reply is not passed through success(); the whole text goes to
		// HomeListParse.
		if (!TextUtils.isEmpty(result)) {
			cacheNewsAction.cacheJson("general/getindexlist".replaceAll("/", ""), result);
			list = HomeListParse.parse(result);
		} else {
			// When the post returned nothing, the method falls back to the cached copy and hands
			// HomeListParse whatever getCacheJson returns.
			list = HomeListParse.parse(cacheNewsAction.getCacheJson("general/getindexlist".replaceAll("/", "")));
		}
		return list;

	}

	/*
	 * 搜索接口
	 */
	public static List<NewsModel> getSearchResult(HashMap<String, Object> requestParams) {

		List<NewsModel> list = null;
		String action = "";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// A null or empty parameter map returns null before any request is made.
		if (requestParams == null || requestParams.size() == 0) {
			return list;
		}

		// The "action" value is appended to the fixed API base. When it is absent, action stays
		// "".
		if (requestParams.get("action") != null) {
			action = "http://api.newsportal.example:94/" + requestParams.get("action");
		}
		// Each optional key is forwarded only when present. Concatenating with "" turns a number
		// such as 1 into "1".
		if (requestParams.get("pageNo") != null) {
			addParam(params, "pageNo", requestParams.get("pageNo") + "");
		}
		if (requestParams.get("key") != null) {
			addParam(params, "key", requestParams.get("key") + "");
		}
		if (requestParams.get("pageSize") != null) {
			addParam(params, "pageSize", requestParams.get("pageSize") + "");
		}

		// Search never touches the cache: it posts whether or not a network is reported.
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			NewsSearchModelList newsList = (NewsSearchModelList) GsonTools.getObject(result,
					NewsSearchModelList.class);
			// The data list is returned only when the reply parses and its status passes
			// success(). Every other case leaves the null set at the start.
			if (newsList != null && success(newsList.getStatus())) {
				list = newsList.getData();
			}
		}
		return list;

	}

	/*
	 * 新闻的专题
	 */
	public static List<ShowLinkedModel> getShowLinkedModelList(HashMap<String, Object> requestParams) {

		List<ShowLinkedModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		// Online, the request is built from the map. Offline, the method goes straight to the
		// cache lookup below.
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			// When online, a null or empty map returns null before posting.
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			if (requestParams.get("key") != null) {
				addParam(params, "key", requestParams.get("key") + "");
			}
			if (requestParams.get("id") != null) {
				addParam(params, "id", requestParams.get("id") + "");
			}
			if (requestParams.get("needimg") != null) {
				addParam(params, "needimg", requestParams.get("needimg") + "");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// The offline cache key is chosen in order. When "key" is present, its raw value is
			// the key. Otherwise action and id are joined with slashes removed; for example,
			// action "news/topic" and id 7 give "newstopic7". With neither, result stays "".
			if (requestParams.get("key") != null) {
				result = cacheNewsAction.getCacheJson(requestParams.get("key") + "");
			} else {
				if (requestParams.get("id") != null) {
					result = cacheNewsAction.getCacheJson((requestParams.get("action") + ""
							+ requestParams.get("id") + "").replaceAll("/", ""));
				}
			}
		}
		// The cache write uses the same key choice as the read, so both refer to the same entry.
		// When neither key nor id is present, the reply is parsed but not stored.
		if (!TextUtils.isEmpty(result)) {
			if (requestParams.get("key") != null) {
				cacheNewsAction.cacheJson(requestParams.get("key") + "", result);
			} else {
				if (requestParams.get("id") != null) {
					cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("id") + "")
							.replaceAll("/", ""), result);
				}
			}
			ShowLinkedModelList showModelList = (ShowLinkedModelList) GsonTools.getObject(result,
					ShowLinkedModelList.class);
			if (showModelList != null && success(showModelList.getStatus())) {
				list = showModelList.getData();
			}
		} else {
			// An empty reply, from a failed post or an offline cache miss, triggers a second cache
			// read with the same key. Offline, this repeats the lookup already done, so the text
			// handed to GsonTools may still be empty.
			if (requestParams.get("key") != null) {
				result = cacheNewsAction.getCacheJson(requestParams.get("key") + "");
			} else {
				if (requestParams.get("id") != null) {
					result = cacheNewsAction.getCacheJson((requestParams.get("action") + ""
							+ requestParams.get("id") + "").replaceAll("/", ""));
				}
			}
			ShowLinkedModelList showModelList = (ShowLinkedModelList) GsonTools.getObject(result,
					ShowLinkedModelList.class);
			if (showModelList != null && success(showModelList.getStatus())) {
				list = showModelList.getData();
			}
		}
		return list;

	}

	/**
	 * 得到微视类别列表
	 * 
	 * @param requestParams
	 * @return
	 */
	public static List<NewsModel> getWangShiTypes(HashMap<String, Object> requestParams) {
		List<NewsModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			// Without an "action" entry, the method falls back to the fixed GetNewsZgwsModilar
			// path.
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			} else {
				action = "http://api.newsportal.example:94/news/GetNewsZgwsModilar";
			}
			// "mid" is sent when present. Otherwise the fixed siteId value 119 is posted. A
			// "siteId" entry in the map is never posted; it only affects the cache key below.
			if (requestParams.get("mid") != null) {
				addParam(params, "mid", requestParams.get("mid") + "");
			} else {
				addParam(params, "siteId", 119 + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// The offline key prefers a siteId entry over mid. Example: action "news/list" and mid
			// 5 give "newslist5". A missing mid or action is concatenated as the text "null".
			if (requestParams.get("siteId") != null) {
				result = cacheNewsAction.getCacheJson((requestParams.get("action") + "" + requestParams.get("siteId") + "")
						.replaceAll("/", ""));
			} else {
				result = cacheNewsAction.getCacheJson((requestParams.get("action") + "" + requestParams.get("mid"))
						.replaceAll("/", ""));
			}
		}
		// The write-back uses the same siteId-then-mid choice, so an entry written online can be
		// found offline with the same map.
		if (!TextUtils.isEmpty(result)) {
			if (requestParams.get("siteId") != null) {
				cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("siteId") + "")
						.replaceAll("/", ""), result);
			} else {
				cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("mid") + "").replaceAll(
						"/", ""), result);
			}
			NewsModelList modelList = (NewsModelList) GsonTools.getObject(result, NewsModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				list = modelList.getData();
			}
		}
		return list;

	}

	/*
	 * 得到视频列表
	 */
	public static List<VideoModel> getVideoList(HashMap<String, Object> requestParams) {
		List<VideoModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			// No default path here, unlike the type list above. Without "action", the post goes to
			// an empty action string.
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			if (requestParams.get("mid") != null) {
				addParam(params, "mid", requestParams.get("mid") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// Offline, the cache is read only when "mid" is present. Otherwise result stays "" and
			// the method returns null.
			if (requestParams.get("mid") != null) {
				result = cacheNewsAction.getCacheJson((requestParams.get("action") + "" + requestParams.get("mid") + "")
						.replaceAll("/", ""));
			}
		}
		if (!TextUtils.isEmpty(result)) {
			// Only mid-keyed replies are stored. Replies fetched without a mid are parsed but not
			// cached.
			if (requestParams.get("mid") != null) {
				cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("mid") + "").replaceAll(
						"/", ""), result);
			}
			// Parsed as VideoModelList. The data is returned only when success() accepts the
			// status.
			VideoModelList modelList = (VideoModelList) GsonTools.getObject(result, VideoModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				list = modelList.getData();
			}
		}
		return list;

	}

	/*
	 * 首页热点视频列表
	 */
	public static List<HotVideoModel> getHomeHotVideoList(HashMap<String, Object> requestParams) {
		List<HotVideoModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// The offline key is the action alone with slashes removed, so pageNo and pageSize
			// play no part. Example: "video/hot" becomes "videohot".
			result = cacheNewsAction.getCacheJson(("" + requestParams.get("action")).replaceAll("/", ""));
		}
		if (!TextUtils.isEmpty(result)) {
			// Every page is written under that same key, so the most recent page fetched replaces
			// any earlier one.
			cacheNewsAction.cacheJson(("" + requestParams.get("action")).replaceAll("/", ""), result);
			HotVideoModelList modelList = (HotVideoModelList) GsonTools.getObject(result, HotVideoModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				list = modelList.getData();
			}
		}
		return list;

	}

	/*
	 * 首页图文直播列表
	 */
	public static List<HotImgTxtModel> getHomeHotImgTxtList(HashMap<String, Object> requestParams) {
		List<HotImgTxtModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// Same key rule as the hot video list: action text without slashes, independent of the
			// page requested.
			result = cacheNewsAction.getCacheJson(("" + requestParams.get("action")).replaceAll("/", ""));
		}
		if (!TextUtils.isEmpty(result)) {
			// The last non-empty reply overwrites the single cache entry for this action.
			cacheNewsAction.cacheJson(("" + requestParams.get("action")).replaceAll("/", ""), result);
			HotImgTxtModelList modelList = (HotImgTxtModelList) GsonTools.getObject(result, HotImgTxtModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				list = modelList.getData();
			}
		}
		return list;

	}

	/*
	 * 得到新闻列表
	 */
	public static List<NewsModel> getNewsModleList(HashMap<String, Object> requestParams) {
		List<NewsModel> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			// Up to six optional parameters are forwarded. Each is added only when its map entry
			// is non-null.
			if (requestParams.get("mid") != null) {
				addParam(params, "mid", requestParams.get("mid") + "");
			}
			if (requestParams.get("moduleType") != null) {
				addParam(params, "moduleType", requestParams.get("moduleType") + "");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			if (requestParams.get("siteId") != null) {
				addParam(params, "siteId", requestParams.get("siteId") + "");
			}
			if (requestParams.get("userId") != null) {
				addParam(params, "userId", requestParams.get("userId") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// The offline key prefers mid over siteId. moduleType, pageNo, pageSize and userId are
			// not part of the key, so different pages of one module share a cache entry.
			if (requestParams.get("mid") != null) {
				result = cacheNewsAction.getCacheJson((requestParams.get("action") + "" + requestParams.get("mid") + "")
						.replaceAll("/", ""));
			} else {
				if (requestParams.get("siteId") != null) {
					result = cacheNewsAction.getCacheJson((requestParams.get("action") + ""
							+ requestParams.get("siteId") + "").replaceAll("/", ""));
				}
			}
		}
		if (!TextUtils.isEmpty(result)) {
			if (requestParams.get("mid") != null) {
				// The write uses the same mid-then-siteId priority. With neither present, nothing
				// is cached, but the reply is still parsed.
				cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("mid") + "").replaceAll(
						"/", ""), result);
			} else {
				if (requestParams.get("siteId") != null) {
					cacheNewsAction.cacheJson((requestParams.get("action") + "" + requestParams.get("siteId") + "")
							.replaceAll("/", ""), result);
				}
			}
			NewsModelList newsList = (NewsModelList) GsonTools.getObject(result, NewsModelList.class);
			if (newsList != null && success(newsList.getStatus())) {
				list = newsList.getData();
			}
		}
		return list;

	}

	/*
	 * 得到图集列表
	 */
	public static List<ImgModel> getImgList(HashMap<String, Object> requestParams) {
		List<ImgModel> list = null;
		String action = "";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (requestParams == null || requestParams.size() == 0) {
			return list;
		}
		if (requestParams.get("action") != null) {
			action = "http://api.newsportal.example:94/" + requestParams.get("action");
		}
		if (requestParams.get("pageNo") != null) {
			addParam(params, "pageNo", requestParams.get("pageNo") + "");
		}
		if (requestParams.get("pageSize") != null) {
			addParam(params, "pageSize", requestParams.get("pageSize") + "");
		}
		if (requestParams.get("mid") != null) {
			addParam(params, "mid", requestParams.get("mid") + "");
		}
		// The image list is always posted and never cached, so an offline call gets whatever
		// doPost returns.
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			ImgModelList imgList = (ImgModelList) GsonTools.getObject(result, ImgModelList.class);
			if (imgList != null && success(imgList.getStatus())) {
				list = imgList.getData();
			}
		}
		return list;

	}

	/**
	 * 得到发布上传图集的参数接口
	 * 
	 * @return
	 */
	public static FtpUploadInfo getFtpinfo() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/atlas/GetFtpInfo";
		// Posts an empty parameter list. The upload info is returned only when the status passes
		// success() and the data object is non-null.
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			FtpList ftpListEntity = (FtpList) GsonTools.getObject(result, FtpList.class);
			if (ftpListEntity != null && success(ftpListEntity.getStatus())) {
				FtpUploadInfo data = ftpListEntity.getData();
				if (data != null) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * 得到发布上传照片的参数动作
	 * 
	 * @return
	 */
	public static FtpUploadInfo getPaikeFtpinfo() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/general/GetPicServer";
		// Same shape as getFtpinfo and the same FtpList bean, but a different endpoint. Null comes
		// back on any failure.
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			FtpList ftpListEntity = (FtpList) GsonTools.getObject(result, FtpList.class);
			if (ftpListEntity != null && success(ftpListEntity.getStatus())) {
				FtpUploadInfo data = ftpListEntity.getData();
				if (data != null) {
					return data;
				}
			}
		}
		return null;
	}

	/**
	 * 图集提交接口
	 * 
	 * @return
	 */
	public static Boolean submitShootUpload(String action, String param, String mid) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The action is appended to the base without a null check. param and mid are sent exactly
		// as passed.
		String url = "http://api.newsportal.example:94/" + action;
		addParam(params, "param", param);
		addParam(params, "mid", mid);
		String result = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			// Returns a boxed Boolean: true only when the reply parses and success() accepts its
			// status, false otherwise.
			if (statusEntity != null && success(statusEntity.getStatus())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 得到图集下所有图片接口
	 * 
	 * @param themeId
	 * @return
	 */
	public static List<ShootDetailImgModel> getShootDetailImgList(String themeId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/atlas/GetPicList";
		// The theme id travels under the name "atlasId". getShootDetial sends its id as "atlasid",
		// so the two spellings must be kept as they are.
		addParam(params, "atlasId", themeId);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			ShootDetailImgModelList shootDetailImgListEntity = (ShootDetailImgModelList) GsonTools.getObject(result,
					ShootDetailImgModelList.class);
			// On success, the parsed list is returned directly, whether or not it is empty.
			if (shootDetailImgListEntity != null && success(shootDetailImgListEntity.getStatus())) {
				return shootDetailImgListEntity.getData();
			}
		}
		return null;
	}

	/**
	 * 新闻详情获取接口
	 * 
	 * @param newsId
	 * @param action
	 * @return
	 */
	public static NewsDetailModel getNewsDetail(String newsId, String action) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String url = "http://api.newsportal.example:94/" + action;
		// The news id is sent as "id" to whatever action path the caller supplies.
		addParam(params, "id", newsId);
		String result = httpPostHelper.doPost(params, url);
		if (!TextUtils.isEmpty(result)) {
			NewsDetailModelList newsDetailModelList = (NewsDetailModelList) GsonTools.getObject(result,
					NewsDetailModelList.class);
			// No success() check here: the detail object is returned whenever the parsed reply
			// carries data, whatever its status.
			if (newsDetailModelList != null && newsDetailModelList.getData() != null) {
				return newsDetailModelList.getData();
			}
		}
		return null;
	}

	/**
	 * 图集和新闻评论列表获取
	 * 
	 * @param requestParams
	 * @return
	 */
	public static List<CommentModel> getCommentList(HashMap<String, Object> requestParams) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "";
		// There is no null or empty guard on the map here, so callers must pass a non-null map.
		if (requestParams.get("action") != null) {
			action = "http://api.newsportal.example:94/" + requestParams.get("action");
		}
		if (requestParams.get("pageNo") != null) {
			addParam(params, "pageNo", requestParams.get("pageNo") + "");
		}
		if (requestParams.get("pageSize") != null) {
			addParam(params, "pageSize", requestParams.get("pageSize") + "");
		}
		// newsId and atlasid are each forwarded when present. Both are sent if both are set.
		if (requestParams.get("newsId") != null) {
			addParam(params, "newsId", requestParams.get("newsId") + "");
		}
		if (requestParams.get("atlasid") != null) {
			addParam(params, "atlasid", requestParams.get("atlasid") + "");
		}
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			CommentModelList commentModelList = (CommentModelList) GsonTools.getObject(result, CommentModelList.class);
			// Returns the comment list only when success() accepts the status. Empty replies and
			// failed parses give null.
			if (commentModelList != null && success(commentModelList.getStatus())) {
				return commentModelList.getData();
			}
		}

		return null;
	}

	/**
	 * 提交评论获取接口
	 * 
	 * @param requestParams
	 * @return
	 */
	public static boolean submitComment(HashMap<String, Object> requestParams) {
		String action = "";
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Builds the comment post from optional map entries. As above, the map itself must be
		// non-null.
		if (requestParams.get("action") != null) {
			action = "http://api.newsportal.example:94/" + requestParams.get("action");
		}
		if (requestParams.get("newsId") != null) {
			addParam(params, "newsId", requestParams.get("newsId") + "");
		}
		if (requestParams.get("atlasid") != null) {
			addParam(params, "atlasid", requestParams.get("atlasid") + "");
		}
		if (requestParams.get("content") != null) {
			addParam(params, "content", requestParams.get("content") + "");
		}
		if (requestParams.get("userId") != null) {
			addParam(params, "userId", requestParams.get("userId") + "");
		}
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			// The result is exactly success(status). An empty or unparseable reply gives false.
			if (statusEntity != null) {
				return success(statusEntity.getStatus());
			}
		}
		return false;
	}

	/**
	 * 注册的接口
	 * 
	 * @param userName
	 * @param pwd
	 * @param email
	 * @return
	 */
	public static StatusModel register(String userName, String pwd, String email) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/Reg";
		// The user name is sent as "name", alongside the password and email.
		addParam(params, "name", userName);
		addParam(params, "pwd", pwd);
		addParam(params, "email", email);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// The parsed StatusModel is returned without checking its status, so the caller reads
			// the outcome. An empty reply gives null.
			return (StatusModel) GsonTools.getObject(result, StatusModel.class);
		} else {
			return null;
		}
	}

	/*
	 * 注册的手机接口
	 */
	public static StatusModel registerByPhone(String userName, String pwd, String phone) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/RegByPhone";
		// Same fields as register, except the phone number is sent as "phone" instead of "email".
		addParam(params, "name", userName);
		addParam(params, "pwd", pwd);
		addParam(params, "phone", phone);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// As in register, no status check here; the caller inspects the returned model.
			return (StatusModel) GsonTools.getObject(result, StatusModel.class);
		} else {
			return null;
		}
	}

	/**
	 * 登录的接口
	 * 
	 * @param userName
	 * @param pwd
	 * @return
	 */
	public static UserModelList login(String userName, String pwd) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/Login";
		// The user name is sent under the name "account", not "name" as in registration.
		addParam(params, "account", userName);
		addParam(params, "pwd", pwd);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// Returns the whole parsed UserModelList, status included. Deciding success is left to
			// the caller.
			return (UserModelList) GsonTools.getObject(result, UserModelList.class);
		} else {
			return null;
		}
	}

	/**
	 * 密码找回接口
	 * 
	 * @param email
	 * @return
	 */
	public static StatusModel findPwd(String email) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/ResetPwd";
		addParam(params, "email", email);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			// Returns the parsed status unchecked. Null comes back when the reply is empty or does
			// not parse.
			if (statusEntity != null) {
				return statusEntity;
			}
		}
		return null;
	}

	/**
	 * 手机找回密码
	 * 
	 * @param phone
	 * @param newPwd
	 * @return
	 */
	public static StatusModel findPwdPhone(String phone, String newPwd) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/EditPwdByPhone";
		// Sends the phone number and the new password. No old password or code is part of this
		// request.
		addParam(params, "phone", phone);
		addParam(params, "newPwd", newPwd);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// The status is returned unchecked for the caller. Null is returned on an empty or
			// unparseable reply.
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			if (statusEntity != null) {
				return statusEntity;
			}
		}
		return null;
	}

	/**
	 * 用户修改密码修改接口
	 * 
	 * @param userId
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public static StatusModel updatePwd(int userId, String oldPwd, String newPwd) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/EditPwd";
		// The int user id is turned into text by concatenation, so 42 is sent as "42".
		addParam(params, "userId", userId + "");
		addParam(params, "oldPwd", oldPwd);
		addParam(params, "newPwd", newPwd);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// Returns the raw StatusModel. Null means no usable reply.
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			if (statusEntity != null) {
				return statusEntity;
			}
		}
		return null;
	}

	/**
	 * 用户修改昵称接口
	 * 
	 * @param userId
	 * @param name
	 * @return
	 */
	public static boolean updateNickName(int userId, String name) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/EditNickName";
		// Sends the user id and the new nickname.
		addParam(params, "userId", userId + "");
		addParam(params, "name", name);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			if (statusEntity != null) {
				// The answer is success(status). An empty reply or failed parse gives false.
				return success(statusEntity.getStatus());
			}
		}
		return false;
	}

	/*
	 * 图集详情数目接口
	 */
	public static ShootDetailModle getShootDetial(String themeId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/atlas/GetAtlasDetail";
		// The theme id is sent under the lowercase name "atlasid".
		addParam(params, "atlasid", themeId);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			ShootDetailModelList shootDetailModelList = (ShootDetailModelList) GsonTools.getObject(result,
					ShootDetailModelList.class);
			// Only the first element of the returned list is used. A null or empty list gives
			// null.
			if (shootDetailModelList != null && success(shootDetailModelList.getStatus())) {
				List<ShootDetailModle> list = shootDetailModelList.getData();
				if (list != null && list.size() > 0) {
					return list.get(0);
				}
			}
		}
		return null;
	}

	/*
	 * 话题的列表接口
	 */
	public static List<TitickModle> getTitleList(HashMap<String, Object> requestParams) {

		List<TitickModle> list = null;
		String action = "";
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			if (requestParams == null || requestParams.size() == 0) {
				return list;
			}
			// The "action" value becomes the URL path, and only pageNo and pageSize are forwarded.
			if (requestParams.get("action") != null) {
				action = "http://api.newsportal.example:94/" + requestParams.get("action");
			}
			if (requestParams.get("pageNo") != null) {
				addParam(params, "pageNo", requestParams.get("pageNo") + "");
			}
			if (requestParams.get("pageSize") != null) {
				addParam(params, "pageSize", requestParams.get("pageSize") + "");
			}
			result = httpPostHelper.doPost(params, action);
		} else {
			// Offline, the cache is read only when "action" is present. The key is the action with
			// slashes removed, shared by all pages.
			if (requestParams.get("action") != null) {
				result = cacheNewsAction.getCacheJson(("" + requestParams.get("action")).replaceAll("/", ""));
			}
		}
		if (!TextUtils.isEmpty(result)) {
			// Under the same key rule, each non-empty reply replaces the stored one.
			if (requestParams.get("action") != null) {
				cacheNewsAction.cacheJson(("" + requestParams.get("action")).replaceAll("/", ""), result);
			}
			TitleModelList modelList = (TitleModelList) GsonTools.getObject(result, TitleModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				list = modelList.getData();
			}
		}
		return list;
	}

	/*
	 * 天气的接口
	 */
	public static List<WeatherModel> getWeatherinfo() {
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String action = "http://api.newsportal.example:94/general/GetWeather";
			// Always requests the fixed cityId 101210611. No caller input changes the city.
			addParam(params, "cityId", 101210611 + "");
			result = httpPostHelper.doPost(params, action);
		} else {
			// Weather uses the literal cache key "weather" rather than one derived from the path.
			result = cacheNewsAction.getCacheJson("weather");

		}
		if (!TextUtils.isEmpty(result)) {
			// The non-empty reply is re-cached before parsing. The list is returned only when
			// success() accepts the status.
			cacheNewsAction.cacheJson("weather", result);
			WeatherModelList modelList = (WeatherModelList) GsonTools.getObject(result, WeatherModelList.class);
			if (modelList != null && success(modelList.getStatus())) {
				return modelList.getData();
			}
		}
		return null;
	}

	/*
	 * 提交反馈的接口
	 */
	public static boolean subimitSuggess(String content, String linkMethod, int userId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/feedback";
		// The user id is sent as text, alongside the content and linkMethod strings.
		addParam(params, "userId", userId + "");
		addParam(params, "content", content);
		addParam(params, "linkMethod", linkMethod);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			// Concatenating the status with "" turns a null status into the text "null". That text
			// fails to parse, so success() returns false rather than throwing.
			if (statusEntity != null && success(statusEntity.getStatus() + "")) {
				return true;
			}
		}
		return false;
	}

	/*
	 * 开机图接口
	 */
	public static StartImgModel getStartImage(int platform) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/general/GetSplash";
		// The int platform value is sent as text, for example 1 becomes "1".
		addParam(params, "platform", platform + "");
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StartImgModeList modelList = (StartImgModeList) GsonTools.getObject(result, StartImgModeList.class);
			// The single splash model is returned only when the reply parses and success() accepts
			// the status.
			if (modelList != null && success(modelList.getStatus())) {
				return modelList.getData();
			}
		}
		return null;
	}

	/*
	 * 检测更新的接口
	 */
	public static UpdateApkVerinfo updateApp() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/general/GetVerInfo";
		// Posts no parameters. The reply is parsed into UpdateAppModel.
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			UpdateAppModel updateAppListEntity = (UpdateAppModel) GsonTools.getObject(result, UpdateAppModel.class);
			if (updateAppListEntity != null) {
				int statuscode;
				String status = updateAppListEntity.getStatus();
				// This method does its own status handling instead of calling success(). An empty
				// status becomes "0", which matches neither accepted code, so the method returns
				// null.
				if (TextUtils.isEmpty(status)) {
					status = "0";
				}
				try {
					statuscode = Integer.parseInt(status);
					// Unlike the 2002 rule elsewhere, update info is returned only for status 4001
					// or 4002, and only when the data object is present.
					if (statuscode == 4002 || statuscode == 4001) {
						UpdateApkVerinfo data = updateAppListEntity.getData();

						if (data != null) {
							return data;
						}
					}
				} catch (NumberFormatException e) {
					// A non-numeric status is logged with a stack trace and the method falls
					// through to return null.
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/*
	 * 手机获取验证码的接口
	 */
	public static StatusModel getCheckCode(int captchaType, String phone) {
		StatusModel statusEntity = null;
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/getcode";
		// The int captcha type is sent as text together with the phone number.
		addParam(params, "type", captchaType + "");
		addParam(params, "phone", phone);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			// The parsed model is returned unchecked. It stays null when the reply is empty.
			statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
		}
		return statusEntity;
	}

	/*
	 * 意见的列表接口
	 */
	public static List<OpinionModel> getOpinionModeList(int pageNo, String key) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/answer/getlist";
		addParam(params, "pageNo", pageNo + "");
		// The page size is fixed at "10". The caller controls only the page number and an optional
		// key.
		addParam(params, "pageSize", "10");
		// TextUtils.isEmpty treats null and "" alike, so either one leaves "key" out of the
		// request.
		if (!TextUtils.isEmpty(key)) {
			addParam(params, "key", key);
		}
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			OpinionsModelList opinionsModelList = (OpinionsModelList) GsonTools.getObject(result,
					OpinionsModelList.class);
			// The opinion list is returned only when success() accepts the status. Otherwise the
			// method returns null.
			if (opinionsModelList != null && success(opinionsModelList.getStatus())) {
				return opinionsModelList.getData();
			}
		}
		return null;
	}

	/**
	 * 获取意见的回复列表
	 * 
	 * @param id
	 * @return
	 */
	public static OpinionReply getOpinionDetail(int id) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/answer/getdetail";
		// Sends the opinion id with the same fixed page size of 10. No page number is sent.
		addParam(params, "id", id + "");
		addParam(params, "pageSize", "10");
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			OpinionsReplyModel opinionsReplyModel = (OpinionsReplyModel) GsonTools.getObject(result,
					OpinionsReplyModel.class);
			// The reply object is returned only on a 2002 status, per success().
			if (opinionsReplyModel != null && success(opinionsReplyModel.getStatus())) {
				return opinionsReplyModel.getData();
			}
		}
		return null;
	}

	/**
	 * 检测验证码接口
	 * 
	 * @param phone
	 * @param code
	 * @return
	 */
	public static boolean checkCode(String phone, String code) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/user/checkcode";
		// Sends the phone number and the code the user entered.
		addParam(params, "phone", phone);
		addParam(params, "code", code);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			if (statusEntity != null) {
				// The result is success(status). An empty or unparseable reply counts as a failed
				// check.
				return success(statusEntity.getStatus());
			}
		}
		return false;
	}

	/**
	 * 提交我要回复接口
	 * 
	 * @param userId
	 * @param content
	 * @return
	 */
	public static boolean submitRequest(int userId, String content) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		String action = "http://api.newsportal.example:94/answer/saveanswer";
		// Posts the user id as text with the reply content.
		addParam(params, "userId", userId + "");
		addParam(params, "content", content);
		String result = httpPostHelper.doPost(params, action);
		if (!TextUtils.isEmpty(result)) {
			StatusModel statusEntity = (StatusModel) GsonTools.getObject(result, StatusModel.class);
			if (statusEntity != null) {
				// true only when the parsed reply passes success(). Every other case returns
				// false.
				return success(statusEntity.getStatus());
			}
		}
		return false;
	}

	/**
	 * 获取热线列表
	 * 
	 * @param pageNo
	 * @return
	 */
	public static ArrayList<HotLineModel> getHotLineList(int pageNo) {
		String result = "";
		CacheJsonAction cacheNewsAction = new CacheJsonAction();
		if (UIApplication.application.isHasNetWork()) {
			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			String action = "http://api.newsportal.example:94/hotline/getlist";
			addParam(params, "pageNo", pageNo + "");
			// Each hotline page requests a fixed 15 items.
			addParam(params, "pageSize", "15");
			result = httpPostHelper.doPost(params, action);
		} else {
			// The offline key includes the page number, for example page 3 gives
			// "hotlinegetlist3", so each page is cached separately, unlike the hot video and
			// image-text lists.
			result = cacheNewsAction.getCacheJson(("hotline/getlist" + pageNo).replaceAll("/", ""));
		}
		if (!TextUtils.isEmpty(result)) {
			// The write uses the same per-page key, so only the entry for the page just fetched is
			// replaced.
			cacheNewsAction.cacheJson(("hotline/getlist" + pageNo).replaceAll("/", ""), result);
			HotLineModelList hotLineModelList = (HotLineModelList) GsonTools.getObject(result, HotLineModelList.class);
			// The hotline list is returned only when the reply parses and its status passes
			// success(). Otherwise the method returns null.
			if (hotLineModelList != null && success(hotLineModelList.getStatus())) {
				return hotLineModelList.getData();
			}
		}
		return null;
	}

}
