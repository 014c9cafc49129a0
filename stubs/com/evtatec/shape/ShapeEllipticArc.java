// Stand-in for the recognition engine's elliptic arc primitive: centre, radii, orientation, start and sweep (radians).
package com.evtatec.shape;

public final class ShapeEllipticArc extends ShapePrimitive {
    private final float centerX, centerY, minRadius, maxRadius, orientation, startAngle, sweepAngle;

    ShapeEllipticArc(float centerX, float centerY, float minRadius, float maxRadius, float orientation,
            float startAngle, float sweepAngle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.orientation = orientation;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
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

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }
}
