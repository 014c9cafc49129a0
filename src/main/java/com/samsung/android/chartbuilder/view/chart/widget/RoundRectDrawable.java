/*
 * Paints a rounded rectangle with a fill and an optional stroke, placed inside the drawable's
 * bounds by an inset. The corner radius is fixed at construction, colors, stroke width and inset
 * are set through setters, and the rectangle itself is computed during draw.
 */
package com.samsung.android.chartbuilder.view.chart.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {
    private final Paint strokePaint;
    private final Paint fillPaint;
    private final int radius;
    private RectF bounds;
    private boolean strokeEnabled;
    private int inset;

    public RoundRectDrawable(final int radius) {
        this.radius = radius;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        strokeEnabled = true;
    }

    public final void disableStroke() {
        strokeEnabled = false;
    }

    public final void setStrokeColor(final int color) {
        strokePaint.setColor(color);
        // The stroke is forced opaque whatever alpha the given color carried; setAlpha and
        // setColorFilter below change only the fill paint.
        strokePaint.setAlpha(255);
    }

    public final void setFillColor(final int fillColor, final int alpha) {
        fillPaint.setColor(fillColor);
        fillPaint.setAlpha(alpha);
    }

    public final void setStrokeWidth(final int strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public final void setInset(final int inset) {
        this.inset = inset;
    }


    @Override
    public final void draw(final Canvas canvas) {
        // bounds is created on the first draw, when the drawable's size is known, and reused after
        // that.
        if (bounds == null) {
            // Left and top move in by one inset, but right and bottom shrink by twice the inset.
            // E.g. inset 2 on a 100px-wide drawable gives left 2 and right 96.
            bounds = new RectF(inset, inset, getBounds().width() - inset * 2, getBounds().height() - inset * 2);
        }
        // The check compares the inset rectangle with the full bounds, so with a non-zero inset it
        // never matches and the rectangle is rebuilt on every draw; e.g. inset 2 on a 100px width
        // gives 94, not 100. With inset 0 it is rebuilt only when the size changes.
        if ((bounds.width() != getBounds().width()) || (bounds.height() != getBounds().height())) {
            bounds.left = inset;
            bounds.top = inset;
            bounds.right = getBounds().width() - inset * 2;
            bounds.bottom = getBounds().height() - inset * 2;
        }


        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
        // The stroke is drawn after the fill so it lies over the fill's edge. No shown method
        // turns it back on after disableStroke.
        if (strokeEnabled) {
            canvas.drawRoundRect(bounds, radius, radius, strokePaint);
        }
    }

    @Override
    public final void setAlpha(final int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
