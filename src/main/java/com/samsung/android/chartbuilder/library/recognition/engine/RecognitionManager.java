/*
 * Process-wide entry point that picks one of two recognition back ends and routes language queries
 * and recognition to it. It uses "HWR" when HandwritingSupport reports support and "MSB"
 * otherwise. The choice is made once, in getInstance, and kept in engineType for the life of the
 * singleton. The expected order is: initialize with an application context, then createEngine for
 * a shape or text type, then recognize as often as needed, and release when done. createEngine
 * reads the context stored by initialize, so initialize must come first.
 */
package com.samsung.android.chartbuilder.library.recognition.engine;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl.HwrLanguageManager;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl.HwrShapeEngine;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl.HwrTextAdapter;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.chartbuilder.library.recognition.engine.support.HandwritingSupport;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.session.MsbLanguageManager;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.session.ShapeRecognitionEngine;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.session.TextRecognitionEngine;
import com.samsung.android.sdk.handwriting.Recognizer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("PMD.GodClass")
public final class RecognitionManager {
    private static RecognitionManager instance;
    private final String engineType;
    private TypeRecognition recognitionType;
    private RecognitionEngine engine;
    private Context context;

    private RecognitionManager(String engine) {
        engineType = engine;
    }

    public static RecognitionManager getInstance() {
        if (instance == null) {
            String type = "MSB";
            if (HandwritingSupport.isSupported()) {
                type = "HWR";

                Recognizer recognizer = HwrSdkHolder.getRecognizer();
                if (recognizer != null) {
                    recognizer.isInitialized();
                }
            }

            instance = new RecognitionManager(type);
        }
        return instance;
    }

    private boolean isHwr() {
        return engineType.equals("HWR");
    }

    /**
     * The recognitionType argument is only logged. Strokes go to whichever engine the last
     * createEngine call built, and that engine's getResult value is returned unchanged; for
     * example, HwrShapeEngine always yields null.
     */
    public Object recognize(List strokes, TypeRecognition recognitionType) {
        Log.d("",
                "startRecognizer():" + recognitionType);
        engine.addStrokes(strokes);

        return engine.getResult();
    }

    /**
     * Delegates to the active back end. For HWR, a code such as en_GB becomes EN(UK).
     */
    public String toDisplayName(final String localeCode) {
        if (isHwr()) {
            return HwrLanguageManager.toDisplayName(localeCode);
        }
        return MsbLanguageManager.toDisplayName(localeCode);
    }

    public void initialize(Context applicationContext) {
        // Calling getSelectedLanguageName builds the back end's input-language list as a side
        // effect; the display name it returns is discarded.
        context = applicationContext;

        getSelectedLanguageName(applicationContext);
    }

    public void setTransformLanguage(Context context, String languageCode) {
        if (isHwr()) {
            HwrLanguageManager.setTransformLanguage(context, languageCode);
        } else {
            MsbLanguageManager.setTransformLanguage(context, languageCode);
        }
    }

    public void createEngine(TypeRecognition type) {
        recognitionType = type;

        Context localContext = context;
        // For shape recognition the engine depends on the API level, not on the back end: Android
        // M and later get ShapeRecognitionEngine, and older versions get HwrShapeEngine. For text,
        // the engine follows engineType.
        if (type == TypeRecognition.SHAPE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                engine = new ShapeRecognitionEngine(localContext);
            } else {
                engine = new HwrShapeEngine(localContext);
            }
        } else if (isHwr()) {
            engine = new HwrTextAdapter(localContext);
        } else {
            engine = new TextRecognitionEngine(localContext);
        }

        RecognitionEngine localRecogEngine = engine;
        // The new engine gets the active back end's saved transform language; the second argument
        // is always an empty string.
        localRecogEngine.setLanguage(isHwr() ? HwrLanguageManager.getTransformLanguage(
                localContext) : MsbLanguageManager.getSelectedTransformLanguage(localContext), "");
    }

    /**
     * Rebuilds the active back end's input-language list before reading the saved language. For
     * HWR this can first reset the saved code to a supported one (see buildInputLanguages2).
     */
    public String getSelectedLanguageName(Context context) {
        String nameSelectedLanguage = "";
        String codeDefaultLanguage;

        if (isHwr()) {
            HwrLanguageManager.buildInputLanguages2(context);
            codeDefaultLanguage = HwrLanguageManager.getTransformLanguage(context);
            nameSelectedLanguage = HwrLanguageManager.toDisplayName(codeDefaultLanguage);
        } else {
            MsbLanguageManager.buildInputLanguages(context);
            codeDefaultLanguage = MsbLanguageManager.getSelectedTransformLanguage(context);
            nameSelectedLanguage = MsbLanguageManager.toDisplayName(codeDefaultLanguage);
        }

        return nameSelectedLanguage;
    }

    /**
     * For HWR this is the shared list filled by the last buildInputLanguages2 call, which runs
     * through initialize or getSelectedLanguageName.
     */
    public ArrayList<String> getInputLanguages() {
        if (isHwr()) {
            return HwrLanguageManager.getLocaleCodes();
        }
        return MsbLanguageManager.getInputLanguages();
    }

    /**
     * Releases the engine but keeps the reference, so createEngine must run again before the next
     * recognize.
     */
    public void release() {
        if (engine != null) {
            engine.release();
        }
    }
}
