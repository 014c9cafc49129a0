// Stand-in for the device SDK's handwriting Recognizer: it only records that it was initialized.
package com.samsung.android.sdk.handwriting;

import android.content.Context;

public class Recognizer {
    private boolean initialized;

    public void initialize(Context context, int mode) {
        initialized = true;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
