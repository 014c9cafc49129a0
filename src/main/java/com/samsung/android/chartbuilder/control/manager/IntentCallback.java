/*
 * Callback that receives the intent describing a saved chart.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Intent;

public interface IntentCallback {
    void onIntentReady(Intent intent);
}
