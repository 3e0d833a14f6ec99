/*
 * Keeps rows of a local city table through a CitySQLite helper, with insert, delete by row key,
 * rename and list-all operations. Each method takes its own database handle from the helper and
 * closes it before returning, so no connection is held between calls.
 */
package com.lansanex.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityOperate {
    private CitySQLite dbOpenHelper;

    /**
     * 构造方法，完成数据库对象的创建
     *
     * @param context
     */
    public CityOperate(Context context) {
        dbOpenHelper = new CitySQLite(context);
    }

    /**
     * 城市信息的添加操作
     *
     * @param city
     */
    public void addCity(HistoryCity city) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();// 获取SQLiteDatabase对象
        String sql = "insert into city (cityid,name) values(?,?)";
        // Appending an empty string turns each value into text for the bind array, so a cityid of
        // 101 is bound as "101" and a null name would be stored as the text null; _id is not set
        // here.
        db.execSQL(sql, new String[]{city.getCityid() + "", city.getName() + ""});
        db.close();
    }

    /**
     * 城市信息的删除操作
     *
     * @param id
     */
    public void deleteCity(int id) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Matches on the _id row key, not on cityid, so the caller must pass the id that findAll
        // read back.
        db.execSQL("delete from city where _id=?", new String[]{id + ""});
        db.close();
    }

    /**
     * 修改城市名称
     *
     * @param city
     */
    public void updteCity(HistoryCity city) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Only the name changes; the row is picked by the HistoryCity's _id, so its cityid stays
        // as it was.
        db.execSQL("update city set name=? where _id=?", new String[]{city.getName(), city.getId() + ""});
        db.close();
    }

    /**
     * 查询所有城市信息
     *
     * @return
     */
    public List<HistoryCity> findAll() {
        List<HistoryCity> all = new ArrayList<HistoryCity>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // 获取Cursor对象
        Cursor cursor = db.rawQuery("select * from city", null);
        // Columns are looked up by name, so their order in the table does not matter; an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            HistoryCity admin = new HistoryCity(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("cityid")),
                    cursor.getString(cursor.getColumnIndex("name")));
            all.add(admin);
        }
        cursor.close();
        db.close();
        return all;
    }
}
