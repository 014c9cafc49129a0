/*
 * Wraps one writable SQLiteDatabase obtained from DbHelper and makes sure the snote_chart_list
 * table exists. It then runs insert, update, query and delete against that table. Each write
 * notifies observers of the URI it was given. Each queried cursor is registered for notifications
 * on its URI, so open cursors learn of later writes to it. SQL errors are logged or printed and
 * turned into sentinel results instead of being thrown.
 */
package com.samsung.android.chartbuilder.model.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.model.provider.database.DbHelper;

public final class ChartDatabase {
    private final Context context;
    private SQLiteDatabase database;
    private DbHelper openHelper;
    private ContentResolver resolver;
    /**
     * Always 1, and passed to DbHelper as the schema version.
     */
    private final int version;

    public ChartDatabase(Context context) {
        this.context = context;
        this.version = 1;
        ChartLog.debug(this, "db open() " + this.context + ", " + this.version);
        this.openHelper = new DbHelper(this.context, this.version);
        // Opened once here and kept for the object's lifetime; no method closes it.
        this.database = this.openHelper.getWritableDatabase();
        this.database = this.database;
        try {
            // IF NOT EXISTS makes this a no-op when the table is already present, so it can run on
            // every construction.
            this.database.execSQL("CREATE TABLE IF NOT EXISTS snote_chart_list(_id INTEGER PRIMARY KEY AUTOINCREMENT, chart_id TEXT,chart_data BLOB, chart_data_version REAL, user_data BLOB, user_data_version REAL, chart_history_thumbnail BLOB, chart_type TEXT, date_time TEXT, insert_package_name TEXT, chart_capture_image BLOB, chart_reserved_first TEXT, chart_reserved_second TEXT)");
            ChartLog.debug(this, "on queryOperator(), table created");
        } catch (SQLException ex) {
            ChartLog.warn(this, ex.getMessage());
        }
    }

    public final long insertChart(Uri uri, ContentValues values) {
        // Stays 0 when insert throws. SQLiteDatabase.insert itself returns -1 on failure, and the
        // provider treats both as failure.
        long id = 0;
        try {
            id = this.database.insert("snote_chart_list", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Observers are notified even when nothing was inserted.
        notifyChange(uri);
        return id;
    }

    public final int updateChart(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // -1 is returned only when the update throws SQLException.
        int updatedCount = -1;
        try {
            updatedCount = this.database.update("snote_chart_list", values, selection, selectionArgs);
        } catch (SQLException ex) {
            ChartLog.warn(this, ex.getMessage(), ex);
        }
        notifyChange(uri);
        return updatedCount;
    }

    private void notifyChange(Uri uri) {
        // The resolver is fetched on first use and cached for later notifications.
        if (this.resolver == null) {
            this.resolver = this.context.getContentResolver();
        }
        this.resolver.notifyChange(uri, null);
    }

    public final Cursor queryChart(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = this.database.query("snote_chart_list", projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLException ex) {
            ChartLog.warn(this, ex.getMessage(), ex);
        }
        if (cursor != null) {
            // Ties the cursor to this URI, so a later notifyChange on the same URI reaches its
            // observers.
            cursor.setNotificationUri(this.context.getContentResolver(), uri);
        }
        return cursor;
    }

    public final int deleteChart(Uri uri, String selection, String[] selectionArgs) {
        int deletedCount = -1;
        // Without setTransactionSuccessful, endTransaction rolls the delete back, so a failed
        // delete removes nothing and returns -1.
        this.database.beginTransaction();
        try {
            deletedCount = this.database.delete("snote_chart_list", selection, selectionArgs);
            this.database.setTransactionSuccessful();
        } catch (SQLException ex) {
            ChartLog.warn(this, ex.getMessage(), ex);
        } finally {
            this.database.endTransaction();
        }
        notifyChange(uri);
        return deletedCount;
    }
}
