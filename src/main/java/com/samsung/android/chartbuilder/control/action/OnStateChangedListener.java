/*
 * Callback that receives the new boolean state when it changes.
 */
package com.samsung.android.chartbuilder.control.action;

public interface OnStateChangedListener {
    void onStateChanged(boolean state);
}
