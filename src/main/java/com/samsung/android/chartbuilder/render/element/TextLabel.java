/*
 * Places a chart text label around an origin point and computes its bounding box, its wrapped
 * lines and the points to draw them at. The first constructor selects the aligned path, marked by
 * maxWidth -1, where buildAlignedBounds pads a box around sample text. The second selects a layout
 * mode served by buildLayoutBounds. setOrigin, setTextSize and setAlign rebuild bounds with a null
 * typeface, while measureBounds returns bounds for a given typeface without storing them.
 * splitLines and calcPoints share one line width rule and yield one or two entries each. getPoints
 * and getLines store the wrap flag first.
 */
package com.samsung.android.chartbuilder.render.element;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class TextLabel {
    private Point origin;
    private Paint paint;
    private String text;
    private int index;
    /**
     * A negative value (-1) selects the aligned bounds path everywhere. Otherwise it is the line
     * width limit, which mode 1 of buildLayoutBounds can lower.
     */
    private int maxWidth;
    private final int lineHeight;
    /**
     * Modes 1 and 2 are the ones buildLayoutBounds handles; any other value leaves bounds null.
     */
    private final int layoutMode;
    private Paint.Align align;
    private Rect bounds;
    private int textSize;
    /**
     * Set by getPoints and getLines and kept afterwards, so a direct call to calcPoints or
     * splitLines uses whatever the last of those calls passed.
     */
    private boolean wrapText;

    public TextLabel(Point origin, String text, Paint paint, int index) {
        this.wrapText = false;
        initFields(origin, text, paint, index);
        this.maxWidth = -1;
        this.lineHeight = -1;
        this.layoutMode = 1;
        // Alignment comes from the given paint here, while the other constructor forces LEFT.
        this.align = paint.getTextAlign();
        this.bounds = buildAlignedBounds(null);
    }

    public TextLabel(Point origin, String text, Paint paint, int index, int maxWidth, int lineHeight, int mode) {
        this.wrapText = false;
        initFields(origin, text, paint, index);
        this.maxWidth = maxWidth;
        this.lineHeight = lineHeight;
        this.layoutMode = mode;
        this.align = Paint.Align.LEFT;
        this.bounds = buildLayoutBounds(mode, null);
    }

    private void initFields(Point origin, String text, Paint paint, int index) {
        this.origin = origin;
        this.paint = paint;
        this.text = text;
        this.index = index;
        this.textSize = ((int) paint.getTextSize());
    }

    private Rect buildAlignedBounds(Typeface typeface) {
        String sampleText;
        // Null or short text is measured as a fixed sample. Longer text keeps its length but ends
        // in "Ag", so the measured box always covers a capital's height and a descender. For
        // "Revenue" the sample is "RevenAg".
        if ((this.text == null) || (this.text.length() < 5)) {
            sampleText = "AgAgA";
        } else {
            StringBuffer buffer = new StringBuffer(this.text.substring(0, this.text.length() - 2));
            buffer.append("Ag");
            sampleText = buffer.toString();
        }
        Paint measurePaint = new Paint();
        measurePaint.setTextSize(this.textSize);
        measurePaint.setTextAlign(this.align);
        measurePaint.setTypeface(typeface);
        Rect textRect = new Rect();
        measurePaint.getTextBounds(sampleText, 0, sampleText.length(), textRect);
        Rect rect = new Rect();
        // Padding of 12 dp is added to the width and 6 dp to the height of the measured sample.
        int width = textRect.width() + (int) ChartDimens.dpToPx(12.0F);
        int height = textRect.height() + (int) ChartDimens.dpToPx(6.0F);

        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int quarterHeight = height / 4;
        int x = this.origin.x;
        int y = this.origin.y;
        // The box is shifted up by a quarter of its height relative to y: a height of 40 with y at
        // 100 gives top 70 and bottom 110.
        int top = y - halfHeight - quarterHeight;
        int bottom = y + halfHeight - quarterHeight;
        switch (this.align) {
            case CENTER:
                rect.set(x - halfWidth, top, x + halfWidth, bottom);
                break;
            case RIGHT: {
                int anchorX;
                // With null text the box is centered on x 0. Otherwise it is centered 60 percent
                // of the full text width left of x, so a text width of 50 at x 200 centers it at
                // 170.
                if (this.text == null) {
                    anchorX = 0;
                } else {
                    Rect fullTextRect = new Rect();
                    measurePaint.getTextBounds(this.text, 0, this.text.length(), fullTextRect);
                    anchorX = x - (int) (fullTextRect.width() * 0.6F);
                }
                rect.set(anchorX - halfWidth, top, anchorX + halfWidth, bottom);
                break;
            }
            case LEFT:
                rect.set(x, top, width + x, bottom);
                break;
            default:
                break;
        }
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns null for any mode other than 1 or 2, and text must not be null because its length is
     * read.
     */
    private Rect buildLayoutBounds(int mode, Typeface typeface) {
        Rect bounds = null;
        if (mode == 1) {
            String str = this.text;
            Paint paint = new Paint();
            paint.setTextSize(this.textSize);
            paint.setTextAlign(this.align);
            paint.setTypeface(typeface);
            Rect rect1 = new Rect();
            paint.setTypeface(null);
            paint.getTextBounds(str, 0, str.length(), rect1);
            // rect1 ends up holding the bounds measured with ResourceUtils.getCustomTypeface, so
            // the typeface argument does not change this mode's size.
            paint.setTypeface(ResourceUtils.getCustomTypeface());
            paint.getTextBounds(str, 0, str.length(), rect1);
            int textWidth = rect1.width();
            int offset = ChartDimens.linebarYaxisnameLeftrightOffset;
            textWidth += offset;
            // This lowers the field itself to the text width plus offset, so it never grows back
            // on later rebuilds. For example, maxWidth 300 with a 120-wide text and an offset of
            // 10 becomes 130.
            if (textWidth < this.maxWidth) {
                this.maxWidth = textWidth;
            }
            int width = this.maxWidth + offset * 2;
            // The box is 1.5 line heights tall and starts one line height above origin.y:
            // lineHeight 40 and y 200 give top 160 and bottom 220.
            int height = this.lineHeight + this.lineHeight / 2;
            int left = this.origin.x - width / 2;
            int top = this.origin.y - this.lineHeight;
            int right = this.origin.x + width / 2;
            Rect layoutRect = new Rect();
            layoutRect.set(left, top, right, top + height);
            bounds = layoutRect;
        } else if (mode == 2) {
            String str = this.text;
            Paint paint = new Paint();
            paint.setTextSize(this.textSize);
            paint.setTextAlign(this.align);
            paint.setTypeface(typeface);
            Rect textRect = new Rect();
            paint.getTextBounds(str, 0, str.length(), textRect);
            int padding = (int) ChartDimens.axisTextFocusOffset;
            int focusMaxWidth = (int) ChartDimens.focusTextMaxWidth;
            int height;
            int width;
            // Text that fits focusTextMaxWidth gets one line, 1.5 line heights tall. Wider text is
            // capped at that width and gets 2.5 line heights, which leaves room for the second
            // line that splitLines makes.
            if (textRect.width() <= focusMaxWidth) {
                width = textRect.width() + padding * 2;
                height = this.lineHeight + this.lineHeight / 2;
            } else {
                width = focusMaxWidth + padding * 2;
                height = this.lineHeight * 2 + this.lineHeight / 2;
            }
            int left = this.origin.x - width / 2;
            // The top sits half a line above origin.y, where mode 1 uses a full line.
            int top = this.origin.y - this.lineHeight / 2;
            int right = this.origin.x + width / 2;
            Rect focusRect = new Rect();
            focusRect.set(left, top, right, top + height);
            bounds = focusRect;
        }
        return bounds;
    }

    /**
     * Uses the same branch rule as the setters, but returns the result instead of storing it in
     * bounds.
     */
    public final Rect measureBounds(Typeface typeface) {
        return this.maxWidth < 0 ? buildAlignedBounds(typeface) : buildLayoutBounds(this.layoutMode, typeface);
    }

    public final List<Point> getPoints(Typeface typeface, boolean wrapTt) {
        this.wrapText = wrapTt;
        return calcPoints(typeface);
    }

    public final List<String> getLines(Typeface typeface, boolean wrapTt) {
        this.wrapText = wrapTt;
        return splitLines(typeface);
    }

    /**
     * After clear, setOrigin must come before setTextSize or setAlign, since those rebuild bounds
     * from origin.
     */
    public final void clear() {
        bounds = null;
        origin = null;
    }

    public final void setOrigin(Point point) {
        // The point is copied, so later changes to the caller's Point do not move the label.
        this.origin = new Point(point.x, point.y);
        this.bounds = (this.maxWidth < 0 ? buildAlignedBounds(null) : buildLayoutBounds(this.layoutMode, null));
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
        this.bounds = (this.maxWidth < 0 ? buildAlignedBounds(null) : buildLayoutBounds(this.layoutMode, null));
    }

    public final void setAlign(Paint.Align align) {
        this.align = align;
        this.bounds = (this.maxWidth < 0 ? buildAlignedBounds(null) : buildLayoutBounds(this.layoutMode, null));
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final Paint.Align getAlign() {
        return this.align;
    }

    public final Point getOrigin() {
        return this.origin;
    }

    public final String getText() {
        return this.text;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    public final String getDisplayText() {
        return ChartUtils.formatDecimal(this.text, 0);
    }

    public final Float getNumber() {
        return ChartUtils.parseFloatClamped(this.text);
    }

    public final String getFormattedNumber() {
        // The thresholds pick the second argument for ChartUtils.formatDecimal. A parsed value of
        // 12345 is above 9999 but not above 99999, so 1 is passed; values up to 9999 pass 2.
        float f1 = ChartUtils.parseFloatClamped(this.text);
        String str;
        if (f1 > 99999.0F) {
            str = ChartUtils.formatDecimal(this.text, 0);
        } else if (f1 > 9999.0F) {
            str = ChartUtils.formatDecimal(this.text, 1);
        } else {
            str = ChartUtils.formatDecimal(this.text, 2);
        }
        return str;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final List<Point> calcPoints(Typeface typeface) {
        List<Point> pointList = new ArrayList<Point>();
        String str = this.text;
        Paint paint = new Paint();
        paint.setTextSize(this.textSize);
        paint.setTextAlign(this.align);
        paint.setTypeface(typeface);

        Rect rect1 = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect1);

        int lineWidth;
        // With wrapping, the width is focusMaxWidth, or the text width plus padding when the text
        // fits, as in splitLines. Without it, the width is maxWidth.
        if (this.wrapText) {
            lineWidth = (int) ChartDimens.focusTextMaxWidth;
            if (rect1.width() <= lineWidth) {
                lineWidth = rect1.width() + (int) ChartDimens.axisTextFocusOffset;
            }
        } else {
            lineWidth = this.maxWidth;
        }

        // breakText with measureForwards true returns how many leading characters fit in
        // lineWidth; a result equal to the length means the whole text fits.
        int breakIndex = paint.breakText(str, true, lineWidth, null);
        if (breakIndex == str.length()) {
            // A single line is centered on origin.x by the measured text width, and its baseline
            // is half a line below origin.y. For example, a text 60 wide at (100, 200) with
            // lineHeight 40 gives (70, 220).
            int x = this.origin.x - rect1.width() / 2;
            int y = this.origin.y + this.lineHeight / 2;
            Point point1 = new Point(x, y);
            pointList.add(point1);
        } else {
            // Both lines start at the left edge of a block lineWidth wide, and the second sits one
            // line height lower.
            int x = this.origin.x - lineWidth / 2;
            int y = this.origin.y + this.lineHeight / 2;
            Point point2 = new Point(x, y);
            pointList.add(point2);
            Point point3 = new Point(x, y + this.lineHeight);
            pointList.add(point3);
        }

        return pointList;
    }

    /**
     * Returns one line when the text fits. Otherwise it returns the fitting prefix and the rest,
     * shortened to lineWidth by ChartUtils.ellipsizeText, so there are never more than two lines.
     */
    public final List<String> splitLines(Typeface typeface) {
        List<String> lineList = new ArrayList<String>();
        String str1 = this.text;
        Paint measurePaint = new Paint();
        measurePaint.setTextSize(this.textSize);
        measurePaint.setTextAlign(this.align);
        measurePaint.setTypeface(typeface);

        int padding = (int) ChartDimens.axisTextFocusOffset;
        Rect textRect = new Rect();
        measurePaint.getTextBounds(str1, 0, str1.length(), textRect);

        int lineWidth = 0;
        if (this.wrapText) {
            lineWidth = (int) ChartDimens.focusTextMaxWidth;
            if (textRect.width() <= lineWidth) {
                lineWidth = textRect.width() + padding;
            }
        } else {
            lineWidth = this.maxWidth;
        }

        int breakIndex = measurePaint.breakText(str1, true, lineWidth, null);
        if (breakIndex < str1.length()) {
            // Keep combining marks of Indic scripts on the first line.
            char ch = str1.charAt(breakIndex);
            boolean combining = ((ch >= '\u0900') && (ch <= '\u0903')) ||
                    ((ch >= '\u093A') && (ch <= '\u094F')) ||
                    ((ch >= '\u0951') && (ch <= '\u0957')) ||
                    ((ch >= '\u0981') && (ch <= '\u0983')) ||
                    ((ch >= '\u09BC') && (ch <= '\u09D7')) ||
                    ((ch >= '\u09E2') && (ch <= '\u09E3')) ||
                    ((ch >= '\u0B82') && (ch <= '\u0B83')) ||
                    ((ch >= '\u0BBE') && (ch <= '\u0BCD')) ||
                    ((ch >= '\u0C01') && (ch <= '\u0C03')) ||
                    ((ch >= '\u0C3E') && (ch <= '\u0C56')) ||
                    ((ch >= '\u0C62') && (ch <= '\u0C63')) ||
                    ((ch >= '\u0C82') && (ch <= '\u0C83')) ||
                    ((ch >= '\u0CBC') && (ch <= '\u0CD6')) ||
                    ((ch >= '\u0CE2') && (ch <= '\u0CE3')) ||
                    ((ch >= '\u0A01') && (ch <= '\u0A03')) ||
                    ((ch >= '\u0A3C') && (ch <= '\u0A51')) ||
                    ((ch >= '\u0A70') && (ch <= '\u0A71')) ||
                    ((ch >= '\u0A81') && (ch <= '\u0A83')) ||
                    ((ch >= '\u0ABC') && (ch <= '\u0ACD')) ||
                    ((ch >= '\u0AE2') && (ch <= '\u0AE3')) ||
                    ((ch >= '\u0D02') && (ch <= '\u0D03')) ||
                    ((ch >= '\u0D3E') && (ch <= '\u0D57')) ||
                    ((ch >= '\u0D62') && (ch <= '\u0D63')) ||
                    ((ch >= '\u0D82') && (ch <= '\u0D83')) ||
                    ((ch >= '\u0DCA') && (ch <= '\u0DF3'));

            if (combining) {
                // Only one character moves up, so a second mark right after it still starts line
                // two; if this reaches the end of the text, the text stays on one line.
                breakIndex++;
            }
        }

        if (breakIndex == str1.length()) {
            lineList.add(str1);
        } else {
            String str2 = str1.substring(0, breakIndex);
            String str3 = ChartUtils.ellipsizeText(str1.substring(breakIndex,
                    str1.length()), measurePaint, lineWidth);
            lineList.add(str2);
            lineList.add(str3);
        }

        return lineList;
    }
}
