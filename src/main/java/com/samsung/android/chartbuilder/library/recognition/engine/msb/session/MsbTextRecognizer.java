/*
 * Wraps a native handwriting text recognizer. The constructor builds an engine, a language manager
 * and a recognizer from property files and the resource manager's paths. addStroke feeds ink,
 * setLanguage picks the recognition mode and getResult reads the current result. addStroke,
 * getResult and setLanguage each check an engine object for null first, so a failed setup turns
 * them into no-ops. currentLanguage is static, so all instances share it. destroy tears down the
 * engine objects and releases the resource client, which each instance keeps for its whole
 * lifetime.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.session;

import android.content.Context;
import android.util.Log;

import com.evtatec.engine.IOFailureException;
import com.evtatec.im.Engine;
import com.evtatec.im.IStroke;
import com.evtatec.im.LanguageManager;
import com.evtatec.im.Recognizer;
import com.evtatec.im.Result;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.EngineLicense;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.MsbUtils;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.ResourceManagerClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public final class MsbTextRecognizer {
    public static String currentLanguage = null;
    private static String TAG = "MsbText";
    private LanguageManager languageManager;
    private Recognizer recognizer;
    private Engine engine;
    private ResourceManagerClient mResourceManagerClient;

    /**
     * All three property files must be readable under the engine property directory. A missing one
     * throws FileNotFoundException, which is caught below, leaving engine, languageManager and
     * recognizer null; the recognizer then gives no result and ignores strokes and languages.
     */
    public MsbTextRecognizer(Context context) {
        try {
            this.mResourceManagerClient = new ResourceManagerClient(context);
            // This path list becomes the language search path, so only languages found under these
            // paths can be loaded.
            String language_List = this.mResourceManagerClient.getResourceFilePaths();
            String enginePropertyPath = this.mResourceManagerClient.getEnginePropertyDir();
            Properties engineProperties = new Properties();
            // Each native library path is a directory from the utility class followed by a fixed
            // file name.
            engineProperties.setProperty("com.evtatec.im.library", MsbUtils.getVodbLibraryPath(context) + "libvoim" + ".so");
            engineProperties.setProperty("com.evtatec.engine.library", MsbUtils.getVodbLibraryPath(context) + "libMyScriptEngine" + ".so");
            Properties languageManagerProperties = new Properties();
            languageManagerProperties.setProperty("com.evtatec.im.languageSearchPath", language_List);
            languageManagerProperties.setProperty("com.evtatec.im.languageManifestSuffix", ".lang");
            languageManagerProperties.setProperty("com.evtatec.im.hwrControllerType", "SE");
            File engineFile = new File(enginePropertyPath, "Engine.properties");
            if (engineFile.canRead()) {
                File languageManagerFile = new File(enginePropertyPath, "LanguageManager.properties");
                if (languageManagerFile.canRead()) {
                    File recognizerFile = new File(enginePropertyPath, "Recognizer.properties");
                    if (recognizerFile.canRead()) {
                        // The objects are created in dependency order: the language manager comes
                        // from the engine, and the recognizer needs both the engine and the
                        // refreshed language manager.
                        this.engine = Engine.create(EngineLicense.getLicense(), engineFile, engineProperties);
                        this.languageManager = this.engine.createLanguageManager(languageManagerFile, languageManagerProperties);
                        this.languageManager.refreshLanguageList();
                        this.recognizer = this.engine.createRecognizer(this.languageManager, recognizerFile);
                    } else {
                        throw new FileNotFoundException(recognizerFile.getPath());
                    }
                } else {
                    throw new FileNotFoundException(languageManagerFile.getPath());
                }
            } else {
                throw new FileNotFoundException(engineFile.getPath());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final Result getResult() {
        Result result;
        if (this.recognizer == null) {
            return null;
        }
        // Locks on the recognizer object so that concurrent callers of getResult never query it at
        // the same time.
        synchronized (this.recognizer) {
            result = this.recognizer.getResult(true, false);
        }
        return result;
    }

    public final void addStroke(IStroke stroke) {
        if (this.recognizer != null) {
            this.recognizer.addStroke(stroke);
        }
    }

    public final void setLanguage(String languageCode, String category) {
        Log.i(TAG, "setLanguage() first : " + languageCode);
        if (this.languageManager == null) {
            return;
        }
        // The language list is refreshed on every call, before the mode is set.
        this.languageManager.refreshLanguageList();
        if (languageCode != null) {
            // A code ending in an underscore is cut at the position indexOf reports, so only the
            // leading part is passed on.
            if (languageCode.endsWith("_")) {
                languageCode = languageCode.substring(0, languageCode.indexOf(95));
                Log.i(TAG, "setLanguage() remove _ : " + languageCode);
            }
            try {
                Log.i(TAG, "setLanguage() final : " + languageCode);
                this.recognizer.setMode(languageCode, category);
            } catch (IOFailureException e) {
                e.printStackTrace();
            }
            // This is set even when setMode threw and the exception was caught, so it records the
            // requested code rather than a confirmed mode.
            currentLanguage = languageCode;
        }
    }

    /**
     * Destroys the language manager, the recognizer and the engine in that order, nulling each so
     * later calls skip it, then releases the resource client.
     */
    public final void destroy() {
        if (this.languageManager != null && !this.languageManager.isDestroyed()) {
            this.languageManager.destroy();
            this.languageManager = null;
        }
        if (this.recognizer != null && !this.recognizer.isDestroyed()) {
            this.recognizer.destroy();
            this.recognizer = null;
        }
        if (this.engine != null && !this.engine.isDestroyed()) {
            this.engine.destroy();
            this.engine = null;
        }
        if (this.mResourceManagerClient != null) {
            this.mResourceManagerClient.release();
        }
    }
}
