/*
 * Stores and looks up notice rows in a local SQLite table through a DBHelper made per DAO
 * instance. add inserts one row of user, id, navId and time, and query counts the rows matching
 * all four values. A count above zero means that combination is already stored. Each call opens
 * and closes the database itself.
 */
package com.evvavio.center.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NoticeDao {
    private DBHelper mHelper;

    public NoticeDao(Context context) {
        mHelper = new DBHelper(context);
    }

    /**
     * The result is 0 when no row matches or the cursor has no first row.
     */
    public int query(String user, String navId, String id, String time) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM notice WHERE user = ? AND navId = ? AND id = ? AND time = ?",
                new String[]{user, navId, id, time});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        // The database is closed on every call, so the next call opens it again through the
        // helper.
        db.close();
        return count;
    }

    /**
     * Parameter order is user, id, navId, time, unlike query, which takes navId before id.
     */
    public void add(String user, String id, String navId, String time) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user", user);
        values.put("id", id);
        values.put("navId", navId);
        values.put("time", time);
        db.insert("notice", null, values);
        db.close();
    }
}
