/*
 * Serves as the process-wide Application object: onCreate stores the instance in the static
 * application field, then sets up the image cache and ImageLoader on one directory, reads network
 * state, initializes push through GexinSdkInit, creates the JSON CacheManager and initializes the
 * crash handler. Other code reaches it through getUIApplication or getInstance, which return null
 * until onCreate has run. It also holds shared state: a string-keyed parameter map, the current
 * UserModel, network flags, the push cache and a MapManagerInit that callers set. Login status
 * comes from the in-memory user model first, falling back to the stored user id.
 */
package net.dravator.temp.application;

import android.text.TextUtils;

import com.cache.file.core.CacheManager;
import com.chinainternetthings.utils.App;
import com.imageload.core.ImageLoader;

import java.util.HashMap;

import net.dravator.temp.bean.UserModel;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.FilePathUtil;
import net.dravator.temp.help.MapManagerInit;
import net.dravator.temp.network.NetWork;
import net.dravator.temp.push.GexinSdkInit;
import net.dravator.temp.push.PushCache;

public class UIApplication extends App {

	private int netWorkType = 0;// 0无网络(不可用)，1：WIFI，2：2G网络
	/**
	 * Values put here stay until removeParam is called or the process ends; getParam returns null
	 * both for a missing key and for a stored null.
	 */
	private HashMap<String, Object> hashMap = new HashMap<String, Object>();
	private boolean hasNetWork;// 是否有网络
	private UserModel userModel;
	private ImageLoader imageLoader;
	private CacheManager cacheManager;
	public static UIApplication application;
	private boolean hasOpenApp = false;
	private PushCache pushCache = new PushCache();// 收到接推送后对数据进行缓冲
	private MapManagerInit mapManagerInit = null;

	public static App getInstance() {
		return getUIApplication();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that GexinSdkInit below receives a non-null instance and the static getters
		// work from here on.
		application = this;
		super.initImageCache(FilePathUtil.CACHE_IMG_DIR);
		hasNetWork = NetWork.getNetworkStatus();
		netWorkType = NetWork.isWifiOr2GNetWork();
		imageLoader = new ImageLoader(this, FilePathUtil.CACHE_IMG_DIR);
		GexinSdkInit.geXinSdkinit(application);

		cacheManager = new CacheManager(this, FilePathUtil.CACHE_JSON_DIR);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	@Override
	public void setHasNetWork(boolean hasNetWork) {
		super.setHasNetWork(hasNetWork);
		this.hasNetWork = hasNetWork;
	}

	@Override
	public boolean isHasNetWork() {
		return hasNetWork;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		hasOpenApp = false;
		pushCache.clear();
	}

	public static UIApplication getUIApplication() {
		return application;
	}

	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public Object getParam(String key) {
		return hashMap.get(key);
	}

	public void setParam(String key, Object object) {
		hashMap.put(key, object);
	}

	public void removeParam(String key) {
		hashMap.remove(key);
	}

	public int getNetWorkType() {
		return netWorkType;
	}

	public void setNetWorkType(int netWorkType) {
		this.netWorkType = netWorkType;
	}

	public boolean hasLogin() {
		// True only for a non-empty id other than "0"; e.g. no user model and an empty stored id
		// gives false, and a model whose id converts to "0" also gives false.
		return !TextUtils.isEmpty(getLoginUserId()) && !"0".equals(getLoginUserId());
	}

	public UserModel getUserModel() {
		return userModel;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	/**
	 * 登录之后直接取用户信息中的id，否则从本地存储读取。
	 * (Not named getUserId: ContextWrapper has a framework getUserId() returning int.)
	 */
	public String getLoginUserId() {

		// A set user model wins over the stored id, so setUserModel(null) makes this return the
		// stored value again.
		if (userModel == null) {
			return SharedPreferencesDao.getUserId(application);
		} else {

			return userModel.getUserId() + "";
		}
	}

	public boolean isHasOpenApp() {
		return hasOpenApp;
	}

	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}

	public PushCache getPushCache() {
		return pushCache;
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public MapManagerInit getMapManagerInit() {
		return mapManagerInit;
	}

	public void setMapManagerInit(MapManagerInit mapManagerInit) {
		this.mapManagerInit = mapManagerInit;
	}

}
