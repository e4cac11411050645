/*
 * Keeps local favourites in an SQLite table. Each public call records its inputs and an operation
 * code, then runs through BaseAction on a background thread. doInbackground dispatches on that
 * code and stores a Boolean or a list as the result. Every database step opens its own helper and
 * closes it in a finally block.
 */
package net.dravator.temp.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.dravator.temp.bean.CollectionNewsModel;

/**
 * 本地收藏。收藏存在手机上的 SQLite 表 collection_news 里，
 * 一条收藏由 newsId 和类型代码 moduleType（如图集 50005）确定。
 */
public class CollectionNewsAction extends BaseAction {

	/** 查询是否已收藏，结果为 Boolean **/
	private static final int FIND_BY_ID = 1;
	/** 取消收藏，结果为 Boolean **/
	private static final int DELETE = 2;
	/** 收藏，结果为 Boolean **/
	private static final int ADD = 3;
	/** 全部收藏，结果为 ArrayList<CollectionNewsModel> **/
	private static final int FIND_ALL = 4;

	/**
	 * 调用方按 getDoType 区分结果：1 查询，2 取消收藏，3 收藏
	 */
	private int doType;

	/**
	 * Inputs for the lookup and delete operations; set just before execute.
	 */
	private String newsId;
	private String moduleType;
	/**
	 * The row to insert for the add operation.
	 */
	private CollectionNewsModel model;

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

	/**
	 * 收藏
	 */
	public void addCollection(CollectionNewsModel model) {
		this.model = model;
		doType = ADD;
		execute(true);
	}

	/**
	 * 取消收藏
	 */
	public void delById(String newsId, String moduleType) {
		this.newsId = newsId;
		this.moduleType = moduleType;
		doType = DELETE;
		execute(true);
	}

	/**
	 * 全部收藏，新的在前
	 */
	public void findAll() {
		doType = FIND_ALL;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		switch (doType) {
		case FIND_BY_ID:
			// The Boolean results are autoboxed into the shared result slot.
			update(hasCollection(newsId, moduleType));
			break;
		case ADD:
			update(add(model));
			break;
		case DELETE:
			update(delete(newsId, moduleType));
			break;
		case FIND_ALL:
			update(findAllCollection());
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
			// Matches on both id and type through bound arguments, so the same newsId under
			// another moduleType is a separate favourite.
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

	private boolean add(CollectionNewsModel model) {
		CollectionDbHelper dbHelper = new CollectionDbHelper(context);
		try {
			ContentValues values = new ContentValues();
			values.put("newsId", model.getNewsId());
			values.put("moduleType", model.getModuleType());
			values.put("title", model.getTitle());
			values.put("imageUrlOne", model.getImageUrlOne());
			values.put("date", model.getDate());
			values.put("newsType", model.getNewsType());
			// insert returns -1 on failure. No duplicate check is made, so adding the same pair
			// twice stores two rows.
			return dbHelper.getWritableDatabase().insert(CollectionDbHelper.TABLE, null, values) != -1;
		} finally {
			dbHelper.close();
		}
	}

	private boolean delete(String newsId, String moduleType) {
		CollectionDbHelper dbHelper = new CollectionDbHelper(context);
		try {
			// Removes every row matching the pair and returns true if at least one was removed.
			return dbHelper.getWritableDatabase().delete(CollectionDbHelper.TABLE,
					"newsId = ? AND moduleType = ?", new String[] { newsId, moduleType }) > 0;
		} finally {
			dbHelper.close();
		}
	}

	private ArrayList<CollectionNewsModel> findAllCollection() {
		ArrayList<CollectionNewsModel> list = new ArrayList<CollectionNewsModel>();
		CollectionDbHelper dbHelper = new CollectionDbHelper(context);
		Cursor cursor = null;
		try {
			cursor = dbHelper.getReadableDatabase().rawQuery("SELECT newsId, moduleType, title, imageUrlOne, date, newsType FROM "
					+ CollectionDbHelper.TABLE + " ORDER BY _id DESC", null);
			while (cursor.moveToNext()) {
				CollectionNewsModel model = new CollectionNewsModel();
				// The column indexes follow the SELECT list order.
				model.setNewsId(cursor.getString(0));
				model.setModuleType(cursor.getString(1));
				model.setTitle(cursor.getString(2));
				model.setImageUrlOne(cursor.getString(3));
				model.setDate(cursor.getString(4));
				model.setNewsType(cursor.getString(5));
				list.add(model);
			}
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
	}

	/**
	 * Lets a listener sharing this action tell which operation produced getData.
	 */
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
			// Uses the application context so the helper holds no activity.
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
