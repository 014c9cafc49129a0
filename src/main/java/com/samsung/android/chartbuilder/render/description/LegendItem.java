/*
 * Immutable legend row for one slice: color, name, and the unit's value and percentage formatted
 * once with the pattern "#,##0.##", the percentage followed by a percent sign.
 */
package com.samsung.android.chartbuilder.render.description;

import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.model.data.Unit;

final class LegendItem {
    private final int color;
    private final String name;
    private final String valueText;
    private final String percentText;

    public LegendItem(Unit unit, int color, String name, double percent) {
        this.color = color;
        this.name = name;
        // unit and its value must be non-null here; SeriesLegend filters out null and zero values
        // before constructing.
        this.valueText = ChartUtils.formatWithPattern(unit.getValue().doubleValue(), "#,##0.##");
        this.percentText = ChartUtils.formatWithPattern(percent, "#,##0.##") + "%";
    }

    public final int getColor() {
        return this.color;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValueText() {
        return this.valueText;
    }

    public final String getPercentText() {
        return this.percentText;
    }
}
