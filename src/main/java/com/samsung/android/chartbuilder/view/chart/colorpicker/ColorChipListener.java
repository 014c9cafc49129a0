/*
 * Callbacks that report when a chip grid is enabled or disabled and which color it selected.
 */
package com.samsung.android.chartbuilder.view.chart.colorpicker;

public interface ColorChipListener {
    public void onEnabledChanged(final boolean enabled);
    public void onColorSelected(final int color);
}
