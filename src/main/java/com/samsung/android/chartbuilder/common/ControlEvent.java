package com.samsung.android.chartbuilder.common;

/**
 * One queued edit: its control type and data slots. Slots: 0 series or row, 1 unit or column,
 * 2 value or text, 4 scaled percent, 5 pie start angle, 6 pie has-value, 7 row count, 8 model
 * values. An unset slot reads as null.
 */
public final class ControlEvent {
    private final TypeControl control;
    private final Object[] data = new Object[9];

    public ControlEvent(TypeControl control) {
        this.control = control;
    }

    public TypeControl getControl() {
        return this.control;
    }

    public void setData(int slot, Object value) {
        this.data[slot] = value;
    }

    public Object getData(int slot) {
        return this.data[slot];
    }
}
