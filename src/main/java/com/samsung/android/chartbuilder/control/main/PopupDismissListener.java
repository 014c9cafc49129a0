/*
 * Popup dismiss callback whose onDismiss body is empty, so closing the dropdown triggers no
 * presenter work.
 */
package com.samsung.android.chartbuilder.control.main;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChartMainController presenter;

    PopupDismissListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDismiss() {
    }
}
