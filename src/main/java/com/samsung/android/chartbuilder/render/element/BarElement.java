/*
 * Bundles a bar's rectangle with its fill and stroke paints and an int width for drawing.
 * setBounds moves the rectangle in place, and clear drops it.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.common.ChartUtils;

public final class BarElement {
    private Rect rect;
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final int width;

    public BarElement(Rect rect, Paint fillPaint, Paint strokePaint, int width) {
        this.rect = rect;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
        this.width = width;
    }

    /**
     * After clear, getRect returns null and setBounds throws NullPointerException.
     */
    public final void clear() {
        rect = null;
    }

    public final void setBounds(int left, int top, int right, int bottom) {
        rect.set(left, top, right, bottom);
    }

    public final Rect getRect() {
        return rect;
    }

    public final Paint getFillPaint() {
        return fillPaint;
    }

    public final Paint getStrokePaint() {
        return strokePaint;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * Passes width and 60 to ChartUtils.withTransparency and returns the result; the stored width
     * is not changed.
     */
    public final int getClampedWidth() {
        return ChartUtils.withTransparency(width, 60);
    }
}
