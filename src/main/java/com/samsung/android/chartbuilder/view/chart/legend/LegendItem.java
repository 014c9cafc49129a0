/*
 * Mutable holder for one legend entry: id, label and an integer value set at construction, plus
 * optional min and max values, a stage number and a selected flag. HorizontalLegendView creates
 * one per series, using the list index as id and the series position as value. Selection starts
 * false; stage defaults to 0, and min and max stay null until their setters are called.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

public final class LegendItem {
    private int id;
    private String label;
    private Integer value;
    private Double minValue;
    private Double maxValue;
    private int stage;
    private boolean selected;

    public LegendItem(int id, String label, Integer value) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.selected = false;
    }

    public final int getId() {
        return this.id;
    }

    public final void setStage(int stage) {
        this.stage = stage;
    }

    public final void setMinValue(Double minValue) {
        this.minValue = minValue;
    }

    public final void setValue(Integer process) {
        this.value = process;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setMaxValue(Double maxValue) {
        this.maxValue = maxValue;
    }

    public final Integer getValue() {
        return this.value;
    }

    public final Double getMinValue() {
        return this.minValue;
    }

    public final Double getMaxValue() {
        return this.maxValue;
    }

    public final int getStage() {
        return this.stage;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
