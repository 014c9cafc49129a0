// Stand-in for the recognition engine's base object type (the native engine is not available).
package com.evtatec.engine;

import com.evtatec.shape.ShapeKnowledge;

public class EngineObject {
    private boolean disposed;

    protected EngineObject() {
    }

    /**
     * The stand-in knows one kind of resource, the shape knowledge; its content is not read, since the
     * stand-in's shape work is plain geometry.
     */
    public static EngineObject load(Engine engine, String path) {
        return new ShapeKnowledge();
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
