package com.samsung.android.chartbuilder.common;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Shared paints. The numbered paints are (re)built by the chart activity's onCreate from its
 * resources. The named paints are set up here once; their users pass colour, width and text size
 * with each element, so only the style is fixed here.
 */
public final class PaintCache {
    public static Paint paintOne;
    public static Paint paintTwo;
    public static Paint paintThree;
    public static Paint paintFour;
    public static Paint paintFive;
    public static Paint paintSix;
    public static Paint paintSeven;
    public static Paint paintEight;
    public static Paint paintNine;
    public static Paint paintTen;
    public static Paint paintEleven;
    public static Paint paintTwelve;
    public static Paint paintThirteen;
    public static Paint paintFourteen;
    public static Paint paintFifteen;
    public static Paint paintSixteen;
    public static Paint paintSeventeen;

    public static TextPaint textPaintOne;
    public static TextPaint textPaintTwo;
    public static TextPaint textPaintThree;
    public static TextPaint textPaintFour;

    /** Series points; filled. */
    public static Paint pointPaint = newPaint(Paint.Style.FILL);
    public static Paint originalPointPaint = newPaint(Paint.Style.FILL);
    public static Paint dimmedPointPaint = newPaint(Paint.Style.FILL);

    /** Series and axis lines; stroked. */
    public static Paint linePaint = newPaint(Paint.Style.STROKE);
    public static Paint dimmedLinePaint = newPaint(Paint.Style.STROKE);
    public static Paint focusedLinePaint = newPaint(Paint.Style.STROKE);

    /** Axis and value labels; centred text. */
    public static Paint textPaint = newTextPaint();
    public static Paint labelPaint = newTextPaint();

    private PaintCache() {
    }

    private static Paint newPaint(Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setStyle(style);
        return paint;
    }

    private static Paint newTextPaint() {
        Paint paint = newPaint(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }
}
