/*
 * Stores and lists the cities a user has recently chosen, in the historycity table that
 * HistoryCitySQLite creates. Rows are added one at a time, removed by _id or all at once, and
 * listed newest first. Add, delete and list each open a database handle and close it before
 * returning.
 */
package com.lansanex.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史城市库
 */

public class HistoryCityOperate {
    private HistoryCitySQLite dbOpenHelper;

    /**
     * 构造方法，完成数据库对象的创建
     *
     * @param context
     */
    public HistoryCityOperate(Context context) {
        dbOpenHelper = new HistoryCitySQLite(context);
    }

    /**
     * 历史城市的添加操作
     *
     * @param city
     */
    public void addCity(MyHistoryCity city) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();// 获取SQLiteDatabase对象
        String sql = "insert into historycity (name,code,hotid,cityid,cityname) values(?,?,?,?,?)";
        // Every value, ids included, is bound as text to match the varchar columns; because of the
        // appended empty string, a null field is stored as the text null rather than SQL NULL.
        db.execSQL(sql, new String[]{
                city.getName() + "",
                city.getCode() + "",
                city.getHotId() + "",
                city.getCityId() + "",
                city.getCityName() + ""});
        db.close();
    }

    /**
     * 历史城市的删除操作
     *
     * @param id
     */
    public void deleteCity(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from historycity where _id=?", new String[]{id + ""});
        db.close();
    }

    /**
     * 查询所有历史城市，按插入顺序倒序
     *
     * @return
     */
    public List<MyHistoryCity> findAll() {
        List<MyHistoryCity> all = new ArrayList<MyHistoryCity>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // 获取Cursor对象
        Cursor cursor = db.rawQuery("select * from historycity order by _id desc", null);
        while (cursor.moveToNext()) {
            MyHistoryCity admin = new MyHistoryCity(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("code")),
                    cursor.getString(cursor.getColumnIndex("hotid")),
                    cursor.getString(cursor.getColumnIndex("cityid")),
                    cursor.getString(cursor.getColumnIndex("cityname")));
            all.add(admin);
        }
        cursor.close();
        db.close();
        return all;
    }
    /**
     * Clears every row with one statement; with AUTOINCREMENT, SQLite keeps the highest id used,
     * so new rows continue above it rather than restarting at 1.
     */
    public  void deleteAll(){
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        db.execSQL("delete from historycity");
    }
}
