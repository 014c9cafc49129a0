/*
 * Default Description that GuideBubble and SeriesLegend extend: invalidate only raises a private
 * dirty flag, draw and release do nothing, and getChartType returns null until setChartType stores
 * a type.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;

import com.samsung.android.chartbuilder.control.common.TypeChart;

public class BaseDescription implements Description {
    private boolean dirty = false;
    private TypeChart chartType = null;

    @Override
    public TypeChart getChartType() {
        return this.chartType;
    }

    @Override
    public void invalidate() {
        this.dirty = true;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Frees what the description holds; nothing by default.
     */
    public void release() {
    }

    public final void setChartType(TypeChart chartType) {
        this.chartType = chartType;
    }
}
