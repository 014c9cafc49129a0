/*
 * Draws per-item value graphics in groups. Each group has parallel lists of RectElement entries,
 * BarElement fill bars and TextLabel labels indexed by item, with annotations and value indices
 * kept beside them. addEntryGroup and addEntry put a null fill beside each entry so both lists
 * keep the same length until setFill supplies bars. draw renders every group except focusIndex
 * unfocused, then the focus group last so it lands on top. drawGroup walks as many items as there
 * are annotations, so each group needs at least that many entries, fills and labels, and
 * takeSnapshot must precede isUnchanged.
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
import com.samsung.android.chartbuilder.render.element.BarElement;
import com.samsung.android.chartbuilder.render.element.PointPaint;
import com.samsung.android.chartbuilder.render.element.RectElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public final class ValueLabelRenderer extends BaseDescription {
    /**
     * When set, boxed values use the custom typeface, a smaller size and dark text on a white box
     * with a dark gray border. Otherwise the box takes the entry's color and the text stays white.
     */
    private boolean boldText;
    /**
     * Records the item index of each addLabel and setLabel call. invalidate clears it and sets it
     * to null, so those two calls depend on invalidate not having run.
     */
    private ArrayList pendingIndices;
    private final List fillGroups;
    /**
     * Group drawn last and with focus. A negative value means no group gets focus, since drawGroup
     * returns at once for it.
     */
    private int focusIndex;
    private int secondaryIndex;
    private final List labelGroups;
    private final List entryGroups;
    private int groupSize;
    private boolean outlined;
    /**
     * Set by hide. It skips fill bars (and their culling check) and the circle markers, but entry
     * rects and labels are still drawn.
     */
    private boolean hidden;
    private int selectedIndex;
    private final List valueIndices;
    private int labelGap;
    private int barGap;
    private boolean drawInside;
    /**
     * Bounds of the last boxed value drawn. Each boxed value overwrites it, and clearLabelBounds
     * sets it to null.
     */
    private Rect labelBounds;
    private int primaryIndex;
    /**
     * When false, drawLabel raises each label by the bar-to-value gap dimension.
     */
    private boolean compact;
    /**
     * Set by disableLabels; it stops only the boxed values drawn beside circle markers.
     */
    private boolean labelsDisabled;
    /**
     * Turns off horizontal culling in isOutOfBounds and, in drawGroup, keeps the focused group
     * from getting outlined labels.
     */
    private boolean unbounded;
    private final List annotations;
    /**
     * Summary string from the last takeSnapshot or isUnchanged call.
     */
    private String snapshot;

    /**
     * barGap and labelGap start at -1. The other ints start at 0, so group 0 is the focus group
     * until setFocusIndex is called.
     */
    public ValueLabelRenderer() {
        barGap = -1;
        labelGap = -1;
        pendingIndices = new ArrayList();
        drawInside = false;
        boldText = false;
        hidden = false;
        compact = false;
        valueIndices = new ArrayList();
        entryGroups = new ArrayList();
        labelGroups = new ArrayList();
        annotations = new ArrayList();
        fillGroups = new ArrayList();
        labelBounds = new Rect();
        labelsDisabled = false;
    }

    public final void clearLabelBounds() {
        labelBounds = null;
    }

    public final boolean isOutlined() {
        return outlined;
    }

    public final int getLabelGap() {
        return labelGap;
    }

    public final Rect getLabelBounds() {
        return labelBounds;
    }

    /**
     * Draws the label text twice at its origin, centered and bold: first with a shared cached
     * paint in the outline color, then with the label's own paint over it. The label paint's size
     * is restored and its typeface reset afterwards, but its alignment stays centered.
     */
    private void drawLabel(Canvas canvasParam, TextLabel textLabelParam) {
        String labelTextVal = textLabelParam.getDisplayText();
        int xVal = textLabelParam.getOrigin().x;
        int yVal = textLabelParam.getOrigin().y;
        if (!compact) {
            yVal -= ResourceUtils.getDimensionPixelSize(R.dimen.bar_gap_value_and_bar);
        }
        Paint labelPaint = textLabelParam.getPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        float originalTextSize = labelPaint.getTextSize();
        labelPaint.setTextSize(textLabelParam.getTextSize());
        Paint strokePaintVal = PaintCache.paintFour;
        strokePaintVal.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        strokePaintVal.setTextSize(textLabelParam.getTextSize());
        strokePaintVal.setColor(ResourceUtils.getColor(R.color.linebar_value_outline));
        canvasParam.drawText(labelTextVal, xVal, yVal, strokePaintVal);
        canvasParam.drawText(labelTextVal, xVal, yVal, labelPaint);
        labelPaint.setTextSize(originalTextSize);
        labelPaint.setTypeface((Typeface) null);
    }

    /**
     * Returns whether the summary is unchanged since the last call or takeSnapshot, and stores the
     * new summary either way. Two calls in a row with no change in between give true on the
     * second.
     */
    public final boolean isUnchanged() {
        String currentStr = toString();
        boolean sameVal = snapshot.equals(currentStr);
        snapshot = currentStr;
        return sameVal;
    }

    public final void setGroupSize(int groupSizeParam) {
        groupSize = groupSizeParam;
    }

    public final boolean isUnbounded() {
        return unbounded;
    }

    public final BarElement getFill(int indexParam1, int indexParam2) {
        return (BarElement) ((List) fillGroups.get(indexParam1)).get(indexParam2);
    }

    public final void setOutlined(boolean outlinedParam) {
        outlined = outlinedParam;
    }

    public final int getGroupSize() {
        return groupSize;
    }

    /**
     * Inserts at itemIdx, shifting later labels up by one; setLabel replaces instead.
     */
    public final void addLabel(int groupIdx, int itemIdx, TextLabel entryParam) {
        pendingIndices.add(Integer.valueOf(itemIdx));
        ((List) labelGroups.get(groupIdx)).add(itemIdx, entryParam);
    }

    public final TextLabel getLabel(int groupIdx, int itemIdx) {
        return (TextLabel) ((List) labelGroups.get(groupIdx)).get(itemIdx);
    }

    public final void addAnnotation(int indexParam, PointPaint paintVal) {
        annotations.add(indexParam, paintVal);
    }

    public final void addValueIndex(int indexParam) {
        valueIndices.add(Integer.valueOf(indexParam));
    }

    /**
     * Draws one group's items 0 to getAnnotationCount() - 1, with focusedParam and unboundedParam
     * deciding whether plain labels are drawn.
     */
    private void drawGroup(Canvas canvasParam, int groupIdx, boolean focusedParam, boolean unboundedParam) {
        // Lets a negative focus index pass through draw without drawing anything.
        if (groupIdx < 0) {
            return;
        }
        List fillList = (List) fillGroups.get(groupIdx);
        List entryList = (List) entryGroups.get(groupIdx);
        List labelList = (List) labelGroups.get(groupIdx);

        int annCount = getAnnotationCount();
        for (int k = 0; k < annCount; k++) {
            // The fill may be null, since addEntry and addEntryGroup leave nulls until setFill is
            // called.
            BarElement fillElemVal = (BarElement) fillList.get(k);
            // A fill bar outside the visible area skips the whole item
            boolean skipDraw = false;

            if (!hidden && fillElemVal != null) {
                Rect rectVal = fillElemVal.getRect();
                if (isOutOfBounds(rectVal)) {
                    skipDraw = true;
                } else {
                    // The stroke color comes from the element's getClampedWidth value and the fill
                    // color from getWidth. The stroke rect is drawn full size, then the fill inset
                    // by half the outer stroke width on each side, so the stroke shows as a
                    // border.
                    Paint strokePaintVal = fillElemVal.getStrokePaint();
                    Paint fillPaintVal = fillElemVal.getFillPaint();
                    strokePaintVal.setColor(fillElemVal.getClampedWidth());
                    fillPaintVal.setStrokeWidth(ChartDimens.outterStrokeWidth);
                    fillPaintVal.setColor(fillElemVal.getWidth());
                    if (rectVal != null) {
                        canvasParam.drawRect(insetRect(rectVal, null), strokePaintVal);
                        canvasParam.drawRect(insetRect(rectVal, ChartDimens.outterStrokeWidth), fillPaintVal);
                    }
                }
            }

            if (!skipDraw) {
                RectElement entryVal = (RectElement) entryList.get(k);
                TextLabel labelVal = (TextLabel) labelList.get(k);
                // A null or off-screen entry draws nothing for the item, not even its label.
                if (entryVal != null && !isOutOfBounds(entryVal.getRect())) {
                    Paint fillLabelPaint = entryVal.getPaint();
                    fillLabelPaint.setColor(entryVal.getSize());
                    labelVal.getPaint().setColor(labelVal.getIndex());
                    canvasParam.drawRect(insetRect(entryVal.getRect(), null), fillLabelPaint);
                    // Entries with a center get a white circle ringed in the entry color, and the
                    // boxed value is anchored at the top middle of the item's fill bar.
                    if (entryVal.hasCenter()) {
                        BarElement fillParent = (BarElement) fillList.get(k);
                        Rect fillRectVal = fillParent.getRect();
                        // For example, a fill rect with left 40, right 60 and top 100 gives the
                        // anchor (50, 100).
                        Point midPoint = new Point((fillRectVal.left + fillRectVal.right) / 2, fillRectVal.top);
                        if (!hidden) {
                            Point centerVal = entryVal.getCenter();
                            float radiusVal = entryVal.getRadius();
                            Paint ringFill = PaintCache.paintOne;
                            Paint ringStroke = PaintCache.paintTwo;
                            ringFill.setColor(Color.rgb(255, 255, 255));
                            ringStroke.setStrokeWidth(ChartDimens.outterStrokeWidth);
                            ringStroke.setColor(entryVal.getSize());
                            canvasParam.drawCircle(centerVal.x, centerVal.y, radiusVal, ringFill);
                            canvasParam.drawCircle(centerVal.x, centerVal.y, radiusVal, ringStroke);
                        }
                        if (!labelsDisabled) {
                            int colorA = entryVal.getSize();
                            float widthVal = entryVal.getRect().width() / 2.0f;
                            String labelStr = labelVal.getFormattedNumber();
                            int tx = midPoint.x;
                            int ty = midPoint.y;
                            Paint paintVal = labelVal.getPaint();
                            paintVal.setTextAlign(Paint.Align.CENTER);
                            int origColor = paintVal.getColor();
                            float origSize = paintVal.getTextSize();
                            // The label paint's color, size and typeface are changed for the box
                            // and restored after the text is drawn.
                            paintVal.setColor(ResourceUtils.getColor(R.color.color_white));
                            paintVal.setTextSize(labelVal.getTextSize());
                            int pad = ChartDimens.textBoxPadding;
                            Rect padRect = new Rect(pad, pad, pad, pad);
                            // Half the entry rect's width plus the box shift dimension is passed
                            // with the padding to ChartUtils.expandRect to place the box.
                            int gapOffset = (int) widthVal + ChartDimens.unitValueBoxYShift;
                            Rect baseRect = ChartUtils.centeredTextRect(labelStr, new Point(tx, ty), paintVal);
                            Rect centered = ChartUtils.expandRect(baseRect, padRect, gapOffset);
                            labelBounds = centered;
                            RoundedBorderDrawable shape = new RoundedBorderDrawable();
                            if (boldText) {
                                paintVal.setTypeface(ResourceUtils.getCustomTypeface());
                                paintVal.setTextSize(labelVal.getTextSize() - ChartDimens.dpToPx(2.0f));
                                paintVal.setColor(ResourceUtils.getColor(R.color.color_text_black));
                                shape.setColors(ResourceUtils.getColor(R.color.color_white), ResourceUtils.getColor(R.color.color_dark_gray));
                            } else {
                                paintVal.setTypeface(null);
                                shape.setColors(colorA, null);
                            }
                            shape.setBounds(centered.left, centered.top, centered.right, centered.bottom);
                            shape.draw(canvasParam);
                            int centerX = (centered.left + centered.right) / 2;
                            int centerY = (centered.bottom + centered.top) / 2;
                            // The text baseline is the box center plus half the text height: a box
                            // from 100 to 140 with 16 px text gives 120 + 8 = 128.
                            int baseline = centerY + baseRect.height() / 2;
                            canvasParam.drawText(labelStr, centerX, baseline, paintVal);
                            paintVal.setTypeface(null);
                            paintVal.setColor(origColor);
                            paintVal.setTextSize(origSize);
                        }
                    } else if (drawInside) {
                        drawLabel(canvasParam, labelVal);
                    } else if (focusedParam && !unboundedParam) {
                        drawLabel(canvasParam, labelVal);
                    }
                }
            }
        }
    }

    /**
     * With a null gap, returns the same rect with its bottom raised by spareFloat / 2. The cast
     * happens before the division, so 7.8 gives 7 / 2 = 3. With a gap, each side also moves in by
     * gap / 2 in integer math, so a gap of 5 moves each side 2.
     */
    private static Rect insetRect(Rect source, Integer gap) {
        int left, top, right, bottom;
        if (gap == null) {
            left = source.left;
            top = source.top;
            right = source.right;
            bottom = source.bottom - (int) ChartDimens.spareFloat / 2;
        } else {
            int halfVal = gap.intValue() / 2;
            left = source.left + halfVal;
            top = source.top + halfVal;
            right = source.right - halfVal;
            bottom = source.bottom - (int) ChartDimens.spareFloat / 2 - halfVal;
        }
        return new Rect(left, top, right, bottom);
    }

    public final void setBarGap(int parameterValue) {
        barGap = parameterValue;
    }

    public final void disableLabels() {
        labelsDisabled = true;
    }

    public final void addLabelGroup(List groupList) {
        labelGroups.add(groupList);
    }

    /**
     * Clears each element in the entry, label and fill groups before emptying the lists, so the
     * renderer can be refilled through addEntryGroup and addLabelGroup. pendingIndices alone is
     * set to null.
     */
    @Override
    public final void invalidate() {
        if (pendingIndices != null) {
            pendingIndices.clear();
            pendingIndices = null;
        }

        if (valueIndices != null) {
            valueIndices.clear();
        }

        if (annotations != null) {
            annotations.clear();
        }

        if (entryGroups != null) {
            int groupCount = entryGroups.size();
            for (int i = 0; i < groupCount; i++) {
                List sublist = (List) entryGroups.get(i);
                if (sublist != null) {
                    int subCount = sublist.size();
                    for (int j = 0; j < subCount; j++) {
                        RectElement rectVal = (RectElement) sublist.get(j);
                        if (rectVal != null) {
                            rectVal.clear();
                        }
                    }
                    sublist.clear();
                }
            }
            entryGroups.clear();
        }

        if (labelGroups != null) {
            int labelGroupCount = labelGroups.size();
            for (int i = 0; i < labelGroupCount; i++) {
                List labelSub = (List) labelGroups.get(i);
                if (labelSub != null) {
                    int labelSubCount = labelSub.size();
                    for (int j = 0; j < labelSubCount; j++) {
                        TextLabel tLabel = (TextLabel) labelSub.get(j);
                        if (tLabel != null) {
                            tLabel.clear();
                        }
                    }
                    labelSub.clear();
                }
            }
            labelGroups.clear();
        }

        if (fillGroups != null) {
            int fillGroupCount = fillGroups.size();
            for (int i = 0; i < fillGroupCount; i++) {
                List fillSub = (List) fillGroups.get(i);
                if (fillSub != null) {
                    int fillCount = fillSub.size();
                    for (int k = 0; k < fillCount; k++) {
                        BarElement bElem = (BarElement) fillSub.get(k);
                        if (bElem != null) {
                            bElem.clear();
                        }
                    }
                    fillSub.clear();
                }
            }
            fillGroups.clear();
        }

        super.invalidate();
    }

    /**
     * The leading empty string makes every following value text, so selectedIndex 1 and
     * primaryIndex 2 give "12..." rather than 3.
     */
    @Override
    public final String toString() {
        return ("" + selectedIndex) +
                primaryIndex +
                focusIndex +
                groupSize +
                unbounded +
                valueIndices.size() +
                annotations.size() +
                entryGroups.size() +
                labelGroups.size() +
                fillGroups.size();
    }

    public final int getSecondaryIndex() {
        return secondaryIndex;
    }

    /**
     * Setting an entry to null also nulls the fill at the same place, so drawGroup draws neither.
     */
    public final void setEntry(int groupIdx, int idx, RectElement elem) {
        ((List) entryGroups.get(groupIdx)).set(idx, elem);
        if (elem == null) {
            ((List) fillGroups.get(groupIdx)).set(idx, null);
        }
    }

    public final int getBarGap() {
        return barGap;
    }

    public final void clearAnnotation(int idx) {
        annotations.set(idx, null);
    }

    public final int getEntryGroupCount() {
        return entryGroups.size();
    }

    public final PointPaint getAnnotation(int index) {
        return (PointPaint) annotations.get(index);
    }

    public final void setLabel(int groupIdx, int itemIdx, TextLabel textLabel) {
        pendingIndices.add(Integer.valueOf(itemIdx));
        ((List) labelGroups.get(groupIdx)).set(itemIdx, textLabel);
    }

    public final void removeAnnotation(int idx) {
        annotations.remove(idx);
    }

    public final RectElement getEntry(int processGroup, int itemPos) {
        return (RectElement) ((List) entryGroups.get(processGroup)).get(itemPos);
    }

    public final void setPrimaryIndex(int primary) {
        primaryIndex = primary;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setFill(int gIndex, int iIndex, BarElement barValue) {
        ((List) fillGroups.get(gIndex)).set(iIndex, barValue);
    }

    /**
     * Checks only horizontal position, against the rect from ChartDimens.getCachedRectC() widened
     * by 100 px on each side. With left 0 and right 500, a rect is out when its right is below
     * -100 or its left is above 600. With unbounded set, nothing is out.
     */
    private boolean isOutOfBounds(Rect r) {
        boolean result = false;

        if (!unbounded) {
            int leftVal = ChartDimens.getCachedRectC().left - 100;
            int rightVal = ChartDimens.getCachedRectC().right + 100;
            if (r.right < leftVal || r.left > rightVal) {
                result = true;
            }
        }
        return result;
    }

    public final void setCompact() {
        compact = true;
    }

    /**
     * Inserts the entry and a null fill at the same index, keeping both lists aligned; the group
     * must first exist through addEntryGroup.
     */
    public final void addEntry(int processstGroup, int itemIdx, RectElement rectElem) {
        ((List) entryGroups.get(processstGroup)).add(itemIdx, rectElem);
        ((List) fillGroups.get(processstGroup)).add(itemIdx, (Object) null);
    }

    public final int getAnnotationCount() {
        return annotations.size();
    }

    public final void setDrawInside(boolean flag) {
        drawInside = flag;
    }

    public final void setBoldText(boolean flag) {
        boldText = flag;
    }

    public final void setSecondaryIndex(int idx) {
        secondaryIndex = idx;
    }

    public final void setLabelGap(int gap) {
        labelGap = gap;
    }

    /**
     * Must run before the first isUnchanged, which reads this string.
     */
    public final void takeSnapshot() {
        snapshot = toString();
    }

    public final int getFocusIndex() {
        return focusIndex;
    }

    /**
     * Adds a fill list of the same length filled with nulls, so getFill and setFill can address
     * every item of the new group.
     */
    public final void addEntryGroup(List glist) {
        entryGroups.add(glist);
        List fillSubList = new ArrayList();
        int listSize = glist.size();
        for (int i = 0; i < listSize; i++) {
            fillSubList.add(null);
        }
        fillGroups.add(fillSubList);
    }

    /**
     * Removes only the label, so later labels shift down one place relative to their entries and
     * fills.
     */
    public final void removeLabel(int gIndex, int itemIdx) {
        ((List) labelGroups.get(gIndex)).remove(itemIdx);
    }

    public final void setSelectedIndex(int selIdx) {
        selectedIndex = selIdx;
    }

    /**
     * With three groups and focus 1, the order is 0, 2, then 1 with focus.
     */
    @Override
    public final void draw(Canvas canvasVal) {
        int totalGroups = getEntryGroupCount();
        if (totalGroups > 0) {
            for (int idx = 0; idx < totalGroups; idx++) {
                if (idx != focusIndex) {
                    drawGroup(canvasVal, idx, false, unbounded);
                }
            }
            drawGroup(canvasVal, focusIndex, true, unbounded);
        }
    }

    public final void hide() {
        hidden = true;
    }

    /**
     * Removes from both the entry and fill lists so they stay aligned; labels are left as they
     * are.
     */
    public final void removeEntry(int processstGroup, int itemIdx) {
        ((List) entryGroups.get(processstGroup)).remove(itemIdx);
        ((List) fillGroups.get(processstGroup)).remove(itemIdx);
    }

    public final void setUnbounded(boolean flag) {
        unbounded = flag;
    }

    public final void setFocusIndex(int idx) {
        focusIndex = idx;
    }

    public final List getEntryGroup(int processGroup) {
        return (List) entryGroups.get(processGroup);
    }

    public final int getPrimaryIndex() {
        return primaryIndex;
    }

    public final int getValueIndex(int posIndex) {
        return ((Integer) valueIndices.get(posIndex)).intValue();
    }
}
