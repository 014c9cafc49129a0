/*
 * Paints an optional fill and an optional outline as the same rounded rectangle, with colours from
 * setColors and sizes from ChartDimens. Both paints receive the same alpha and colour filter, so
 * fading or tinting changes fill and border together. The padding starts at the chart rectangle
 * paddings and is reported through getPadding, and clearPadding empties it so a view's content can
 * reach the edges.
 */
package com.samsung.android.chartbuilder.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded box drawn inside its bounds: a fill and, when a border colour is set, a 1 dp border.
 * As a view background it pads its content by the rect paddings until clearPadding is called.
 */
public final class RoundedBorderDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Integer fillColor;
    /**
     * Null means no border is drawn and draw takes no inset.
     */
    private Integer strokeColor;
    private final Rect padding = new Rect(ChartDimens.rectPaddingH, ChartDimens.rectPaddingV,
            ChartDimens.rectPaddingH, ChartDimens.rectPaddingV);

    public RoundedBorderDrawable() {
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(ChartDimens.dpToPx(1));
    }

    /** A null colour leaves that part undrawn. */
    public void setColors(Integer fill, Integer stroke) {
        this.fillColor = fill;
        this.strokeColor = stroke;
        // A null colour leaves the paint's previous colour in place; the null field is what stops
        // that part being drawn.
        if (fill != null) {
            this.fillPaint.setColor(fill);
        }
        if (stroke != null) {
            this.strokePaint.setColor(stroke);
        }
        invalidateSelf();
    }

    public void clearPadding() {
        this.padding.setEmpty();
    }

    @Override
    public boolean getPadding(Rect outPadding) {
        outPadding.set(this.padding);
        // The OR of the four sides is non-zero exactly when some side is, so after clearPadding
        // this returns false.
        return (this.padding.left | this.padding.top | this.padding.right | this.padding.bottom) != 0;
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = ChartDimens.roundRectCornerDegree;
        // A stroke is centred on its path, so half its width would fall outside the bounds; a 3 px
        // stroke is inset by 1.5 px on each side. The fill shares the inset rect, so its edge lies
        // under the border.
        float inset = this.strokeColor != null ? this.strokePaint.getStrokeWidth() / 2 : 0;
        this.rect.set(getBounds());
        this.rect.inset(inset, inset);
        if (this.fillColor != null) {
            canvas.drawRoundRect(this.rect, radius, radius, this.fillPaint);
        }
        if (this.strokeColor != null) {
            // Drawn after the fill so the border sits on top of it.
            canvas.drawRoundRect(this.rect, radius, radius, this.strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
