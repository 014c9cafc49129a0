/*
 * Draws a chart's description layer onto a Canvas: one highlight line, an optional selected label
 * in parentheses, a primary series of line elements with multi-line labels, and a secondary series
 * whose strokes come from a third list. Callers fill the parallel lists through the add and insert
 * methods and set the display flags before draw(), which paints in that order and puts back the
 * color and size of each Paint it borrows. A focused or selected label is drawn either plainly or
 * inside a RoundedBorderDrawable, depending on those flags. toString() builds a state string that
 * snapshotState() and isUnchanged() compare, and invalidate() releases every element and sets the
 * lists to null.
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
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.RoundedBorderDrawable;
import com.samsung.android.chartbuilder.render.element.LineElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public final class DescriptionRenderer extends BaseDescription {
    /**
     * Index into primarySeries whose label is treated as focused in drawPrimarySeries; -1 matches
     * no index, so no label is focused.
     */
    private int selectedIndex = -1;
    /**
     * Index into the secondary lists whose label drawSecondarySeries draws focused and which keeps
     * its own colors when dimmed; -1 matches no index.
     */
    private int focusedIndex = -1;
    private LineElement highlightLine;
    /**
     * Only stored here; it is read back through getOffset() and is part of the toString() state.
     */
    private float offset;
    private boolean zoomedOut;
    private boolean offsetLabels;
    private boolean dimmed = false;
    private boolean boxedLabels = false;
    private String lastState;
    private TextLabel markerLabel;
    private TextLabel selectedLabel;
    /**
     * Set by drawPrimarySeries: false after a label is drawn plainly in the loop, true once the
     * boxed pass runs. That pass also hands it to getLines and getPoints.
     */
    private boolean labelShown = false;
    private boolean boldText = false;
    /**
     * Only freeze() writes this, and nothing in this class sets it back to false. While true,
     * focused labels are drawn plainly or not at all instead of boxed.
     */
    private boolean frozen = false;
    /**
     * Primary stroke elements; index i pairs with primaryLabels index i when drawn, so both lists
     * need the same order and at least as many labels as elements.
     */
    private List primarySeries = new ArrayList();
    /**
     * Its size sets how many secondary entries drawSecondarySeries draws, although the strokes
     * come from tertiarySeries and the labels from secondaryLabels at the same index.
     */
    private List secondarySeries = new ArrayList();
    private List tertiarySeries = new ArrayList();
    private List primaryLabels = new ArrayList();
    private List secondaryLabels = new ArrayList();

    /**
     * Draws every line of a possibly multi-line label at its own precomputed point. Lines and
     * points are computed with the paint's current typeface and are matched by index. Color and
     * text size are put back afterwards; the alignment set here stays on the paint.
     */
    private static void drawLabelText(Canvas canvas, TextLabel textLabel, int textColor) {
        String str;
        Point point;
        Paint labelPaint = textLabel.getPaint();
        int previousColor = labelPaint.getColor();
        float previousSize = labelPaint.getTextSize();
        labelPaint.setColor(textColor);
        labelPaint.setTextAlign(textLabel.getAlign());
        labelPaint.setTextSize(textLabel.getTextSize());
        labelPaint.setTextAlign(textLabel.getAlign());
        Typeface customTypeface = labelPaint.getTypeface();
        List lines = textLabel.splitLines(customTypeface);
        List points = textLabel.calcPoints(customTypeface);
        int size = lines.size();
        int i = 0;
        while (i < size) {
            str = (String) lines.get(i);
            point = (Point) points.get(i);
            canvas.drawText(str, (float) point.x, (float) point.y, labelPaint);
            i++;
        }
        labelPaint.setColor(previousColor);
        labelPaint.setTextSize(previousSize);
    }

    /**
     * Draws each primary stroke and label, skipping elements off the chart horizontally. Labels
     * that need a highlight are not drawn in the loop; their index is kept and one boxed label is
     * drawn after the loop.
     */
    private void drawPrimarySeries(Canvas canvas) {
        // Overwritten on each deferred label, so it ends up holding the last one. With zoomedOut
        // true, offsetLabels false and three visible elements, indices 0, 1 and 2 are all deferred
        // and only label 2 gets the box.
        int highlightFirst = -1;
        int size = primarySeries.size();
        for (int i = 0; i < size; i++) {
            boolean isFocused = i == selectedIndex;
            boolean isOffCanvas = false;
            LineElement element = (LineElement) primarySeries.get(i);
            TextLabel label = (TextLabel) primaryLabels.get(i);
            // The x of the element's first point decides visibility. For example, with the cached
            // rect spanning 40 to 300, an x of 320 marks the element off canvas and nothing of it
            // is drawn.
            float x = element.getPoints()[0];
            int color = 0;
            int textColor = 0;
            // Unless the chart is zoomed out, elements lying horizontally outside the chart area are
            // skipped.
            if (!zoomedOut) {
                int left = ChartDimens.getCachedRectB().left;
                int right = ChartDimens.getCachedRectB().right;
                if (x < left || x > right) {
                    isOffCanvas = true;
                }
            }
            if (!isOffCanvas) {
                // Dimmed strokes use a fixed dark gray and dimmed text a light gray from
                // resources; otherwise the element's color and the label's getIndex() value are
                // used as stroke and text color.
                if (dimmed) {
                    color = Color.rgb(60, 60, 60);
                    textColor = ResourceUtils.getColor(R.color.color_light_gray);
                } else {
                    color = element.getColor();
                    textColor = label.getIndex();
                }
                // The element's Paint is shared, so its color and text size are saved and put back
                // after the stroke; the stroke width is left at the element's width.
                Paint defaultPaint = element.getPaint();
                int lastColor = defaultPaint.getColor();
                float lastSize = defaultPaint.getTextSize();
                defaultPaint.setColor(color);
                defaultPaint.setStrokeWidth((float) element.getWidth());
                canvas.drawPath(element.getPath(), defaultPaint);
                defaultPaint.setColor(lastColor);
                defaultPaint.setTextSize(lastSize);
                Paint drawPaint = label.getPaint();
                int tempColor = drawPaint.getColor();
                float tempSize = drawPaint.getTextSize();
                // Zoomed out, or when selected, a label is drawn plainly only when offsetLabels is on.
                // Otherwise it is deferred to the boxed pass below.
                if (zoomedOut || isFocused) {
                    if (offsetLabels) {
                        drawLabelText(canvas, label, textColor);
                    } else {
                        highlightFirst = i;
                    }
                } else {
                    labelShown = false;
                    drawLabelText(canvas, label, textColor);
                }
                drawPaint.setColor(tempColor);
                drawPaint.setTextSize(tempSize);
            }
        }
        // When frozen, deferred labels are not drawn by this method at all.
        if (highlightFirst != -1 && !frozen) {
            TextLabel highlightLabel = (TextLabel) primaryLabels.get(highlightFirst);
            Paint markerPaint = highlightLabel.getPaint();
            labelShown = true;
            int markerColor = markerPaint.getColor();
            float markerSize = markerPaint.getTextSize();
            // Returns the same Paint as the line above; the color and size saved there are put
            // back at the end of this block.
            markerPaint = highlightLabel.getPaint();
            markerPaint.setTextAlign(highlightLabel.getAlign());
            markerPaint.setColor(ResourceUtils.getColor(R.color.color_white));
            markerPaint.setTextSize(highlightLabel.getTextSize());
            Rect bounds = highlightLabel.getBounds();
            RoundedBorderDrawable border = new RoundedBorderDrawable();
            // Boxed mode re-measures the bounds with the custom typeface so the border fits the
            // bolder text, uses black text and gives the border a white and a dark-gray color.
            // Otherwise the text stays white and the border gets dark gray with null as its second
            // color.
            if (boxedLabels) {
                Typeface boldTypeface = ResourceUtils.getCustomTypeface();
                bounds = highlightLabel.measureBounds(boldTypeface);
                markerPaint.setTypeface(boldTypeface);
                markerPaint.setColor(ResourceUtils.getColor(R.color.color_text_black));
                border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_white)), Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)));
            } else {
                markerPaint.setTypeface(null);
                border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)), null);
            }
            border.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            border.draw(canvas);
            markerPaint.setTextAlign(highlightLabel.getAlign());
            Typeface typeface = markerPaint.getTypeface();
            List lines = highlightLabel.getLines(typeface, labelShown);
            List points = highlightLabel.getPoints(typeface, labelShown);
            int linesSize = lines.size();
            for (int j = 0; j < linesSize; j++) {
                String str = (String) lines.get(j);
                Point point = (Point) points.get(j);
                canvas.drawText(str, (float) point.x, (float) point.y, markerPaint);
            }
            // The typeface is reset to null rather than to the value the paint had before.
            markerPaint.setTypeface(null);
            markerPaint.setColor(markerColor);
            markerPaint.setTextSize(markerSize);
        }
    }

    /**
     * Draws the secondary strokes and labels. The loop runs over secondarySeries.size(), so
     * tertiarySeries and secondaryLabels must hold at least that many entries or get(i) throws.
     */
    private void drawSecondarySeries(Canvas canvas) {
        int size = secondarySeries.size();
        for (int i = 0; i < size; i++) {
            boolean equals = i == focusedIndex;
            LineElement element = (LineElement) tertiarySeries.get(i);
            TextLabel textLabel = (TextLabel) secondaryLabels.get(i);
            int color = 0;
            int textColor = 0;
            // Dimming grays out every entry except the focused one, which keeps its own stroke
            // color and getIndex() text color.
            if (!dimmed || focusedIndex == i) {
                color = element.getColor();
                textColor = textLabel.getIndex();
            } else {
                color = ResourceUtils.getColor(R.color.color_line_gray);
                textColor = ResourceUtils.getColor(R.color.color_light_gray);
            }
            Paint defaultPaint = element.getPaint();
            int lastColor = defaultPaint.getColor();
            float lastSize = defaultPaint.getTextSize();
            defaultPaint.setColor(color);
            defaultPaint.setStrokeWidth((float) element.getWidth());
            canvas.drawPath(element.getPath(), defaultPaint);
            defaultPaint.setColor(lastColor);
            defaultPaint.setTextSize(lastSize);
            Paint drawPaint = textLabel.getPaint();
            lastColor = drawPaint.getColor();
            lastSize = drawPaint.getTextSize();
            // Unfocused labels, and the focused label while frozen, are drawn as a single line at
            // the label's origin; only an unfrozen focused label gets a box.
            if (!equals) {
                drawPaint.setColor(textColor);
                drawPaint.setTextAlign(textLabel.getAlign());
                drawPaint.setTextSize(textLabel.getTextSize());
                canvas.drawText(textLabel.getDisplayText(), (float) textLabel.getOrigin().x, (float) textLabel.getOrigin().y, drawPaint);
            } else if (frozen) {
                drawPaint.setColor(textColor);
                drawPaint.setTextAlign(textLabel.getAlign());
                drawPaint.setTextSize(textLabel.getTextSize());
                canvas.drawText(textLabel.getDisplayText(), (float) textLabel.getOrigin().x, (float) textLabel.getOrigin().y, drawPaint);
            } else {
                String displayText = textLabel.getDisplayText();
                int tempColor = drawPaint.getColor();
                float tempSize = drawPaint.getTextSize();
                Paint markerPaint = textLabel.getPaint();
                markerPaint.setTextAlign(textLabel.getAlign());
                markerPaint.setColor(ResourceUtils.getColor(R.color.color_white));
                markerPaint.setTextSize(textLabel.getTextSize());
                Rect bounds = textLabel.getBounds();
                RoundedBorderDrawable border = new RoundedBorderDrawable();
                if (boxedLabels) {
                    markerPaint.setTypeface(ResourceUtils.getCustomTypeface());
                    markerPaint.setColor(ResourceUtils.getColor(R.color.color_text_black));
                    // In boxed mode the text is drawn 1 dp smaller than the label's size, which
                    // leaves room inside the border.
                    markerPaint.setTextSize(textLabel.getTextSize() - ChartDimens.dpToPx(1.0f));
                    border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_white)), Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)));
                } else {
                    markerPaint.setTypeface(null);
                    border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)), null);
                }
                // The border is widened vertically by unitButtionPadding above and below the label
                // bounds; left and right stay as measured.
                border.setBounds(bounds.left, bounds.top - ChartDimens.unitButtionPadding, bounds.right, bounds.bottom + ChartDimens.unitButtionPadding);
                border.draw(canvas);
                canvas.drawText(displayText, (float) textLabel.getOrigin().x, (float) textLabel.getOrigin().y, markerPaint);
                markerPaint.setTypeface(null);
                markerPaint.setColor(tempColor);
                markerPaint.setTextSize(tempSize);
            }
            drawPaint.setColor(lastColor);
            drawPaint.setTextSize(lastSize);
        }
    }

    /**
     * Clears and drops every element and list. Afterwards the list fields are null and nothing in
     * this class assigns them again, so the add, insert, get, count and draw methods cannot be
     * used after this call; toString() checks for null so it still works.
     */
    @Override
    public final void invalidate() {
        int size;
        int i;
        LineElement element;
        if (this.highlightLine != null) {
            this.highlightLine.clear();
            this.highlightLine = null;
        }
        if (this.markerLabel != null) {
            this.markerLabel.clear();
            this.markerLabel = null;
        }
        if (this.primarySeries != null) {
            size = this.primarySeries.size();
            for (i = 0; i < size; i++) {
                element = (LineElement) this.primarySeries.get(i);
                if (element != null) {
                    element.clear();
                }
            }
            this.primarySeries.clear();
            this.primarySeries = null;
        }
        if (this.secondarySeries != null) {
            size = this.secondarySeries.size();
            for (i = 0; i < size; i++) {
                element = (LineElement) this.secondarySeries.get(i);
                if (element != null) {
                    element.clear();
                }
            }
            this.secondarySeries.clear();
            this.secondarySeries = null;
        }
        if (this.tertiarySeries != null) {
            size = this.tertiarySeries.size();
            for (i = 0; i < size; i++) {
                element = (LineElement) this.tertiarySeries.get(i);
                if (element != null) {
                    element.clear();
                }
            }
            this.tertiarySeries.clear();
            this.tertiarySeries = null;
        }
        // Only the label lists are cleared here; the TextLabel objects in them do not get clear()
        // called on them.
        if (this.primaryLabels != null) {
            this.primaryLabels.clear();
            this.primaryLabels = null;
        }
        if (this.secondaryLabels != null) {
            this.secondaryLabels.clear();
            this.secondaryLabels = null;
        }
        super.invalidate();
    }

    public final void setOffset(float f) {
        this.offset = f;
    }

    public final void setSelectedIndex(int i) {
        this.selectedIndex = i;
    }

    public final void insertSecondarySeries(int i, LineElement lineElement) {
        // List.add(i, ...) shifts later entries up by one. The same index has to be used in
        // secondaryLabels and tertiarySeries so drawSecondarySeries still pairs them by position.
        this.secondarySeries.add(i, lineElement);
    }

    public final void insertSecondaryLabel(int i, TextLabel textLabel) {
        this.secondaryLabels.add(i, textLabel);
    }

    /**
     * Paints the highlight line, then the selected label, then the primary and secondary series,
     * so the series lie on top. highlightLine is used without a null check, so setHighlightLine
     * must be called first.
     */
    @Override
    public final void draw(Canvas canvas) {
        int tempColor;
        float tempSize;
        Paint defaultPaint = this.highlightLine.getPaint();
        tempColor = defaultPaint.getColor();
        tempSize = defaultPaint.getTextSize();
        if (this.dimmed) {
            defaultPaint.setColor(Color.rgb(60, 60, 60));
        } else {
            defaultPaint.setColor(this.highlightLine.getColor());
        }
        defaultPaint.setStrokeWidth((float) this.highlightLine.getWidth());
        canvas.drawPath(this.highlightLine.getPath(), defaultPaint);
        defaultPaint.setColor(tempColor);
        defaultPaint.setTextSize(tempSize);
        if (this.selectedLabel != null) {
            defaultPaint = this.selectedLabel.getPaint();
            tempColor = defaultPaint.getColor();
            tempSize = defaultPaint.getTextSize();
            Typeface tempTypeface = defaultPaint.getTypeface();
            if (this.dimmed) {
                defaultPaint.setColor(ResourceUtils.getColor(R.color.color_light_gray));
            } else {
                defaultPaint.setColor(this.selectedLabel.getIndex());
            }
            String displayText;
            if (this.boldText) {
                defaultPaint.setTypeface(ResourceUtils.getCustomTypeface());
            } else {
                defaultPaint.setTypeface(null);
            }
            // The text is shortened to the label's max width with the same paint and typeface it
            // is drawn with, and only then wrapped in parentheses, so "Steps" becomes "(Steps)"
            // and the two brackets come on top of the measured width.
            displayText = ChartUtils.ellipsizeText(this.selectedLabel.getText(), defaultPaint, this.selectedLabel.getMaxWidth());
            displayText = new StringBuffer("").append("(").append(displayText).append(")").toString();
            // boldText picks both the measuring typeface above and the drawing style: with it the
            // label is boxed unless frozen, without it the label is drawn plainly.
            if (this.boldText) {
                if (this.frozen) {
                    defaultPaint.setTextAlign(this.selectedLabel.getAlign());
                    defaultPaint.setTextSize(this.selectedLabel.getTextSize());
                    canvas.drawText(displayText, (float) this.selectedLabel.getOrigin().x, (float) this.selectedLabel.getOrigin().y, defaultPaint);
                } else {
                    TextLabel textLabel = this.selectedLabel;
                    int tempColor2 = defaultPaint.getColor();
                    float tempSize2 = defaultPaint.getTextSize();
                    Paint markerPaint = textLabel.getPaint();
                    markerPaint.setTextAlign(textLabel.getAlign());
                    markerPaint.setColor(ResourceUtils.getColor(R.color.color_white));
                    markerPaint.setTextSize(textLabel.getTextSize());
                    Rect bounds = textLabel.getBounds();
                    RoundedBorderDrawable border = new RoundedBorderDrawable();
                    if (this.boxedLabels) {
                        markerPaint.setTypeface(ResourceUtils.getCustomTypeface());
                        markerPaint.setColor(ResourceUtils.getColor(R.color.color_text_black));
                        markerPaint.setTextSize(textLabel.getTextSize() - ChartDimens.dpToPx(1.0f));
                        border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_white)), Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)));
                    } else {
                        markerPaint.setTypeface(null);
                        border.setColors(Integer.valueOf(ResourceUtils.getColor(R.color.color_dark_gray)), null);
                    }
                    border.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
                    border.draw(canvas);
                    canvas.drawText(displayText, (float) textLabel.getOrigin().x, (float) textLabel.getOrigin().y, markerPaint);
                    markerPaint.setTypeface(null);
                    markerPaint.setColor(tempColor2);
                    markerPaint.setTextSize(tempSize2);
                }
            } else {
                defaultPaint.setTextAlign(this.selectedLabel.getAlign());
                defaultPaint.setTextSize(this.selectedLabel.getTextSize());
                // With offsetLabels on, the plain label moves right by axisMarkWidth from its
                // origin.
                if (this.offsetLabels) {
                    canvas.drawText(displayText, ((float) this.selectedLabel.getOrigin().x) + ChartDimens.axisMarkWidth, (float) this.selectedLabel.getOrigin().y, defaultPaint);
                } else {
                    canvas.drawText(displayText, (float) this.selectedLabel.getOrigin().x, (float) this.selectedLabel.getOrigin().y, defaultPaint);
                }
            }
            // Color, size and typeface are put back on the label's Paint, so the flags chosen here
            // do not carry over to other users of that paint.
            defaultPaint.setColor(tempColor);
            defaultPaint.setTextSize(tempSize);
            defaultPaint.setTypeface(tempTypeface);
        }
        drawPrimarySeries(canvas);
        drawSecondarySeries(canvas);
    }

    public final void setHighlightLine(LineElement lineElement) {
        this.highlightLine = lineElement;
    }

    public final void setSelectedLabel(TextLabel textLabel) {
        this.selectedLabel = textLabel;
    }

    public final void setLabelShown(boolean z) {
        this.labelShown = z;
    }

    /**
     * Must run before the first isUnchanged() call, because lastState starts out null.
     */
    public final void snapshotState() {
        this.lastState = toString();
    }

    public final void setFocusedIndex(int i) {
        this.focusedIndex = i;
    }

    public final void insertTertiarySeries(int i, LineElement lineElement) {
        this.tertiarySeries.add(i, lineElement);
    }

    public final void addPrimarySeries(LineElement lineElement) {
        this.primarySeries.add(lineElement);
    }

    public final void addSecondaryLabel(TextLabel textLabel) {
        this.secondaryLabels.add(textLabel);
    }

    public final void setBoldText(boolean z) {
        this.boldText = z;
    }

    /**
     * Returns the element's first point with each coordinate cast to int, so 12.7 becomes 12. An
     * empty list or a negative index gives null; an index at or past the size throws from
     * List.get.
     */
    public final Point getPrimaryPoint(int i) {
        if (this.primarySeries.size() == 0 || i < 0) {
            return null;
        }
        return new Point((int) ((LineElement) this.primarySeries.get(i)).getPoints()[0], (int) ((LineElement) this.primarySeries.get(i)).getPoints()[1]);
    }

    public final void addSecondarySeries(LineElement lineElement) {
        this.secondarySeries.add(lineElement);
    }

    // Returns true when the state equals the previously stored one, then stores the current state
    public final boolean isUnchanged() {
        String state = toString();
        boolean equals = this.lastState.equals(state);
        this.lastState = state;
        return equals;
    }

    public final void setDimmed(boolean z) {
        this.dimmed = z;
    }

    public final void addPrimaryLabel(TextLabel textLabel) {
        this.primaryLabels.add(textLabel);
    }

    public final Point getSecondaryPoint(int i) {
        if (this.secondarySeries.size() == 0 || i < 0) {
            return null;
        }
        // Same truncation and null cases as getPrimaryPoint, applied to the secondary series.
        return new Point((int) ((LineElement) this.secondarySeries.get(i)).getPoints()[0], (int) ((LineElement) this.secondarySeries.get(i)).getPoints()[1]);
    }

    public final void addTertiarySeries(LineElement lineElement) {
        this.tertiarySeries.add(lineElement);
    }

    public final boolean isLabelShown() {
        return this.labelShown;
    }

    public final void setZoomedOut(boolean z) {
        this.zoomedOut = z;
    }

    public final LineElement getPrimarySeries(int i) {
        return (LineElement) this.primarySeries.get(i);
    }

    public final void setBoxedLabels(boolean z) {
        this.boxedLabels = z;
    }

    public final boolean isFrozen() {
        return this.frozen;
    }

    public final LineElement getSecondarySeries(int i) {
        return (LineElement) this.secondarySeries.get(i);
    }

    /**
     * One-way switch; no method here clears frozen.
     */
    public final void freeze() {
        this.frozen = true;
    }

    public final int getPrimaryCount() {
        return this.primarySeries.size();
    }

    public final void removeSecondarySeries(int i) {
        this.secondarySeries.remove(i);
    }

    public final int getSecondaryCount() {
        return this.secondarySeries.size();
    }

    public final TextLabel getSecondaryLabel(int i) {
        return (TextLabel) this.secondaryLabels.get(i);
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void removeSecondaryLabel(int i) {
        this.secondaryLabels.remove(i);
    }

    public final int getFocusedIndex() {
        return this.focusedIndex;
    }

    public final TextLabel getPrimaryLabel(int i) {
        return (TextLabel) this.primaryLabels.get(i);
    }

    public final LineElement getTertiarySeries(int i) {
        return (LineElement) this.tertiarySeries.get(i);
    }

    public final boolean isDimmed() {
        return this.dimmed;
    }

    /**
     * Returns the number of the last secondary label cast to int, so 7.9 gives 7. With no labels,
     * or a null entry in the last slot, it returns -1, the same as a label whose number is -1.
     */
    public final int getLastSecondaryLabelValue() {
        int count = this.secondaryLabels.size();
        if (count <= 0) {
            return -1;
        }
        int i = count - 1;
        TextLabel label = getSecondaryLabel(i);
        if (label != null) {
            return (int) label.getNumber().floatValue();
        }
        return -1;
    }

    public final void removeTertiarySeries(int i) {
        this.tertiarySeries.remove(i);
    }

    /**
     * With an empty series the index becomes -1, getSecondaryPoint returns null and this returns
     * -1.
     */
    public final int getLastSecondaryPointY() {
        Point point = getSecondaryPoint(this.secondarySeries.size() - 1);
        if (point != null) {
            return point.y;
        }
        return -1;
    }

    public final boolean isZoomedOut() {
        return this.zoomedOut;
    }

    public final void enableOffsetLabels() {
        this.offsetLabels = true;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final TextLabel getSelectedLabel() {
        return this.selectedLabel;
    }

    /**
     * Builds the state string that snapshotState and isUnchanged compare. It joins both indices,
     * the sizes of the lists that are not null, offset and three flags with no separator. List
     * contents, frozen, boxedLabels, boldText, labelShown and the highlight and selected elements
     * are not part of it, so changes to them alone compare as unchanged.
     */
    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer("");
        sb.append(this.selectedIndex);
        sb.append(this.focusedIndex);
        if (this.primarySeries != null) {
            sb.append(this.primarySeries.size());
        }
        if (this.secondarySeries != null) {
            sb.append(this.secondarySeries.size());
        }
        if (this.tertiarySeries != null) {
            sb.append(this.tertiarySeries.size());
        }
        if (this.primaryLabels != null) {
            sb.append(this.primaryLabels.size());
        }
        if (this.secondaryLabels != null) {
            sb.append(this.secondaryLabels.size());
        }
        sb.append(this.offset).append(this.zoomedOut).append(this.offsetLabels).append(this.dimmed);
        return sb.toString();
    }
}
