/*
 * Bridges a ChartDualScrollView's ScrollCallback events to one ChartScrollCallback listener,
 * turning an int axis code into separate horizontal or vertical calls and start or stop calls.
 * onViewSet must run before the scroll-bar and isScrollable methods, because they use the stored
 * view without a null check.
 */
package com.samsung.android.chartbuilder.control.input;

import android.view.View;

import com.samsung.android.chartbuilder.view.chart.ChartDualScrollView;
import com.samsung.android.chartbuilder.view.chart.ScrollCallback;

public final class ChartScrollController implements ScrollCallback {
    private ChartScrollCallback listener;
    private ChartDualScrollView scrollView;

    public final void showHorizontalScrollBar() {
        this.scrollView.setHorizontalScrollBarEnabled(true);
    }

    @Override
    public final void onViewSet(View canvas) {
        // Throws ClassCastException if the view is not a ChartDualScrollView.
        this.scrollView = (ChartDualScrollView) canvas;
    }

    @Override
    public final void onScrollStopped(int axis) {
        // Events that arrive with no listener set are dropped. Axis 0 goes to onScrollStart and
        // any other value goes to onScrollStop.
        if (this.listener != null) {
            if (axis == 0) {
                this.listener.onScrollStart();
            } else {
                this.listener.onScrollStop();
            }
        }
    }

    public final boolean isScrollable() {
        // Reports only the horizontal setting; vertical scrolling is not consulted.
        return this.scrollView.isHorizontalScrollEnabled();
    }

    public final void setListener(ChartScrollCallback listener) {
        this.listener = listener;
    }

    public final void showVerticalScrollBar() {
        this.scrollView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public final void onScrollMoved(int axis, float position) {
        if (this.listener != null) {
            // Axis 0 means horizontal; every other value, not only 1, is treated as vertical.
            if (axis == 0) {
                this.listener.onHorizontalScroll(position);
            } else {
                this.listener.onVerticalScroll(position);
            }
        }
    }
}
