/*
 * Builds and edits the drawable model of a grouped bar chart, held in a ValueLabelRenderer.
 * describe reads chart data and view state and lays out one x grid point (an annotation) per
 * column. For each series and column it creates a bar RectElement and a value TextLabel, storing
 * null in both lists where a unit has no value. The static helpers then query that model by touch
 * point or x position, snapshot and restore bar rects, and remove columns. updateFocusedRect,
 * updateEntry, valueToPixelY and pixelToValue convert between values and pixel heights inside the
 * plot bounds for the focused series. Bar widths come from resource arrays that every constructor
 * call loads into static state, and the static barWidth written by describe is later read by
 * computeOffset.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.element.BarElement;
import com.samsung.android.chartbuilder.render.element.PointPaint;
import com.samsung.android.chartbuilder.render.element.RectElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public class ItemWidthDescriptor extends ChartLayout {
    /**
     * Bar widths in dp, indexed first by clamped item count minus one, then by clamped series
     * count minus one. Rows are allocated on first construction and shared by all instances; later
     * constructions overwrite their values in place.
     */
    private static Float[][] itemWidthMap;
    /**
     * Spacing value chosen by the most recent describe call on any instance and reused by
     * computeOffset, so it stays 0 until describe has run once. Locals named barWidth in the
     * layout methods hide this field.
     */
    private static float barWidth;

    public ItemWidthDescriptor() {
        Resources resources = ResourceUtils.getResources();

        if (itemWidthMap == null) {
            itemWidthMap = new Float[5][];
        }

        // Reads the arrays item_width_map1 to item_width_map5 into rows 0 to 4. An entry that
        // cannot be read as a float defaults to 1.0.
        int arrayIdx = 0;
        for (; arrayIdx < 5; ++arrayIdx) {
            String arrayName = "item_width_map" + (arrayIdx + 1);
            TypedArray simpleTypedArray = resources.obtainTypedArray(
                resources.getIdentifier(arrayName, "array", "com.samsung.android.chartbuilder"));
            int itemCount = simpleTypedArray.length();

            if (itemWidthMap[arrayIdx] == null) {
                itemWidthMap[arrayIdx] = new Float[itemCount];
            }

            int itemIdx = 0;
            for (; itemIdx < itemCount; ++itemIdx) {
                itemWidthMap[arrayIdx][itemIdx] = simpleTypedArray.getFloat(itemIdx, 1.0F);
            }
            // Each obtained TypedArray must be recycled before the next one is obtained.
            simpleTypedArray.recycle();
        }
    }

    /**
     * Maps value linearly from [minValue, maxValue] onto a height of bottom minus topValue pixels,
     * returning 0 at or below minValue, then clamps the result to [chartMinHeight, plot height].
     * Example with min 0, max 100, plot bottom 500 and topValue 100: value 50 gives 50 * 400 / 100
     * = 200 pixels, while value -5 gives 0, which is raised to the minimum height.
     */
    private float clampValueToHeight(float value, int minValue, int maxValue, int topValue) {
        float heightFromMinValue = value > minValue ?
            ((value - minValue) * (getPlotBounds().bottom - topValue)) / (maxValue - minValue) : 0;

        if (heightFromMinValue < ChartDimens.chartMinHeight) {
            // The int cast drops any fraction of the minimum height.
            heightFromMinValue = (int) ChartDimens.chartMinHeight;
        } else if (heightFromMinValue > getPlotBounds().height()) {
            heightFromMinValue = getPlotBounds().height();
        }
        return heightFromMinValue;
    }

    /**
     * The renderer's secondary index holds the y-axis minimum, its selected index the maximum, and
     * its primary index the top pixel position, as describe stores them. The returned y is the
     * plot bottom minus the clamped height.
     */
    private float valueToPixelY(ValueLabelRenderer axes, float value) {
        float height = clampValueToHeight(
            value,
            axes.getSecondaryIndex(),
            axes.getSelectedIndex(),
            axes.getPrimaryIndex());
        return getPlotBounds().bottom - height;
    }

    /**
     * Walks the column grid points left to right and stops at the first one whose x is at or right
     * of x. With points at 100, 200 and 300 and x = 150, the stop is column 1. If the focused
     * series has a bar there and none at column 0, the result is 0; if both columns have bars, it
     * is 1. If neither column has a bar, the nearer point wins and ties go right. Returns -1
     * without a focused series, 0 without columns, and past the last point it returns the last
     * index if that column is empty, else the column count.
     */
    public static int indexAtX(ValueLabelRenderer axes, int x) {
        int annotationCount = axes.getAnnotationCount();
        int focusIndex = axes.getFocusIndex();

        if (focusIndex < 0) {
            return -1;
        }
        if (annotationCount == 0) {
            return 0;
        }

        int foundIdx = 0;
        for (; foundIdx < annotationCount; ++foundIdx) {
            if (x <= axes.getAnnotation(foundIdx).getPoint().x) {
                RectElement focusedEntry = axes.getEntry(focusIndex, foundIdx);
                if (focusedEntry != null && foundIdx != 0) {
                    if (axes.getEntry(focusIndex, foundIdx - 1) == null) {
                        return foundIdx - 1;
                    }
                    return foundIdx;

                } else if (focusedEntry == null && foundIdx != 0 &&
                           axes.getEntry(focusIndex, foundIdx - 1) == null) {
                    int rightDist = Math.abs(axes.getAnnotation(foundIdx).getPoint().x - x);
                    int leftDist = Math.abs(axes.getAnnotation(foundIdx - 1).getPoint().x - x);

                    if (leftDist < rightDist) {
                        return foundIdx - 1;
                    }
                    return foundIdx;
                }
                return foundIdx;

            }
        }
        if (axes.getEntry(focusIndex, annotationCount - 1) == null) {
            return annotationCount - 1;
        }
        return annotationCount;
    }

    /**
     * The int named position is passed on as the element's color. Dim true switches to paintEight
     * and the disabled color; false or null keeps paintOne and the given color.
     */
    private RectElement buildBarEntry(Rect rect, int position, Boolean dim) {
        Paint paint = PaintCache.paintOne;

        /* use disabled paint and color when dimmed */
        if (dim != null && dim) {
            paint = PaintCache.paintEight;
            position = ChartUtils.getDisabledColor();
        }

        // The bar height is measured from the plot bottom to rect.top, clamped, and turned back
        // into a top. With bottom 500, top 498 and a minimum of 4, the height becomes 4 and the
        // top 496, so a bar is never shorter than the minimum or taller than the plot.
        float top = getPlotBounds().bottom - rect.top;
        if (top < ChartDimens.chartMinHeight) {
            top = (int) ChartDimens.chartMinHeight;
        } else if (top > getPlotBounds().height()) {
            top = getPlotBounds().height();
        }
        Rect requestedRect = new Rect(rect.left, (int) (getPlotBounds().bottom - top), rect.right, rect.bottom);

        return new RectElement(requestedRect, paint, position);
    }

    /**
     * Produces a snapshot indexed [series][column] with an independent Rect per bar and null where
     * a bar is missing. This is the shape applyRects expects when writing the rects back.
     */
    public static List copyRects(ValueLabelRenderer axes) {
        int groupCount = axes.getEntryGroupCount();
        int annotationCount = axes.getAnnotationCount();

        List seriesList = new ArrayList();
        for (int series = 0; series < groupCount; ++series) {
            List seriesGroup = new ArrayList();
            for (int unitIdx = 0; unitIdx < annotationCount; ++unitIdx) {
                RectElement entry = axes.getEntry(series, unitIdx);

                Rect copiedRect = null;
                if (entry == null) {
                    seriesGroup.add(null);
                } else {
                    Rect originalRect = entry.getRect();
                    copiedRect = new Rect(
                        originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    seriesGroup.add(copiedRect);
                }
            }
            seriesList.add(seriesGroup);
        }

        return seriesList;
    }

    /**
     * Each hit is recorded as Point(series, column): x holds the series index and y the column
     * index, not pixels. Because of the break, each series contributes at most one hit, its
     * leftmost bar within the tolerance.
     */
    public static List findTouchedPoints(ValueLabelRenderer axes, Point point) {
        int annotationCount = axes.getAnnotationCount();
        int groupCount = axes.getEntryGroupCount();

        List pointList = new ArrayList();
        for (int series = 0; series < groupCount; ++series) {
            for (int unitIdx = 0; unitIdx < annotationCount; ++unitIdx) {
                RectElement entry = axes.getEntry(series, unitIdx);

                if (entry != null && containsWithTolerance(
                    point, entry.getRect(), ChartDimens.nearDistanceOffset)) {
                    pointList.add(new Point(series, unitIdx));
                    break;
                }
            }
        }

        return pointList;
    }

    /**
     * Writes a copyRects-shaped list back into the renderer. rectList needs one list per series
     * with one slot per column, and every non-null slot needs an existing entry and label at that
     * position. A null slot removes both the bar and its label.
     */
    public static void applyRects(ValueLabelRenderer axes, List rectList) {
        int seriesCount = axes.getEntryGroupCount();
        int unitCount = axes.getAnnotationCount();
        int focusedSeries = axes.getFocusIndex();

        int seriesIdx = 0;
        for (; seriesIdx < seriesCount; ++seriesIdx) {
            // A series draws normally when it is the focused one or no series is focused, but the
            // outlined (dimmed legend) flag turns every series off.
            boolean normal = seriesIdx == focusedSeries;
            if (focusedSeries == -1) {
                normal = true;
            }
            if (axes.isOutlined()) {
                normal = false;
            }

            List groups = (List) rectList.get(seriesIdx);
            int unitIdx = 0;
            for (; unitIdx < unitCount; ++unitIdx) {
                // Grid annotations are shared by all series, so each column's annotation is
                // cleared only once, during the first series pass.
                if (seriesIdx == 0) {
                    axes.clearAnnotation(unitIdx);
                }

                RectElement entry = axes.getEntry(seriesIdx, unitIdx);
                TextLabel label = axes.getLabel(seriesIdx, unitIdx);

                Rect rect = (Rect) groups.get(unitIdx);
                if (rect == null) {
                    axes.setEntry(seriesIdx, unitIdx, (RectElement) null);
                    axes.setLabel(seriesIdx, unitIdx, (TextLabel) null);

                } else {
                    if (!normal) {
                        // Bars outside the normal set receive the disabled color through setSize.
                        entry.setSize(ChartUtils.getDisabledColor());
                    }

                    entry.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                    // The label is re-anchored at the horizontal centre of the bar's new top edge.
                    label.getOrigin().set((rect.left + rect.right) / 2, rect.top);
                }
            }
        }
    }

    /**
     * Hit test that widens a rect too narrow or too short for a finger. Each short side grows
     * equally on both ends by half the shortfall, using integer division. With a tolerance of 30,
     * a width of 10 grows by 10 per side to 30, and a width of 9 grows by 10 per side to 29. Sides
     * already at or above the tolerance are left unchanged.
     */
    private static boolean containsWithTolerance(Point point, Rect rect, float tolerance) {
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;

        /* Enlarge the hit area of units smaller than the tolerance */
        if (rect.width() < tolerance) {
            int widthDiff = ((int) tolerance - rect.width()) / 2;
            left -= widthDiff;
            right += widthDiff;
        }

        if (rect.height() < tolerance) {
            int heightDiff = ((int) tolerance - rect.height()) / 2;
            top -= heightDiff;
            bottom += heightDiff;
        }

        Rect resultRect = new Rect(left, top, right, bottom);
        // Rect.contains treats left and top as inside and right and bottom as outside.
        return resultRect.contains(point.x, point.y);
    }

    /**
     * Reports true when the renderer's stored top position, maximum value or dimmed flag no longer
     * matches the given properties, meaning the model should be rebuilt. The defaults are -1 for
     * the top position and 100 for the maximum, and a null renderer always reports false.
     */
    public static boolean hasChanged(UserData ud, UserData ld, ValueLabelRenderer axes) {
        boolean isChanged = false;
        if (axes != null && (ud.getInt(ChartProperty.YAXIS_TOP_POSITION, -1)
                != axes.getPrimaryIndex() || ud.getInt(ChartProperty.YAXIS_MAX_VALUE, 100)
                != axes.getSelectedIndex() || ld.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED)
                != axes.isOutlined())) {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Returns the first column, left to right, whose bar in the focused series contains point
     * after tolerance widening. Returns -1 for no focused series, a null point or no hit.
     */
    public static int indexAtPoint(ValueLabelRenderer axes, Point point) {
        int annotationCount = axes.getAnnotationCount();
        int focusIndex = axes.getFocusIndex();

        if (focusIndex < 0 || point == null) {
            return -1;
        }

        int unitIdx = 0;
        for (; unitIdx < annotationCount; ++unitIdx) {
            RectElement entry = axes.getEntry(focusIndex, unitIdx);
            if (entry == null) {
                continue;
            }
            if (containsWithTolerance(point, entry.getRect(), ChartDimens.nearDistanceOffset)) {
                return unitIdx;
            }
        }
        return -1;
    }

    public static int countItems(ValueLabelRenderer axes) {
        return axes.getAnnotationCount();
    }

    /**
     * Skips columns whose focused-series bar is missing or has no center; describe sets a center
     * only on the focused unit's bar. The loop ends at the first bar that has a center, returning
     * its column if point lies within nearDistanceOffset of that center, otherwise -1.
     */
    public static int indexOfPointInSelected(ValueLabelRenderer axes, Point point) {
        int annotationCount = axes.getAnnotationCount();
        int focusIndex = axes.getFocusIndex();
        int foundIdx = -1;
        int itemRadius = (int) ChartDimens.nearDistanceOffset;
        if (focusIndex < 0) {
            return foundIdx;
        }

        int unitIdx = 0;
        while (true) {
            if (unitIdx < annotationCount) {
                RectElement entry = axes.getEntry(focusIndex, unitIdx);
                if (entry == null || !entry.hasCenter()) {
                    ++unitIdx;
                    continue;
                }
                if (ChartUtils.isCloserThan(point, entry.getCenter(), itemRadius)) {
                    foundIdx = unitIdx;
                }
            }
            return foundIdx;
        }
    }

    /**
     * Returns null when no series is focused. Otherwise the focused series must have a bar at
     * index.
     */
    public static Rect getEntryRect(ValueLabelRenderer axes, int index) {
        int seriesIdx = axes.getFocusIndex();
        if (seriesIdx < 0) {
            return null;
        }
        return axes.getEntry(seriesIdx, index).getRect();
    }

    /**
     * Returns the value stored through setGroupSize, which describe fills with the focused unit
     * index.
     */
    public static int getHighlightCount(ValueLabelRenderer axes) {
        return axes.getGroupSize();
    }

    /**
     * Finds a hit among the series other than the focused one, scanning series first and then
     * columns. Missing bars are skipped, and the result is -1 when nothing is hit.
     */
    public static int findSeriesAtPoint(ValueLabelRenderer axes, Point point) {
        int seriesCount = axes.getEntryGroupCount();
        int unitCount = axes.getAnnotationCount();
        int focusedSeries = axes.getFocusIndex();

        int seriesIdx = 0;
        for (; seriesIdx < seriesCount; ++seriesIdx) {
            if (seriesIdx == focusedSeries) {
                continue;
            }
            List groups = axes.getEntryGroup(seriesIdx);
            int unitIdx = 0;
            for (; unitIdx < unitCount; ++unitIdx) {
                RectElement entry = (RectElement) groups.get(unitIdx);
                if (entry == null) {
                    continue;
                }
                if (containsWithTolerance(point, entry.getRect(), ChartDimens.nearDistanceOffset)) {
                    return seriesIdx;
                }
            }
        }
        return -1;
    }

    /**
     * Removes column seriesIdx from the grid annotations and from every series' entry and label
     * lists. The loop variable counts series, not columns.
     */
    public static void setFocusedSeries(ValueLabelRenderer axes, int seriesIdx) {
        axes.removeAnnotation(seriesIdx);
        int seriesCount = axes.getEntryGroupCount();

        int unitIdx = 0;
        for (; unitIdx < seriesCount; ++unitIdx) {
            axes.removeEntry(unitIdx, seriesIdx);
            axes.removeLabel(unitIdx, seriesIdx);
        }
    }

    /**
     * Returns null for an index outside the grid or for a column without an annotation, instead of
     * throwing.
     */
    public static Point getPointAt(ValueLabelRenderer axes, int unitIdx) {
        if (unitIdx < 0 || unitIdx >= axes.getAnnotationCount() ||
            axes.getAnnotation(unitIdx) == null) {
            return null;
        }
        return axes.getAnnotation(unitIdx).getPoint();
    }

    /**
     * Only stores unitIdx as the renderer's focus index.
     */
    public static void clearColumn(ValueLabelRenderer axes, int unitIdx) {
        axes.setFocusIndex(unitIdx);
    }

    /**
     * Only stores seriesIdx through setGroupSize.
     */
    public static void clearRow(ValueLabelRenderer axes, int seriesIdx) {
        axes.setGroupSize(seriesIdx);
    }

    /**
     * Centres the bar for seriesIndex inside a cluster of seriesCount bars separated by 1 dp gaps
     * around the base x. With base x 200, width 20, 3 series and a gap of 1, the cluster is 62
     * pixels wide, series 1 starts at 1 + 200 - 31 + 20 = 190, and its centre is 200. The y value
     * is halfway between the base y and the plot bottom.
     */
    @Override
    public final Point getItemPosition(int seriesIndex, int seriesCount,
                                       int itemIndex, int itemCount, float value) {
        Point basicPosition = super.getItemPosition(seriesIndex, seriesCount, itemIndex, itemCount, value);
        int gap = (int) ChartDimens.dpToPx(1);
        int barWidth = getBarWidth(seriesCount, itemCount);
        int barPositionX = gap * seriesIndex + (basicPosition.x -
            ((barWidth * seriesCount) + ((seriesCount - 1) * gap)) / 2 +
            seriesIndex * barWidth);

        return new Point((barPositionX + (barWidth + barPositionX)) / 2,
            (basicPosition.y + getPlotBounds().bottom) / 2);
    }

    /**
     * Raises or lowers the focused series' bar in column unitIdx to currentValue and rebuilds its
     * entry and label. Dimming follows the highlighted column held in the bar gap; with no
     * highlight it stays unset. The focused bar in that column must exist. Returns null when no
     * series matches the focus index. Otherwise it returns the new rect, with its top moved to the
     * old center's y when the old element had a center.
     */
    public final Rect updateFocusedRect(ValueLabelRenderer axes, float currentValue,
                                        int unitIdx) {
        int seriesCount = axes.getEntryGroupCount();
        int focusedSeries = axes.getFocusIndex();
        int highlightedBar = axes.getBarGap();
        Boolean doDim;
        if (highlightedBar >= 0 && highlightedBar == unitIdx) {
            doDim = false;
        } else if (highlightedBar >= 0 && highlightedBar != unitIdx) {
            doDim = true;
        } else {
            doDim = null;
        }

        Rect focusedBar = null;
        int top = (int) valueToPixelY(axes, currentValue);
        int seriesIdx = 0;

        /* move the top of the focused series' bar to the new value */
        for (; seriesIdx < seriesCount; ++seriesIdx) {
            int position = axes.getValueIndex(seriesIdx);
            if (seriesIdx == focusedSeries) {
                RectElement element = axes.getEntry(seriesIdx, unitIdx);
                Rect focused = element.getRect();
                // This mutates the old element's rect in place before a new element is built from
                // it.
                focused.set(focused.left, top, focused.right, focused.bottom);

                axes.setEntry(seriesIdx, unitIdx, buildBarEntry(focused, position, doDim));
                axes.setLabel(seriesIdx, unitIdx,
                    createLabel(focused, position, currentValue, null));

                if (element.hasCenter()) {
                    Point center = element.getCenter();
                    focusedBar = new Rect(focused.left, center.y, focused.right, focused.bottom);
                } else {
                    focusedBar = focused;
                }
            }
        }

        return focusedBar;
    }

    /**
     * The label is anchored at the top centre of rect, and its text is String.valueOf, so 42f
     * shows as "42.0". Its size is the normal text size plus 2 dp. Dim true replaces the color
     * carried in position with the disabled color.
     */
    protected TextLabel createLabel(Rect rect, int position, float value, Boolean dim) {
        Point center = new Point((rect.left + rect.right) / 2, rect.top);
        center = new Point(center.x, center.y);
        Paint paint = PaintCache.paintThree;

        /* use disabled color when dimmed */
        if (dim != null && dim) {
            position = ChartUtils.getDisabledColor();
        }

        TextLabel textLabel = new TextLabel(center, String.valueOf(value), paint, position);
        textLabel.setTextSize((int) ChartDimens.normalTextSize +
                              (int) ChartDimens.dpToPx(2));
        textLabel.setAlign(Paint.Align.CENTER);
        return textLabel;
    }

    /**
     * state must be a UserData holding the per-view focus, highlight, zoom, dim and pen-mode
     * flags. properties supplies the y-axis range, the focused series and the initial scroll. The
     * returned renderer holds one grid annotation per column and, per series, parallel lists of
     * bars and labels, where null marks a column without a value.
     */
    @Override
    public final Description describe(ChartData data, UserData properties, Object state) {
        UserData cs = (UserData) state;
        int focusedSeries = properties.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
        int focusedUnit = cs.getInt(ChartProperty.UNIT_FOCUSED_INDEX, -1);
        int highlightedBar = cs.getInt(ChartProperty.XAXIS_FOCUSED_INDEX, -1);
        int highlightedLabel = cs.getInt(ChartProperty.YAXIS_FOCUSED_INDEX, -1);
        int seriesCount = data.getSeriesCount();
        int itemCount = data.getColumnCount();
        ValueLabelRenderer axes = new ValueLabelRenderer();

        axes.setSecondaryIndex(properties.getInt(ChartProperty.YAXIS_MIN_VALUE, -1));
        axes.setSelectedIndex(properties.getInt(ChartProperty.YAXIS_MAX_VALUE, -1));
        axes.setPrimaryIndex(properties.getInt(ChartProperty.YAXIS_TOP_POSITION, getPlotBounds().top));
        axes.setFocusIndex(focusedSeries);
        axes.setGroupSize(focusedUnit);
        axes.setUnbounded(cs.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT));
        axes.setOutlined(cs.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED));
        axes.setBoldText(cs.getBoolean(ChartProperty.UNIT_PENMODE_ENABLED));
        axes.setBarGap(highlightedBar);
        axes.setLabelGap(highlightedLabel);
        axes.setChartType(data.getChartType());

        boolean zoomOut = axes.isUnbounded();
        boolean focusOut = axes.isOutlined();
        loadMaxVisibleCounts(data.getChartType());
        // The spacing is indexed by series count, capped at the table length, so data with no
        // series would index -1.
        barWidth = maxVisibleCounts[Math.min(seriesCount, maxVisibleCounts.length) - 1];
        setSpacing(barWidth);
        setScrollOffset(properties.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0));

        int seriesIdx = 0;
        for (; seriesIdx < seriesCount; ++seriesIdx) {
            Series series = data.getSeries(seriesIdx);
            List seriesGroup = new ArrayList();
            List labelGroup = new ArrayList();
            // Same normal rule as applyRects: the focused series, or all series when none is
            // focused, unless the legend is dimmed.
            boolean normal = seriesIdx == focusedSeries;
            if (focusedSeries == -1) {
                normal = true;
            }
            if (focusOut) {
                normal = false;
            }

            int unitIdx = 0;
            for (; unitIdx < itemCount; ++unitIdx) {
                Boolean dim;
                // A highlighted column keeps its bars undimmed while every other column is dimmed.
                // Without a highlight, a dimmed legend dims everything, and otherwise dim stays
                // null so the normal flag decides.
                if (highlightedBar >= 0 && highlightedBar == unitIdx) {
                    dim = false;
                } else if (highlightedBar >= 0 && highlightedBar != unitIdx) {
                    dim = true;
                } else {
                    dim = focusOut ? true : null;
                }

                /* here we create basic step grid for all series to modify later */
                if (seriesIdx == 0) {
                    // perW is the total scrollable width. With perW 1000 and 4 columns, the step
                    // is 200 and the points sit at offX + 200, 400, 600 and 800 on the plot
                    // bottom, shifted left by the scroll offset. A single column sits at a third
                    // of the width instead.
                    int perW = (int) computeScroll(itemCount, zoomOut);
                    int offX = getBounds().left + (int) getScrollOffset() * -1;
                    PointPaint p;

                    if (itemCount == 1) {
                        p = new PointPaint(new Point(offX + perW / 3, getPlotBounds().bottom),
                            PaintCache.paintOne);
                    } else {
                        p = new PointPaint(new Point(offX + (perW / (itemCount + 1)) * (1 + unitIdx),
                            getPlotBounds().bottom), PaintCache.paintOne);
                    }
                    axes.addAnnotation(unitIdx, p);
                }

                Unit unit = series.getUnit(unitIdx);

                // A missing unit or value still adds nulls, so list positions keep matching column
                // indexes.
                if (unit == null || (unit != null && unit.getValue() == null)) {
                    seriesGroup.add(null);
                    labelGroup.add(null);
                    continue;
                }

                // Only the focused unit of a normally drawn series is marked as focused and gets a
                // center.
                boolean hasFocus = normal && unitIdx == focusedUnit;
                int offset = (int) (axes.getAnnotation(unitIdx).getPoint().x);
                // This is the width of one grid step: the first annotation x with the left edge
                // and the scroll offset removed.
                int w = (int) (axes.getAnnotation(0).getPoint().x - getBounds().left -
                               (int) (-1f * getScrollOffset()));
                float value = unit.getValue().floatValue();
                int position = series.getPosition();
                float fv = clampValueToHeight(
                    value,
                    axes.getSecondaryIndex(),
                    axes.getSelectedIndex(),
                    axes.getPrimaryIndex());
                double top = getPlotBounds().bottom - fv;
                Rect requestedRect = null;

                // Inside these loops both counts are at least 1, so a rect is always built here.
                if (seriesCount != 0 && itemCount != 0) {
                    if (zoomOut) {
                        // When zoomed out, the bars of a column share 90 percent of one grid step
                        // centred on the column's point. With a step of 200 and 3 series, each bar
                        // is 60 pixels wide and series 1 starts at offset - 90 + 60.
                        int perW = (int) (w * 0.9);
                        int firstOffset = (int) offset - perW / 2;
                        int barWidth = perW / seriesCount;

                        requestedRect = new Rect(
                            barWidth * seriesIdx + firstOffset,
                            (int) top,
                            barWidth * seriesIdx + firstOffset + barWidth,
                            getPlotBounds().bottom);

                    } else {
                        // Same cluster arithmetic as getItemPosition, but it keeps the bar's left
                        // edge.
                        int gap = (int) ChartDimens.dpToPx(1);
                        int barWidth = getBarWidth(seriesCount, itemCount);

                        int rectOffset = seriesIdx * gap + (offset -
                                         ((barWidth * seriesCount) + ((seriesCount - 1) * gap)) / 2 +
                                         seriesIdx * barWidth);
                        Rect rect = new Rect(
                            rectOffset,
                            (int) top,
                            barWidth + rectOffset,
                            getPlotBounds().bottom);
                        requestedRect = rect;
                    }
                }

                RectElement unitRect = null;
                if (requestedRect == null) {
                    unitRect = null;
                } else {
                    int left = (requestedRect.left + requestedRect.right) / 2;
                    int top2 = requestedRect.top;
                    Point center = new Point(left, top2);
                    Paint paint = PaintCache.paintOne;
                    int color = position;

                    // An explicit dim wins, so a highlighted column stays bright even for a series
                    // that is not normal. Only a null dim falls back to the normal flag.
                    if (dim != null) {
                        if (dim) {
                            paint = PaintCache.paintEight;
                            color = ChartUtils.getDisabledColor();
                        }
                    } else if (!normal) {
                        paint = PaintCache.paintEight;
                        color = ChartUtils.getDisabledColor();
                    }

                    unitRect = new RectElement(requestedRect, paint, color);
                    if (hasFocus) {
                        unitRect.setCenter(center);
                    }
                }
                seriesGroup.add(unitRect);

                // Reads back the element just added, which is at unitIdx because each earlier
                // column added exactly one item.
                Rect rect = ((RectElement) seriesGroup.get(unitIdx)).getRect();
                TextLabel label = createLabel(rect, position, value, dim);

                labelGroup.add(label);
            }
            // The series position is stored per series, and later updates read it back as that
            // series' color.
            axes.addValueIndex(series.getPosition());
            axes.addEntryGroup(seriesGroup);
            axes.addLabelGroup(labelGroup);
        }

        // When the focused bar has an original value, a BarElement fill is added whose top is at
        // that value. This lets the bar's current and original heights be drawn together.
        Float ov = (Float) cs.getPropertyOrDefault(
            ChartProperty.UNIT_FOCUSED_ORIGINAL_VALUE, null);
        int offValue = 0;
        if (focusedSeries < 0 || focusedUnit < 0 || ov == null) {
            offValue = 0;
        } else {
            int position = axes.getValueIndex(focusedSeries);
            RectElement unitRect = axes.getEntry(focusedSeries, focusedUnit);

            if (unitRect == null) {
                offValue = 0;
            } else {
                Rect rect = unitRect.getRect();
                int top = (int) valueToPixelY(axes, ov);
                Rect focused = new Rect(rect.left, top, rect.right, rect.bottom);

                axes.setFill(focusedSeries, focusedUnit,
                    new BarElement(focused, PaintCache.paintTwo, PaintCache.paintOne, position));
                offValue = 1;
            }
        }

        if (offValue != 0) {
            float offHeight = ov;
            RectElement unitRect = axes.getEntry(focusedSeries, focusedUnit);
            BarElement offUnitRect = axes.getFill(focusedSeries, focusedUnit);
            float offsetBottom = valueToPixelY(axes, offHeight);

            // If the current bar reaches at or above the original top, the two tops are swapped.
            // Afterwards the fill always holds the higher top and the entry the lower one. The old
            // top is stashed first because setBounds changes the rect that selectedRect refers to.
            if (!(unitRect.getRect().top > offsetBottom)) {
                Rect selectedRect = unitRect.getRect();
                Rect unselectedRect = offUnitRect.getRect();
                int stash = selectedRect.top;
                unitRect.setBounds(selectedRect.left,
                    unselectedRect.top,
                    selectedRect.right,
                    selectedRect.bottom);
                offUnitRect.setBounds(unselectedRect.left,
                    stash,
                    unselectedRect.right,
                    unselectedRect.bottom);
            }
        }
        return axes;
    }

    /**
     * If unitIdx is inside the grid and the focused series has no bar there, the focused series'
     * entry and label are replaced in place with the set methods. Otherwise a grid point is added
     * at the bar's bottom centre, and every series gets an entry and label at unitIdx through the
     * add methods: null for the other series, a built bar for the focused one. Labels are created
     * with no dim, so they keep the series color.
     */
    public final void updateEntry(ValueLabelRenderer axes, Rect rect,
                                  float value, int unitIdx) {
        int seriesCount = axes.getEntryGroupCount();
        int annotationCount = axes.getAnnotationCount();
        int focusedIndex = axes.getFocusIndex();
        boolean validAnnotation = true;

        if (unitIdx < annotationCount &&
            axes.getEntry(focusedIndex, unitIdx) == null) {
            validAnnotation = false;
        } else {
            Point center = new Point((rect.left + rect.right) / 2, rect.top);
            Point bottomCenter = new Point(center.x, getPlotBounds().bottom);
            axes.addAnnotation(unitIdx, new PointPaint(bottomCenter, PaintCache.paintOne));
        }

        int highlightedBar = axes.getBarGap();
        Boolean dim;
        if (highlightedBar >= 0 && highlightedBar == unitIdx) {
            dim = false;
        } else if (highlightedBar >= 0 && highlightedBar != unitIdx) {
            dim = true;
        } else {
            dim = null;
        }
        int seriesIdx = 0;

        for (; seriesIdx < seriesCount; ++seriesIdx) {
            int position = axes.getValueIndex(seriesIdx);
            if (validAnnotation) {
                if (seriesIdx != focusedIndex) {
                    axes.addEntry(seriesIdx, unitIdx, (RectElement) null);
                    axes.addLabel(seriesIdx, unitIdx, (TextLabel) null);
                } else {
                    axes.addEntry(seriesIdx, unitIdx, buildBarEntry(rect, position, dim));
                    axes.addLabel(seriesIdx, unitIdx, createLabel(rect, position, value, null));
                }
            } else if (seriesIdx == focusedIndex) {
                axes.setEntry(seriesIdx, unitIdx, buildBarEntry(rect, position, dim));
                axes.setLabel(seriesIdx, unitIdx, createLabel(rect, position, value, null));
            }
        }
    }

    /**
     * Tests only the centre point of rect, as a zero-size Rect, against the plot bounds widened
     * above and below by circleLargeRadius but not sideways. A centre exactly on an edge counts as
     * visible.
     */
    @Override
    public final boolean isOutsideVisibleArea(RectF rect) {
        Rect requestedRect = new Rect(
            (int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        int left = (requestedRect.left + requestedRect.right) / 2;
        int top = requestedRect.top;
        int top2 = requestedRect.bottom;
        Rect centerItem = new Rect(left, (top + top2) / 2, left, (top + top2) / 2);

        Rect visibleArea = getPlotBounds();
        /* Extend the visible area vertically by a margin */
        return !(new Rect(visibleArea.left, (int) (visibleArea.top - ChartDimens.circleLargeRadius),
            visibleArea.right, (int) (visibleArea.bottom + ChartDimens.circleLargeRadius)))
            .contains(centerItem);
    }

    /**
     * Inverse of valueToPixelY. The pixel height above the plot bottom is clamped to
     * [chartMinHeight, plot height], truncated to int, and scaled back into the y-axis range. With
     * bottom 500, top position 100, min 0 and max 100, pixel 300 gives a height of 200 and a value
     * of 200 * 100 / 400 = 50. Because of the lower clamp, the result never falls below the value
     * of the minimum height.
     */
    public final float pixelToValue(ValueLabelRenderer axes, int pixelY) {
        float height = (float) getPlotBounds().bottom - pixelY;
        if (height < ChartDimens.chartMinHeight) {
            height = ChartDimens.chartMinHeight;
        } else if (height > getPlotBounds().height()) {
            height = getPlotBounds().height();
        }
        int heightFromMinValue = (int) height;

        return ((float) (heightFromMinValue * (axes.getSelectedIndex() - axes.getSecondaryIndex()))
                 / (getPlotBounds().bottom - axes.getPrimaryIndex())) + axes.getSecondaryIndex();
    }

    /**
     * Restores the spacing from the static barWidth left by the last describe call, then returns
     * the total scroll width minus the view width: the farthest scroll position.
     */
    public final int computeOffset(ValueLabelRenderer axes) {
        int itemCount = axes.getAnnotationCount();
        setSpacing(barWidth);
        return (int) computeScroll(itemCount, axes.isUnbounded()) - getBounds().width();
    }

    /**
     * Clamps the series count to 1 through 12 and the item count to 1 through 5, then converts the
     * table entry from dp to pixels. With 3 series and 8 items the lookup is row 4, entry 2. Every
     * row must hold at least as many entries as the clamped series count.
     */
    public int getBarWidth(int seriesCount, int itemCount) {
        if (seriesCount > 12) {
            seriesCount = 12;
        } else if (seriesCount <= 0) {
            seriesCount = 1;
        }

        if (itemCount > 5) {
            itemCount = 5;
        } else if (itemCount <= 0) {
            itemCount = 1;
        }

        return (int) ChartDimens.dpToPx(itemWidthMap[itemCount - 1][seriesCount - 1]);
    }
}
