/*
 * A view that draws a rounded rectangle filled with a translucent color and outlined in a solid
 * one, green by default. Both constructors share initPaints, and setColors replaces the colors and
 * requests a redraw.
 */
package com.samsung.android.chartbuilder.view.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;

public class RoundRectView extends View {
    private Paint fillPaint;
    private int fillColor;
    private Paint strokePaint;
    private int strokeColor;
    private int strokeWidth;
    private int radiusX;
    private int radiusY;
    private int alpha;

    private int radius;

    public RoundRectView(Context context) {
        super(context);
        initPaints();
    }

    public RoundRectView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        strokeWidth = (int) ChartDimens.dpToPx(1);
        // The same radius is used for both the x and y corner radii.
        radius = (int) ChartDimens.roundRectCornerDegree;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);

        radiusX = radius;
        radiusY = radius;
        alpha = 70;

        fillColor = ChartUtils.withTransparency(Color.GREEN, alpha);
        strokeColor = Color.GREEN;

        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
    }

    public final void setColors(int fillColor, int strokeColor, int alphaParam) {
        this.fillColor = fillColor;
        if (alphaParam != 0) {
            // A non-zero alphaParam only decides whether transparency is applied. The level passed
            // is the stored alpha field, which initPaints sets to 70, and zero keeps fillColor as
            // given.
            this.fillColor = ChartUtils.withTransparency(this.fillColor, this.alpha);
        }
        this.strokeColor = strokeColor;
        fillPaint.setColor(this.fillColor);
        strokePaint.setColor(this.strokeColor);

        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The rectangle is inset by the stroke width on every side so the stroke, which straddles
        // the path, stays inside the canvas; e.g. a 3px stroke on a 100px canvas gives a rectangle
        // from 3 to 97. The fill is drawn first and the outline on top.
        canvas.drawRoundRect(new RectF(
                strokeWidth, strokeWidth,
                canvas.getWidth() - strokeWidth, canvas.getHeight() - strokeWidth),
                radiusX, radiusY, fillPaint);
        canvas.drawRoundRect(new RectF(
                strokeWidth, strokeWidth,
                canvas.getWidth() - strokeWidth, canvas.getHeight() - strokeWidth),
                radiusX, radiusY, strokePaint);
    }


}
