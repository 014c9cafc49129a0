// Stand-in for the recognition engine's Engine. It keeps the licence object it is handed.
package com.evtatec.engine;

public final class Engine extends EngineObject {
    private final Object license;

    private Engine(Object license) {
        this.license = license;
    }

    public static Engine create(Object license) {
        return new Engine(license);
    }
}
