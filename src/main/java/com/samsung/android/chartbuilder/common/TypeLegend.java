package com.samsung.android.chartbuilder.common;

/**
 * The legend kind: vertical for line and bar charts, horizontal for pie charts.
 */
public enum TypeLegend {
    LEGEND_VERTICAL,
    LEGEND_HORIZONTAL
}
