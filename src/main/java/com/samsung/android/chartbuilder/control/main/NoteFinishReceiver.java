package com.samsung.android.chartbuilder.control.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the chart builder when the host note app sends its finish broadcast.
 */
final class NoteFinishReceiver extends BroadcastReceiver {
    final ChartBuilderActivity activity;

    NoteFinishReceiver(ChartBuilderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
