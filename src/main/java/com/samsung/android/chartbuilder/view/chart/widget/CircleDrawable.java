/*
 * Draws a colored disc, and when selected overlays a white disc and a smaller colored disc so that
 * a white ring shows inside a thin colored rim. Geometry comes from setRadius and setInnerRadius,
 * which must be called before drawing, while color, alpha and filter go straight onto the paints.
 */
package com.samsung.android.chartbuilder.view.chart.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;

import com.samsung.android.chartbuilder.common.ChartDimens;

public final class CircleDrawable extends ColorDrawable {
    private Paint ringPaint;
    private Paint fillPaint = new Paint();
    private float radius;
    private float ringRadius; // radius of the white ring drawn when selected
    private float innerRadius;

    private int color;
    private boolean selected;

    public CircleDrawable() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.WHITE);
    }

    public final void setRadius(final float radius) {
        this.radius = radius;
        // The white disc is 1dp smaller than the outer one, which leaves a 1dp colored rim; e.g.
        // radius 10px at 2px per dp gives a ring radius of 8px. innerRadius is not derived from
        // the radius and has to be set separately.
        ringRadius = this.radius - ChartDimens.dpToPx(1);
    }

    public final void setSelected(final boolean selected) {
        this.selected = selected;
        invalidateSelf();
    }

    public final void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Every circle is centered at (radius, radius) in canvas coordinates, not from
        // getBounds(), so the drawing covers a square whose side is twice the radius.
        canvas.drawCircle(radius, radius, radius, fillPaint);
        if (selected) {
            canvas.drawCircle(radius, radius, ringRadius, ringPaint);
            canvas.drawCircle(radius, radius, innerRadius, fillPaint);
        }
    }

    @Override
    public final int getColor() {
        return color;
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(final int alpha) {
        fillPaint.setAlpha(alpha);
        ringPaint.setAlpha(alpha);
    }

    @Override
    public final void setColor(final int color) {
        this.color = color;
        fillPaint.setColor(this.color);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        ringPaint.setColorFilter(colorFilter);
    }

}
