/*
 * Contract for chart overlays: report their chart type, accept invalidation and draw onto a
 * Canvas.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;

import com.samsung.android.chartbuilder.control.common.TypeChart;

public interface Description {
    TypeChart getChartType();

    void invalidate();

    void draw(Canvas canvas);
}
