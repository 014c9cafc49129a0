// Stand-in for the recognition engine's language manager. The stand-in reads digits in every language.
package com.evtatec.im;

public final class LanguageManager {
    private boolean destroyed;

    LanguageManager() {
    }

    public void refreshLanguageList() {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
