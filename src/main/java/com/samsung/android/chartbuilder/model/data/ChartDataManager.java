/*
 * Static helpers that read and write chart rows through the content resolver at
 * ChartProviderUris.chartListUri, matching rows by their chart_id text or by their numeric _id.
 * insertChart turns the two bitmaps into bytes, inserts one row, recycles the bitmaps, then
 * deletes the oldest row of the new row's history group once that group holds more than
 * maxHistoryCount rows. Lookups, updates and deletes catch every exception, print it, and give the
 * caller null, 0 or false instead.
 */
package com.samsung.android.chartbuilder.model.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.library.flags.BitmapRecycler;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.provider.database.ChartProviderUris;

public final class ChartDataManager {
    private static String TAG = "DataManager";
    private static int maxHistoryCount = 10;

    public static Uri findChartUri(Context context, String chartId) {
        Cursor cursor = null;
        String insertedChartId = null;
        String where = "chart_id = ?";
        String[] selectionArgs = new String[]{chartId};
        String[] projection = new String[]{"_id"};
        try {
            cursor = context.getContentResolver().query(ChartProviderUris.chartListUri, projection, where, selectionArgs, null);
            // Only the first returned row is read, so if several rows share a chart_id the caller
            // gets whichever one the provider returns first.
            if (cursor != null && cursor.moveToNext()) {
                insertedChartId = cursor.getString(cursor.getColumnIndex("_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            insertedChartId = null;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Reached with null both when no row matched and when the query threw.
        if (insertedChartId == null) {
            return null;
        }
        // A row whose _id is "7" yields chartListUri followed by "/7", a per-row URI that the
        // provider narrows to that _id.
        return Uri.parse(ChartProviderUris.chartListUri + "/" + insertedChartId);
    }

    /**
     * Synchronized on the class, so two callers of this method cannot interleave their insert and
     * trim steps. Returns the new row's URI, or null when the insert failed.
     */
    public static synchronized Uri insertChart(Context context, byte[] chartData, byte[] userData, Bitmap captureImage, Bitmap thumbnailImage, String chartId, String chartType) {
        Uri insertChartUri;
        // Both bitmaps are serialized before the try, so the recycle calls in finally run only
        // after their bytes have been taken.
        byte[] thumbnailImageByte = ChartDataSerializer.bitmapToBytes(thumbnailImage);
        byte[] captureImageByte = ChartDataSerializer.bitmapToBytes(captureImage);
        insertChartUri = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("chart_id", chartId);
            contentValues.put("chart_data", chartData);
            contentValues.put("chart_data_version", Float.valueOf(1.0f));
            contentValues.put("user_data", userData);
            contentValues.put("user_data_version", Float.valueOf(1.0f));
            contentValues.put("chart_history_thumbnail", thumbnailImageByte);
            contentValues.put("chart_capture_image", captureImageByte);
            contentValues.put("chart_type", chartType);
            contentValues.put("insert_package_name", (String) null);
            // The storage type from ChartUtils is kept in a reserved column, not in a dedicated
            // one.
            contentValues.put("chart_reserved_first", ChartUtils.getStorageType(context));
            insertChartUri = contentResolver.insert(ChartProviderUris.chartListUri, contentValues);
            ChartLog.debug(TAG, "insertChartDataToProvider() complete, inserted:" + ((String) insertChartUri.getPathSegments().get(1)), new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled whether or not the insert succeeded, so callers must not
            // draw them after this call.
            BitmapRecycler.recycle(captureImage);
            BitmapRecycler.recycle(thumbnailImage);
        }
        // Trim the history of the same chart group: drop the oldest entry once it exceeds the limit
        String chartTypeColumn = "chart_type";
        String general = "table_general";
        // History is split into two groups: rows whose type is "table_general", and all other
        // rows. A "table_general" insert counts only the first group; any other type counts every
        // row of a different type.
        String selection = chartType.equals(general) ? chartTypeColumn + " = ?" : chartTypeColumn + " != ?";
        Cursor cursorHistoryThumbnail = null;
        try {
            String[] projection = new String[]{"_id", "chart_history_thumbnail"};
            String selectionArgs = general;
            // The provider's _id column is AUTOINCREMENT, so ascending _id puts the oldest row of
            // the group first.
            String sortOrder = "_id ASC";
            cursorHistoryThumbnail = context.getContentResolver().query(ChartProviderUris.chartListUri, projection, selection, new String[]{selectionArgs}, sortOrder);
            ChartLog.debug(TAG, "getCursorAllHistoryThumbnail - get cursor", new Object[0]);
            if (cursorHistoryThumbnail == null) {
                // A failed history query still returns the insert result.
                return insertChartUri;
            }
            // At most one row is removed per insert. With a limit of 10, a group that reaches 11
            // rows drops its oldest and keeps 10. A group already holding 12 before the insert
            // still has 12 afterwards.
            if (cursorHistoryThumbnail.getCount() > maxHistoryCount) {
                cursorHistoryThumbnail.moveToFirst();
                deleteChartByIndex(context, cursorHistoryThumbnail.getInt(cursorHistoryThumbnail.getColumnIndex("_id")));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursorHistoryThumbnail != null) {
                if (!cursorHistoryThumbnail.isClosed()) {
                    cursorHistoryThumbnail.close();
                }
            }
        }
        return insertChartUri;
    }

    /**
     * Returns the number of rows the resolver reports deleted, or 0 when the delete threw.
     */
    private static int deleteChartByIndex(Context context, long index) {
        int deletedCount = 0;
        try {
            String where = "_id = ?";
            String[] selectionArgs = new String[]{Long.toString(index)};
            deletedCount = context.getContentResolver().delete(ChartProviderUris.chartListUri, where, selectionArgs);
            ChartLog.debug(TAG, "deleteChartByIndexFromDb() complete, deleted:" + index, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            deletedCount = 0;
        }
        return deletedCount;
    }

    /**
     * Applies the given values to every row with this chart_id and returns the count. A thrown
     * exception leaves the count at 0.
     */
    public static int updateChart(Context context, ContentValues contentValues, String chartId) {
        int updatedCount = 0;
        try {
            String where = "chart_id = ?";
            String[] selectionArgs = new String[]{chartId};
            updatedCount = context.getContentResolver().update(ChartProviderUris.chartListUri, contentValues, where, selectionArgs);
            ChartLog.debug(TAG, "updateChartInDb() complete", new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedCount;
    }

    /**
     * Passes a null projection, so all columns are fetched even though only the row count is read.
     */
    public static boolean chartExists(Context context, String chartId) {
        Cursor cursor = null;
        boolean exists = false;
        ContentResolver contentResolver = context.getContentResolver();
        String where = "chart_id = ?";
        String[] selectionArgs = new String[]{chartId};
        try {
            cursor = contentResolver.query(ChartProviderUris.chartListUri, null, where, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return exists;
    }
}
