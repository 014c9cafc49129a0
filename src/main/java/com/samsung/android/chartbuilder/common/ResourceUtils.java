package com.samsung.android.chartbuilder.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.samsung.android.chartbuilder.ChartBuilder;
import com.samsung.android.chartbuilder.R;

/**
 * Static access to the resources of the activity handed to {@link #setActivity(Activity)}, or of
 * the application before any activity has been set (static initialisers read it that early).
 */
public final class ResourceUtils {
    private static Activity activity;
    private static Typeface customTypeface;
    /** Full view: on a tablet the table pane is hidden and the chart fills the screen. */
    private static boolean fullView = false;

    private ResourceUtils() {
    }

    public static void setActivity(Activity newActivity) {
        activity = newActivity;
    }

    public static Resources getResources() {
        return activity != null ? activity.getResources() : ChartBuilder.getInstance().getResources();
    }

    public static int getDimensionPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    public static int getInteger(int id) {
        return getResources().getInteger(id);
    }

    /** Loads the bold typeface used for selected and boxed labels, once. */
    public static void preloadFont() {
        if (customTypeface == null) {
            customTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    public static Typeface getCustomTypeface() {
        preloadFont();
        return customTypeface;
    }

    public static boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet() {
        return getResources().getBoolean(R.bool.tablet_config);
    }

    public static boolean isFullView() {
        return fullView;
    }

    public static void setFullView(boolean enabled) {
        fullView = enabled;
    }
}
