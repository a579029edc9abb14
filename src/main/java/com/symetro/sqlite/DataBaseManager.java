/*
 * Wraps the app's SQLite database in one-shot methods that insert, look up, delete and list rows
 * in four tables: deisedate, collect, scrap and seek. Each method asks the shared helper for a
 * database, runs one statement, and closes the database at its end, so callers never hold a
 * connection. Inserts run inside a transaction that commits only when execSQL returns normally.
 * Single-row lookups return the first matching row or null, list queries return an empty list when
 * nothing matches, and deletes report -1 on success and 0 when an exception is caught.
 */
package com.symetro.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.symetro.entity.HistoryEntity;
import com.symetro.entity.ScrapEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库存储操作类
 */
public class DataBaseManager {
	/**
	 * Shared by every method; each call asks it for a new readable or writable database and closes
	 * that database before returning.
	 */
	private DataBaseHelper baseHelper;

	public DataBaseManager(Context context) {
		baseHelper = new DataBaseHelper(context);
	}

	/**
	 * 向数据库插入保存发现数据的下载时间
	 * 
	 * @param name
	 * @param deisdate
	 */
	public void adddeise(String name, String deisdate) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		// endTransaction commits only when setTransactionSuccessful was reached; if execSQL
		// throws, the insert is rolled back and the exception propagates to the caller.
		db.beginTransaction();
		try {
			// The leading null fills the table's first column; name and deisdate bind in order to
			// the next two columns.
			db.execSQL("insert into deisedate values(null,?,?)", new Object[] {
					name, deisdate });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 查询 fragment 发现列表 最近更新日期
	 * 
	 * @param name
	 */
	public String querydeisedate(String name) {

		SQLiteDatabase db = baseHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from deisedate where name=?",
				new String[] { name });
		try {

		// The while loop returns on its first row, so with duplicate names only the first stored
		// date is returned; no rows gives null.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("data"));
			}
		}

		return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 将数据保存到数据库
	 * 
	 * @param data
	 */
	public void addHistory(HistoryEntity data) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Bind order must match the collect columns after the first: id, logoid, scroll, name,
			// time, as queryHistory reads them back by those names.
			db.execSQL("insert into collect values(null,?,?,?,?,?)",
					new Object[] { data.getId(), data.getLogoid(),
							data.getScroll(), data.getName(), data.getTime() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 删除数据
	 * 
	 * @param data
	 * @return 成功为 -1，失败为 0
	 */
	public int delHistory(HistoryEntity data) {
		// The deleted-row count is ignored, so deleting an id with no matching row still returns
		// -1; only a thrown exception yields 0.
		int result = -1;
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		try {
			db.delete("collect", "id=?", new String[] { data.getId() });
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		db.close();
		return result;
	}

	/**
	 * 查询浏览历史是否存在
	 * 
	 * @param id
	 */
	public HistoryEntity queryHistory(String id) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from collect where id=?",
				new String[] { id });
		try {
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				HistoryEntity data = new HistoryEntity();
				data.setId(cursor.getString(cursor.getColumnIndex("id")));
				data.setLogoid(cursor.getString(cursor.getColumnIndex("logoid")));
				data.setScroll(cursor.getString(cursor.getColumnIndex("scroll")));
				data.setName(cursor.getString(cursor.getColumnIndex("name")));
				data.setTime(cursor.getString(cursor.getColumnIndex("time")));
				return data;
			}
		}
		return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 将数据保存到数据库
	 * 
	 * @param data
	 */
	public void addScrap(ScrapEntity data) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// The title is bound to the column after the first, and queryScrap reads it back from
			// the column "name", so that column holds the title.
			db.execSQL("insert into scrap values(null,?,?,?)", new Object[] {
					data.getTitle(), data.getUrl(), data.getImage() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 查询我的收藏是否存在
	 * 
	 * @param url
	 */
	public ScrapEntity queryScrap(String url) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery("select * from scrap where url=?",
				new String[] { url });
		try {
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScrapEntity data = new ScrapEntity();
				data.setTitle(cursor.getString(cursor.getColumnIndex("name")));
				data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				data.setImage(cursor.getString(cursor.getColumnIndex("image")));
				return data;
			}
		}
		return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 删除数据
	 * 
	 * @param url
	 * @return 成功为 -1，失败为 0
	 */
	public int delScrap(String url) {
		int result = -1;
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		try {
			// Removes every row whose url matches, not just the first.
			db.delete("scrap", "url=?", new String[] { url });
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		db.close();
		return result;
	}

	public void addSeek(String seek) {
		SQLiteDatabase db = baseHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("insert into seek values(null,?)", new Object[] { seek });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * Matches the argument against column id and returns that column from the first match, so a
	 * non-null result is the stored id that matched.
	 */
	public String querySeek(String seek) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();

		Cursor cursor = db
				.rawQuery("select * from seek where id=?", new String[] { seek });
		try {
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("id"));
			}
		}
		return null;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
			db.close();
		}
	}

