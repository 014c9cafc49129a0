/*
 * Global layout callback that calls replaceOverflowIcon on the presenter each time the observed
 * view tree reports a layout pass, for as long as it stays registered.
 */
package com.samsung.android.chartbuilder.control.main;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChartMainController presenter;

    LayoutListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGlobalLayout() {
        ChartMainController.replaceOverflowIcon(presenter);
    }
}
