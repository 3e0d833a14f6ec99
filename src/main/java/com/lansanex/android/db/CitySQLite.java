/*
 * Opens chscity.db and, on first creation, makes the city table with an autoincrement _id, an
 * integer cityid and a name declared varchar(50).
 */
package com.lansanex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 最近选择城市数据库 创建数据库及数据表
 */
public class CitySQLite extends SQLiteOpenHelper {

	private static final int VERSION = 1;// 数据库版本号
	private static final String DBNAME = "chscity.db";// 数据库名

	public CitySQLite(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table city(_id integer primary key autoincrement, cityid integer, name varchar(50))");
	}

	/**
	 * Empty, so raising VERSION leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
