/*
 * Receives the result intent from the owner's manager and then closes the owner's activity.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.Intent;

import com.samsung.android.chartbuilder.control.manager.IntentCallback;

final class ResultListener implements IntentCallback {
    final ChartBuilderControl owner;

    ResultListener(ChartBuilderControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onIntentReady(Intent intent) {
        // A null intent skips setResult, so the activity finishes with whatever result was already
        // set; -1 is Activity.RESULT_OK.
        if (intent != null) {
            this.owner.activity.setResult(-1, intent);
        }

        this.owner.activity.finish();
    }
}
