/*
 * Dialog button handler that reopens the presenter's insert options on any button press, whatever
 * the button index.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class ResetDialogListener implements DialogInterface.OnClickListener {
    final ChartMainController presenter;

    ResetDialogListener(ChartMainController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        presenter.showInsertOptions();
    }
}
