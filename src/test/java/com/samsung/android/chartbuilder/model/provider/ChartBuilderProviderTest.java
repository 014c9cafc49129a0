/*
 * Exercises the app's content provider through the application's ContentResolver. Rows inserted
 * into the chart list get growing ids and can be read back, updated and deleted through their id
 * URIs. getType maps each of six list and item paths to a fixed MIME type and refuses an unknown
 * path with IllegalArgumentException. insert writes a chart id with chart type bar and returns the
 * new row's URI; chartIdOf queries a row URI, requires exactly one row and returns its chart_id.
 */
package com.samsung.android.chartbuilder.model.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J16: the host note app reads and writes charts through the provider the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class ChartBuilderProviderTest {
    private static final String BASE = "content://samsung.chartbuilder.provider/";
    private static final Uri CHART_LIST = Uri.parse(BASE + "chart_list");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(String chartId) {
        ContentValues values = new ContentValues();
        values.put("chart_id", chartId);
        values.put("chart_type", "bar");
        return resolver.insert(CHART_LIST, values);
    }

    private String chartIdOf(Uri uri) {
        // try-with-resources closes the cursor even when the assertion fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            // A new cursor sits before its first row, so it must be moved there before reading.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("chart_id"));
        }
    }

    @Test
    public void insertQueryUpdateAndDeleteById() {
        Uri first = insert("first");
        Uri second = insert("second");
        // Ids grow in insertion order.
        assertTrue(ContentUris.parseId(second) > ContentUris.parseId(first));

        try (Cursor all = resolver.query(CHART_LIST, null, null, null, null)) {
            assertEquals(2, all.getCount());
        }
        assertEquals("second", chartIdOf(second));

        ContentValues changed = new ContentValues();
        changed.put("chart_id", "renamed");
        // An update through the item URI changes only that row: a count of 1, and the second row
        // keeps its chart id.
        assertEquals(1, resolver.update(first, changed, null, null));
        assertEquals("renamed", chartIdOf(first));
        assertEquals("second", chartIdOf(second));

        // Deleting by id leaves the other row, so the list drops from 2 to 1.
        assertEquals(1, resolver.delete(first, null, null));
        try (Cursor all = resolver.query(CHART_LIST, null, null, null, null)) {
            assertEquals(1, all.getCount());
        }
    }

    @Test
    public void getTypeAnswersEachUriFormAndRefusesUnknownOnes() {
        // Paths and types pair by index: plain paths answer with dir types, paths ending in /3
        // with item types.
        String[] paths = {"chart_list", "chart_list/3", "thumbnail_history", "thumbnail_history/3",
                "chart_image", "chart_image/3"};
        String[] types = {"vnd.samsung.cursor.dir/101", "vnd.samsung.cursor.item/102",
                "vnd.samsung.cursor.dir/103", "vnd.samsung.cursor.item/104",
                "vnd.samsung.cursor.dir/105", "vnd.samsung.cursor.item/106"};
        for (int i = 0; i < paths.length; i++) {
            assertEquals(types[i], resolver.getType(Uri.parse(BASE + paths[i])));
        }
        try {
            resolver.getType(Uri.parse(BASE + "unknown"));
            // Reached only if getType returns instead of throwing.
            fail("an unknown URI must be refused");
        } catch (IllegalArgumentException expected) {
            // the matcher refuses it
        }
    }
}
