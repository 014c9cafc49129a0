package com.samsung.android.chartbuilder.view.chart;

import android.graphics.drawable.ColorDrawable;

final class ChartFragmentBackgroundRunnable implements Runnable {
    final ChartFragment fragment;

    ChartFragmentBackgroundRunnable(ChartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the selected view's color and opens the picker at it with that color, using -1 when no color can be read. Nothing
     * happens without a selected view.
     */
    @Override public final void run() {
        fragment.handler.removeCallbacks(fragment.hideColorPickerTask);
        if (fragment.selectedView != null) {
            int pixel = -1;
            if (fragment.selectedView.getBackground() != null) {
                // Any background must be a ColorDrawable; another drawable type throws
                // ClassCastException.
                pixel = ((ColorDrawable) fragment.selectedView.getBackground()).getColor();
            } else {
                // Without a background, the drawing cache's top-left pixel supplies the color.
                fragment.selectedView.buildDrawingCache();
                if (fragment.selectedView.getDrawingCache() != null) {
                    pixel = fragment.selectedView.getDrawingCache().getPixel(0, 0);
                }
            }
            ChartFragment.showColorPicker(fragment, fragment.selectedView, pixel);
        }
    }
}
