/*
 * Holds the one handwriting Recognizer shared by the text and shape engines and the language
 * manager. initializeRecognizer creates and initializes it, leaving the field null when the SDK
 * reports the device unsupported. getRecognizer returns the field as it is, logging an error while
 * it is still null.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.handwriting.Recognizer;

@SuppressWarnings("PMD")
public final class HwrSdkHolder {

    private static Recognizer recognizer = null;

    public static Recognizer getRecognizer() {
        if (recognizer == null) {
            Log.e("HWRecognizer", "Handwriting Recognition SDK(Samsung SDK) has not been initialized yet");
        }

        return recognizer;
    }

    public static void initializeRecognizer(Context context) {
        // Each call replaces any existing recognizer with a fresh instance.
        recognizer = new Recognizer();

        // initialize the instance.
        try {
            if (false) throw (SsdkUnsupportedException) null;
            recognizer.initialize(context, 1);
        } catch (SsdkUnsupportedException e) {
            recognizer = null;
            Log.e("HWRecognizer", "Fail to initialize Handwriting Recognition SDK(Samsung SDK) instance");
        }
    }

    public static boolean ensureInitialized(Context context) {
        if(recognizer == null){
            HwrSdkHolder.initializeRecognizer(context);
        }
        // Initializes only when no recognizer exists. An existing recognizer that is not
        // initialized is reported as false rather than rebuilt.
        return recognizer != null ? recognizer.isInitialized() : false ;
    }
}
