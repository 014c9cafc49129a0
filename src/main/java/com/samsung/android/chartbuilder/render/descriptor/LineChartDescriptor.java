/*
 * Builds a SeriesDescription for a line chart from ChartData and two UserData property sets, then
 * edits that description in place as values are selected, moved, cleared or refocused. describe
 * places one marker per column across the scroll width and maps each unit value to a y pixel. It
 * stores, per series in series order, a row of points, a row of labels, a colour value and a
 * LineElement, and can add an overlay for the focused unit's cached value. selectValue,
 * setFocusedValue, updatePoints, refreshFocusUnit and the forward branch of selectUnit change
 * points, labels or markers and then rebuild every series' line through createLineSegments and
 * applyLines. The static helpers hit-test touches against the points and segments of the selected
 * series, using the selection, anchor and marker count that describe stored.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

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

/**
 * All pixel geometry comes from the inherited getBounds, computeScroll, scroll offset,
 * getBaseSpacing and getValueYMargin, so these must reflect the current view before any method
 * here runs.
 */
public class LineChartDescriptor extends ChartLayout {
    /**
     * customData is cast to UserData, so passing any other type throws ClassCastException.
     * chartPropertyData supplies the y range and the focused series, while customData supplies the
     * unit, x and y focus and the view flags. The returned description is what every other method
     * and hit test here reads and mutates.
     */
    @Override
    public final Description describe(final ChartData data, final UserData chartPropertyData, final Object customData) {
        // Retrieve parameter
        final UserData xAxisPropertyData = (UserData) customData;

        // A value of -1 means nothing is focused. A focused series of -1 makes every series count
        // as focused in the loop below.
        final int seriesFocused = chartPropertyData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
        final int unitFocused = xAxisPropertyData.getInt(ChartProperty.UNIT_FOCUSED_INDEX, -1);
        final int xIndex = xAxisPropertyData.getInt(ChartProperty.XAXIS_FOCUSED_INDEX, -1);
        final int yIndex = xAxisPropertyData.getInt(ChartProperty.YAXIS_FOCUSED_INDEX, -1);

        // Create the outer description and configure
        final SeriesDescription description = new SeriesDescription();
        // The minimum, maximum and top position stored here are read back by mapValueToY,
        // getYPosition and convertYToValue. isDescriptionChanged later compares the pivot and
        // maximum against fresh properties.
        description.setOffset(chartPropertyData.getInt(ChartProperty.YAXIS_MIN_VALUE, -1));
        description.setStyle(chartPropertyData.getInt(ChartProperty.YAXIS_MAX_VALUE, -1));
        description.setPivot(chartPropertyData.getInt(ChartProperty.YAXIS_TOP_POSITION, getBounds().top));
        description.setSelectedIndex(seriesFocused);
        // The focused unit is kept as the extent, which getYCount and setFocusUnitIndex also use.
        description.setExtent(unitFocused);
        // Clipping is passed to computeScroll and changes the scroll width. The highlighted flag
        // makes every series unfocused below.
        description.setClipping(xAxisPropertyData.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT));
        description.setHighlighted(xAxisPropertyData.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED));
        description.setDarkLabels(xAxisPropertyData.getBoolean(ChartProperty.UNIT_PENMODE_ENABLED));
        // The x focus index is stored as the anchor. Later methods derive enableAnchorSeries and
        // the isEnter state from it.
        description.setAnchor(xIndex);
        description.setHoverIndex(yIndex);
        description.setChartType(data.getChartType());

        final int seriesCount = data.getSeriesCount();
        final int unitCount = data.getColumnCount();
        final boolean isClipping = description.isClipping();
        final boolean isHighlighted = description.isHighlighted();

        // Set scroll offset
        final float scrollInitX = chartPropertyData.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0f);
        // The offset must be set before the loop because every marker x subtracts getScrollOffset.
        setScrollOffset(scrollInitX);

        // When an x index is focused, true is passed to createLineSegments and every series line
        // is drawn dimmed. Null leaves the dimming to each series' focus.
        final Boolean enableAnchorSeries = xIndex < 0 ? null : true;

        // Add all the series
        for (int index1 = 0; index1 < seriesCount; index1++) {
            final Series series = data.getSeries(index1);
            final List<PointElement> dataPoints = new ArrayList<>();
            final List<TextLabel> textLabels = new ArrayList<>();
            // A series is focused if it is the chosen one or if none is chosen. The highlighted
            // flag then overrides this, so no series stays focused.
            boolean isFocused = index1 == seriesFocused;

            if (seriesFocused == -1) {
                isFocused = true;
            }
            if (isHighlighted) {
                isFocused = false;
            }

            for (int index2 = 0; index2 < unitCount; index2++) {
                // Only enlarge (add shadows), but never reduce
                final Boolean isEnlarged;
                // This state is tri-valued: false for the focused column and true for every other
                // column when an x index is set, true when highlighted, and null otherwise.
                // Example: with xIndex 2 and four columns, columns 0, 1 and 3 are dimmed for every
                // series and column 2 keeps full colour.
                if (xIndex >= 0 && xIndex == index2) {
                    isEnlarged = false;
                } else if (xIndex >= 0 && xIndex != index2) {
                    isEnlarged = true;
                } else if (isHighlighted) {
                    isEnlarged = true;
                } else {
                    isEnlarged = null;
                }

                // Only add once
                if (index1 == 0) {
                    // Compute the points axis
                    final int xPos;
                    // Columns are spaced evenly across the scroll width, counted from the left.
                    // With tick 600 and 4 units the step is 600 / 5 = 120, so x = left + 120, 240,
                    // 360, 480, minus the scroll offset. Integer division truncates the step before it
                    // is multiplied.
                    final int tick = (int) computeScroll(unitCount, isClipping);
                    // Markers are created only while the first series is processed, and they sit
                    // on bounds.bottom. Their x is what every series' point in that column reuses.
                    // A single unit sits at a third of the tick width, so with tick 600 it goes to
                    // left + 200, not to the midpoint 300.
                    if (unitCount == 1) {
                        xPos = getBounds().left + (tick / 3) + (int) getScrollOffset() * -1;
                    } else {
                        xPos = getBounds().left + ((tick / (unitCount + 1)) * (index2 + 1)) + (int) getScrollOffset() * -1;
                    }

                    // Set the marker to the current set of points
                    description.insertMarker(index2,
                            new PointPaint(new Point(xPos, getBounds().bottom), PaintCache.pointPaint));
                }

                // Compute the points for the current unit
                final Unit unit = series.getUnit(index2);

                // A missing unit or null value still adds a null to both rows, so the row indices
                // stay aligned with the markers. createLineSegments then skips every segment
                // touching that slot, which leaves a gap.
                if (unit == null || (unit != null && unit.getValue() == null)) {
                    dataPoints.add(null);
                    textLabels.add(null);
                    continue;
                }

                // Only the focused series' point at the focused unit gets a target, and
                // findFocusedAt looks for that target.
                final boolean isActive = isFocused && index2 == unitFocused;

                // This relies on the marker for this column already existing, which holds because
                // series 0 inserts it in the same iteration before reading it.
                final Point marker = description.getMarker(index2).getPoint();
                final float currValue = (float) unit.getValue().doubleValue();
                final int offset = description.getOffset();
                final int style = description.getStyle();
                final int pivot = description.getPivot();
                // series.getPosition() is used as the colour value for points, labels and lines.
                // It is also stored per row by addValueIndex, and later methods read it back as
                // seriesColor.
                final int index = series.getPosition();
                float currValue2 = currValue;


                // The y pixel is bottom minus the mapped height. With the mapValueToY example
                // numbers, value 50 gets height 100 and lands at 220 - 100 = 120.
                final int currY = (int) (getBounds().bottom - mapValueToY(currValue2, offset, style, pivot));

                Point currPoint = new Point(marker.x, currY);
                Paint paint = PaintCache.pointPaint;
                float spacing = getBaseSpacing();
                int index3 = index;

                // A point is dimmed when isEnlarged is true, or when it is null and the series is
                // unfocused. False keeps full colour even for an unfocused series.
                if (isEnlarged != null) {
                    if (isEnlarged) {
                        index3 = ChartUtils.getDisabledColor();
                        paint = PaintCache.dimmedPointPaint;
                    }
                } else if (!isFocused) {
                    index3 = ChartUtils.getDisabledColor();
                    paint = PaintCache.dimmedPointPaint;
                }

                PointElement pointElement = new PointElement(currPoint, spacing, paint, index3);

                if (isActive) {
                    pointElement.setTarget(currPoint);
                }

                dataPoints.add(pointElement);
                // isEnlarged is passed through, so the label gets the disabled colour exactly when
                // isEnlarged is true.
                textLabels.add(createLabel(dataPoints.get(index2).getPosition(), series.getPosition(), currValue2, isEnlarged));
            }

            // Add global line description information
            description.addValueIndex(series.getPosition());
            description.addPointRow(dataPoints);
            description.addLabelRow(textLabels);
            description.addBar(createLineSegments(dataPoints, series.getPosition(), isFocused, enableAnchorSeries));
        }

        // Check if we are adding the focused float overlay point
        final int focusedIndex = xAxisPropertyData.getInt(ChartProperty.UNIT_FOCUSED_INDEX, -1);
        // The cached value must be stored as a Float, or the cast throws ClassCastException.
        final Float focusedCachedValue = (Float) xAxisPropertyData.getPropertyOrDefault(ChartProperty.UNIT_FOCUSED_ORIGINAL_VALUE, (Object) null);

        // The overlay is added only when a series, a unit and a cached value are all present. With
        // any of them missing, the description is returned without it.
        if (seriesFocused >= 0 && focusedIndex >= 0 && focusedCachedValue != null) {
            final int index = description.getValueIndex(seriesFocused);

            PointElement targetPoint = description.getPoint(seriesFocused, focusedIndex);

            // When the focused series has no point at that unit, no overlay or outline is added.
            if (targetPoint != null) {
                final int currX = targetPoint.getPosition().x;
                // The overlay keeps the current point's x and takes its y from the cached value
                // through the stored axis range.
                final int currY = (int) getYPosition(description, focusedCachedValue);
                final Point position = new Point(currX, currY);

                // The overlay is drawn with originalPointPaint and the series colour value, in
                // addition to the existing point at that slot.
                description.setPointOverlay(seriesFocused, focusedIndex,
                        new PointElement(position, getBaseSpacing(), PaintCache.originalPointPaint, index));

                // Create a segment line
                final List<Point> lines = new ArrayList<>();
                // lines always holds three entries: the previous point, the overlay point and the
                // next point. An entry is null at a chart edge or where the neighbouring slot is
                // empty, and createSegmentLine reads entries 0, 1 and 2.
                final int previousIndex = focusedIndex - 1;
                final int nextIndex = focusedIndex + 1;

                // Add the previous point
                if (previousIndex < 0) {
                    lines.add(null);
                } else {
                    targetPoint = description.getPoint(seriesFocused, previousIndex);
                    if (targetPoint == null) {
                        lines.add(null);
                    } else {
                        final Point prevPosition = targetPoint.getPosition();
                        final Point prevPoint = new Point(prevPosition.x, prevPosition.y);
                        lines.add(prevPoint);
                    }
                }

                lines.add(new Point(position.x, position.y));

                // Add the next point
                if (nextIndex >= description.getMarkerCount()) {
                    lines.add(null);
                } else {
                    targetPoint = description.getPoint(seriesFocused, nextIndex);
                    if (targetPoint == null) {
                        lines.add(null);
                    } else {
                        final Point nextPosition = targetPoint.getPosition();
                        final Point nextPoint = new Point(nextPosition.x, nextPosition.y);
                        lines.add(nextPoint);
                    }
                }

                // Example: with focusedIndex 2 and 5 markers, createSegmentLine emits only segment
                // slot 1 (previous to overlay) and slot 2 (overlay to next). Both are drawn with
                // focusedLinePaint in the series colour.
                description.setBarOutline(seriesFocused,
                        createSegmentLine(lines, index, focusedIndex, description.getMarkerCount()));
            }
        }

        return description;
    }

    /**
     * Clears the selected series' value in column selectedUnit. Going forward, the whole column is
     * removed when no other series has a point there, which shifts later columns down by one.
     * Otherwise only the selected series' point and label become null, and every line is rebuilt.
     * Going back, only the point and label are nulled and the lines are left as they are. An index
     * outside 0 to markerCount - 1 does nothing.
     */
    public final void selectUnit(final SeriesDescription description, final int selectedUnit, final boolean forward) {
        final int offsetUnitIndex = 0;
        final int unitCount = description.getMarkerCount();

        if (selectedUnit >= offsetUnitIndex && selectedUnit < unitCount) {
            if (forward) {
                // Initialize values
                final int seriesCount = description.getBarCount();
                final int seriesFocused = description.getSelectedIndex();
                // This uses the same anchor rule as describe: any anchor makes every rebuilt line
                // dimmed.
                final Boolean enableAnchorSeries = description.getAnchor() < 0 ? null : true;

                // Iterate through a column of data, computing it's empty status
                boolean isColumnEmpty = true;

                // The selected series is skipped, so a column whose only point belongs to the
                // selected series counts as empty. Example: with three series where only series 1
                // (selected) has a point in column 4, column 4 is removed.
                for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                    if (seriesIndex != seriesFocused && description.getPoint(seriesIndex, selectedUnit) != null) {
                        isColumnEmpty = false;
                        break;
                    }
                }

                // When it's empty, then we want to remove the column
                if (isColumnEmpty) {
                    // After the marker is removed, every series must drop the same slot below, so
                    // that rows keep the marker count and their indices stay aligned.
                    description.removeMarker(selectedUnit);
                }

                // Create a list of segment data
                final List<LineElement> segments = new ArrayList<>();

                for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                    if (isColumnEmpty) {
                        description.removePoint(seriesIndex, selectedUnit);
                        description.removeLabel(seriesIndex, selectedUnit);
                    } else if (seriesIndex == seriesFocused) {
                        description.replacePoint(seriesIndex, selectedUnit, (PointElement) null);
                        description.replaceLabel(seriesIndex, selectedUnit, (TextLabel) null);
                    }

                    // Take the current set of points for the series and rebuild its line
                    final List<PointElement> pointRow = description.getPointRow(seriesIndex);
                    // The colour comes from the existing bar, not from the stored value index.
                    final int color = description.getBar(seriesIndex).getColor();
                    // Only the selected series counts as active here. With no selection and no
                    // anchor, every rebuilt line is therefore dimmed.
                    final LineElement segmentLines = createLineSegments(pointRow, color, seriesIndex == seriesFocused, enableAnchorSeries);

                    // Calculate the segment lines and append
                    segments.add(segmentLines);
                }

                // Apply to the bars
                applyLines(description, segments);
            } else {
                // The backward path leaves the markers and the lines untouched.
                final int seriesFocused = description.getSelectedIndex();

                description.replacePoint(seriesFocused, selectedUnit, (PointElement) null);
                description.replaceLabel(seriesFocused, selectedUnit, (TextLabel) null);
            }
        }
    }

    /**
     * Places a value for the selected series in column selectedUnit at selectedPoint, either by
     * inserting a new column or by filling an empty slot. Then it rebuilds every line. The point
     * and label positions come from selectedPoint, while value only sets the label text.
     */
    public final void selectValue(final SeriesDescription description, final Point selectedPoint, final float value, final int selectedUnit) {
        final int seriesCount = description.getBarCount();
        final int unitCount = description.getMarkerCount();
        final int focusedSeries = description.getSelectedIndex();
        Boolean isColumnNew = false;
        final int focusedIndex = description.getAnchor();
        final Boolean enableAnchorSeries;
        final Boolean isEnter;

        // isEnter is false when the anchor is this column, so the point gets full colour. It is
        // true when the anchor is elsewhere, so the point is dimmed, and null when there is no
        // anchor. Any anchor also dims every rebuilt line.
        if (focusedIndex >= 0 && focusedIndex == selectedUnit) {
            isEnter = false;
            enableAnchorSeries = true;
        } else if (focusedIndex >= 0 && focusedIndex != selectedUnit) {
            isEnter = true;
            enableAnchorSeries = true;
        } else {
            isEnter = null;
            enableAnchorSeries = null;
        }

        // First check if we even require a column at all
        if (selectedUnit >= unitCount || description.getPoint(focusedSeries, selectedUnit) != null) {
            isColumnNew = true;
            // The new marker takes selectedPoint.x directly instead of the evenly spaced formula
            // used in describe.
            description.insertMarker(selectedUnit, new PointPaint(
                    new Point(selectedPoint.x, getBounds().bottom), PaintCache.pointPaint));
        }
        // Add all the focused state steps
        final List<LineElement> bars = new ArrayList<>();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            final int seriesColor = description.getValueIndex(seriesIndex);


            // Handle the point and label creation
            if (isColumnNew) {
                if (seriesIndex == focusedSeries) {
                    // createDataPoint clamps y into the plot, so the label below still uses the
                    // unclamped selectedPoint.
                    description.addPoint(seriesIndex, selectedUnit, createDataPoint(selectedPoint, seriesColor, isEnter));
                    // Null is passed, so the label is never drawn in the disabled colour.
                    description.addLabel(seriesIndex, selectedUnit, createLabel(selectedPoint, seriesColor, value, null));
                } else {
                    final PointElement emptyPoint = null;
                    final TextLabel emptyLabel = null;
                    description.addPoint(seriesIndex, selectedUnit, emptyPoint);
                    description.addLabel(seriesIndex, selectedUnit, emptyLabel);
                }
            } else {
                // When no column is inserted, the selected series' slot must already exist, and it
                // is overwritten while other series stay as they are.
                if (seriesIndex == focusedSeries) {
                    description.replacePoint(seriesIndex, selectedUnit, createDataPoint(selectedPoint, seriesColor, isEnter));
                    description.replaceLabel(seriesIndex, selectedUnit, createLabel(selectedPoint, seriesColor, value, null));
                }
            }

            // Get the set of points
            final List<PointElement> pointRow = description.getPointRow(seriesIndex);
            final int color = description.getBar(seriesIndex).getColor();

            // Add to the working bar set
            bars.add(createLineSegments(pointRow, color, seriesIndex == focusedSeries, enableAnchorSeries));
        }

        // Apply the global bar set
        applyLines(description, bars);
    }

    /**
     * Moves the selected series' point in column selectedUnit to the height of value, replaces its
     * label and rebuilds every line. The selected series must have a point at selectedUnit. The
     * method returns the new point's position, or null when no series is selected.
     */
    public final Point setFocusedValue(final SeriesDescription description, final float value, final int selectedUnit) {
        final int seriesCount = description.getBarCount();
        final int focusedSeries = description.getSelectedIndex();
        final int focusedIndex = description.getAnchor();
        final Boolean isEnter;
        final Boolean enableAnchorSeries;

        if (focusedIndex >= 0 && focusedIndex == selectedUnit) {
            isEnter = false;
            enableAnchorSeries = true;
        } else if (focusedIndex >= 0 && focusedIndex != selectedUnit) {
            isEnter = true;
            enableAnchorSeries = true;
        } else {
            isEnter = null;
            enableAnchorSeries = null;
        }

        // Example with the mapValueToY numbers: value 50 gives y 120.
        final int currY = (int) getYPosition(description, value);
        final List<LineElement> bars = new ArrayList<>();
        Point focusedPoint = null;

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            // Move the focused series point to the new value
            if (seriesIndex == focusedSeries) {
                final int seriesColor = description.getValueIndex(seriesIndex);
                final Point position = description.getPoint(seriesIndex, selectedUnit).getPosition();
                // This changes the Point returned by getPosition. createDataPoint then copies it
                // with new Point(pt) and clamps y again.
                position.set(position.x, currY);

                description.replacePoint(seriesIndex, selectedUnit, createDataPoint(position, seriesColor, isEnter));
                description.replaceLabel(seriesIndex, selectedUnit, createLabel(position, seriesColor, value, null));
                // The position is read back from the replacement element, so the caller gets the
                // clamped y.
                focusedPoint = description.getPoint(seriesIndex, selectedUnit).getPosition();
            }

            bars.add(createLineSegments(description.getPointRow(seriesIndex),
                    description.getBar(seriesIndex).getColor(), seriesIndex == focusedSeries, enableAnchorSeries));
        }

        applyLines(description, bars);

        return focusedPoint;
    }

    /**
     * Writes a grid of positions, shaped as getPointGrid returns it (one list per series, one
     * Point or null per marker), onto the existing points and labels. A null entry clears that
     * slot. A non-null entry requires an existing point and label at that slot. The grid must have
     * a row for each bar, with an entry for each marker. Afterwards every line is rebuilt.
     */
    public final void updatePoints(final SeriesDescription description, final List setPointGrid) {
        final int seriesCount = description.getBarCount();
        final int valueCount = description.getMarkerCount();
        final int focusedSeries = description.getSelectedIndex();
        final int focusedIndex = description.getAnchor();
        final Boolean enableAnchorSeries = focusedIndex < 0 ? null : true;
        final List<LineElement> bars = new ArrayList<>();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            boolean isFocused = seriesIndex == focusedSeries;

            // This follows the same focus rule as describe: no selection means all series are
            // focused, and the highlighted flag means none are.
            if (focusedSeries == -1) {
                isFocused = true;
            }

            if (description.isHighlighted()) {
                isFocused = false;
            }

            final List<Point> rowPoint = (List) setPointGrid.get(seriesIndex);

            // Update the point map
            for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                // If configured as first series, then update the description markers
                if (seriesIndex == 0) {
                    // Markers are shared by all series, so this runs once per column, during the
                    // first series only.
                    description.clearMarker(valueIndex);
                }

                final PointElement pointElement = description.getPoint(seriesIndex, valueIndex);
                final TextLabel textLabel = description.getLabel(seriesIndex, valueIndex);
                final Point point = (Point) rowPoint.get(valueIndex);

                if (point == null) {
                    // Clear out the point location
                    description.replacePoint(seriesIndex, valueIndex, (PointElement) null);
                    description.replaceLabel(seriesIndex, valueIndex, (TextLabel) null);
                } else {
                    if (!isFocused) {
                        // Unfocused points get the disabled colour, while focused points keep
                        // their current colour value.
                        pointElement.setIndex(ChartUtils.getDisabledColor());
                    }

                    pointElement.getPosition().set(point.x, point.y);
                    // The label is kept the same value margin below the point that createLabel
                    // uses.
                    textLabel.getOrigin().set(point.x, point.y +
                            (int) getValueYMargin());
                }
            }

            // Add the line
            bars.add(createLineSegments(description.getPointRow(seriesIndex),
                    description.getBar(seriesIndex).getColor(), isFocused, enableAnchorSeries));
        }

        applyLines(description, bars);
    }

    /**
     * Inverse of mapValueToY. With the same example numbers, yPos 120 gives hPos 100 and returns
     * 100 * 100 / 200 + 0 = 50. hPos is clamped first, so values below the height for
     * chartMinHeight cannot be returned.
     */
    public final float convertYToValue(final SeriesDescription description, final int yPos) {
        // (int) hPos truncates the height before scaling, so results move in steps of (max - min)
        // / (bottom - pivot). With the example range of 100 over 200 pixels, that is 0.5 per
        // pixel.
        float hPos = (float) getBounds().bottom - yPos;

        // Normal clipping approach
        if (hPos < ChartDimens.chartMinHeight) {
            hPos = ChartDimens.chartMinHeight;
        } else if (hPos > getBounds().height()) {
            hPos = getBounds().height();
        }

        return (float) ((int) hPos * (description.getStyle() - description.getOffset()))
                / (getBounds().bottom - description.getPivot()) + description.getOffset();
    }

    /**
     * Unboxes the values in order into the flat x0, y0, x1, y1 layout that LineElement receives.
     */
    protected float[] toFloatArray(final List<Float> list) {
        final float[] points = new float[list.size()];

        for (int i = 0; i < points.length; i++) {
            points[i] = list.get(i);
        }

        return points;
    }

    /**
     * Returns how far the scroll width exceeds the bounds width, which is negative when the
     * content is narrower. Example: tick 600 with width 400 gives 200.
     */
    public final int getLabelOffset(final SeriesDescription description) {
        final int unitCount = description.getMarkerCount();
        final boolean isClipping = description.isClipping();
        final int tick = (int) computeScroll(unitCount, isClipping);
        final int offset = tick - getBounds().width();

        return offset;
    }

    /**
     * Removes column unitIndex from the markers and from every series' points and labels, then
     * rebuilds every line. Unlike selectUnit, it neither checks the index range nor checks whether
     * the column is empty.
     */
    public final void refreshFocusUnit(final SeriesDescription inDesc, final int unitIndex) {
        // First remove the markers, points and labels
        inDesc.removeMarker(unitIndex);

        final int seriesCount = inDesc.getBarCount();
        final int focusedSeries = inDesc.getSelectedIndex();
        final int focusedIndex = inDesc.getAnchor();
        final Boolean enableAnchorSeries = focusedIndex < 0 ? null : true;
        final List<LineElement> lines = new ArrayList<>();

        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            inDesc.removePoint(seriesIndex, unitIndex);
            inDesc.removeLabel(seriesIndex, unitIndex);
            lines.add(createLineSegments(inDesc.getPointRow(seriesIndex),
                    inDesc.getBar(seriesIndex).getColor(), seriesIndex == focusedSeries, enableAnchorSeries));
        }

        applyLines(inDesc, lines);
    }

    /**
     * Maps a value to a pixel height above bounds.bottom. offset is the axis minimum, style the
     * axis maximum, pivot the top y. Example: offset 0, style 100, bottom 220, pivot 20 gives
     * value 50 a height of 50 * 200 / 100 = 100. Values at or below offset are raised to
     * chartMinHeight.
     */
    private float mapValueToY(final float targetValue, final int offset, final int style, final int pivot) {
        // A value at or below the minimum keeps height 0 here, and the clamp then raises it to
        // chartMinHeight, so no point falls below the axis.
        float hPos = 0;

        if (targetValue > offset) {
            hPos = ((targetValue - offset) * (getBounds().bottom - pivot)) / (style - offset);
        }

        // Normal clipping approach
        if (hPos < ChartDimens.chartMinHeight) {
            // The cast truncates chartMinHeight to whole pixels here, unlike the upper clamp and
            // the clamp in convertYToValue.
            hPos = (int) ChartDimens.chartMinHeight;
        } else if (hPos > getBounds().height()) {
            hPos = getBounds().height();
        }

        return hPos;
    }

    /**
     * Converts a value to an absolute y pixel using the range stored on the description, not the
     * current properties.
     */
    private float getYPosition(final SeriesDescription description, final float cachedValue) {
        final float hPos = mapValueToY(cachedValue, description.getOffset(),
                description.getStyle(), description.getPivot());

        return getBounds().bottom - hPos;
    }

    /**
     * Copies pt and clamps its y to between chartMinHeight above bottom and the top of the bounds.
     * Example: with bottom 220 and height 200, y 0 gives a height of 220, which is clamped to 200,
     * so y becomes 20. Only isEnter true dims the point; false and null both give pointPaint and
     * the given colour value.
     */
    private PointElement createDataPoint(final Point pt, final int valueIndex, final Boolean isEnter) {
        final Paint paint;

        if (isEnter != null && isEnter) {
            paint = PaintCache.dimmedPointPaint;
        } else {
            paint = PaintCache.pointPaint;
        }

        final Point pos = new Point(pt);
        int index1 = valueIndex;
        final float spacing = getBaseSpacing();

        // Normal clipping approach
        float currY = getBounds().bottom - pos.y;

        if (currY < ChartDimens.chartMinHeight) {
            currY = (int) ChartDimens.chartMinHeight;
        } else if (currY > getBounds().height()) {
            currY = getBounds().height();
        }

        pos.y = (int) (getBounds().bottom - currY);

        if (isEnter != null) {
            if (isEnter) {
                index1 = ChartUtils.getDisabledColor();
            }
        }
        return new PointElement(pos, spacing, paint, index1);
    }

    /**
     * The text is String.valueOf(value), so 50 reads "50.0". The label is centred on the point's
     * x, drawn at normal text size plus 2 dp, and uses the disabled colour only when isEnter is
     * true.
     */
    protected TextLabel createLabel(final Point ptPosition, final int index, final float value,
                                    final Boolean isEnter) {

        final Point origin = new Point(ptPosition.x,
                ptPosition.y + (int) getValueYMargin());
        final Paint paint3 = PaintCache.labelPaint;
        int index2 = index;

        if (isEnter != null && isEnter) {
            index2 = ChartUtils.getDisabledColor();
        }

        final TextLabel item = new TextLabel(origin, String.valueOf(value), paint3, index2);
        item.setTextSize((int) ChartDimens.normalTextSize
                + (int) ChartDimens.dpToPx(2.0F));
        item.setAlign(Paint.Align.CENTER);

        return item;
    }

    /**
     * Replaces all bars, so segments must hold one line per series in series order, or bar indices
     * would stop matching point rows.
     */
    private static void applyLines(final SeriesDescription description, final List<LineElement> segments) {
        description.clearBars();

        for (int i = 0; i < segments.size(); i++) {
            description.addBar(segments.get(i));
        }
    }

    /**
     * Emits x1, y1, x2, y2 for each adjacent pair of non-null points. Example: the row [A, null,
     * C, D] yields only the C to D segment, and a row with fewer than two points yields an empty
     * array. isEnter true always dims the line, null dims it only for an inactive series, and
     * false keeps full colour.
     */
    protected LineElement createLineSegments(final List<PointElement> pointRow,
                                             int color,
                                             final boolean isActiveSeries,
                                             final Boolean isEnter) {
        final List<Float> values = new ArrayList<>();

        // Compute the segment list that avoids gaps
        for (int segIndex = 0; segIndex < pointRow.size() - 1; segIndex++) {
            final PointElement startPoint = pointRow.get(segIndex);
            final PointElement endPoint = pointRow.get(segIndex + 1);

            if (startPoint == null || endPoint == null) {
                continue;
            }

            // Compute the points from and to
            final Point from = startPoint.getPosition();
            final Point to = endPoint.getPosition();

            values.add((float) from.x);
            values.add((float) from.y);

            values.add((float) to.x);
            values.add((float) to.y);
        }

        Paint paint = PaintCache.linePaint;
        float width = ChartDimens.dpToPx(2.0F);

        if (isEnter != null) {
            if (isEnter) {
                color = ChartUtils.getDisabledColor();
                paint = PaintCache.dimmedLinePaint;
            }
        } else if (!isActiveSeries) {
            color = ChartUtils.getDisabledColor();
            paint = PaintCache.dimmedLinePaint;
        }

        return new LineElement(toFloatArray(values), paint, color, width);
    }

    /**
     * Walks the unitCount - 1 segment slots, but only slots unitIndex - 1 and unitIndex produce
     * output, from entries 0 to 1 and entries 1 to 2 of lines. Slots with a null end are skipped.
     * At unitIndex 0, only the overlay-to-next segment can appear. The colour is the index
     * argument.
     */
    private LineElement createSegmentLine(final List<Point> lines, final int index,
                                          final int unitIndex, final int unitCount) {
        final List<Float> points = new ArrayList<>();
        final int lineCount = unitCount - 1;
        Point pt1, pt2;
        pt1 = pt2 = null;

        // Create the segment line by chucks of 2, where we know we want both previous and next points
        for (int i = 0; i < lineCount; i++) {
            if (i == unitIndex - 1) {
                pt1 = lines.get(0);
                pt2 = lines.get(1);
            } else if (i == unitIndex) {
                pt1 = lines.get(1);
                pt2 = lines.get(2);
            } else {
                pt1 = pt2 = null;
            }

            if (pt1 != null && pt2 != null) {
                // Build out the set of floats that are needed
                points.add((float) pt1.x);
                points.add((float) pt1.y);
                points.add((float) pt2.x);
                points.add((float) pt2.y);
            }
        }
        Paint paint = PaintCache.focusedLinePaint;
        float width = ChartDimens.dpToPx(2.0F);

        return new LineElement(toFloatArray(points), paint, index, width);
    }

    // ------------------------------------------------------------------------
    // Hit test detection
    // ------------------------------------------------------------------------

    public static boolean isDescriptionChanged(final UserData yPropertyData,
                                                     final UserData legendPropertyData,
                                                     final SeriesDescription previousCommandGroup) {

        // Returns true when the top position, the maximum or the dimmed flag differs from what the
        // previous description stored. It returns false for a null previous description.
        boolean isUpdated = false;

        if (previousCommandGroup != null) {
            final int min = yPropertyData.getInt(ChartProperty.YAXIS_TOP_POSITION, -1);
            final int max = yPropertyData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
            final boolean highlighted = legendPropertyData.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED);

            if (min != previousCommandGroup.getPivot()) {
                isUpdated = true;
            } else if (max != previousCommandGroup.getStyle()) {
                isUpdated = true;
            } else if (highlighted != previousCommandGroup.isHighlighted()) {
                isUpdated = true;
            }
        }

        return isUpdated;
    }

    /**
     * Returns the selected series' column whose point is nearest the target. Because the
     * comparison is strict, a tie keeps the lower index. It returns -1 with no selection, a null
     * target or no points.
     */
    public static int findClosestIndex(final SeriesDescription description, final Point targetPoint) {
        final int markerCount = description.getMarkerCount();
        final int seriesIndex = description.getSelectedIndex();
        int closestIndex = -1;

        if (seriesIndex >= 0 && targetPoint != null) {
            Double minDist = Double.MAX_VALUE;

            for (int i = 0; i < markerCount; i++) {
                final PointElement point = description.getPoint(seriesIndex, i);
                Double currDist;

                if (point != null && ((currDist = ChartUtils.distance(point.getPosition(), targetPoint)) < minDist)) {
                    minDist = currDist;
                    closestIndex = i;
                }
            }
        }

        return closestIndex;
    }

    /**
     * Maps an x pixel to a column of the selected series, based on the first marker at or right of
     * x. Example: with markers at 120, 240 and 360 and x 200, the result is 1. It becomes 0 if
     * point 1 exists and point 0 is empty. If both are empty, the nearer marker wins: 40 against
     * 80 keeps 1. Past the last marker, the result is markerCount - 1 when that slot is empty, or
     * otherwise markerCount. With no selection the result is -1, and with no markers it is 0.
     */
    public static int findIndexAtX(final SeriesDescription description, final int x) {
        final int markerCount = description.getMarkerCount();
        final int seriesIndex = description.getSelectedIndex();
        int focusedIndex = 0;

        if (seriesIndex < 0) {
            focusedIndex = -1;
        } else if (markerCount != 0) {
            // Find the first marker at or right of the x position
            for (; focusedIndex < markerCount; focusedIndex++) {
                if (x <= description.getMarker(focusedIndex).getPoint().x) {
                    final PointElement point1 = description.getPoint(seriesIndex, focusedIndex);

                    if (point1 != null && focusedIndex != 0) {
                        // Step back onto an empty previous unit
                        if (description.getPoint(seriesIndex, focusedIndex - 1) == null) {
                            focusedIndex--;
                        }
                        return focusedIndex;
                    }

                    if (point1 == null && focusedIndex != 0
                            && description.getPoint(seriesIndex, focusedIndex - 1) == null) {
                        final int valueX1 = Math.abs(description.getMarker(focusedIndex).getPoint().x - x);
                        final int valueX2 = Math.abs(description.getMarker(focusedIndex - 1).getPoint().x - x);

                        if (valueX2 < valueX1) {
                            return focusedIndex - 1;
                        }
                    }

                    return focusedIndex;
                }
            }

            // Beyond the last marker
            if (description.getPoint(seriesIndex, markerCount - 1) == null) {
                return markerCount - 1;
            }

            return markerCount;
        }

        return focusedIndex;
    }

    /**
     * Returns true only when the selected series has no point in any column. It returns false when
     * no series is selected.
     */
    public static boolean isColumnEmpty(final SeriesDescription description) {
        final int seriesIndex = description.getSelectedIndex();
        final int markerCount = description.getMarkerCount();
        boolean isEmpty = false;

        if (seriesIndex >= 0) {
            isEmpty = true;

            for (int i = 0; i < markerCount; i++) {
                final PointElement point = description.getPoint(seriesIndex, i);

                if (point != null) {
                    isEmpty = false;
                    break;
                }
            }
        }

        return isEmpty;
    }

    /**
     * Returns -1 when no series is selected or no point is within range.
     */
    public static int findIndexNear(final SeriesDescription description, final Point targetPoint) {
        final int markerCount = description.getMarkerCount();
        final int seriesIndex = description.getSelectedIndex();

        int focusedIndex = -1;

        if (seriesIndex >= 0) {
            for (int i = 0; i < markerCount; i++) {
                final PointElement point = description.getPoint(seriesIndex, i);

                // Returns the first point within nearDistanceOffset, which is not necessarily the
                // closest.
                if (point != null && ChartUtils.isCloserThan(targetPoint, point.getPosition(), ChartDimens.nearDistanceOffset)) {
                    focusedIndex = i;
                    break;
                }
            }
        }

        return focusedIndex;
    }

    /**
     * Returns null with no selection. Otherwise the selected series must have a point at
     * focusedIndex.
     */
    public static Point getPointAt(final SeriesDescription description, final int focusedIndex) {
        final int currSeries = description.getSelectedIndex();
        Point center = null;

        if (currSeries < 0) {
            return center;
        }

        final PointElement point = description.getPoint(currSeries, focusedIndex);

        return point.getPosition();
    }

    /**
     * The column count equals the marker count.
     */
    public static int getXCount(final SeriesDescription description) {
        return description.getMarkerCount();
    }

    /**
     * Tests the target against each segment of every other series' line, in series order, and
     * returns the first series whose segment lies within nearDistanceOffset. Otherwise it returns
     * -1. Segments are read from the built LineElement, four floats each, and markerCount - 1
     * bounds how many are tried.
     */
    public static int findOtherSeriesAt(final SeriesDescription description, final Point targetPoint) {
        final int seriesCount = description.getBarCount();
        final int markerCount = description.getMarkerCount();
        final int seriesFocused = description.getSelectedIndex();
        int focusedSeries = -1;

        for (int i = 0; i < seriesCount; i++) {
            if (i == seriesFocused) {
                continue;
            }

            final LineElement element = description.getBar(i);

            for (int j = 0; j < markerCount - 1; j++) {
                final float[] point1 = element.getPoint(j);
                final float[] point2 = element.getPoint(j);

                if (point1 != null && point2 != null &&
                        ChartUtils.isNearSegment(new PointF(point1[0], point1[1]),
                                new PointF(point1[2], point1[3]),
                                new PointF(targetPoint.x, targetPoint.y), ChartDimens.nearDistanceOffset)) {
                    focusedSeries = i;
                    return focusedSeries;
                }
            }
        }

        return focusedSeries;
    }

    /**
     * Returns one Point per hit series, with x as the series index and y as the column of its
     * first point within nearDistanceOffset. A series with no point hit but a near segment gets y
     * -1, and a series with neither is left out.
     */
    public static List findHitIndices(final SeriesDescription description, final Point targetPoint) {
        // In order for activation, we need to hit the precise hit area
        final int markerCount = description.getMarkerCount();
        final int seriesCount = description.getBarCount();
        final List hits = new ArrayList();

        // Iterate through each series and check if the current point matched the hit zone
        for (int i = 0; i < seriesCount; i++) {
            boolean isHit = false;
            boolean foundPoint = false; // flags if the target lies near a line segment

            // Iterate through the current series to check for hits on a point
            for (int j = 0; j < markerCount; j++) {
                final PointElement point1 = description.getPoint(i, j);

                if (point1 != null) {
                    if (ChartUtils.isCloserThan(targetPoint, point1.getPosition(), ChartDimens.nearDistanceOffset)) {
                        // Found a hit
                        hits.add(new Point(i, j));
                        isHit = true;
                        break;
                    } else if (foundPoint == false && j < markerCount - 1) {
                        final PointElement point2 = description.getPoint(i, j + 1);
                        if (point2 != null) {
                            foundPoint = isPointNearLine(point1.getPosition(), point2.getPosition(), targetPoint);
                        }
                    }
                }
            }

            // A line hit without a point hit is reported with index -1
            if (!isHit && foundPoint) {
                hits.add(new Point(i, -1));
            }
        }

        return hits;
    }

    /**
     * Rejects any target outside the segment's x span, then measures the perpendicular distance to
     * the line through both points, |m*x - y + b| / sqrt(m^2 + 1). Example: for points (0,0) and
     * (10,10) and target (5,8), m is 1 and b is 0, giving 3 / 1.414, about 2.12, which truncates
     * to 2. The limit is 0.8 times nearDistanceOffset.
     */
    private static boolean isPointNearLine(final Point pt1, final Point pt2, final Point targetPoint) {
        boolean foundPoint = false;

        // Beyond the list of points, no hit
        if ((targetPoint.x > pt1.x && targetPoint.x > pt2.x)
                || (targetPoint.x < pt1.x && targetPoint.x < pt2.x)) {
            foundPoint = false;
        } else {
            // Convert the list of points and compare if it's within hit range
            final float ax = pt1.x;
            final float ay = pt1.y;
            final float bx = pt2.x;
            final float by = pt2.y;
            final float mx = targetPoint.x;
            final float my = targetPoint.y;

            // Slope and y-intercept
            final float m = (by - ay) / (bx - ax);
            final float b = ay - m * ax;

            try {
                final Float a = m;
                final Float b1 = -1.0F;
                final Float c = b;
                final float line = a * mx + b1 * my + c;

                final double dist = Math.abs(line) /
                        Math.sqrt(Math.pow(a, 2.0D) + Math.pow(b1.floatValue(), 2.0D));
                int pixDist = (int) dist;

                // For lines, we give it a 20% lee-way
                if (pixDist < ChartDimens.nearDistanceOffset * 0.8f) {
                    foundPoint = true;
                }
            } catch (ArithmeticException e) {
                foundPoint = false;
            }
        }

        return foundPoint;
    }

    /**
     * Returns the stored extent, which describe and setFocusUnitIndex fill with the focused unit
     * index.
     */
    public static int getYCount(final SeriesDescription description) {
        return description.getExtent();
    }

    /**
     * Stops at the first point that has a target, and returns its index only when the touch is
     * within nearDistanceOffset.
     */
    public static int findFocusedAt(final SeriesDescription description, final Point targetPoint) {
        final int markerCount = description.getMarkerCount();
        final int seriesIndex = description.getSelectedIndex();
        int lowIndex = -1;

        if (seriesIndex >= 0) {
            for (int i = 0; i < markerCount; i++) {
                final PointElement element = description.getPoint(seriesIndex, i);

                if (element != null && element.hasTarget()) {
                    // The target is the position given to the active point in describe.
                    if (ChartUtils.isCloserThan(targetPoint, element.getTarget(), ChartDimens.nearDistanceOffset)) {
                        lowIndex = i;
                    }

                    break;
                }
            }
        }

        return lowIndex;
    }

    /**
     * Returns the marker position of a column, or null when the index is out of range or the
     * marker is null.
     */
    public static Point getPointOf(final SeriesDescription description, final int valueIndex) {
        Point markerPoint = null;

        if (valueIndex >= 0 && valueIndex < description.getMarkerCount() &&
                description.getMarker(valueIndex) != null) {
            markerPoint = description.getMarker(valueIndex).getPoint();
        }

        return markerPoint;
    }

    /**
     * Stores the series that the hit tests, selectValue and the line rebuilds treat as selected.
     */
    public static void setFocusIndex(final SeriesDescription description, final int seriesFocused) {
        description.setSelectedIndex(seriesFocused);
    }

    /**
     * Stores the focused unit index that getYCount returns.
     */
    public static void setFocusUnitIndex(final SeriesDescription description, final int focusedUnit) {
        description.setExtent(focusedUnit);
    }

    /**
     * Takes a snapshot of every point position as a new Point, with null for empty slots. This is
     * the grid shape that updatePoints consumes, one list per series and one entry per marker.
     */
    public static List getPointGrid(final SeriesDescription description) {
        final int seriesCount = description.getBarCount();
        final int unitCount = description.getMarkerCount();
        final List list = new ArrayList();

        for (int i = 0; i < seriesCount; i++) {
            final List points = new ArrayList();

            for (int j = 0; j < unitCount; j++) {
                final PointElement element = description.getPoint(i, j);

                if (element == null) {
                    points.add(null);
                } else {
                    final Point pt = element.getPosition();
                    final int x = pt.x;
                    final int y = pt.y;

                    points.add(new Point(x, y));
                }
            }

            list.add(points);
        }

        return list;
    }

}
