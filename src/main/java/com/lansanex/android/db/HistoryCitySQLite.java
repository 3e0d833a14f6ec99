/*
 * Opens or creates the chshistorycity.db file at schema version 1 and, the first time the file is
 * created, builds the historycity table that HistoryCityOperate reads and writes.
 */
package com.lansanex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 历史城市数据库 创建数据库及数据表
 */

public class HistoryCitySQLite extends SQLiteOpenHelper {
    private static final int VERSION = 1;// 数据库版本号
    private static final String DBNAME = "chshistorycity.db";// 数据库名

    /**
     * 构造方法中调用父类的构造方法
     *
     * @param context
     */
    public HistoryCitySQLite(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    /**
     * 第一次使用数据库时会自动调用
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT makes each new _id larger than any used before, which is what lets findAll
        // sort newest first by _id.
        db.execSQL("create table historycity(_id integer primary key autoincrement, name varchar(50),code varchar(10),hotid varchar(10),cityid varchar(10),cityname varchar(10))");

    }

    /**
     * 当数据库版本改变时调用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
