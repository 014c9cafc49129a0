package com.samsung.android.chartbuilder.view.table;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity when the host note app sends its finish broadcast.
 */
public class FinishReceiver extends BroadcastReceiver {
    final Activity activity;

    public FinishReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
