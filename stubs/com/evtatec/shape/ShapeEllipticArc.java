// Stand-in for the recognition engine's elliptic arc primitive: centre, radii and orientation (radians).
package com.evtatec.shape;

public final class ShapeEllipticArc extends ShapePrimitive {
    private final float centerX, centerY, minRadius, maxRadius, orientation;

    ShapeEllipticArc(float centerX, float centerY, float minRadius, float maxRadius, float orientation) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.orientation = orientation;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getMinRadius() {
        return minRadius;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public float getOrientation() {
        return orientation;
    }
}
