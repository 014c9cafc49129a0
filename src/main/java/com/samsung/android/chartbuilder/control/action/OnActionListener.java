/*
 * Callback with no arguments that signals an action has happened.
 */
package com.samsung.android.chartbuilder.control.action;

public interface OnActionListener {
    void onAction();
}
