/*
 * One-method contract that reports whether a legend's state is valid.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

public interface LegendValidator {
    boolean isValid();
}
