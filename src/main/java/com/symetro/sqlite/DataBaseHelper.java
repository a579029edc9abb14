/*
 * SQLiteOpenHelper for symetro.db at version 1 that creates four tables on first open; every
 * column apart from the autoincrement keys is text.
 */
package com.symetro.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：发现列表更新日期、浏览历史、我的收藏、搜索记录
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "symetro.db";
	private static final int VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists deisedate(_id integer primary key autoincrement, name text, data text)");
		db.execSQL("create table if not exists collect(c_id integer primary key autoincrement, id text, logoid text, scroll text, name text, time text)");
		db.execSQL("create table if not exists scrap(s_id integer primary key autoincrement, name text, url text, image text)");
		db.execSQL("create table if not exists seek(_id integer primary key autoincrement, id text)");
	}

	/**
	 * The upgrade step does nothing, so raising VERSION leaves existing tables untouched, and
	 * onCreate does not run again for an existing database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
