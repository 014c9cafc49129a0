/*
 * Callback that receives a boolean value whenever that value changes.
 */
package com.samsung.android.chartbuilder.control.action;

public interface OnValueChangedListener {
    void onValueChanged(boolean value);
}
