/*
 * Draws a legend for a chart preview. The constructor turns each series of the given ChartData
 * into a LegendEntry and sets up the paints. draw lays the entries out in a rectangle built from
 * the canvas width and dimension resources. At most twelve entries are placed: a single entry
 * starts at the axis margin and spans the width, while more entries alternate between two
 * half-width columns of six rows. Each entry gets a colored square, its name ellipsized to the
 * room left and, when the flag is set, right-aligned total and average text on one or two lines.
 * invalidate sets the paints and entries to null, so draw relies on running before it.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;

import java.util.ArrayList;
import java.util.List;

public final class ChartInfoDescription extends BaseDescription {
    /**
     * Row n-1 gives, for n entries, the slot of each entry in draw order. Slots 0 to 5 are rows of
     * the left column, 6 to 11 are rows of the right column, and -1 marks unused places. With
     * three entries the row reads 0, 6, 1, so entry 0 goes left on row 0, entry 1 right on row 0
     * and entry 2 left on row 1.
     */
    private static final int[][] layoutTable = {
            {0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {0, 6, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {0, 6, 1, -1, -1, -1, -1, -1, -1, -1, -1, -1},
            {0, 6, 1, 7, -1, -1, -1, -1, -1, -1, -1, -1},
            {0, 6, 1, 7, 2, -1, -1, -1, -1, -1, -1, -1},
            {0, 6, 1, 7, 2, 8, -1, -1, -1, -1, -1, -1},
            {0, 6, 1, 7, 2, 8, 3, -1, -1, -1, -1, -1},
            {0, 6, 1, 7, 2, 8, 3, 9, -1, -1, -1, -1},
            {0, 6, 1, 7, 2, 8, 3, 9, 4, -1, -1, -1},
            {0, 6, 1, 7, 2, 8, 3, 9, 4, 10, -1, -1},
            {0, 6, 1, 7, 2, 8, 3, 9, 4, 10, 5, -1},
            {0, 6, 1, 7, 2, 8, 3, 9, 4, 10, 5, 11}};
    /**
     * Indexed by entry count minus one. Only a single entry is laid out across the full width from
     * the axis margin; every larger count uses half-width columns.
     */
    private static final boolean[] singleRowFlags = {true, false, false, false, false, false,
            false, false, false, false, false, false};
    /**
     * Per-entry maximum width for the name text, recomputed on each draw; the twelve slots match
     * the twelve-entry cap in drawLegendItems.
     */
    private final int[] xOffsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Per-entry distance from the entry's x to the right edge of its sub info text, which is drawn
     * right-aligned at that point.
     */
    private final int[] columnOffsets = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Height of one legend line, taken from the legend icon size; the name starts two of these
     * (itemWidth) to the right of the square.
     */
    private int lineHeight = (int) ChartDimens.legendSeriesPreviewIconSize;
    private int itemWidth;
    private boolean showSubInfo;
    private float datasetTextSize;
    private float subinfoTextSize;
    private List legendEntries;
    private int seriesCount;
    private Paint strokePaint;
    private Paint backgroundPaint;
    private Paint textPaint;

    /**
     * The flag decides whether the total and average sub info is measured and drawn. Both text
     * sizes come from dimension resources, and the entries are built last, from the data's current
     * series.
     */
    public ChartInfoDescription(ChartData chartDataObj, boolean flag) {
        showSubInfo = flag;
        itemWidth = lineHeight * 2;
        datasetTextSize = (float) ResourceUtils
                .getDimensionPixelSize(R.dimen.linebar_preview_legend_dataset_text_size);
        subinfoTextSize = (float) ResourceUtils
                .getDimensionPixelSize(R.dimen.linebar_preview_legend_subinfo_text_size);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.WHITE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(datasetTextSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        buildEntries(chartDataObj);
    }

    /**
     * Places and draws each entry in rectParam. The slot from layoutTable gives the row (slot % 6)
     * and the column (below 6 is the left edge, otherwise the right half); the square, the name
     * and the sub info are then drawn from that point.
     */
    private void drawLegendItems(Canvas canvasParam, Rect rectParam) {
        // Entries past the twelfth are not drawn; with no entries the loop does not run.
        int entryCount = Math.min(legendEntries.size(), layoutTable.length);

        for (int i = 0; i < entryCount; i++) {
            int posIdx = layoutTable[entryCount - 1][i];
            int startX = rectParam.left;
            int startY = rectParam.top;
            int areaW = rectParam.width();
            int areaH = rectParam.height();
            // Despite the name this is the row: slot 7 gives row 1, so y = top + 1 * (height / 6).
            int columnVal = posIdx % 6;

            // For a single entry x ends up at the axis-margin dimension itself, since the rect's
            // left is subtracted here and added back below; other counts use 0 or half the width
            // instead.
            int baseOffset = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_margin_left) - startX;
            if (!singleRowFlags[entryCount - 1]) {
                baseOffset = posIdx < 6 ? 0 : areaW / 2;
            }

            int yValue = columnVal * (areaH / 6) + startY;
            int xValue = baseOffset + startX;

            Point posVal = new Point(xValue, yValue);
            LegendEntry entry = (LegendEntry) legendEntries.get(i);

            Paint drawPaint = textPaint;
            String subInfoValue = entry.getSubInfo();
            boolean full = singleRowFlags[entryCount - 1];
            int dimenVal = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_legend_offset);
            int spanVal;

            // The room for one entry is the full width less the end offset for a single entry,
            // otherwise half the rect width. For example, a 600 px wide rect with several entries
            // gives 300.
            if (full) {
                int rightSpace = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_legend_end_offset);
                spanVal = rectParam.width() + 0 - rightSpace;
            } else {
                spanVal = rectParam.width() / 2 + 0;
            }

            // Sub info is right-aligned at this offset, which sits the legend offset in from the
            // end of the entry's room.
            columnOffsets[i] = spanVal - dimenVal;
            int measuredWidth;

            // The sub info is measured with the text paint still at the dataset size, and the
            // wider of its two lines is taken off the room left for the name.
            if (showSubInfo) {
                int textSpacing = spanVal;
                String[] splitData = subInfoValue.split("\n");
                String firstLine = subInfoValue;
                String secondLine = subInfoValue;
                // Text without exactly one line break is measured as a whole for both lines.
                if (splitData != null && splitData.length == 2) {
                    firstLine = splitData[0];
                    secondLine = splitData[1];
                }

                Rect rectForText = new Rect();
                drawPaint.getTextBounds(firstLine, 0, firstLine.length(), rectForText);
                int w1 = rectForText.width();

                drawPaint.getTextBounds(secondLine, 0, secondLine.length(), rectForText);
                int w2 = rectForText.width();

                measuredWidth = w2 < w1 ? w1 : w2;
                spanVal = textSpacing - measuredWidth;
            }
            // The name width limit is the room, less the sub info width when shown, the
            // icon-to-name gap and the legend offset. For example, room 300, sub info 80,
            // itemWidth 40 and offset 10 give 170.
            xOffsets[i] = spanVal - itemWidth - dimenVal;

            Rect iconRect = entry.getIconBounds();
            int colorVal = entry.getColor();
            int iW = iconRect.width();
            int iH = iconRect.height();
            int iX = posVal.x;
            int iY = posVal.y;
            // The square has the icon's size and sits at the entry's top-left corner; it is filled
            // with the entry's color value.
            Rect fillRect = new Rect(iX, iY, iX + iW, iY + iH);

            backgroundPaint.setColor(colorVal);
            canvasParam.drawRect(fillRect, backgroundPaint);

            String nameValue = entry.getName();
            int maxWidthVal = xOffsets[i];

            // An empty or null name is replaced by a label derived from the entry's position.
            if (ChartUtils.isNullOrEmpty(nameValue)) {
                nameValue = ChartUtils.datasetLabel(i);
            }

            // This color stays on textPaint; the sub info below switches it again for each entry.
            textPaint.setColor(Color.rgb(109, 109, 109));

            Rect bounds = new Rect();
            textPaint.getTextBounds(nameValue, 0, nameValue.length(), bounds);

            int centerX = posVal.x + itemWidth;
            // Centers the text vertically within one line height. With a line of 20 and text 12
            // high, the baseline is y + 12 + 4 = y + 16.
            int baseline = bounds.height() + posVal.y + (lineHeight - bounds.height()) / 2;
            String displayName = ChartUtils.ellipsizeText(nameValue, textPaint, maxWidthVal);
            canvasParam.drawText(displayName, centerX, baseline, textPaint);

            String subValue = entry.getSubInfo();
            float localSpan = (float) columnOffsets[i];

            // The original text size and alignment are restored after the sub info, so the next
            // entry's name and measurements use the dataset size and left alignment.
            if (showSubInfo) {
                textPaint.setColor(Color.rgb(150, 150, 150));

                Rect rectVal = new Rect();
                // These bounds are measured at the dataset size, because the switch to the sub
                // info size comes after.
                textPaint.getTextBounds(subValue, 0, subValue.length(), rectVal);

                centerX = (int) (posVal.x + localSpan);
                int subYVal = (int) (posVal.y + (rectVal.height() + ChartDimens.dpToPx(3.8f)));

                float previousSize = textPaint.getTextSize();
                Paint.Align previousAlign = textPaint.getTextAlign();

                textPaint.setTextSize(subinfoTextSize);
                textPaint.setTextAlign(Paint.Align.RIGHT);

                String[] subParts = subValue.split("\n");
                // Two lines go at 6 dp below the entry top and one text height below that.
                // Anything else is drawn on one line at text height plus 3.8 dp.
                if (subParts != null && subParts.length == 2) {
                    int topY = posVal.y + (int) ChartDimens.dpToPx(6.0f);
                    int bottomY = rectVal.height() + topY;
                    String partA = subParts[0];
                    String partB = subParts[1];
                    canvasParam.drawText(partA, centerX, topY, textPaint);
                    canvasParam.drawText(partB, centerX, bottomY, textPaint);
                } else {
                    canvasParam.drawText(subValue, centerX, subYVal, textPaint);
                }

                textPaint.setTextSize(previousSize);
                textPaint.setTextAlign(previousAlign);
            }
        }
    }

    /**
     * Creates one LegendEntry per series, in series order, replacing any previous list.
     */
    private void buildEntries(ChartData paramChartData) {
        legendEntries = new ArrayList();
        seriesCount = paramChartData.getSeriesCount();
        for (int i = 0; i < seriesCount; i++) {
            Series currentSeries = paramChartData.getSeries(i);
            LegendEntry currentEntry = new LegendEntry(currentSeries);
            legendEntries.add(currentEntry);
        }
    }

    /**
     * Releases each entry's icon bounds before dropping the list. The paints are dropped too, so
     * draw needs to happen before this.
     */
    @Override
    public final void invalidate() {
        if (strokePaint != null) {
            strokePaint = null;
        }

        if (backgroundPaint != null) {
            backgroundPaint = null;
        }

        if (textPaint != null) {
            textPaint = null;
        }

        if (legendEntries != null) {
            for (Object obj : legendEntries) {
                if (obj != null) {
                    ((LegendEntry) obj).release();
                }
            }
            legendEntries = null;
        }

        super.invalidate();
    }

    /**
     * The drawing area runs from the legend margins to the full canvas width, with the
     * preview-height dimension as its bottom edge. Its height is therefore that dimension less the
     * top margin.
     */
    @Override
    public final void draw(Canvas canvasParam) {
        int canvasWideVal = canvasParam.getWidth();
        int marginLeftVal = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_legend_margin_left);
        int marginTopVal = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_legend_margin_top);
        int heightVal = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_height);
        int widthAdjusted = canvasWideVal;
        Rect drawArea = new Rect(marginLeftVal, marginTopVal, widthAdjusted, heightVal);
        drawLegendItems(canvasParam, drawArea);
    }
}
