/*
 * Handler whose only response to any message is a debug log line; it keeps no state and triggers
 * nothing else.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressWarnings("PMD")
final class HwrShapeHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        String tag = "HwrShapeManager";
        Log.d(tag, "mRecogHandler.handleMessage()");
    }
}
