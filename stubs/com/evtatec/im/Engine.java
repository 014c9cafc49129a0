// Stand-in for the recognition engine's input-method Engine, created with the licence object the app
// hands it; the property files and properties configure the native engine, which the stand-in does not have.
package com.evtatec.im;

import java.io.File;
import java.util.Properties;

public final class Engine {
    private boolean destroyed;

    public static Engine create(Object license, File engineProperties, Properties properties) {
        return new Engine();
    }

    public LanguageManager createLanguageManager(File properties, Properties overrides) {
        return new LanguageManager();
    }

    public Recognizer createRecognizer(LanguageManager languageManager, File properties) {
        return new Recognizer();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
