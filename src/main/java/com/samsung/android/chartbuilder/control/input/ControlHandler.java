/*
 * Receives a chart control event together with its type and an untyped payload.
 */
package com.samsung.android.chartbuilder.control.input;

import com.samsung.android.chartbuilder.common.TypeControl;

public interface ControlHandler {
    void dispatchControlEvent(TypeControl typeControl, Object obj);
}
