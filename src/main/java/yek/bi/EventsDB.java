/*
 * Stores serialized events in a local SQLite table. The table is created on first open at schema
 * version 1. Each saveEvent call opens the writable database, inserts one row in a transaction,
 * then closes it.
 */
package yek.bi;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class EventsDB extends SQLiteOpenHelper {
    public static final String TABLE = "events";

    public EventsDB(Context context, String dbPath) {
        super(context, dbPath, (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // eventTime is the only primary key, so two events with the same time value collide and
        // the later insert is rejected.
        db.execSQL("CREATE TABLE events (eventTime INTEGER,eventID INTEGER,eventData BLOB,PRIMARY KEY (eventTime))");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveEvent(int id, long time, byte[] data) throws IOException {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.beginTransaction();
        try {
            writableDatabase.execSQL("INSERT INTO events(eventID,eventTime,eventData) values (?,?,?)", new Object[]{Integer.valueOf(id), Long.valueOf(time), data});
            writableDatabase.setTransactionSuccessful();
        } catch (SQLiteConstraintException e) {
            // an event with the same time is already stored; skip it
            return;
        } finally {
            // This runs on every path, including the skipped duplicate, where the success flag was
            // never set and the transaction rolls back.
            writableDatabase.endTransaction();
            writableDatabase.close();
        }
    }
}
