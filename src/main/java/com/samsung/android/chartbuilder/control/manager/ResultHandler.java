/*
 * Passes what-1 messages from RecognitionTask.run to deliverResult on its looper's thread. It
 * ignores what-0 messages and any message that arrives after cancel.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    final RecognitionTask task;

    ResultHandler(RecognitionTask recognitionTask) {
        this.task = recognitionTask;
    }

    @Override
    public final synchronized void handleMessage(Message msg) {
        if (!this.task.cancelled) {
            switch (msg.what) {
                case 1:
                    this.task.deliverResult(msg.obj);
                    break;
            }
        }
    }
}
