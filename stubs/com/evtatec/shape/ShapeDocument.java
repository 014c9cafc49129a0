// Stand-in for the recognition engine's shape document: ink grouped into segments, read back as primitives.
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

import java.util.ArrayList;
import java.util.List;

public final class ShapeDocument extends EngineObject {
    final List<ShapeSegment> segments = new ArrayList<>();
    private ShapeSegment current;

    private ShapeDocument() {
    }

    public static ShapeDocument create(Engine engine) {
        return new ShapeDocument();
    }

    public void startSegment() {
        current = new ShapeSegment();
    }

    public void addStroke(float[] xs, float[] ys) {
        current.strokes.add(new float[][]{xs, ys});
    }

    public void endSegment() {
        segments.add(current);
        current = null;
    }

    public int getSegmentCount() {
        return segments.size();
    }

    public ShapeSegment getSegmentAt(int index) {
        return segments.get(index);
    }

    @Override
    public void dispose() {
        segments.clear();
        super.dispose();
    }
}
