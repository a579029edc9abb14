/*
 * Stores the user's channels in a SQLite table with name, url and orderId columns. getManage must
 * run first, because it sets the shared helper and creates the table. After that, the constructor
 * rewrites the rows and getUserChannel reads them back in order.
 */
package com.symetro.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章栏目管理：用户栏目存在数据库 channel 表里，按 orderId 排序
 */
public class ChannelManage {

	private static final String TABLE = "channel";
	private static ChannelManage channelManage;
	private static SQLiteOpenHelper sqlHelper;

	/**
	 * 服务器下发了新栏目：替换掉保存的用户栏目
	 */
	public ChannelManage(List<Channel> list) {
		SQLiteDatabase db = sqlHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, null, null);
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("name", list.get(i).getName());
				values.put("url", list.get(i).getUrl());
				// The list index is the sort key: for the list [A, B], A gets 0 and B gets 1, and
				// getUserChannel returns them in that order.
				values.put("orderId", i);
				db.insert(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful has not run, ending the transaction here rolls it back,
			// so an exception mid-loop leaves the old rows in place.
			db.endTransaction();
		}
	}

	private ChannelManage() {
	}

	public static ChannelManage getManage(SQLiteOpenHelper helper) {
		// Only the first helper is kept; later calls return the same instance and ignore their
		// argument.
		if (channelManage == null) {
			sqlHelper = helper;
			helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
					+ " (name TEXT, url TEXT, orderId INTEGER)");
			channelManage = new ChannelManage();
		}
		return channelManage;
	}

	/**
	 * 保存的用户栏目
	 */
	public List<ChannelItem> getUserChannel() {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		Cursor cursor = sqlHelper.getReadableDatabase().query(TABLE,
				new String[] { "name", "url" }, null, null, null, null, "orderId");
		while (cursor.moveToNext()) {
			ChannelItem item = new ChannelItem();
			item.setName(cursor.getString(0));
			item.setUrl(cursor.getString(1));
			list.add(item);
		}
		cursor.close();
		return list;
	}
}
