/*
 * Callback that takes a TypeControl and the value that goes with it.
 */
package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.common.TypeControl;

public interface ControlChangeListener {
	void onControlChanged(TypeControl typecontrol, Object value);
}
