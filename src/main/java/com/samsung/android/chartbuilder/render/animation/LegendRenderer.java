/*
 * Relays legend and data events to the listener inherited from BaseAnimator, with each public
 * method mapped to a different listener callback, and drops them while that listener is null. No
 * state is kept here, so the methods can be called in any order.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

public final class LegendRenderer extends BaseAnimator {
    public final void setIndex(int index) {
        if (listener != null) listener.onLevelChanged(index);
    }

    public final void updateLegend(TypeLegend type, ChartData chartData, UserData userData, Object legend) {
        if (listener != null) listener.onLegendShow(type, chartData, userData, legend);
    }

    /**
     * Unlike the four-argument overload, this reports shown data through onDataShow and passes the
     * previous user data alongside the new.
     */
    public final void updateLegend(ChartData chartData, UserData userData, UserData oldUserData) {
        if (listener != null) listener.onDataShow(chartData, userData, oldUserData);
    }

    /**
     * Counterpart of the three-argument updateLegend: it reports data hidden rather than shown.
     */
    public final void updateData(ChartData chartData, UserData userData, Object description) {
        if (listener != null) listener.onDataHide(chartData, userData, description);
    }

    public final void setLegendVisible(boolean visible) {
        if (listener != null) listener.onVisibilityChanged(visible);
    }

    public final void setOffset(int value) {
        if (listener != null) listener.onPositionChanged(value);
    }

    public final void removeLegend(TypeLegend type, ChartData chartData, UserData userData, Object description) {
        if (listener != null) listener.onLegendHide(type, chartData, userData, description);
    }
}
