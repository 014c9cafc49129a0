/*
 * Base for chart descriptors: by default both bounds come from rectangles cached in ChartDimens,
 * and every describe overload returns null, so a subclass produces a description only through the
 * overloads it overrides.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Rect;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;

public abstract class ChartDescriptor {
    /**
     * Plot area and outer area come from different cached rectangles.
     */
    protected Rect getPlotBounds() {
        return ChartDimens.getCachedRectB();
    }

    protected Rect getBounds() {
        return ChartDimens.getCachedRectA();
    }

    protected Description describe(ChartData data, UserData settings) {
        return null;
    }

    protected Description describe(ChartData data, UserData settings, Object chart) {
        return null;
    }

    protected Description describe(ChartData data, UserData settings, Object chart, TypeChart type) {
        return null;
    }
}
