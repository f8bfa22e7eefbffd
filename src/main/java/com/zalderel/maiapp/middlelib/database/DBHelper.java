/*
 * Opens the SQLite database named by DB_NAME through ORMLite's helper at schema version 1. Its
 * create and upgrade callbacks are empty, so no tables are made here.
 */
package com.zalderel.maiapp.middlelib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zalderel.maiapp.library.constants.BaseConstants;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    public static final String DB_NAME = "hxmkl";
    /**
     * If the data directory is "/data", this yields "/data/data/" plus the package name plus
     * "/databases/".
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" +
            BaseConstants.PACKAGE_NAME + "/databases/";

    /**
     * Raising this value makes the helper call onUpgrade on an existing database.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }
}
