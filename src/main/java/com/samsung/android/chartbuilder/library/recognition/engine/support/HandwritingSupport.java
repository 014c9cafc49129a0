/*
 * Reports support as true only when a specific recognizer class loads by name and the API level is
 * above 23. For example, API level 23 gives false even if the class loads.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.support;

import android.os.Build;

public final class HandwritingSupport {
    public static boolean isSupported() {
        boolean z = false;
        try {
            Class.forName("com.samsung.android.sdk.handwriting.Recognizer");
        } catch (Exception e) {
            return z;
        }
        if (Build.VERSION.SDK_INT > 23) {
            z = true;
        }
        return z;
    }
}
