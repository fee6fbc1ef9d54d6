/*
 * SQLiteOpenHelper for pj_center.db at version 1; onCreate creates the ad and notice tables the
 * first time the database is opened.
 */
package com.evvavio.center.sdk.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帐号中心的本地数据库：弹窗广告和公告记录
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "pj_center.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AdDao's insert and select rely on these column names, and its select reads id, title,
        // url and titleIcon by position.
        db.execSQL("CREATE TABLE ad (id TEXT, title TEXT, url TEXT, titleIcon TEXT, saveDate TEXT)");
        db.execSQL("CREATE TABLE notice (user TEXT, id TEXT, navId TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
