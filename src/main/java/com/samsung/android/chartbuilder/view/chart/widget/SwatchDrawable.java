/*
 * Draws a color swatch in the drawable's bounds. With no border color it is a plain fill;
 * otherwise it is a border-colored square with a smaller fill square inside and a fill-colored
 * outline around the edge. setColors chooses the mode, and drawCell renders each layer.
 */
package com.samsung.android.chartbuilder.view.chart.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.samsung.android.chartbuilder.common.ChartDimens;

public final class SwatchDrawable extends Drawable {
    private Integer fillColor;
    private Integer borderColor;

    private Paint fillPaint = new Paint();
    private Paint borderPaint;
    private Paint strokePaint;

    public SwatchDrawable() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(ChartDimens.dpToPx(1));
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(ChartDimens.dpToPx(1));
        borderPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ChartDimens.dpToPx(1));
        strokePaint.setStyle(Paint.Style.STROKE);

        setColors(Color.BLACK, Color.WHITE);
    }

    private void drawCell(final Canvas canvas, final Paint paint, final boolean fullBounds) {
        final Rect bounds = getBounds();
        int offsetX = 0;
        int offsetY = 0;
        int width = bounds.width();
        int height = bounds.height();
        // A cell that is not full is inset by an eighth of the width and height on each side; e.g.
        // 80×40 bounds give offsets 10 and 5 and a 60×30 inner rectangle.
        if (!fullBounds) {
            offsetX = width / 8;
            offsetY = height / 8;
        }
        canvas.drawRect(new Rect(bounds.left + offsetX, bounds.top + offsetY, bounds.right - offsetX, bounds.bottom - offsetY), paint);
    }

    public final Integer getFillColor() {
        return fillColor;
    }

    public final void setColors(final Integer fillColor, final Integer borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        // A null color leaves the paints unchanged, but the stored null still matters: a null
        // border switches draw to the single-fill mode.
        if (fillColor != null) {
            fillPaint.setColor(fillColor);
            strokePaint.setColor(fillColor);
        }
        if (borderColor != null) {
            borderPaint.setColor(borderColor);
        }
    }


    @Override
    public final void draw(final Canvas canvas) {
        if (borderColor == null) {
            drawCell(canvas, fillPaint, true);
        } else {
            drawCell(canvas, borderPaint, true);
            drawCell(canvas, fillPaint, false);
            // The outline uses strokePaint, which setColors gives the fill color, so the border
            // color shows as a band between the outline and the inner square.
            drawCell(canvas, strokePaint, true);
        }
    }


    @Override
    public final void setAlpha(final int alpha) {
    }

    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN. setAlpha and setColorFilter above ignore their arguments.
        return 0;
    }
}
