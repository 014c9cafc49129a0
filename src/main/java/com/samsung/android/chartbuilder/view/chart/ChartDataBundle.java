/*
 * Plain holder for chart data, user data and an untyped payload. Its fields are public, mutable
 * and stored exactly as given, including null, with no checks.
 */
package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

final class ChartDataBundle {
    public ChartData chartData;
    public UserData userData;
    public Object payload;
    public ChartDataBundle(ChartData chartData, UserData userData, Object payload) {
        this.chartData = chartData;
        this.userData = userData;
        this.payload = payload;
    }
}
