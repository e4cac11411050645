/*
 * Wraps one private SharedPreferences file with typed save, get and remove calls for the logged-in
 * user and for three first-run guide flags. Each save and remove goes through commit, which writes
 * to disk synchronously, and its result is ignored. Getters return defaults instead of null: ""
 * for strings, 0 for level and false for guide flags.
 */
package net.dravator.temp.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述：本地存储（登录用户信息和各引导页是否已显示）
 */
public class SharedPreferencesDao {

	/**
	 * Renaming this file makes every stored value read as missing, because reads would go to the
	 * new file.
	 */
	private static final String NAME = "ejiaojiang_config";

	private static final String USER_ID = "userId";
	private static final String USER_NAME = "userName";
	private static final String USER_EMAIL = "userEmail";
	private static final String USER_PHONE = "userPhone";
	private static final String USER_LEVEL = "userLevel";
	/** 新手导航页 **/
	private static final String NEW_HAND_LEAD = "newHandLead";
	/** 首页引导 **/
	private static final String HOME_LEAD = "homeLead";
	/** 拍客引导 **/
	private static final String SHOOT_LEAD = "shootLead";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static void saveString(Context context, String key, String value) {
		// Each call opens a fresh editor and commits a single key, so saving several fields means
		// several disk writes.
		getPreferences(context).edit().putString(key, value).commit();
	}

	private static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	private static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).commit();
	}

	// 用户信息

	public static void saveUserId(Context context, String userId) {
		// The id is stored as a String, although UserModel.userId is an int.
		saveString(context, USER_ID, userId);
	}

	/** 没有登录过时返回 "" **/
	public static String getUserId(Context context) {
		return getPreferences(context).getString(USER_ID, "");
	}

	public static void removeUserId(Context context) {
		remove(context, USER_ID);
	}

	public static void saveUserName(Context context, String userName) {
		saveString(context, USER_NAME, userName);
	}

	public static String getUserName(Context context) {
		return getPreferences(context).getString(USER_NAME, "");
	}

	public static void removeUserName(Context context) {
		remove(context, USER_NAME);
	}

	public static void saveUserEmail(Context context, String email) {
		saveString(context, USER_EMAIL, email);
	}

	public static String getUserEmail(Context context) {
		return getPreferences(context).getString(USER_EMAIL, "");
	}

	public static void removeUserEmail(Context context) {
		remove(context, USER_EMAIL);
	}

	/**
	 * USER_PHONE only has a remove call here; nothing in this class writes it.
	 */
	public static void removeUserPhone(Context context) {
		remove(context, USER_PHONE);
	}

	public static void saveUserLevel(Context context, int level) {
		getPreferences(context).edit().putInt(USER_LEVEL, level).commit();
	}

	public static int getUserLevel(Context context) {
		// Returns 0 when no level was saved; UserModel's field note marks 2 as VIP.
		return getPreferences(context).getInt(USER_LEVEL, 0);
	}

	public static void removeUserLevel(Context context) {
		remove(context, USER_LEVEL);
	}

	// 引导页，false 表示还没有显示过

	public static void saveNewHandLead(Context context, boolean shown) {
		saveBoolean(context, NEW_HAND_LEAD, shown);
	}

	public static boolean getNewHandLead(Context context) {
		// Returns false until saveNewHandLead(context, true) runs, so on a fresh install it reads
		// as not yet shown; the other two guide flags behave the same way.
		return getPreferences(context).getBoolean(NEW_HAND_LEAD, false);
	}

	public static void saveHomeLead(Context context, boolean shown) {
		saveBoolean(context, HOME_LEAD, shown);
	}

	public static boolean getHomeLead(Context context) {
		return getPreferences(context).getBoolean(HOME_LEAD, false);
	}

	public static void saveShootLead(Context context, boolean shown) {
		saveBoolean(context, SHOOT_LEAD, shown);
	}

	public static boolean getShootLead(Context context) {
		return getPreferences(context).getBoolean(SHOOT_LEAD, false);
	}
}
