/*
 * Content provider that forwards insert, query, update and delete to a ChartDatabase, which every
 * URI shares and which always uses the same snote_chart_list table. ChartUriMatcher decides which
 * URIs carry a row id: codes 102, 104 and 106 end in a numeric segment, and for them the caller's
 * selection is narrowed to that _id before it reaches the database. getType also relies on the
 * matcher.
 */
package com.samsung.android.chartbuilder.model.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.chartbuilder.common.ChartLog;

public class ChartBuilderProvider extends ContentProvider {
    private static ChartUriMatcher uriMatcher = new ChartUriMatcher();
    private ChartDatabase dbHelper;

    @Override
    public boolean onCreate() {
        // Creating ChartDatabase opens the writable database and creates the table, so this work
        // happens when the provider starts.
        dbHelper = new ChartDatabase(getContext());
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ChartLog.debug("ChartBuilderProvider", "insert() " + values, new Object[0]);
        long id = dbHelper.insertChart(uri, values);
        // The appended URI is built before the id is checked. It is only returned for a positive
        // id, and a failed insert gives null.
        Uri insertedUri = ContentUris.withAppendedId(uri, id);
        if (id > 0) {
            ChartLog.debug("ChartBuilderProvider", "insert() done", new Object[0]);
            return insertedUri;
        } else {
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String sel, String[] selectionArgs, String sortOrder) {
        ChartLog.debug("ChartBuilderProvider", "query() " + uri.toString() + "," + sel + "," + uriMatcher.match(uri), new Object[0]);
        // Directory codes, and URIs the matcher rejects, pass the caller's selection through
        // unchanged.
        switch (uriMatcher.match(uri)) {
            case 101:
            case 103:
            case 105:
                break;
            case 102:
            case 104:
            case 106:
                sel = buildIdSelection(uri, sel);
                break;
        }
        return dbHelper.queryChart(uri, projection, sel, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String sel, String[] selectionArgs) {
        ChartLog.debug("ChartBuilderProvider", "update() " + uri.toString() + "," + sel + "," + uriMatcher.match(uri) + "," + java.util.Arrays.toString(selectionArgs), new Object[0]);
        // Only item URIs alter the selection. Any other URI updates whatever rows the caller's
        // selection matches.
        switch (uriMatcher.match(uri)) {
            case 102:
            case 104:
            case 106:
                sel = buildIdSelection(uri, sel);
                break;
        }
        return dbHelper.updateChart(uri, values, sel, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String sel, String[] selectionArgs) {
        ChartLog.debug("ChartBuilderProvider", "delete() " + uri.toString() + "," + sel + "," + uriMatcher.match(uri), new Object[0]);
        switch (uriMatcher.match(uri)) {
            case 102:
            case 104:
            case 106:
                sel = buildIdSelection(uri, sel);
                break;
        }
        return dbHelper.deleteChart(uri, sel, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        ChartLog.debug("ChartBuilderProvider", "getType() " + uri.toString() + "," + uriMatcher.getMimeType(uri), new Object[0]);
        // Unregistered URIs make the matcher throw IllegalArgumentException here.
        return uriMatcher.getMimeType(uri);
    }

    /**
     * Path segment 1 is the numeric id for the two-segment item patterns. For .../chart_list/5
     * with sel "chart_type = ?", this returns "_id = 5 AND (chart_type = ?)". The parentheses keep
     * an OR in the caller's clause from widening the match.
     */
    private static String buildIdSelection(Uri uri, String sel) {
        String selection = "_id = " + ((String) uri.getPathSegments().get(1));
        if (TextUtils.isEmpty(sel)) {
            return selection;
        }
        return selection + " AND (" + sel + ")";
    }
}
