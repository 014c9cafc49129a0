/*
 * Holds what the legend shows for one series: its name, an int color value taken from the series,
 * total and average text built from its sum and average, and a square icon rectangle at the origin
 * sized to the legend icon size. release sets the rectangle to null, after which getIconBounds
 * returns null.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Rect;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.model.data.Series;

final class LegendEntry {
    private final int iconSize = (int) ChartDimens.legendSeriesPreviewIconSize;
    private final String name;
    private final String subInfo;
    private Rect iconBounds = new Rect(0, 0, iconSize, iconSize);
    private final int color;

    public LegendEntry(Series series) {
        color = series.getPosition();
        name = series.getName();
        subInfo = ChartUtils.totalAndAverageText(series.getSum(), series.getAverage());
    }

    public final void release() {
        if (iconBounds != null) {
            iconBounds = null;
        }
    }

    public final String getName() {
        return name;
    }

    public final int getColor() {
        return color;
    }

    public final Rect getIconBounds() {
        return iconBounds;
    }

    public final String getSubInfo() {
        return subInfo;
    }
}
