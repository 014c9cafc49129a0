package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

/**
 * Each call forwards to the listener and is dropped while no listener is set.
 */
public final class LegendRenderer extends BaseAnimator {
    public final void setIndex(int index) {
        if (listener != null) listener.onIndexSelected(index);
    }

    public final void updateLegend(TypeLegend type, ChartData chartData, UserData userData, Object legend) {
        if (listener != null) listener.updateLegend(type, chartData, userData, legend);
    }

    public final void updateData(ChartData chartData, UserData userData, UserData oldUserData) {
        if (listener != null) listener.onDataChanged(chartData, userData, oldUserData);
    }

    /**
     * A literal null third argument resolves to the more specific UserData overload above, so it
     * reaches onDataChanged and not onDataUpdated.
     */
    public final void updateData(ChartData chartData, UserData userData, Object description) {
        if (listener != null) listener.onDataUpdated(chartData, userData, description);
    }

    public final void setLegendVisible(boolean visible) {
        if (listener != null) listener.onVisibilityChanged(visible);
    }

    public final void setOffset(int value) {
        if (listener != null) listener.onOffsetChanged(value);
    }

    public final void removeLegend(TypeLegend type, ChartData chartData, UserData userData, Object description) {
        if (listener != null) listener.onLegendRemoved(type, chartData, userData, description);
    }
}
