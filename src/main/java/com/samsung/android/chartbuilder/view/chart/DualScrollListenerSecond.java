/*
 * Forwards the scroll events it receives to ChartDualScrollView's dualScrollListener under id 1.
 * Events are forwarded only while verticalScrollEnabled is true and a listener is set; otherwise
 * they are dropped.
 */
package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.view.chart.scroll.ScrollListener;

final class DualScrollListenerSecond implements ScrollListener {
    final ChartDualScrollView scrollView;

    DualScrollListenerSecond(ChartDualScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * A scroll start is reported as onScrollStopped(1), not as a separate start event.
     */
    @Override public final void onScrollStart() {
        if (scrollView.verticalScrollEnabled && scrollView.dualScrollListener != null) {
            scrollView.dualScrollListener.onScrollStopped(1);
        }
    }

    @Override public final void onScrollChanged(float value) {
        if (scrollView.verticalScrollEnabled && scrollView.dualScrollListener != null) {
            scrollView.dualScrollListener.onScrollMoved(1, value);
        }
    }
}
