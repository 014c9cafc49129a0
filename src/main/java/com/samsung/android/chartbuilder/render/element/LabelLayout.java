/*
 * Lays out a label's text with StaticLayout and stores the placement callers set: anchor,
 * alignment, index and offset. getLabelRect derives a box around the anchor, and getTextBounds
 * derives the text's box relative to an origin from the alignment.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.samsung.android.chartbuilder.common.ChartDimens;

public final class LabelLayout extends StaticLayout {
    private final int padding;
    private int offset;
    private PointF anchor;
    private Paint.Align align;
    private int index;

    public LabelLayout(int padding, CharSequence text, TextPaint paint, int width) {
        // Normal alignment, spacing multiplier 1, no extra spacing and no font padding.
        super(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        this.padding = padding;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * setAnchor must run first. RIGHT extends the box left of the anchor by half the layout width,
     * and any other align extends it right; padding comes from ChartDimens and the top sits 30
     * above the anchor. Example: anchor x 100, padding 8, width 60 with RIGHT give left 62 and
     * right 108.
     */
    public final RectF getLabelRect(Paint.Align align) {
        RectF rect = new RectF();
        int padding = (int) ChartDimens.piechartTextBoxPadding;
        if (align == Paint.Align.RIGHT) {
            rect.left = anchor.x - padding - (getWidth() / 2.0f);
            rect.right = anchor.x + padding;
        } else {
            rect.left = anchor.x - padding;
            rect.right = anchor.x + padding + (getWidth() / 2.0f);
        }
        rect.top = anchor.y - 30.0f;
        rect.bottom = anchor.y + getHeight();
        return rect;
    }

    public final void setIndex(int i) {
        index = i;
    }

    /**
     * Copies the coordinates into its own PointF, so changing the argument later does not move the
     * label.
     */
    public final void setAnchor(PointF point) {
        if (anchor == null) anchor = new PointF();
        anchor.set(point.x, point.y);
    }

    public final Paint.Align getAlign() {
        return align;
    }

    /**
     * Width is the wider of the first two lines only. LEFT or null starts the box at 0, RIGHT ends
     * it at 0, and anything else centres it. Example: widths 40 and 56 give 56, so RIGHT spans
     * -56..0 and CENTER spans -28..28.
     */
    public final RectF getTextBounds(Paint.Align align) {
        final int width0 = (int) getLineWidth(0);
        int baseWidth = width0;
        final int width1 = (int) ((getLineCount() > 1) ? getLineWidth(1) : width0);
        if (width1 > width0) baseWidth = width1;

        RectF rect = new RectF();
        if (align == null) rect.left = 0.0f;
        else if (align == Paint.Align.LEFT) rect.left = 0.0f;
        else if (align == Paint.Align.RIGHT) rect.left = -baseWidth;
        else rect.left = -baseWidth / 2.0f;
        rect.top = 0.0f;
        rect.right = rect.left + baseWidth;
        rect.bottom = getHeight();
        return rect;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final PointF getAnchor() {
        return anchor;
    }

    public final void setAlign(Paint.Align align) {
        this.align = align;
    }
}
