/*
 * Static wrappers around one private SharedPreferences file named "chartbuilder". The file is
 * reached through the ChartBuilder singleton, so that singleton must exist before any call. Writes
 * go through commit, which blocks until the value is stored. Reads fall back to fixed defaults
 * when a key was never written: -1 for ints and false for booleans.
 */
package com.samsung.android.chartbuilder.library.flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.chartbuilder.ChartBuilder;

@SuppressWarnings("PMD")
public final class ChartPreferences {

    public static void setChartInfoVisible(boolean visible) {
        // Stored as an int rather than a boolean: 1 means visible and 0 means hidden.
        int isInfoVisible = visible ? 1 : 0;
        SharedPreferences.Editor editor = getEditor();
        editor.putInt("key_chartinfo_visible", isInfoVisible);
        editor.commit();
    }

    public static boolean isChartInfoVisible() {
        int isInfoVisible = getInt("key_chartinfo_visible");
        // An unset key reads as -1, so info counts as hidden until it is first set visible.
        return isInfoVisible == 1;
    }

    // PREFERENCES

    private static SharedPreferences getPreferences() {
        return ChartBuilder.getInstance().getSharedPreferences("chartbuilder",
                Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    // FLAGS

    public static void setFlag(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, true);
        editor.commit();
    }

    // INTs

    public static int getInt(String key) {
        return getPreferences().getInt(key, -1);
    }

    // CHECKERS

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }
}
