/*
 * Draws one localized string centred in the drawable's bounds and reports its measured text size
 * as the intrinsic size, so a host can lay it out like an icon. The constructor reads the string
 * once, and drawing, measuring, alpha and colour filter all go through the one shared paint. Sizes
 * reported before updatePaint is called use the paint's default text size.
 */
package com.samsung.android.chartbuilder;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * Draws the "more" label in place of the action bar overflow icon, in the style of the menu text
 * paint handed to {@link #updatePaint(TextPaint)}.
 */
public class MoreTextDrawable extends Drawable {
    private final String text;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public MoreTextDrawable(Resources resources) {
        this.text = resources.getString(R.string.more);
        // With centre alignment the x given to drawText is the middle of the text, so draw can
        // pass the bounds' centre unchanged.
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Takes the size, colour and typeface of the menu text. */
    public void updatePaint(TextPaint menuPaint) {
        this.paint.setTextSize(menuPaint.getTextSize());
        this.paint.setColor(menuPaint.getColor());
        this.paint.setTypeface(menuPaint.getTypeface());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        // Ascent is negative and descent positive, so this moves the baseline to put the glyph
        // box's middle on the bounds' centre: ascent -20, descent 6, centre 50 gives baseline 57,
        // and the text spans 37 to 63.
        float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(this.text, bounds.exactCenterX(), baseline, this.paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(this.paint.measureText(this.text));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = this.paint.getFontMetrics();
        // Height runs from ascent to descent, rounded up: 6 - (-20) = 26.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The text covers only part of the bounds and leaves the rest transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
