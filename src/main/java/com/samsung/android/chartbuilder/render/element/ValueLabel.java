/*
 * Holds a value label's index, Double value, mode and display text. setValue formats the text from
 * the value, while setText sets the text directly.
 */
package com.samsung.android.chartbuilder.render.element;

import com.samsung.android.chartbuilder.common.ChartUtils;

public final class ValueLabel {
    private int index;
    private Double value;
    private int mode;
    private String text;

    public ValueLabel() {
        mode = 0;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * A null value gives empty text; otherwise ChartUtils.formatWithPattern applies "#,##0.##". A
     * later setText can make the text differ from the stored value.
     */
    public final void setValue(Double value) {
        this.value = value;
        String s = "";
        if (value != null) {
            s = ChartUtils.formatWithPattern(value.doubleValue(), "#,##0.##");
        }
        this.text = s;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int labelMode) {
        this.mode = labelMode;
    }

    public final Double getValue() {
        return this.value;
    }

    public final String getText() {
        return this.text;
    }
}
