/*
 * Click handler for the dropdown button. When no options dropdown exists or the current one is
 * hidden, it builds a new dropdown, refreshes the options menu, hides the keyboard and posts the
 * show step. Clicks while the dropdown is showing do nothing.
 */
package com.samsung.android.chartbuilder.control.main;

import android.os.Handler;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.view.dropdown.ChartDropdown;

final class ToggleClickListener implements View.OnClickListener {
    final ChartMainController presenter;

    ToggleClickListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        if (presenter.optionsDialog == null || !presenter.optionsDialog.isShowing()) {
            presenter.optionsDialog = new ChartDropdown(presenter.dropdownButton, presenter.chartController.getChartTypeLabel());
            presenter.optionsDialog.setListener(presenter);
            presenter.optionsDialog.setOnDismissListener(presenter.dismissListener);
            presenter.activity.invalidateOptionsMenu();
            ChartMainController.hideKeyboard(presenter);
            // The delay is 400 ms only on a tablet configuration in portrait with a focused view,
            // else 0; even at 0 ms, postDelayed runs the show after the current message finishes.
            int delayed = ResourceUtils.getResources().getBoolean(R.bool.tablet_config) && ResourceUtils
                    .isPortrait() && presenter.activity.getCurrentFocus() != null ? 400 : 0;
            new Handler().postDelayed(new DelayedDismissTask(this), (long)delayed);
        }

    }
}
