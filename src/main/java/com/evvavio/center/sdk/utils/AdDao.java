/*
 * Stores pop-up ads in the ad table of DBHelper's database and stamps each row with today's
 * yyyy-MM-dd date. Each method opens the database, runs one statement and closes it again, so no
 * connection lasts beyond a call. queryExist counts rows by id, delOutData removes rows from
 * earlier days, and query reads the remaining rows back as AdPopBeans.
 */
package com.evvavio.center.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvavio.center.sdk.bean.AdPopBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdDao {
    private DBHelper mHelper;

    public AdDao(Context context) {
        mHelper = new DBHelper(context);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Returns the number of rows with this id. add does not check for duplicates and the table has
     * no key, so the count exceeds 1 if the same ad is added twice.
     */
    public int queryExist(String id) {
        SQLiteDatabase db = mHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM ad WHERE id = ?", new String[]{id});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    public void add(AdPopBean bean) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("title", bean.getTitle());
        values.put("url", bean.getUrl());
        values.put("titleIcon", bean.getTitleIcon());
        // The save date uses the same format that delOutData compares against.
        values.put("saveDate", today());
        db.insert("ad", null, values);
        db.close();
    }

    /**
     * 删除今天以前保存的广告
     */
    public void delOutData() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Zero-padded yyyy-MM-dd strings sort in calendar order, so the text comparison with <
        // removes earlier days and keeps rows saved today.
        db.delete("ad", "saveDate < ?", new String[]{today()});
        db.close();
    }

    public ArrayList<AdPopBean> query() {
        ArrayList<AdPopBean> list = new ArrayList<AdPopBean>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // There is no ORDER BY, so the row order is whatever SQLite returns; an empty table gives
        // an empty list.
        Cursor cursor = db.rawQuery("SELECT id, title, url, titleIcon FROM ad", null);
        while (cursor.moveToNext()) {
            AdPopBean bean = new AdPopBean();
            bean.setId(cursor.getString(0));
            bean.setTitle(cursor.getString(1));
            bean.setUrl(cursor.getString(2));
            bean.setTitleIcon(cursor.getString(3));
            list.add(bean);
        }
        cursor.close();
        db.close();
        return list;
    }
}
