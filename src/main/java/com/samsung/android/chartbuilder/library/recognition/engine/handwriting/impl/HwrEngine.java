/*
 * Makes sure the shared handwriting recognizer in HwrSdkHolder exists and is initialized, creating
 * it when it is missing or not ready. Constructing an instance is the whole effect; the object
 * keeps no state.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.content.Context;

import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.sdk.handwriting.Recognizer;

@SuppressWarnings("PMD")
public final class HwrEngine {

    public HwrEngine(Context context) {
        Recognizer recognizer = HwrSdkHolder.getRecognizer();
        if (recognizer == null || !recognizer.isInitialized()) {

            HwrSdkHolder.initializeRecognizer(context);
            recognizer = HwrSdkHolder.getRecognizer();
        }
    }
}
