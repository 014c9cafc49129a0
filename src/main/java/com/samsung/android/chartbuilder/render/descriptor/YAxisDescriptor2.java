/*
 * Builds the drawable description of a preview chart's Y axis: an L-shaped axis line, an optional
 * axis name, a bottom tick and name label for each data column, and evenly spaced horizontal marks
 * with value labels and grid lines, all gathered into a DescriptionRenderer. Every method that
 * reads bounds needs setBounds to have been called first. The stored scroll offset is shared
 * state: adjustScrollStep resets it when everything fits, and computeScroll clamps it to the extra
 * width. describe calls computeScroll for each column, so building a description can change the
 * offset.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.element.LineElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

public final class YAxisDescriptor2 extends YAxisDescriptor {
    /**
     * When marks are spread over the axis height, this much space is left free at the top, so the
     * highest mark sits about 15 dp below the top edge rather than on it.
     */
    public static final int VERTICAL_MARGIN = (int) ChartDimens.dpToPx(15);
    private Rect bounds;
    /**
     * Horizontal scroll position in pixels. Only computeScroll and adjustScrollStep clamp or reset
     * it. setScrollOffset stores any value as given.
     */
    private float scrollOffset;

    @Override
    public final float getScrollOffset() {
        return this.scrollOffset;
    }

    @Override
    public final float computeScroll(int dataCount, boolean showAll) {
        // Example: width 500, 10 columns, showAll false gives axisWidth 1000 and maxOffset 500, so
        // an offset of 700 drops to 500. With 3 columns the width stays 500 and the offset becomes
        // 0.
        int axisWidth = adjustScrollStep(this.bounds.width(), 5.0f, dataCount, showAll);
        int maxOffset = axisWidth - this.bounds.width();
        if (this.scrollOffset > ((float) maxOffset)) {
            this.scrollOffset = (float) maxOffset;
        }
        return (float) axisWidth;
    }

    @Override
    public final int adjustScrollStep(int width, float minCount, int count, boolean showAll) {
        // Widen the axis when there are more entries than fit; otherwise reset the scroll position.
        if (!(count <= minCount) && !showAll) {
            // width * count is computed in int before the float division. For example, 500 * 10 =
            // 5000, divided by 5.0 gives 1000.
            width = (int) (width * count / minCount);
        } else {
            this.scrollOffset = 0.0f;
        }
        return width;
    }

    public final void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public final int getYLabelX(int maxValue) {
        // Returns the left margin plus the measured width of maxValue's digits at the axis text
        // size. For example, a margin of 16 and a 24-pixel-wide "100" give 40.
        String text = Integer.toString(maxValue);
        Paint paint = new Paint();
        paint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_text_size));
        paint.setTextAlign(Align.RIGHT);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return ((int) ((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_margin_left))) + bounds.width();
    }

    @Override
    public final void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public final int getLabelX(int maxValue) {
        String text = Integer.toString(maxValue);
        Paint paint = new Paint();
        paint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_text_size));
        paint.setTextAlign(Align.RIGHT);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Both this method and getYLabelX measure the same text with the same paint settings, so
        // the text width cancels out. The result is the left margin plus the axis width dimension.
        return (getYLabelX(maxValue) + ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_width)) - bounds.width();
    }

    @Override
    public final float getContentWidth() {
        return (float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_margin_left);
    }

    @Override
    public final Rect getBounds() {
        return this.bounds;
    }

    @Override
    public final Description describe(ChartData chartData, UserData userData) {
        // -1 means the property is unset, so an explicit -1 also falls back to the defaults: max
        // 100, min 0 and 6 marks.
        int defaultMaxValue = userData.getInt(ChartProperty.YAXIS_MAX_VALUE, -1);
        int maxYValue = defaultMaxValue == -1 ? 100 : defaultMaxValue;
        int defaultMinValue = userData.getInt(ChartProperty.YAXIS_MIN_VALUE, -1);
        int minYValue = defaultMinValue == -1 ? 0 : defaultMinValue;
        int defaultMarkCount = userData.getInt(ChartProperty.YAXIS_MARK_COUNT, -1);
        int markCount = defaultMarkCount == -1 ? 6 : defaultMarkCount;
        DescriptionRenderer descriptor = new DescriptionRenderer();
        // The selected and focused indices are later compared with loop indices that start at 0,
        // so -1 marks no column or mark in red.
        descriptor.setSelectedIndex(-1);
        descriptor.setFocusedIndex(-1);
        descriptor.enableOffsetLabels();
        descriptor.setZoomedOut(true);
        descriptor.setOffset(0.0f);
        // Two segments share the bottom-left corner: the left edge from top to bottom, then the
        // bottom edge from left to right.
        float[] points = new float[]{(float) this.bounds.left, (float) this.bounds.top, (float) this.bounds.left, (float) this.bounds.bottom, (float) this.bounds.left, (float) this.bounds.bottom, (float) this.bounds.right, (float) this.bounds.bottom};
        Paint paint = PaintCache.paintTwo;
        int color = ResourceUtils.getColor(R.color.color_light_gray);
        float thicknessFactor = ChartDimens.dpToPx(2);
        descriptor.setHighlightLine(new LineElement(points, paint, color, thicknessFactor));
        String yColumnName = userData.getString(ChartProperty.YAXIS_NAME, null);
        int nameColor = ResourceUtils.getColor(R.color.color_dark_gray);
        TextLabel selectedLabel;
        // With a null or empty name, no axis title label is set.
        if (ChartUtils.isNullOrEmpty(yColumnName)) {
            selectedLabel = null;
        } else {
            Point anchor = new Point(this.bounds.left, this.bounds.top);
            Paint namePaint = new Paint();
            namePaint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_text_size));
            namePaint.setTextAlign(Align.CENTER);
            Rect nameBounds = new Rect();
            namePaint.getTextBounds(yColumnName, 0, yColumnName.length(), nameBounds);
            // Place the axis name just above the top of the axis line.
            int nameY = anchor.y - (int) (nameBounds.height() * 0.7f);
            selectedLabel = new TextLabel(new Point(anchor.x, nameY), yColumnName, PaintCache.paintThree, nameColor, (int) (ChartDimens.textMaxWidth * 1.5f), (int) ChartDimens.textMaxHeight, 1);
            selectedLabel.setAlign(Align.CENTER);
            selectedLabel.setTextSize((int) ChartDimens.dpToPx(10));
        }
        descriptor.setSelectedLabel(selectedLabel);
        int selectedIndex = descriptor.getSelectedIndex();
        int focusedIndex = descriptor.getFocusedIndex();
        int seriesCount = chartData.getColumnCount();
        boolean zoomedOut = descriptor.isZoomedOut();
        int seriesMaxWidth = 0;
        // Column labels are limited to three quarters of one slot. Fewer than 5 columns still
        // divide by 5, so on a 500-pixel axis 3 columns get 75 pixels and 10 columns get 37.
        if (seriesCount > 0) {
            int factor;
            if (seriesCount < 5) {
                factor = 5;
            } else {
                factor = seriesCount;
            }
            seriesMaxWidth = (int) (0.75f * (((float) this.bounds.width()) / ((float) factor)));
        }
        // With zero columns, this loop is skipped and no ticks or column labels are added.
        for (int i = 0; i < seriesCount; i++) {
            boolean selected;
            if (i == selectedIndex) {
                selected = true;
            } else {
                selected = false;
            }
            int x1;
            int y1;
            LineElement select;
            float[] points2;
            // The returned value is the full axis width, not the stored offset. Because
            // zoomedOut is passed as showAll, a true value makes adjustScrollStep reset the
            // stored scroll offset to 0 on every describe call.
            int scrollOffset = (int) computeScroll(seriesCount, zoomedOut);
            // A single column's tick sits one third of the way across the axis. For example, with
            // width 500 the tick is at left + 166.
            if (seriesCount == 1) {
                x1 = (scrollOffset / 3) + this.bounds.left;
                y1 = (int) ((float) this.bounds.bottom);
                // Each tick runs 4 dp downward from the bottom edge.
                points = new float[]{(float) x1, (float) y1, (float) x1, (float) y1 + ChartDimens.dpToPx(4)};
                paint = PaintCache.paintTwo;
                thicknessFactor = ChartDimens.dpToPx(2);
                color = ResourceUtils.getColor(R.color.color_light_gray);
                if (selected) {
                    color = Color.RED;
                }
                select = new LineElement(points, paint, color, thicknessFactor);
            } else {
                // The step is width / (count + 1) in integer division, and tick i is placed at
                // step * (i + 1). For example, 4 columns on 500 pixels give ticks at 100, 200, 300
                // and 400 from the left. With 11 columns the step is 500 / 12 = 41.
                x1 = (scrollOffset / (seriesCount + 1)) * (i + 1) + this.bounds.left;
                y1 = (int) ((float) this.bounds.bottom);
                points = new float[]{(float) x1, (float) y1, (float) x1, (float) y1 + ChartDimens.dpToPx(4)};
                paint = PaintCache.paintTwo;
                thicknessFactor = ChartDimens.dpToPx(2);
                color = ResourceUtils.getColor(R.color.color_light_gray);
                if (selected) {
                    color = Color.RED;
                }
                select = new LineElement(points, paint, color, thicknessFactor);
            }
            descriptor.addPrimarySeries(select);
            // This reads back the series just added at index i, which assumes primary series are
            // stored in insertion order.
            points2 = descriptor.getPrimarySeries(i).getPoints();
            String xColumnName = chartData.getColumnName(i);
            float[] valuePoints;
            if (xColumnName == null) {
                // A null label is still added for a column with no name.
                selectedLabel = null;
            } else {
                valuePoints = points2;
                // The label is anchored at the tick's lower end, then moved 10 dp further down.
                x1 = (int) valuePoints[points2.length - 2];
                y1 = ((int) valuePoints[points2.length - 1]) + ((int) ChartDimens.dpToPx(10));
                Paint textPaint = new Paint();
                textPaint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_text_size));
                textPaint.setTextAlign(Align.CENTER);
                selectedLabel = new TextLabel(new Point(x1, y1), xColumnName, PaintCache.paintThree, selected ? Color.RED : ResourceUtils.getColor(R.color.color_dark_gray), seriesMaxWidth, (int) ChartDimens.dpToPx(9), 2);
                selectedLabel.setAlign(Align.LEFT);
                selectedLabel.setTextSize((int) ChartDimens.dpToPx(9));
            }
            descriptor.addPrimaryLabel(selectedLabel);
        }
        for (int markIndex = 0; markIndex < markCount; markIndex++) {
            boolean focused;
            if (markIndex == focusedIndex) {
                focused = true;
            } else {
                focused = false;
            }
            int focusedY;
            // Gap between marks. For example, height 400, a 45-pixel margin and 6 marks give (400
            // - 45) / 5 = 71, so marks fall at bottom, bottom - 71, up to bottom - 355. yLen is
            // truncated to int before the multiplication.
            float yLen = (((float) this.bounds.height()) - ((float) VERTICAL_MARGIN)) / ((float) (markCount - 1));
            focusedY = ((int) ((float) this.bounds.bottom)) - ((int) yLen) * markIndex;
            // Short tick reaching axisMarkWidth to the left of the axis at this mark's height.
            float[] points3 = new float[]{(float) ((int) ((float) this.bounds.left)), (float) focusedY, ((float) this.bounds.left) - ChartDimens.axisMarkWidth, (float) focusedY};
            Paint paint2 = PaintCache.paintTwo;
            int lineColor = Color.BLACK;
            if (focused) {
                lineColor = Color.RED;
            }
            descriptor.addSecondarySeries(new LineElement(points3, paint2, lineColor, 1.0f));
            float[] fpoints = descriptor.getSecondarySeries(markIndex).getPoints();
            int y2 = (int) fpoints[1];
            // The grid line starts at the tick's axis-side x and runs across to the right edge at
            // the same y.
            points3 = new float[]{(float) ((int) fpoints[0]), (float) y2, (float) ((int) ((float) this.bounds.right)), (float) y2};
            paint = PaintCache.paintTwo;
            thicknessFactor = ChartDimens.dpToPx(1);
            if (focused) {
                // A focused mark gets a 2 dp grid line instead of 1 dp.
                thicknessFactor = ChartDimens.dpToPx(2);
            }
            descriptor.addTertiarySeries(new LineElement(points3, paint, Color.rgb(151, 151, 151), thicknessFactor));
            int yLabelValue = 0;
            if (markCount > 1) {
                // The step uses integer division, so the top label can fall short of the maximum.
                // With 0 to 100 and 6 marks the labels are 0, 20, …, 100. With 7 marks the step is
                // 16 and the top label is 96.
                yLabelValue = minYValue + (((maxYValue - minYValue) / (markCount - 1)) * markIndex);
            }
            // A computed value of 0 is shown as the mark's index instead, unless the minimum is
            // negative.
            if (yLabelValue == 0 && minYValue >= 0) {
                yLabelValue = markIndex;
            }
            String yLabelText = Integer.toString(yLabelValue);
            Paint yLabelTextPaint = new Paint();
            yLabelTextPaint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_text_size));
            yLabelTextPaint.setTextAlign(Align.RIGHT);
            Rect yLabelBounds = new Rect();
            yLabelTextPaint.getTextBounds(yLabelText, 0, yLabelText.length(), yLabelBounds);
            // The label is right-aligned 4 dp left of the axis, and shifted down by half the text
            // height so it is vertically centered on the mark.
            TextLabel yLabel = new TextLabel(new Point(this.bounds.left - ((int) ChartDimens.dpToPx(4)), ((int) fpoints[fpoints.length - 1]) + (yLabelBounds.height() / 2)), yLabelText, PaintCache.paintThree, focused ? Color.RED : ResourceUtils.getColor(R.color.color_dark_gray));
            yLabel.setAlign(Align.RIGHT);
            yLabel.setTextSize((int) ChartDimens.dpToPx(10.5f));
            descriptor.addSecondaryLabel(yLabel);
        }
        return descriptor;
    }
}
