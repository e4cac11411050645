/*
 * Keeps nearby search keywords in an SQLite table. Each public call sets an operation code and
 * runs through BaseAction. The background step takes a class-wide lock, opens the database for
 * writing, dispatches on the code and closes the helper in a finally block. Listeners use
 * getDoType to tell which result they got.
 */
package net.dravator.temp.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.dravator.temp.bean.NearbyHistoryModel;

/**
 * 周边搜索历史，存在手机上的 SQLite 表 nearby_history 里，按保存先后排列。
 */
public class NearbyHistoryAction extends BaseAction {

	/** 查询全部历史，结果为 ArrayList<NearbyHistoryModel> **/
	private static final int FIND_HISTORY = 1;
	/** 保存一个关键字，结果为新加的那一条；已有的关键字不重复保存，结果为 null **/
	private static final int SAVE_HISTORY = 2;
	/** 清空历史，结果为 Boolean **/
	private static final int DEL_ALL_HISTORY = 3;

	/**
	 * The operation chosen by the last public call; read by the worker and by listeners.
	 */
	private int doType;
	/**
	 * The keyword to save; only used by the save operation.
	 */
	private String historyKey;

	public NearbyHistoryAction(Context context) {
		super(context);
	}

	/**
	 * 查询历史
	 */
	public void findNearbyHistory() {
		doType = FIND_HISTORY;
		execute(true);
	}

	/**
	 * 保存关键字
	 */
	public void saveNearbyHistory(String historyKey) {
		this.historyKey = historyKey;
		doType = SAVE_HISTORY;
		execute(true);
	}

	/**
	 * 清空历史
	 */
	public void delAllNearbyHistory() {
		doType = DEL_ALL_HISTORY;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		// 一次只做一个请求: 两个线程同时打开新库会都去建表
		synchronized (NearbyHistoryAction.class) {
			// The lock is on the class, so different instances also wait for each other.
			HistoryDbHelper dbHelper = new HistoryDbHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				switch (doType) {
				case FIND_HISTORY:
					update(findAll(db));
					break;
				case SAVE_HISTORY:
					update(save(db, historyKey));
					break;
				case DEL_ALL_HISTORY:
					// Clears every row; the result is true whatever the count removed.
					db.delete(HistoryDbHelper.TABLE, null, null);
					update(true);
					break;
				default:
					break;
				}
			} finally {
				dbHelper.close();
			}
		}
	}

	private ArrayList<NearbyHistoryModel> findAll(SQLiteDatabase db) {
		ArrayList<NearbyHistoryModel> list = new ArrayList<NearbyHistoryModel>();
		Cursor cursor = db.rawQuery("SELECT history FROM "
				+ HistoryDbHelper.TABLE + " ORDER BY _id", null);
		try {
			while (cursor.moveToNext()) {
				NearbyHistoryModel model = new NearbyHistoryModel();
				model.setHistory(cursor.getString(0));
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private ArrayList<NearbyHistoryModel> save(SQLiteDatabase db, String key) {
		// Exact, case-sensitive match on the keyword.
		Cursor cursor = db.rawQuery("SELECT _id FROM " + HistoryDbHelper.TABLE
				+ " WHERE history = ?", new String[] { key });
		boolean exists;
		try {
			exists = cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
		if (exists) {
			// A duplicate inserts nothing and returns null, so the listener can skip adding it
			// again.
			return null;
		}
		ContentValues values = new ContentValues();
		values.put("history", key);
		db.insert(HistoryDbHelper.TABLE, null, values);

		// Returns only the new entry as a one-item list, for the caller to append to what it
		// already shows.
		ArrayList<NearbyHistoryModel> list = new ArrayList<NearbyHistoryModel>();
		NearbyHistoryModel model = new NearbyHistoryModel();
		model.setHistory(key);
		list.add(model);
		return list;
	}

	public int getDoType() {
		return doType;
	}

	private static class HistoryDbHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "nearby_history.db";
		private static final int DB_VERSION = 1;
		static final String TABLE = "nearby_history";

		HistoryDbHelper(Context context) {
			// Uses the application context so the helper holds no activity.
			super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, history TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
