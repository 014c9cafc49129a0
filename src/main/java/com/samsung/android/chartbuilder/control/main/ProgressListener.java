/*
 * Action callback that opens the presenter's table dialog each time the action fires; it holds no
 * state beyond the presenter reference.
 */
package com.samsung.android.chartbuilder.control.main;

import com.samsung.android.chartbuilder.control.action.OnActionListener;

final class ProgressListener implements OnActionListener {
    final ChartMainController presenter;

    ProgressListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAction() {
        presenter.showTableDialog();
    }
}
