/*
 * Lays out a line chart as a SeriesDescription. Column x positions come from the first series, and
 * each value becomes a point whose height is scaled between the y-axis minimum and maximum. A
 * value label is attached to each point, and neighbouring points are joined into one LineElement
 * per series. Scroll handling matches the bar chart: computeScroll and adjustScrollStep reset or
 * clamp offset while positions are computed, and setBounds must precede describe. Null entries for
 * missing values keep the point and label lists aligned with the columns and break the line at
 * gaps.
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
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.element.LineElement;
import com.samsung.android.chartbuilder.render.element.PointElement;
import com.samsung.android.chartbuilder.render.element.PointPaint;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public final class LineChartDescriptor2 extends LineChartDescriptor {
    /**
     * setBounds stores one Rect in both fields; both are null before that call.
     */
    private Rect bounds;
    private Rect plotBounds;
    private float offset;

    @Override
    public final float getScrollOffset() {
        return this.offset;
    }

    public final void setBounds(Rect bounds) {
        this.plotBounds = bounds;
        this.bounds = bounds;
    }

    @Override
    public final float computeScroll(int count, boolean scroll) {
        int plotWidth = this.bounds.width();
        float adjusted = (float) adjustScrollStep(plotWidth, 5.0f, count, scroll);
        int capped = ((int) adjusted) - plotWidth;
        if (this.offset > ((float) capped)) {
            this.offset = (float) capped;
        }
        return adjusted;
    }

    @Override
    public final int adjustScrollStep(int step, float max, int count, boolean scroll) {
        if (((float) count) <= max || scroll) {
            this.offset = 0.0f;
            return step;
        }
        return (int) ((step * count) / max);
    }

    @Override
    public final void setScrollOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public final Description describe(ChartData data, UserData options) {
        SeriesDescription description = new SeriesDescription();

        description.setOffset(AppConfig.getDefaultSetting());

        // Y-axis minimum and maximum, -1 when absent, bound the value scale for point heights.
        description.setOffset(options.getInt(ChartProperty.YAXIS_MIN_VALUE, -1));
        description.setStyle(options.getInt(ChartProperty.YAXIS_MAX_VALUE, -1));

        // Top of the value scale: a value equal to the maximum lands at this y.
        description.setPivot(this.plotBounds.top + YAxisDescriptor2.VERTICAL_MARGIN);

        description.setSelectedIndex(-1);
        description.setExtent(-1);

        description.setClipping(true);

        int seriesCount = data.getSeriesCount();
        int columnCount = data.getColumnCount();

        // When this clipping flag reads true, computeScroll returns the visible width and resets
        // offset to 0.
        boolean scrollable = description.isClipping();

        if (seriesCount == 1) {
            description.setDrawAllLabels(true);
        }

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {

            Series series = data.getSeries(seriesIndex);

            List<PointElement> record = new ArrayList<>();

            List<TextLabel> group = new ArrayList<>();

            for (int row = 0; row < columnCount; row++) {
                Point position;
                int min;

                // Markers for column x positions are created only during the first series and
                // reused by later ones.
                if (seriesIndex == 0) {

                    int width = (int) this.computeScroll(columnCount, scrollable);

                    // One column sits a third of the way across; several columns are spaced width
                    // / (columnCount + 1) apart. Example: width 400 and 3 columns give x at left +
                    // 100, 200, 300.
                    if (columnCount == 1) {
                        min = this.bounds.left;
                        position = new Point(min + (width / 3), this.plotBounds.bottom);

                    } else {
                        min = (width / (columnCount + 1)) * (row + 1);
                        position = new Point(min + this.bounds.left, this.plotBounds.bottom);
                    }

                    description.insertMarker(row, new PointPaint(position, PaintCache.paintOne));
                }

                Unit column = series.getUnit(row);
                // Nulls keep list position equal to column index, which record.get(row) and the
                // segment builder rely on.
                if (column == null || column != null && column.getValue() == null) {
                    record.add(null);
                    group.add(null);
                } else {
                    int x = description.getMarker(row).getPoint().x;

                    float value = (float) column.getValue().doubleValue();

                    min = description.getOffset();

                    int max = description.getStyle();

                    int extent = description.getPivot();

                    float height = 0.0f;
                    // Linear mapping between minimum and maximum. Example: min 10, max 50, bottom
                    // 600, scale top 200 and value 30 give (20 * 400) / 40 = 200 px above the
                    // bottom.
                    if (value > ((float) min)) {
                        height = ((value - ((float) min)) * ((float) (this.plotBounds.bottom - extent))) / ((float) (max - min));
                    }

                    // Keep the point at least the minimum height above the bottom and inside the plot area.
                    if (height < ChartDimens.chartMinHeight) {
                        height = (int) ChartDimens.chartMinHeight;
                    } else if (height > ((float) this.plotBounds.height())) {
                        height = ((float) this.plotBounds.height());
                    }

                    int y = (int) (this.plotBounds.bottom - height);

                    // Point at the column x and scaled y, with 2.5 dp as its size argument and the
                    // series position as colour.
                    record.add(new PointElement(new Point(x, y), ChartDimens.dpToPx(2.5f), PaintCache.paintOne, series.getPosition()));

                    // Labels take the series colour and are never faded here.
                    group.add(createLabel(record.get(row).getPosition(), series.getPosition(), value, false));
                }
            }

            description.addValueIndex(series.getPosition());
            description.addPointRow(record);
            description.addLabelRow(group);
            // One LineElement per series, drawn with the themed paint and the plain series colour.
            description.addBar(createLineSegments(record, series.getPosition(), true, null));
        }

        return description;
    }

    @Override
    public final Rect getBounds() {
        return this.bounds;
    }

    @Override
    public final Rect getPlotBounds() {
        return this.plotBounds;
    }

    @Override
    protected final TextLabel createLabel(Point position, int index, float val, Boolean minimize) {
        Point bl = new Point(position.x, position.y + ((int) getValueYMargin()));
        Point point = bl;
        Paint paint = PaintCache.paintThree;
        int color = index;
        if (minimize != null ? minimize.booleanValue() : false) {
            color = ChartUtils.withTransparency(index, 20);
        }
        TextLabel textLabel = new TextLabel(point, String.valueOf(val), paint, color);

        textLabel.setTextSize(((int) ChartDimens.smallTextSize) + ((int) ChartDimens.dpToPx(2.0f)));
        textLabel.setAlign(Paint.Align.CENTER);
        return textLabel;
    }

    @Override
    protected final float getBaseSpacing() {
        return ChartDimens.dpToPx(2.5f);
    }

    @Override
    protected final float[] toFloatArray(List list) {
        return super.toFloatArray(list);
    }

    @Override
    protected final LineElement createLineSegments(List points, int index, boolean themed, Boolean smallFont) {
        List<Float> point = new ArrayList<>();

        int total = points.size();

        // Each pair of neighbouring points gives one segment: start x, start y, end x, end y.
        for (int i = 0; i < total - 1; i++) {
            PointElement p1 = (PointElement) points.get(i);
            PointElement p2 = (PointElement) points.get(i + 1);

            if (p1 != null && p2 != null) {
                Point start = p1.getPosition();

                Point end = p2.getPosition();

                point.add((float) start.x);
                point.add((float) start.y);
                point.add((float) end.x);
                point.add((float) end.y);
            }
        }

        // Stroke width 1.2 dp; themed lines use paintTwo with the plain colour, others paintSeven
        // with the colour at transparency 60.
        float width = ChartDimens.dpToPx(1.2f);
        Paint paint;
        int color;
        if (themed) {
            paint = PaintCache.paintTwo;
            color = index;
        } else {
            color = ChartUtils.withTransparency(index, 60);
            paint = PaintCache.paintSeven;
        }
        return new LineElement(toFloatArray(point), paint, color, width);
    }
}
