package com.samsung.android.chartbuilder.control.main;

import com.samsung.android.chartbuilder.view.table.FinishReceiver;

/**
 * Finishes the chart builder when the host note app sends its finish broadcast.
 */
final class NoteFinishReceiver extends FinishReceiver {
    NoteFinishReceiver(ChartBuilderActivity activity) {
        super(activity);
    }
}
