/*
 * Holds the drawing pieces of a chart with several series and draws them onto a Canvas. Each
 * series has a line, an optional outline, a row of point circles, a row of optional overlay
 * circles and a row of text labels, all kept in per-series lists that share the same series index.
 * Callers build the lists with addBar, addPointRow and addLabelRow, then adjust single entries.
 * draw then paints the other series first and the selected series last, and the size of the shared
 * marker list sets how many segments and points each series draws. invalidate empties everything,
 * and saveState with isUnchanged compares a signature built from the scalar fields and the list
 * sizes.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.RoundedBorderDrawable;
import com.samsung.android.chartbuilder.render.element.LineElement;
import com.samsung.android.chartbuilder.render.element.PointElement;
import com.samsung.android.chartbuilder.render.element.PointPaint;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public final class SeriesDescription extends BaseDescription {
    private boolean clipping;
    private final int emptyIndex;
    private int extent;
    private boolean frozen;
    private boolean highlighted;
    private String lastState;
    private int offset;
    private int pivot;
    private int selectedIndex;
    private int style;
    private boolean suppressed;
    /**
     * anchor and hoverIndex start at -1 and are only stored and returned here; drawing does not
     * read them.
     */
    private int anchor = -1;
    private int hoverIndex = -1;
    private boolean drawAllLabels = false;
    private boolean darkLabels = false;
    /**
     * Boxed ints appended by addValueIndex and read back by position in getValueIndex.
     */
    private List valueIndexes = new ArrayList();
    /**
     * One LineElement per series; its size is the series count that draw loops over, and index i
     * in every other per-series list refers to the same series.
     */
    private List bars = new ArrayList();
    private List pointRows = new ArrayList();
    private List labelRows = new ArrayList();
    private List markers = new ArrayList();
    /**
     * Kept the same length as bars: addBar appends a null slot, setBarOutline fills it, and
     * drawSeries skips slots that are still null.
     */
    private List barOutlines = new ArrayList();
    /**
     * One list per point row, created full of nulls by addPointRow so it matches the row's length;
     * a null entry means that point has no overlay circle.
     */
    private List pointOverlays = new ArrayList();
    /**
     * Box of the most recent boxed value label drawn by drawSeries; it becomes null after
     * clearBounds until another box is drawn.
     */
    private Rect bounds = new Rect();

    public SeriesDescription() {
        this.emptyIndex = -1;
        this.frozen = false;
    }

    /**
     * Draws one series in layers: the outline, then the line segments, then per marker an overlay,
     * a point and its label. The point, overlay and label rows of a drawn series must each hold at
     * least getMarkerCount entries, because the loops read them by marker index.
     */
    private void drawSeries(Canvas canvas, int seriesIndex, boolean isSelected, boolean isClipping) {
        int i = 0;
        // A negative index draws nothing.
        if (seriesIndex >= 0) {
            LineElement outline = (LineElement) this.barOutlines.get(seriesIndex);
            if (!(this.suppressed || outline == null)) {
                Paint outlinePaint = outline.getPaint();
                outlinePaint.setStrokeWidth(outline.getWidth());
                outlinePaint.setColor(outline.getColor());
                float[] outlinePoints = outline.getPoints();
                if (outlinePoints != null) {
                    canvas.drawLines(outlinePoints, outlinePaint);
                }
            }
            LineElement bar = (LineElement) this.bars.get(seriesIndex);
            Paint paint = bar.getPaint();
            int barColor = bar.getColor();
            paint.setStrokeWidth(bar.getWidth());
            paint.setColor(barColor);
            int markerCount = getMarkerCount();
            // n markers give n-1 segments, so 5 markers draw segments 0 to 3 and no markers draw
            // none.
            for (int i2 = 0; i2 < markerCount - 1; i2++) {
                float[] points = bar.getPoint(i2);
                if (points != null) {
                    float[] point = bar.getPoint(i2);
                    // A 4-value segment is skipped when its end x (value 2) lies outside the
                    // visible margin; segments of any other length are always drawn.
                    if (point == null || 4 != point.length || !isOffscreen((int) point[2])) {
                        canvas.drawLines(points, paint);
                    }
                }
            }
            List overlays = (List) this.pointOverlays.get(seriesIndex);
            List points2 = (List) this.pointRows.get(seriesIndex);
            List labels = (List) this.labelRows.get(seriesIndex);
            for (int i3 = 0; i3 < markerCount; i3++) {
                // Despite its name, a value of 1 means "go on to the point and label" and 0 means
                // "skip this marker": 0 is only set when an overlay exists but lies offscreen.
                int isOffscreen;
                PointElement element = (PointElement) overlays.get(i3);
                if (this.suppressed || element == null) {
                    isOffscreen = 1;
                } else if (isOffscreen(element.getPosition().x)) {
                    isOffscreen = 0;
                } else {
                    Paint overlayPaint = element.getPaint();
                    overlayPaint.setColor(element.getIndex());
                    canvas.drawCircle((float) element.getPosition().x, (float) element.getPosition().y, (float) element.getRadius(), overlayPaint);
                    isOffscreen = 1;
                }
                if (isOffscreen != 0) {
                    PointElement element2 = (PointElement) points2.get(i3);
                    TextLabel textLabel = (TextLabel) labels.get(i3);
                    // A null point or an offscreen point draws neither the circle nor its label.
                    if (!(element2 == null || isOffscreen(element2.getPosition().x))) {
                        Rect expandRect;
                        Paint paint2 = element2.getPaint();
                        Paint paint3 = textLabel.getPaint();
                        // getIndex supplies the colour value for both the point and the label
                        // paint.
                        paint2.setColor(element2.getIndex());
                        paint3.setColor(textLabel.getIndex());
                        Point position = element2.getPosition();
                        // A point without a target is a plain circle; a point with a target draws
                        // a ring at the target and, unless frozen, a boxed value at the point.
                        if (!element2.hasTarget()) {
                            canvas.drawCircle((float) position.x, (float) position.y, (float) element2.getRadius(), paint2);
                            // Labels show for every series when drawAllLabels is set; otherwise
                            // they show only on the selected series, and only while clipping is
                            // off.
                            if (this.drawAllLabels) {
                                drawValueLabel(canvas, textLabel);
                            } else if (isSelected && !isClipping) {
                                drawValueLabel(canvas, textLabel);
                            }
                        } else {
                            // These paints are shared from PaintCache, so their colour and stroke
                            // width are overwritten on every use here.
                            Paint paint4 = PaintCache.paintOne;
                            Paint paint5 = PaintCache.paintTwo;
                            Point target = element2.getTarget();
                            float f = ChartDimens.circleLargeRadius;
                            int color2 = Color.rgb(255, 255, 255);
                            paint4.setColor(color2);
                            paint5.setStrokeWidth(ChartDimens.outterStrokeWidth);
                            paint5.setColor(element2.getIndex());
                            // A white fill is drawn first and the ring in the point colour second,
                            // so the ring stays visible on top.
                            canvas.drawCircle((float) target.x, (float) target.y, f, paint4);
                            canvas.drawCircle((float) target.x, (float) target.y, f, paint5);
                            // After freeze() targeted points keep their ring but lose the value
                            // box.
                            if (!this.frozen) {
                                i = (int) ChartDimens.circleLargeRadius;
                                String formattedNumber = textLabel.getFormattedNumber();
                                int i4 = position.x;
                                int i5 = position.y;
                                Paint paint6 = textLabel.getPaint();
                                paint6.setTextAlign(Paint.Align.CENTER);
                                // The same padding is applied to all four sides of the text
                                // rectangle.
                                int textSize = ChartDimens.textBoxPadding;
                                Rect rect = new Rect(textSize, textSize, textSize, textSize);
                                int color3 = paint6.getColor();
                                // The large circle radius plus a fixed shift is passed to
                                // expandRect together with the padding.
                                int height = i + ChartDimens.unitValueBoxYShift;
                                float textSize2 = paint6.getTextSize();
                                // The label paint's colour and text size are saved above and
                                // restored after drawing, because the same Paint is reused for the
                                // label's other draws.
                                paint6.setColor(ResourceUtils.getColor(R.color.color_white));
                                paint6.setTextSize(textLabel.getTextSize());
                                Rect centeredTextRect = ChartUtils.centeredTextRect(formattedNumber, new Point(i4, i5), paint6);
                                Rect expandRect2 = ChartUtils.expandRect(centeredTextRect, rect, height);
                                // Recorded for getBounds; each boxed label drawn replaces the
                                // previous box.
                                this.bounds = expandRect2;
                                RoundedBorderDrawable roundedBorderDrawable = new RoundedBorderDrawable();
                                // Dark labels use the custom typeface, a text size 2dp smaller,
                                // black text and a white and dark-gray box; otherwise the box is
                                // filled with this series' bar colour.
                                if (this.darkLabels) {
                                    paint6.setTypeface(ResourceUtils.getCustomTypeface());
                                    paint6.setTextSize(textLabel.getTextSize() - ChartDimens.dpToPx(2.0f));
                                    paint6.setColor(ResourceUtils.getColor(R.color.color_text_black));
                                    expandRect = expandRect2;
                                    roundedBorderDrawable.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_white)), Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)));
                                } else {
                                    expandRect = expandRect2;
                                    paint6.setTypeface(null);
                                    roundedBorderDrawable.setColors(Integer.valueOf(barColor), null);
                                }
                                roundedBorderDrawable.setBounds(expandRect.left, expandRect.top, expandRect.right, expandRect.bottom);
                                roundedBorderDrawable.draw(canvas);
                                // Text is centred in the box with its baseline half a text height
                                // below the box middle: a box from y=100 to y=140 with text 20px
                                // tall puts the baseline at 130.
                                canvas.drawText(formattedNumber, (float) ((expandRect.left + expandRect.right) / 2), (float) (((expandRect.top + expandRect.bottom) / 2) + (centeredTextRect.height() / 2)), paint6);
                                // Typeface is reset to null, not to its earlier value, while
                                // colour and size go back to what was saved.
                                paint6.setTypeface(null);
                                paint6.setColor(color3);
                                paint6.setTextSize(textSize2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a label's display text, bold and centred on its origin, twice: first with the shared
     * outline paint and then with the label's own paint on top.
     */
    private static void drawValueLabel(Canvas canvas, TextLabel label) {
        String displayText = label.getDisplayText();
        int x = label.getOrigin().x;
        int y = label.getOrigin().y;
        Paint paint = label.getPaint();
        float textSize = paint.getTextSize();
        paint.setTextAlign(Paint.Align.CENTER);
        // Style 1 is Typeface.BOLD.
        paint.setTypeface(Typeface.create((String) null, 1));
        paint.setTextSize(label.getTextSize());
        Paint paint2 = PaintCache.paintFour;
        paint2.setTypeface(Typeface.create((String) null, 1));
        paint2.setTextSize(label.getTextSize());
        paint2.setColor(ResourceUtils.getColor(R.color.linebar_value_outline));
        // The outline paint is drawn first so that the label paint covers it.
        canvas.drawText(displayText, (float) x, (float) y, paint2);
        canvas.drawText(displayText, (float) x, (float) y, paint);
        // Text size is restored and typeface reset to null, but the text align stays CENTER on the
        // label's paint.
        paint.setTextSize(textSize);
        paint.setTypeface(null);
    }

    // Only checked when clipping is off; allows a 100px margin around the chart area.
    private boolean isOffscreen(int x) {
        boolean z = false;
        if (!this.clipping) {
            // With a chart area from x=50 to x=950, x=-60 is offscreen and x=-40 is not; when
            // clipping is on, nothing counts as offscreen.
            int i = ChartDimens.getCachedRectC().left - 100;
            int i2 = ChartDimens.getCachedRectC().right + 100;
            if (x < i || x > i2) {
                z = true;
            }
        }
        return z;
    }

    public final PointElement getPoint(int series, int index) {
        return (PointElement) ((List) this.pointRows.get(series)).get(index);
    }

    /**
     * Clears every element before emptying its list, including each nested row, then lets the base
     * class invalidate; afterwards getBarCount and getMarkerCount return 0, so draw paints
     * nothing.
     */
    @Override
    public final void invalidate() {
        if (this.valueIndexes != null) {
            this.valueIndexes.clear();
        }
        if (this.markers != null) {
            this.markers.clear();
        }
        int i;
        if (this.bars != null) {
            int size = this.bars.size();
            for (i = 0; i < size; i++) {
                LineElement lineElement = (LineElement) this.bars.get(i);
                if (lineElement != null) {
                    lineElement.clear();
                }
            }
            this.bars.clear();
        }
        if (this.barOutlines != null) {
            int size2 = this.barOutlines.size();
            for (i = 0; i < size2; i++) {
                LineElement lineElement2 = (LineElement) this.barOutlines.get(i);
                if (lineElement2 != null) {
                    lineElement2.clear();
                }
            }
            this.barOutlines.clear();
        }
        if (this.pointRows != null) {
            int size3 = this.pointRows.size();
            for (i = 0; i < size3; i++) {
                List list = (List) this.pointRows.get(i);
                if (list != null) {
                    int size4 = list.size();
                    for (int i2 = 0; i2 < size4; i2++) {
                        PointElement pointElement = (PointElement) list.get(i2);
                        if (pointElement != null) {
                            pointElement.clear();
                        }
                    }
                    list.clear();
                }
            }
            this.pointRows.clear();
        }
        if (this.labelRows != null) {
            int size5 = this.labelRows.size();
            for (i = 0; i < size5; i++) {
                List list2 = (List) this.labelRows.get(i);
                if (list2 != null) {
                    int size6 = list2.size();
                    for (int i3 = 0; i3 < size6; i3++) {
                        TextLabel textLabel = (TextLabel) list2.get(i3);
                        if (textLabel != null) {
                            textLabel.clear();
                        }
                    }
                    list2.clear();
                }
            }
            this.labelRows.clear();
        }
        if (this.pointOverlays != null) {
            int size7 = this.pointOverlays.size();
            for (i = 0; i < size7; i++) {
                List list3 = (List) this.pointOverlays.get(i);
                if (list3 != null) {
                    int size8 = list3.size();
                    for (int i4 = 0; i4 < size8; i4++) {
                        PointElement pointElement2 = (PointElement) list3.get(i4);
                        if (pointElement2 != null) {
                            pointElement2.clear();
                        }
                    }
                    list3.clear();
                }
            }
            this.pointOverlays.clear();
        }
        super.invalidate();
    }

    public final void setPivot(int value) {
        this.pivot = value;
    }

    /**
     * Inserts into the point row and an overlay slot at the same index, so both lists stay the
     * same length; addPointRow must already have created the row.
     */
    public final void addPoint(int series, int index, PointElement point) {
        ((List) this.pointRows.get(series)).add(index, point);
        ((List) this.pointOverlays.get(series)).add(index, null);
    }

    /**
     * Only the label row changes, so the caller must keep labels aligned with points.
     */
    public final void addLabel(int series, int index, TextLabel label) {
        ((List) this.labelRows.get(series)).add(index, label);
    }

    /**
     * Uses set, so addBar must already have created the slot at this index.
     */
    public final void setBarOutline(int index, LineElement outline) {
        this.barOutlines.set(index, outline);
    }

    public final void insertMarker(int value, PointPaint marker) {
        this.markers.add(value, marker);
    }

    /**
     * Non-selected series are drawn first and the selected one last, so it lies on top; nothing is
     * drawn when there are no bars.
     */
    @Override
    public final void draw(Canvas canvas) {
        int barCount = getBarCount();
        if (barCount > 0) {
            for (int i = 0; i < barCount; i++) {
                if (i != this.selectedIndex) {
                    drawSeries(canvas, i, false, this.clipping);
                }
            }
            drawSeries(canvas, this.selectedIndex, true, this.clipping);
        }
    }

    /**
     * Appends a null outline slot with each bar so that bars and barOutlines keep the same
     * indexes.
     */
    public final void addBar(LineElement bar) {
        this.bars.add(bar);
        this.barOutlines.add(null);
    }

    /**
     * Builds an overlay row of nulls with the same length as the new point row: a row of 4 points
     * gets 4 null overlays.
     */
    public final void addPointRow(List points) {
        this.pointRows.add(points);
        List arrayList = new ArrayList();
        int size = points.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(null);
        }
        this.pointOverlays.add(arrayList);
    }

    public final void setClipping(boolean value) {
        this.clipping = value;
    }

    /**
     * Stores the toString signature so that a later isUnchanged call can compare against it.
     */
    public final void saveState() {
        this.lastState = toString();
    }

    public final void addLabelRow(List labels) {
        this.labelRows.add(labels);
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     * Removes from the point row and the overlay row together so that later points keep their
     * overlays.
     */
    public final void removePoint(int series, int index) {
        ((List) this.pointRows.get(series)).remove(index);
        ((List) this.pointOverlays.get(series)).remove(index);
    }

    /**
     * A non-null replacement keeps the existing overlay; only a null point also clears the overlay
     * at that index.
     */
    public final void replacePoint(int series, int index, PointElement point) {
        ((List) this.pointRows.get(series)).set(index, point);
        if (point == null) {
            ((List) this.pointOverlays.get(series)).set(index, null);
        }
    }

    public final void replaceLabel(int series, int index, TextLabel label) {
        ((List) this.labelRows.get(series)).set(index, label);
    }

    public final void setDrawAllLabels(boolean value) {
        this.drawAllLabels = value;
    }

    public final TextLabel getLabel(int series, int index) {
        return (TextLabel) ((List) this.labelRows.get(series)).get(index);
    }

    public final void setStyle(int value) {
        this.style = value;
    }

    /**
     * Sets the overlay for one point; the slot must exist through addPointRow or addPoint.
     */
    public final void setPointOverlay(int series, int index, PointElement overlay) {
        ((List) this.pointOverlays.get(series)).set(index, overlay);
    }

    public final void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    // Returns true when the current state equals the last saved one, then saves the current state.
    public final boolean isUnchanged() {
        boolean z = false;
        String toString = toString();
        // With no saved state, lastState is null and equals returns false, so the first call
        // returns false and saves the state.
        if (toString.equals(this.lastState)) {
            z = true;
        }
        this.lastState = toString;
        return z;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final void removeLabel(int series, int index) {
        ((List) this.labelRows.get(series)).remove(index);
    }

    public final void setDarkLabels(boolean affect) {
        this.darkLabels = affect;
    }

    /**
     * After this call getBounds returns null until a boxed value label is drawn again.
     */
    public final void clearBounds() {
        this.bounds = null;
    }

    public final void setExtent(int value) {
        this.extent = value;
    }

    /**
     * Nothing here resets frozen, so value boxes stay off for the life of this object.
     */
    public final void freeze() {
        this.frozen = true;
    }

    public final void setAnchor(int value) {
        this.anchor = value;
    }

    public final int getPivot() {
        return this.pivot;
    }

    public final void setHoverIndex(int index) {
        this.hoverIndex = index;
    }

    public final int getStyle() {
        return this.style;
    }

    /**
     * Unboxes the entry stored by addValueIndex at that position.
     */
    public final int getValueIndex(int index) {
        return ((Integer) this.valueIndexes.get(index)).intValue();
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void addValueIndex(int index) {
        this.valueIndexes.add(Integer.valueOf(index));
    }

    public final int getBarCount() {
        return this.bars.size();
    }

    /**
     * Nulls the entry but keeps the marker count, so segment and point indexes in drawSeries stay
     * where they are.
     */
    public final void clearMarker(int index) {
        this.markers.set(index, null);
    }

    public final int getMarkerCount() {
        return this.markers.size();
    }

    public final PointPaint getMarker(int index) {
        return (PointPaint) this.markers.get(index);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Unlike clearMarker, this shrinks the list, so drawSeries draws one point and one segment
     * fewer.
     */
    public final void removeMarker(int index) {
        this.markers.remove(index);
    }

    public final int getExtent() {
        return this.extent;
    }

    public final LineElement getBar(int index) {
        return (LineElement) this.bars.get(index);
    }

    public final List getPointRow(int index) {
        return (List) this.pointRows.get(index);
    }

    public final boolean isClipping() {
        return this.clipping;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final int getHoverIndex() {
        return this.hoverIndex;
    }

    /**
     * Once suppressed, outlines and overlays are never drawn, and every on-screen point is drawn
     * whatever its overlay.
     */
    public final void suppress() {
        this.suppressed = true;
    }

    /**
     * Clears bars and outlines together so they stay aligned; point, label and overlay rows are
     * left as they are.
     */
    public final void clearBars() {
        this.bars.clear();
        this.barOutlines.clear();
    }

    /**
     * Example signature: style 2, pivot 0, selected 1, extent 5, clipping true, no value indexes,
     * 3 markers and 2 entries in each per-series list give "2015true0322222".
     */
    @Override
    public final String toString() {
        // Fields are concatenated without separators to make the signature that saveState and
        // isUnchanged compare. List contents enter only through their sizes.
        return new StringBuffer("").append(this.style).append(this.pivot).append(this.selectedIndex).append(this.extent).append(this.clipping).append(this.valueIndexes.size()).append(this.markers.size()).append(this.bars.size()).append(this.pointRows.size()).append(this.labelRows.size()).append(this.barOutlines.size()).append(this.pointOverlays.size()).toString();
    }
}
