/*
 * Pairs chart data and user data as one history entry. UndoManager reads the package-private
 * fields directly, and other packages use the getters.
 */
package com.samsung.android.chartbuilder.control.manager;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

public final class UndoState {
    ChartData chartData;
    UserData  userData;

    public UndoState(ChartData chartData, UserData userData) {
        this.chartData = chartData;
        this.userData = userData;
    }

    public final ChartData getChartData() {
        return this.chartData;
    }

    public final UserData getUserData() {
        return this.userData;
    }
}
