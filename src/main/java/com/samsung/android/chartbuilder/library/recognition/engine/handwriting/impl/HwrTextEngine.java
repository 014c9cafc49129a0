/*
 * Wraps one TextRecognizer built on the shared handwriting recognizer from HwrSdkHolder. The
 * constructor initializes the recognizer if needed and creates the TextRecognizer. Later calls
 * feed strokes as coordinate arrays, set the language and plain-text mode, run a synchronous
 * recognize, and finally close. Each method checks textf for null, so a failed creation turns into
 * no-ops and null results rather than crashes.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.handwriting.Recognizer;
import com.samsung.android.sdk.handwriting.UninitializedException;
import com.samsung.android.sdk.handwriting.text.IncorrectUsageException;
import com.samsung.android.sdk.handwriting.text.TextRecognizer;

import java.io.IOException;
import java.util.Arrays;

@SuppressWarnings({"PMD.UnusedPrivateField", "PMD.SingularField"})
public final class HwrTextEngine {

    private TextRecognizer textf;
    private String language;
    private Recognizer recognizer;

    public HwrTextEngine(Context context) {

        try {
            if (false) throw (IOException) null;

            // Reuses the shared recognizer when it is ready and otherwise asks the holder to
            // create one; the holder leaves it null if the SDK reports the device unsupported.
            recognizer = HwrSdkHolder.getRecognizer();
            if (recognizer == null || !recognizer.isInitialized()) {

                HwrSdkHolder.initializeRecognizer(context);
                recognizer = HwrSdkHolder.getRecognizer();
            }

            try {
                if (false) throw (SsdkUnsupportedException) null;

                if (recognizer != null) {
                    // Initialized again, here with the one-argument form. If the SDK reports it
                    // unsupported, the field is cleared and only a log line records it.
                    recognizer.initialize(context);
                }
            } catch (SsdkUnsupportedException e) {
                recognizer = null;
                Log.e("HwrText", "Fail to initialize Handwriting Recognition SDK(Samsung SDK) instance");
            }

            try {
                // On UninitializedException, textf stays null and a toast is shown. recognize,
                // addStroke and setLanguage2 then skip the recognizer calls.
                textf = new TextRecognizer(recognizer, false);

            } catch (UninitializedException e) {
                Log.e("HwrText", "Fail to create TextRecognizer instance");

                // The toast shows the failure to the user; construction then finishes with textf
                // still null.
                Toast.makeText(context, "Fail to create TextRecognizer instance", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TextRecognizer.Result recognize() {
        TextRecognizer.Result result = null;

		/* textf might be null when the TextRecognizer creation failed */

        if (textf == null) {
            return null;
        }
        try {
            // Synchronous call. IncorrectUsageException means the recognizer is in asynchronous
            // mode; in that case the error is logged and null is returned.
            result = textf.recognize();
        } catch (IncorrectUsageException e) {
            Log.e("HwrText", "Sync. recognize is used in Async mode");
        }

        return result;
    }

    public void addStroke(Stroke stroke) {
        // Both coordinate arrays are logged in full before being handed to the recognizer as one
        // stroke, even when textf is null.
        float[] xArray = stroke.getXs();
        float[] yArray = stroke.getYs();
        Log.d("HwrText", "xArray and yArray : " + Arrays.toString(xArray) + " | " + Arrays.toString(yArray));
        if (textf != null) {
            textf.addStroke(xArray, yArray);
        }
    }

    public void setLanguage2(String languageCode) {
        Log.i("HwrText", "setLanguage() first : " + languageCode);

        // A null code is ignored entirely. Otherwise the recognizer receives the code as passed
        // and plain-text mode is set, while only the stored language field has a trailing
        // underscore removed: "ko_" reaches the recognizer unchanged but is kept as "ko".
        if (languageCode != null) {


            language = languageCode;
            if (textf != null) {
                textf.setLanguage(languageCode);
                textf.setRecognitionType(TextRecognizer.RecognitionType.TEXT_PLAIN);
            }

            if (languageCode.endsWith("_")) {
                // Cuts at the first underscore, so en_US_ becomes en, not en_US.
                languageCode = languageCode.substring(0, languageCode.indexOf('_'));
                Log.i("HwrText", "setLanguage() remove _ : " + languageCode);
            }
            language = languageCode;
        }
    }

    /**
     * A helper method to close HWR text recognizer instance.
     *
     * @see {@link TextRecognizer#close()}
     */
    public void close() {
        if (textf != null) {
            textf.close();
        }
    }
}
