// Stand-in for a segment of the recognition engine's shape document: its ink and, once processed, its primitives.
package com.evtatec.shape;

import java.util.ArrayList;
import java.util.List;

public final class ShapeSegment {
    final List<float[][]> strokes = new ArrayList<>();
    final List<ShapePrimitive> primitives = new ArrayList<>();

    ShapeSegment() {
    }

    public int getPrimitiveCount() {
        return primitives.size();
    }

    public ShapePrimitive getPrimitiveAt(int index) {
        return primitives.get(index);
    }
}
