/*
 * Opens the database file chartbuilder.db through SQLiteOpenHelper, at a version the caller
 * supplies. The framework calls onCreate when the file is new and onUpgrade when the stored
 * version is lower. Here each of those callbacks only writes a log line.
 */
package com.samsung.android.chartbuilder.model.provider.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.samsung.android.chartbuilder.common.ChartLog;

public final class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context, int version) {
        super(context, "chartbuilder.db", null, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqliteDatabase) {
        ChartLog.info("DbHelper", "onCreate() called", new Object[0]);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
        ChartLog.info("DbHelper", "onUpgrade() from" + oldVersion + " to " + newVersion, new Object[0]);
    }
}
