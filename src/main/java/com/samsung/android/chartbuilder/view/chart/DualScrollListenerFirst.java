/*
 * Forwards the scroll events it receives to ChartDualScrollView's dualScrollListener under id 0.
 * Events are forwarded only while horizontalScrollEnabled is true and a listener is set; otherwise
 * they are dropped.
 */
package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.view.chart.scroll.ScrollListener;

final class DualScrollListenerFirst implements ScrollListener {
    final ChartDualScrollView scrollView;

    DualScrollListenerFirst(ChartDualScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * A scroll start is reported as onScrollStopped(0), not as a separate start event.
     */
    @Override public final void onScrollStart() {
        if (scrollView.horizontalScrollEnabled && scrollView.dualScrollListener != null) {
            scrollView.dualScrollListener.onScrollStopped(0);
        }
    }

    @Override public final void onScrollChanged(float value) {
        if (scrollView.horizontalScrollEnabled && scrollView.dualScrollListener != null) {
            scrollView.dualScrollListener.onScrollMoved(0, value);
        }
    }
}