	/**
	 * 分页查询浏览历史
	 * 
	 * @param pageNum 页码，从 1 开始
	 * @param mPage 每页条数
	 */
	public List<HistoryEntity> queryHistoryForPage(int pageNum, int mPage) {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<HistoryEntity> histroyList = new ArrayList<HistoryEntity>();
		// Offset is (pageNum - 1) * mPage; for pageNum 3 and mPage 10 it binds offset 20 and limit
		// 10, returning rows 21 to 30. There is no ORDER BY, so page contents follow SQLite's row
		// order.
		Cursor cursor = db.rawQuery("select * from collect limit ?,?",
				new String[] { String.valueOf(((pageNum - 1) * mPage)),
						String.valueOf(mPage) });
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				HistoryEntity data = new HistoryEntity();
				data.setId(cursor.getString(cursor.getColumnIndex("id")));
				// Only id and name are filled here; logoid, scroll and time stay unset, unlike
				// queryAllHistory.
				data.setName(cursor.getString(cursor.getColumnIndex("name")));
				histroyList.add(data);
			}
		}

		if (null != cursor) {
			cursor.close();
		}
		db.close();
		return histroyList;
	}

	/**
	 * 显示所有历史记录
	 */
	public List<HistoryEntity> queryAllHistory() {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<HistoryEntity> histroyList = new ArrayList<HistoryEntity>();
		Cursor cursor = db.rawQuery("select * from collect", new String[] {});
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				HistoryEntity data = new HistoryEntity();
				data.setId(cursor.getString(cursor.getColumnIndex("id")));
				data.setLogoid(cursor.getString(cursor.getColumnIndex("logoid")));
				data.setScroll(cursor.getString(cursor.getColumnIndex("scroll")));
				data.setName(cursor.getString(cursor.getColumnIndex("name")));
				data.setTime(cursor.getString(cursor.getColumnIndex("time")));
				histroyList.add(data);
			}
		}

		if (null != cursor) {
			cursor.close();
		}
		db.close();

		return histroyList;
	}

	/**
	 * 显示所有收藏，最新的在前
	 */
	public List<ScrapEntity> queryAllScrap() {
		SQLiteDatabase db = baseHelper.getReadableDatabase();
		List<ScrapEntity> scrapList = new ArrayList<ScrapEntity>();
		// Ordering by s_id descending lists rows with higher s_id first.
		Cursor cursor = db.rawQuery("select * from scrap order by s_id desc",
				new String[] {});
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				ScrapEntity data = new ScrapEntity();
				data.setTitle(cursor.getString(cursor.getColumnIndex("name")));
				data.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				data.setImage(cursor.getString(cursor.getColumnIndex("image")));
				scrapList.add(data);
			}
		}

		if (null != cursor) {
			cursor.close();
		}
		db.close();

		return scrapList;
	}

}
