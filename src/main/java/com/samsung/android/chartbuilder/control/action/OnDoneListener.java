/*
 * Callback with no arguments that signals an operation has finished.
 */
package com.samsung.android.chartbuilder.control.action;

public interface OnDoneListener {
    void onDone();
}
