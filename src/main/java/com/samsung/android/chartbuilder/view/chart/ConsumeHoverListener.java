/*
 * Hover listener that returns true for every event, so the view it is set on consumes all hover
 * events.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeHoverListener implements View.OnHoverListener {
    final ChartFragment fragment;

    ConsumeHoverListener(ChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final boolean onHover(View v, MotionEvent event) {
        return true;
    }
}
