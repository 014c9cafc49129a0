// Stand-in for the recognition engine's Engine, created with the licence object the app hands it.
package com.evtatec.engine;

public final class Engine extends EngineObject {
    private Engine() {
    }

    public static Engine create(Object license) {
        return new Engine();
    }
}
