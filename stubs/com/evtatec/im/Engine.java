// Stand-in for the recognition engine's input-method Engine. It keeps the licence object it is handed;
// the property files and properties configure the native engine, which the stand-in does not have.
package com.evtatec.im;

import java.io.File;
import java.util.Properties;

public final class Engine {
    private final Object license;
    private boolean destroyed;

    private Engine(Object license) {
        this.license = license;
    }

    public static Engine create(Object license, File engineProperties, Properties properties) {
        return new Engine(license);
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
