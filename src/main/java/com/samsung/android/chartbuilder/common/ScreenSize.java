package com.samsung.android.chartbuilder.common;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen width in pixels for the current orientation, used as the right edge of the screen.
 */
public final class ScreenSize {
    public static int screenSize;

    private ScreenSize() {
    }

    /**
     * A Configuration orientation picks the longer (landscape) or shorter (portrait) side of the
     * display; any other value, such as -1 for an unspecified requested orientation, takes the
     * current width.
     */
    public static void setOrientation(int orientation) {
        DisplayMetrics metrics = ResourceUtils.getResources().getDisplayMetrics();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            screenSize = metrics.widthPixels;
        }
    }
}
