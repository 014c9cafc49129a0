// Stand-in for the recognition engine's shape knowledge resource. The stand-in's shape work needs no data.
package com.evtatec.shape;

import com.evtatec.engine.EngineObject;

public final class ShapeKnowledge extends EngineObject {
    public ShapeKnowledge() {
    }
}
