package com.samsung.android.chartbuilder.view.table;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the table guide when the host note app sends its finish broadcast.
 */
final class FinishReceiver extends BroadcastReceiver {
    final TableGuideActivity activity;

    FinishReceiver(TableGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
