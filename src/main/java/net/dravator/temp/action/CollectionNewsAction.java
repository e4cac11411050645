package net.dravator.temp.action;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地收藏。收藏存在手机上的 SQLite 表 collection_news 里，
 * 一条收藏由 newsId 和类型代码 moduleType（如图集 50005）确定。
 */
public class CollectionNewsAction extends BaseAction {

	/** 查询是否已收藏，结果为 Boolean **/
	private static final int FIND_BY_ID = 1;

	/**
	 * 调用方按 getDoType 区分结果：1 查询，2 取消收藏，3 收藏
	 */
	private int doType;

	private String newsId;
	private String moduleType;

	public CollectionNewsAction(Context context) {
		super(context);
	}

	/**
	 * 查询是否已收藏
	 */
	public void findById(String newsId, String moduleType) {
		this.newsId = newsId;
		this.moduleType = moduleType;
		doType = FIND_BY_ID;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case FIND_BY_ID:
			update(hasCollection(newsId, moduleType));
			break;
		default:
			break;
		}
	}

	private boolean hasCollection(String newsId, String moduleType) {
		CollectionDbHelper dbHelper = new CollectionDbHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT newsId FROM "
					+ CollectionDbHelper.TABLE
					+ " WHERE newsId = ? AND moduleType = ?", new String[] {
					newsId, moduleType });
			return cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
	}

	public int getDoType() {
		return doType;
	}

	/**
	 * 收藏表，列与 CollectionNewsModel 的属性对应
	 */
	private static class CollectionDbHelper extends SQLiteOpenHelper {

		private static final String DB_NAME = "collection.db";
		private static final int DB_VERSION = 1;
		static final String TABLE = "collection_news";

		CollectionDbHelper(Context context) {
			super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ " newsId TEXT, moduleType TEXT, title TEXT,"
					+ " imageUrlOne TEXT, date TEXT, newsType TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
