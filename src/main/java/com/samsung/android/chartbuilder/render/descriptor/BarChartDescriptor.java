/*
 * Lays out a bar chart as a ValueLabelRenderer. describe first fixes one x position per column
 * from the width that computeScroll returns. It then turns each series value into a bar rectangle
 * rising from the plot bottom, plus a value label raised above it. The horizontal scroll state
 * lives in offset, which computeScroll and adjustScrollStep reset or clamp while positions are
 * computed, so setBounds must be called before describe. Bars of one column sit side by side, one
 * slot per series. The bar and label lists hold null for missing values, which keeps them aligned
 * with the columns.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.element.PointPaint;
import com.samsung.android.chartbuilder.render.element.RectElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public final class BarChartDescriptor extends ItemWidthDescriptor {
    /**
     * Outer and plot rectangles; setBounds stores the same Rect in both, and both are null until
     * it is called.
     */
    private Rect bounds;
    private Rect plotBounds;
    /**
     * Horizontal scroll offset in pixels, read and written through getScrollOffset and
     * setScrollOffset, and reset or clamped by the scroll computations.
     */
    private float offset;

    @Override
    public final float getScrollOffset() {
        return this.offset;
    }

    /**
     * Returns the content width for count columns and keeps offset within the scrollable range,
     * which is content width minus visible width. Example: visible width 500 and 8 columns give
     * 800, so offset is capped at 300; with 5 or fewer columns the width stays 500 and offset
     * becomes 0.
     */
    @Override
    protected final float computeScroll(int count, boolean scroll) {
        int plotWidth = this.bounds.width();
        float adjusted = (float) adjustScrollStep(plotWidth, 5.0f, count, scroll);
        int capped = ((int) adjusted) - plotWidth;
        if (this.offset > ((float) capped)) {
            this.offset = (float) capped;
        }
        return adjusted;
    }

    /**
     * With no more than max columns, or when scroll is set, the content fits the visible width, so
     * offset resets to 0 and step comes back unchanged. Otherwise the width grows in proportion to
     * count / max, with step * count taken as an int product before the float division.
     */
    @Override
    protected final int adjustScrollStep(int step, float max, int count, boolean scroll) {
        if (((float) count) <= max || scroll) {
            this.offset = 0.0f;
            return step;
        }
        return (int) ((step * count) / max);
    }

    @Override
    protected final TextLabel createLabel(Rect rect, int index, float value, Boolean minimize) {
        Point bl = new Point((rect.left + rect.right) / 2, rect.top);
        bl.y -= (int) getValueYMargin();

        Point point = bl;
        Paint paint = PaintCache.paintThree;
        int color = index;
        if (minimize != null ? minimize.booleanValue() : false) {
            color = ChartUtils.withTransparency(index, 20);
        }
        TextLabel textLabel = new TextLabel(point, String.valueOf(value), paint, color);

        // Text size is the small chart text size plus 2 dp, each truncated to int before adding.
        textLabel.setTextSize(((int) ChartDimens.smallTextSize) + ((int) ChartDimens.dpToPx(2.0f)));
        textLabel.setAlign(Paint.Align.CENTER);
        return textLabel;
    }

    @Override
    public final Description describe(ChartData data, UserData userData) {
        int width;
        Point area;
        PointPaint record;
        ValueLabelRenderer description = new ValueLabelRenderer();
        // Y-axis minimum and maximum, -1 when the user data lacks them, bound the value scale used
        // for bar heights.
        description.setSecondaryIndex(userData.getInt(ChartProperty.YAXIS_MIN_VALUE, -1));
        description.setSelectedIndex(AppConfig.getDefaultSetting());
        description.setSelectedIndex(userData.getInt(ChartProperty.YAXIS_MAX_VALUE, -1));
        // Top of the value scale: a value equal to the maximum reaches this y.
        description.setPrimaryIndex(this.plotBounds.top + YAxisDescriptor2.VERTICAL_MARGIN);
        description.setFocusIndex(-1);
        description.setGroupSize(-1);
        description.setUnbounded(true);
        description.setCompact();

        int seriesCount = data.getSeriesCount();
        int columnCount = data.getColumnCount();
        // Read back from the description after setUnbounded(true); when it is true, computeScroll
        // keeps the content width equal to the visible width and resets offset.
        boolean scrollable = description.isUnbounded();

        if (seriesCount == 1) {
            description.setDrawInside(true);
        }

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            Series series = data.getSeries(seriesIndex);

            List<RectElement> record2 = new ArrayList<>();
            List<TextLabel> group = new ArrayList<>();

            for (int item = 0; item < columnCount; item++) {

                // Column x positions are computed only during the first series and reused by later
                // series through the annotations.
                if (seriesIndex == 0) {
                    width = (int) this.computeScroll(columnCount, scrollable);

                    // A single column sits a third of the way across; otherwise columns are evenly
                    // spaced with a gap at each end. Example: width 600 and 5 columns give spacing
                    // 100 and x at left + 100, 200, 300, 400, 500.
                    if (columnCount == 1) {
                        area = new Point(this.bounds.left + (width / 3), this.plotBounds.bottom);

                        record = new PointPaint(area, PaintCache.paintOne);

                    } else {
                        area = new Point(this.bounds.left + ((width / (columnCount + 1)) * (item + 1)), this.plotBounds.bottom);

                        record = new PointPaint(area, PaintCache.paintOne);
                    }

                    description.addAnnotation(item, record);
                }

                Unit field = series.getUnit(item);

                // Missing units and units without a value add null to both lists, so list position
                // always equals column index, which record2.get(item) below relies on.
                if (field == null || field != null && field.getValue() == null) {
                    record2.add(null);
                    group.add(null);
                } else {
                    int left = description.getAnnotation(item).getPoint().x;
                    // Distance from the left edge to the first column, which equals the column
                    // spacing (width / (columnCount + 1), or width / 3 for one column); it scales
                    // the bar group width.
                    int footerWidth = description.getAnnotation(0).getPoint().x - this.bounds.left;

                    float value = (float) field.getValue().doubleValue();
                    int index = series.getPosition();

                    int offset = description.getSecondaryIndex();
                    int focusIndex = description.getSelectedIndex();
                    int extent = description.getPrimaryIndex();
                    float height = 0.0f;
                    // Maps the value linearly onto the pixels between plot bottom and scale top.
                    // Example: min 0, max 100, bottom 500 and scale top 100 give 400 px of range,
                    // so value 25 gets height 100; values at or below min get 0 and are then
                    // raised to the minimum height.
                    if (value > ((float) offset)) {
                        height = ((value - ((float) offset)) * ((float) (this.plotBounds.bottom - extent))) / ((float) (focusIndex - offset));
                    }

                    // Keep the bar at least the minimum height and inside the plot area.
                    if (height < ChartDimens.chartMinHeight) {
                        height = (int) ChartDimens.chartMinHeight;
                    } else if (height > ((float) this.plotBounds.height())) {
                        height = this.plotBounds.height();
                    }

                    int top = (int) (this.plotBounds.bottom - height);
                    Rect barSpec;

                    if (0 != seriesCount && 0 != columnCount) {
                        float widthFactor;
                        // More series get a wider share of the column spacing, so each bar keeps a
                        // usable width.
                        switch (seriesCount) {
                            case 1:
                                widthFactor = 0.3f;
                                break;
                            case 2:
                                widthFactor = 0.5f;
                                break;
                            case 3:
                                widthFactor = 0.6f;
                                break;
                            default:
                                widthFactor = 0.8f;
                                break;
                        }

                        // The bars of one column share a group centred on the column's x position.
                        int barGroupWidth = (int) (widthFactor * ((float) footerWidth));
                        // Example: spacing 100 with 2 series gives a 50 px group starting at x -
                        // 25 and 25 px per bar, so series 0 starts at x - 25 and series 1 at x.
                        // Each bar is inset 0.5 dp on both sides, leaving a gap between
                        // neighbours.
                        int groupLeft = left - barGroupWidth / 2;
                        int barWidth = barGroupWidth / seriesCount;
                        int barStart = groupLeft + seriesIndex * barWidth;
                        int barLeft = (int) (barStart + ChartDimens.dpToPx(0.5f));
                        int barTop = top;
                        int barRight = (int) (barWidth + barStart - ChartDimens.dpToPx(0.5f));
                        int barBottom = this.plotBounds.bottom;
                        barSpec = new Rect(barLeft, barTop, barRight, barBottom);
                    } else {
                        barSpec = null;
                    }

                    RectElement barRect;
                    if (barSpec == null) {
                        barRect = null;
                    } else {
                        Paint paint = PaintCache.paintOne;
                        // The series position serves as the bar colour.
                        barRect = new RectElement(barSpec, paint, index);
                    }

                    record2.add(barRect);

                    // The label takes the same series colour and is never faded here.
                    TextLabel barLabel = createLabel(record2.get(item).getRect(), index, value, false);

                    group.add(barLabel);
                }
            }

            // Value index, bar list and label list are appended once per series, so the three stay
            // aligned by series.
            description.addValueIndex(series.getPosition());
            description.addEntryGroup(record2);
            description.addLabelGroup(group);
        }

        return description;
    }

    @Override
    public final void setScrollOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public final int getBarWidth(int width, int totalWidth) {
        return super.getBarWidth(width, totalWidth);
    }

    @Override
    public final Rect getBounds() {
        return this.bounds;
    }

    @Override
    public final Rect getPlotBounds() {
        return this.plotBounds;
    }

    /**
     * One Rect backs both bounds, so getBounds and getPlotBounds return the same object and plot
     * coordinates equal outer coordinates.
     */
    public final void setBounds(Rect bounds) {
        this.plotBounds = bounds;
        this.bounds = bounds;
    }
}
