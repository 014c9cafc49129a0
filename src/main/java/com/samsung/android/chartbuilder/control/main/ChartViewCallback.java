/*
 * Callbacks from a chart view: index selection, chart and user data loaded for an index, and
 * scroll changes with an item count.
 */
package com.samsung.android.chartbuilder.control.main;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

public interface ChartViewCallback {
	void onIndexSelected(int index);
	void onChartLoaded(int index, ChartData data, UserData ctx);
	void onScrollStateChanged(int itemCount);
}
