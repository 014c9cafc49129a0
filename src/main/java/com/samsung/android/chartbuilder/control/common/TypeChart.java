package com.samsung.android.chartbuilder.control.common;

/**
 * Each constant carries the lowercase key that toString returns and fromLabel looks up.
 */
public enum TypeChart {
    TYPE_INVALID("invalid"),
    TYPE_INTRO("intro"),
    TYPE_TABLE_GENERAL("table_general"),
    TYPE_TABLE_GUIDE("table_guide"),
    TYPE_CHART_TABLE("table"),
    TYPE_CHART_LINE("line"),
    TYPE_CHART_BAR("bar"),
    TYPE_CHART_PIE("pie");
    
    public String value = "";

    private TypeChart(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /** Returns the chart type whose value matches, ignoring case, or null if none does. */
    public static TypeChart fromLabel(String value) {
        // Linear scan over all constants; a null or unknown argument matches nothing and gives
        // null.
        for (TypeChart typeChart : values()) {
            if (typeChart.value.equalsIgnoreCase(value)) {
                return typeChart;
            }
        }
        return null;
    }
}
