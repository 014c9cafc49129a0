// Stand-in for the recognition engine's line primitive: its two end points.
package com.evtatec.shape;

public final class ShapeLine extends ShapePrimitive {
    float x1, y1, x2, y2;

    ShapeLine(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }
}
