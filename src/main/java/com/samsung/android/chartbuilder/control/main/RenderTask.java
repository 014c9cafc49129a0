/*
 * Runnable that builds a fresh chart dropdown anchored on the presenter's dropdown button and
 * labelled with the current chart type. It registers the presenter as the dropdown's listener and
 * sets its dismiss listener. It shows the dropdown at once, then hides the keyboard.
 */
package com.samsung.android.chartbuilder.control.main;

import com.samsung.android.chartbuilder.view.dropdown.ChartDropdown;

final class RenderTask implements Runnable {
    final ChartMainController presenter;

    RenderTask(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.optionsDialog = new ChartDropdown(presenter.dropdownButton,
                presenter.chartController.getChartTypeLabel());
        presenter.optionsDialog.setListener(presenter);
        presenter.optionsDialog.setOnDismissListener(presenter.dismissListener);
        presenter.optionsDialog.show();
        ChartMainController.hideKeyboard(presenter);
    }
}
