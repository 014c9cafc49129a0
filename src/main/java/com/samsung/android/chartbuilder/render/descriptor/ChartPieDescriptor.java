/*
 * Builds a pie-chart description from chart data and user settings, and turns edits on that pie
 * into queues of control events. describe reads one focused series, converts each column value
 * into a sweep angle in proportion to the series total and gives every column a colour. The static
 * editors change the PieSlice objects of an existing PieDescription in place and record matching
 * MODIFY_UNIT, ADD_UNIT and REMOVE_UNIT events; most of them end with a NONE event that carries
 * the first slice's start angle. The editors cover splitting at boundaries, merging, deleting, and
 * setting a slice's value or ratio. selectNeighbor must run before dragBoundary, because it stores
 * the slice pair and anchor angle that dragBoundary reads.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ControlEvent;
import com.samsung.android.chartbuilder.common.ControlEventQueue;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.PieDescription;
import com.samsung.android.chartbuilder.render.element.PieSlice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Angles handled here are degrees in 0–360, and percents are sweep × 100 / 360, so a 90° slice is
 * 25%. The only instance state is the slice pair and anchor used for dragging.
 */
public final class ChartPieDescriptor extends ChartDescriptor {
    /**
     * Anchor angle for a drag: the start angle of the second slice of the pair, which is their
     * shared boundary. It is set by selectNeighbor and reset to 0 when the selection is cleared.
     */
    private float selectedStartAngle;
    /**
     * Index of the slice on the start side of the dragged boundary, or -1 when no pair is
     * selected; dragBoundary does nothing while it is negative.
     */
    private int pairFirstIndex;
    /**
     * Index of the slice on the end side of the dragged boundary, or -1 when no pair is selected.
     */
    private int pairSecondIndex;

    /**
     * Lays out every column of the focused series as one slice, starting at the stored start angle
     * and going round in column order. Defaults it has to invent (the per-series maps, the focused
     * series and the start angle) are written back into userData, and generated colours are
     * written back into data. Later calls therefore reuse the same values instead of making new
     * ones.
     */
    @Override
    public final Description describe(ChartData data, UserData userData) {
        PieDescription pieDescription = new PieDescription();
        // Both per-series maps are keyed by series index. A missing or wrongly typed entry is
        // replaced by an empty map that is stored back, so later writes into the map persist in
        // userData.
        Object hasValueObject = userData.get(ChartProperty.PIE_HAS_VALUE);
        HashMap hasValueMap;
        if (!(hasValueObject instanceof HashMap)) {
            hasValueMap = new HashMap();
            userData.put(ChartProperty.PIE_HAS_VALUE, hasValueMap);
        } else {
            hasValueMap = (HashMap) hasValueObject;
        }
        Object displayTypeObject = userData.get(ChartProperty.PIE_DISPLAY_TYPE);
        HashMap displayTypeMap;
        if (!(displayTypeObject instanceof HashMap)) {
            displayTypeMap = new HashMap();
            userData.put(ChartProperty.PIE_DISPLAY_TYPE, displayTypeMap);
        } else {
            displayTypeMap = (HashMap) displayTypeObject;
        }
        float centerX = ChartDimens.piechartCenterX;
        float centerY = ChartDimens.piechartCenterY;
        float radius = ChartDimens.piechartDefaultRadius;
        float innerRadius = ChartDimens.piechartInnercircleRadius;
        // A negative focused series is clamped to 0 and saved, so later readers of the property
        // see the same index that was drawn.
        int focusedSeries = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
        if (focusedSeries < 0) {
            focusedSeries = 0;
            userData.put(ChartProperty.CHART_FOCUSED_SERIES, 0);
        }
        int columnCount = data.getColumnCount();
        String unitName = userData.getString(ChartProperty.YAXIS_NAME, "");
        // The total divides every sweep below. Null and zero units add nothing to it.
        double sum = ChartPieDescriptor.sumSeriesValues(data, focusedSeries);
        // When the shared state reads 2, the total is fixed at 100, so each unit value is read
        // directly as a percent: a value of 25 gives 360 × 25 / 100 = 90°.
        if (SharedIntState.getCurrentValue() == 2) {
            sum = 100.0;
        }
        Series series = data.getSeries(focusedSeries);
        // 270 is both the default and the value that is written back. An unset start angle is
        // therefore stored as 270 for later reads.
        float startAngle = userData.getFloat(ChartProperty.PIE_START_ANGLE, 270.0f);
        if (startAngle == 270.0f) {
            userData.put(ChartProperty.PIE_START_ANGLE, startAngle);
        }
        // Whether slices carry their numeric values depends on the entry for this series. A
        // missing entry counts as false.
        Boolean hasValue = (Boolean) hasValueMap.get(focusedSeries);
        if (hasValue == null) {
            hasValue = false;
        }
        pieDescription.setEmphasized(hasValue);
        // Colours already assigned to columns are collected before any colour is picked. A newly
        // picked colour then cannot repeat one that a later column already owns.
        Set<Integer> usedColors = new HashSet<>();
        int column = 0;
        while (column < data.getColumnCount()) {
            Integer color = data.getColumnValue(column);
            if (color != null) {
                usedColors.add(color);
            }
            ++column;
        }
        // Running start angle of the next slice. It only moves forward by each sweep.
        float sliceStart = startAngle;
        column = 0;
        while (column < columnCount) {
            Unit unit = series.getUnit(column);
            // A missing unit or a null value draws as a zero-width slice.
            double value = 0.0;
            if (unit != null && unit.getValue() != null) {
                value = unit.getValue();
            }
            PieSlice pieSlice = new PieSlice(centerX, centerY, radius);
            // Each sweep is the column's share of the total. For values 30 and 10 (total 40), the
            // sweeps are 270° and 90°.
            float sweep = (float) (360.0 * value / sum);
            pieSlice.setStartAngle(sliceStart);
            pieSlice.setSweepAngle(sweep);
            // A column without a colour gets one from pickUnusedColor, or a random colour when
            // that returns -1. It is added to the used set so the next column avoids it.
            Integer color = data.getColumnValue(column);
            if (color == null) {
                int unusedColor = ChartUtils.pickUnusedColor(usedColors);
                if (unusedColor == -1) {
                    unusedColor = ChartUtils.randomColor();
                }
                color = unusedColor;
                usedColors.add(color);
            } else {
                usedColors.add(color);
            }
            // The slice value is attached only when the series has values turned on. Otherwise
            // only the angles describe the slice.
            if (hasValue) {
                pieSlice.setValue(value);
            }
            pieSlice.setLabel(data.getColumnName(column));
            pieSlice.setOrder(color);
            // The colour is written back into the chart data, so the next describe finds it and
            // keeps the same colour.
            data.setColumnValue(column, color);
            // Keeps the running angle within 360. Starting at 270 with a 120° sweep gives 390,
            // which wraps to 30.
            sliceStart = sliceStart + sweep;
            if (sliceStart > 360.0f) {
                sliceStart -= 360.0f;
            }
            pieDescription.addSlice(pieSlice);
            ++column;
        }
        // A missing display type for the series falls back to 0.
        Integer displayType = (Integer) displayTypeMap.get(focusedSeries);
        if (displayType == null) {
            displayType = 0;
        }
        pieDescription.setStrokeWidth(focusedSeries);
        pieDescription.setInnerGap(data.getSeriesCount());
        pieDescription.setDisplayMode(displayType);
        pieDescription.setGeometry(centerX, centerY, radius);
        pieDescription.setInnerCircleRadius(innerRadius);
        pieDescription.setIconSize(ChartDimens.piechartHandlerRadius);
        pieDescription.setRingWidth(startAngle);
        pieDescription.setSlicePaint(PaintCache.paintTen);
        pieDescription.setTextPaint(PaintCache.textPaintTwo);
        pieDescription.setBorderPaint(PaintCache.paintEleven);
        pieDescription.setLeaderPaint(PaintCache.paintTwelve);
        pieDescription.setLegendPaint(PaintCache.paintFourteen);
        pieDescription.setLabelWidth(ChartDimens.piechartTextMaxWidth);
        pieDescription.setHoleRadius(ChartDimens.piechartTextInnerMargin);
        pieDescription.setLabelOffset(ChartDimens.piechartTextOutterMargin);
        pieDescription.setLeaderIcon(ResourceUtils.getDrawable(R.drawable.spen_editmode_chart_pointer_edit));
        pieDescription.setEmptyFillColor(ResourceUtils.getColor(R.color.piechart_emptychart_color));
        pieDescription.setCenterColor(Color.rgb(243, 243, 243));
        pieDescription.setUnit(unitName);
        pieDescription.setUnitTextColor(ResourceUtils.getColor(R.color.piechart_inner_unit_danwi_color));
        pieDescription.setChartType(data.getChartType());
        return pieDescription;
    }

    /**
     * Adds up the non-null, non-zero unit values of one series over every column; a null chart
     * gives 0.
     */
    private static double sumSeriesValues(ChartData chartData, int seriesIndex) {
        double total = 0.0;
        if (chartData != null) {
            Series series = chartData.getSeries(seriesIndex);
            int columnCount = chartData.getColumnCount();
            for (int column = 0; column < columnCount; column = column + 1) {
                // Null units and null values are skipped, so they count as zero.
                Unit unit = series.getUnit(column);
                total = unit != null && unit.getValue() != null && unit.getValue() != 0.0 ? total + unit.getValue() : total;
            }
        }
        return total;
    }

    /**
     * Reads angle as a percent of the slices' value total. With a total of 200, an input of 25
     * gives 25 × 200 / 100 = 50. When the total is 0 the input comes back unchanged, and a null
     * description gives 0.
     */
    public static double scaleToTotal(PieDescription pieDescription, float angle) {
        double sliceTotal;
        double result = 0.0;
        // The assignment inside the condition is evaluated only for a non-null description. The
        // else branch then covers a non-null description whose value total is zero.
        if (pieDescription != null && (sliceTotal = ChartPieDescriptor.sumSliceValues(pieDescription)) != 0.0) {
            result = angle * sliceTotal / 100.0;
        } else if (pieDescription != null) {
            result = angle;
        }
        return result;
    }

    /**
     * Maps a touch to the slice under it, or -1 when the touch falls outside the hit circle or the
     * description is null.
     */
    public static int findSliceIndexAt(PieDescription pieDescription, Point point) {
        int sliceIndex = -1;
        if (pieDescription != null) {
            // The hit circle is the drawn radius shrunk by the radius margin. A touch exactly on
            // that edge still counts as inside.
            double distance = pieDescription.getRadius() - ResourceUtils.getDimensionPixelSize(R.dimen.piechart_radius_margin);
            if (!(distance < ChartUtils.distance(point, new Point((int) pieDescription.getCenter().x, (int) pieDescription.getCenter().y)))) {
                // angleBetween can give negative degrees; adding 360 maps, for example, -90 to
                // 270, so findSliceAt always gets an angle in 0–360.
                float degree = ChartUtils.radiansToDegrees(ChartUtils.angleBetween(pieDescription.getCenter(), new PointF(point.x, point.y)));
                if (degree < 0.0f) {
                    degree += 360.0f;
                }
                sliceIndex = pieDescription.findSliceAt(degree);
            }
        }
        return sliceIndex;
    }

    /**
     * Stores the selected index on the description; a null description is ignored. The description
     * must be a PieDescription, or the cast fails.
     */
    public static void focusSlice(Description description, int sliceIndex) {
        if (description != null) {
            ((PieDescription) description).setSelectedIndex(sliceIndex);
        }
    }

    /**
     * Recomputes only the pie centre for the current layout and keeps the default radius.
     */
    public static void applyCenterLayout(PieDescription pieDescription) {
        float centerX = ChartDimens.piechartCenterX;
        float centerY = ChartDimens.piechartCenterY;
        // Full view moves the centre along the long side: right in landscape, down in portrait.
        if (ResourceUtils.isFullView()) {
            if (ResourceUtils.isLandscape()) {
                centerX += ResourceUtils.getDimensionPixelSize(R.dimen.piechart_center_full_view_margin_x);
            } else {
                centerY += ResourceUtils.getDimensionPixelSize(R.dimen.piechart_center_full_view_margin_y);
            }
        } else if (ChartUtils.isRtlLayout() && !AppConfig.isModeActive() && ResourceUtils.isLandscape()) {
            // Mirrors the centre for right-to-left landscape, with 70 px less. With a layout width
            // of 1000 and a centre of 300, the centre becomes 630.
            centerX = ChartDimens.layoutWidth - centerX - 70.0f;
        }
        pieDescription.setGeometry(centerX, centerY, ChartDimens.piechartDefaultRadius);
    }

    /**
     * Strict bounds test against the description's bounding box. Points on an edge and a null box
     * both give false.
     */
    public static boolean containsPoint(PieDescription pieDescription, Point point) {
        RectF rectF = pieDescription.getBoundingBox();
        return rectF != null && rectF.left < point.x && rectF.right > point.x && rectF.top < point.y && rectF.bottom > point.y;
    }

    /**
     * Tests distance from the centre against the inner circle radius, not the full pie radius.
     */
    public static boolean isPointInPie(PieDescription pieDescription, Point point) {
        return ChartUtils.isWithinDistance(point.x, point.y, pieDescription.getCenter().x, pieDescription.getCenter().y, pieDescription.getInnerCircleRadius());
    }

    /**
     * Adds up the non-null, non-zero slice values; null slices are skipped.
     */
    private static double sumSliceValues(PieDescription pieDescription) {
        double total = 0.0;
        if (pieDescription != null) {
            int sliceCount = pieDescription.getSliceCount();
            for (int i = 0; i < sliceCount; i = i + 1) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                total = pieSlice != null && pieSlice.getValue() != null && pieSlice.getValue() != 0.0 ? total + pieSlice.getValue() : total;
            }
        }
        return total;
    }

    /**
     * Converts the integer touch point to floats for mergeSliceAt.
     */
    public static ControlEventQueue mergeSliceAtPoint(PieDescription pieDescription, Point point) {
        return ChartPieDescriptor.mergeSliceAt(pieDescription, new PointF(point.x, point.y));
    }

    // Merges the slice whose start boundary lies near the touched angle into the preceding visible slice.
    private static ControlEventQueue mergeSliceAt(PieDescription pieDescription, PointF pointF) {
        // First pass finds a slice with a value whose start boundary lies within 3° of the touch.
        // A slice starting at 100° catches touches in the open range 97°–103°.
        int targetIndex = -1;
        if (pieDescription != null) {
            // The touch angle is normalised into 0–360 so it can be compared with slice start
            // angles.
            float degree = ChartUtils.radiansToDegrees(ChartUtils.angleBetween(pieDescription.getCenter(), pointF));
            float touchAngle = degree < 0.0f ? degree + 360.0f : degree;
            int sliceCount = pieDescription.getSliceCount();
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (PieDescription.hasValue(pieSlice)) {
                    float lower = pieSlice.getStartAngle() - 3.0f;
                    float upper = lower + 6.0f;
                    // When the window passes 360 it is split in two. For a start of 359°, lower is
                    // 356 and upper is 362, so touches in (356, 360] and [0, 2) both match.
                    if (upper <= 360.0f) {
                        if (touchAngle > lower && touchAngle < upper) {
                            targetIndex = i;
                            break;
                        }
                    } else if (touchAngle > lower && touchAngle <= 360.0f || touchAngle >= 0.0f && touchAngle < upper - 360.0f) {
                        targetIndex = i;
                        break;
                    }
                }
            }
        }
        if (targetIndex < 0) {
            return null;
        }
        // The slice that shares the touched boundary is the previous slice with a value. For the
        // first visible slice this wraps round to the last visible index.
        int previousIndex = 0;
        PieSlice target = pieDescription.getSlice(targetIndex);
        PieSlice previous;
        if (target != pieDescription.getFirstVisibleSlice()) {
            previous = null;
            for (int i = targetIndex - 1; i >= 0; --i) {
                PieSlice candidate = pieDescription.getSlice(i);
                if (PieDescription.hasValue(candidate)) {
                    previous = candidate;
                    previousIndex = i;
                    break;
                }
            }
        } else {
            previousIndex = pieDescription.lastVisibleIndex();
            previous = pieDescription.getSlice(previousIndex);
        }
        // With a single visible slice, the wrap finds the target itself, so there is nothing to
        // merge.
        if (previous == null || previous == target) {
            return null;
        }
        ControlEventQueue controlEventQueue = new ControlEventQueue();
        // Values are combined only while the description shows values. Otherwise the surviving
        // slice's value is set to null.
        Double mergedValue = null;
        if (pieDescription.isEmphasized()) {
            mergedValue = previous.getValue() + target.getValue();
        }
        float mergedSweep = previous.getSweepAngle() + target.getSweepAngle();
        // The slice with the larger sweep survives and takes both sweeps; on a tie the previous
        // slice survives. If the previous slice is 90° and the target 30°, the previous slice
        // becomes 120° and its event carries 33.33%. The other slice is flagged 32 and removed by
        // index.
        if (previous.getSweepAngle() >= target.getSweepAngle()) {
            previous.setValue(mergedValue);
            previous.setSweepAngle(mergedSweep);
            previous.setFlags(8);
            target.setValue(null);
            target.setFlags(32);
            ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
            controlEvent.setData(1, previousIndex);
            controlEvent.setData(4, Float.valueOf(100.0f * mergedSweep / 360.0f));
            controlEventQueue.enqueue(TypeControl.REMOVE_UNIT).setData(1, targetIndex);
        } else {
            target.setStartAngle(previous.getStartAngle());
            target.setValue(mergedValue);
            target.setSweepAngle(mergedSweep);
            target.setFlags(8);
            previous.setValue(null);
            previous.setFlags(32);
            ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
            controlEvent.setData(1, targetIndex);
            controlEvent.setData(4, Float.valueOf(100.0f * mergedSweep / 360.0f));
            controlEventQueue.enqueue(TypeControl.REMOVE_UNIT).setData(1, previousIndex);
        }
        // The closing NONE event reports the start of the first slice with a value that is not
        // flagged exactly 32, so the merged-away slice is skipped.
        float firstAngle = ChartPieDescriptor.firstSliceAngle(pieDescription);
        controlEventQueue.enqueue(TypeControl.NONE).setData(5, Float.valueOf(firstAngle));
        return controlEventQueue;
    }

    /**
     * Cuts the pie at each angle in boundaries, which must be 1 to 15 Float values. It returns
     * null when there is not enough to cut or when no visible slice remains afterwards.
     */
    public static ControlEventQueue applyBoundaries(PieDescription pieDescription, List boundaries) {
        // A null description, a null or empty list, or more than 15 boundaries leaves the pie
        // untouched.
        if (pieDescription != null && boundaries != null && boundaries.size() != 0 && boundaries.size() <= 15) {
            int visibleCount = pieDescription.countVisibleSlices();
            // One visible slice needs at least two cuts to make a second slice. An empty pie needs
            // two boundaries to start with.
            if (visibleCount == 1 && boundaries.size() < 2) {
                return null;
            }
            if (visibleCount == 0 && boundaries.size() < 2) {
                return null;
            }
            // This path removes the first two entries from the caller's list. The list passed in
            // is changed.
            if (visibleCount == 0) {
                // An empty pie is first cut into two slices by the first two boundaries.
                ControlEventQueue controlEventQueue = new ControlEventQueue();
                float firstBoundary = ((Float) boundaries.get(0)).floatValue();
                float secondBoundary = ((Float) boundaries.get(1)).floatValue();
                PieSlice[] newSlices = new PieSlice[]{new PieSlice(pieDescription.getCenter().x, pieDescription.getCenter().y, pieDescription.getRadius()), new PieSlice(pieDescription.getCenter().x, pieDescription.getCenter().y, pieDescription.getRadius())};
                // The first piece is rounded up to a whole percent, with at least 1%. For
                // boundaries 30 and 120, (90 × 100 / 360) gives 25%, so the split lands at 30 + 90
                // = 120. For two equal boundaries of 30, it lands at 33.6.
                float percent = (int) Math.ceil((secondBoundary - firstBoundary) * 100.0f / 360.0f);
                // The second piece starts where the first ends and covers the rest of the circle.
                // The two always add up to 360°.
                float splitAngle = (percent == 0.0f ? 1.0f : percent) * 360.0f / 100.0f + firstBoundary;
                newSlices[0].setStartAngle(firstBoundary);
                newSlices[0].setSweepAngle(splitAngle - firstBoundary);
                newSlices[1].setStartAngle(splitAngle);
                newSlices[1].setSweepAngle(360.0f - newSlices[0].getSweepAngle());
                for (int i = 0; i < 2; ++i) {
                    float slicePercent = 100.0f * newSlices[i].getSweepAngle() / 360.0f;
                    if (slicePercent == 0.0f) {
                        slicePercent = 1.0f;
                    }
                    // A null slot at index i is filled in place and reported as a modified unit.
                    // Otherwise the slice is inserted and reported as an added unit; the flags
                    // differ between the two (72 and 4).
                    if (pieDescription.getSliceCount() > i && pieDescription.getSlice(i) == null) {
                        newSlices[i].setFlags(72);
                        pieDescription.setSlice(i, newSlices[i]);
                        ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                        controlEvent.setData(1, i);
                        controlEvent.setData(4, Float.valueOf(slicePercent));
                        continue;
                    }
                    // Every added slice is reported with the same percent that was computed for it
                    // above.
                    newSlices[i].setFlags(4);
                    pieDescription.insertSlice(i, newSlices[i]);
                    ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.ADD_UNIT);
                    controlEvent.setData(1, i);
                    controlEvent.setData(4, Float.valueOf(slicePercent));
                }
                // Removing index 0 twice drops the two boundaries already used, so the loop below
                // sees only the extra cuts.
                boundaries.remove(0);
                boundaries.remove(0);
                pieDescription.setEmphasized(false);
                int remaining = boundaries.size();
                // Extra cuts on a new pie are split with a total of 0, because values were just
                // turned off.
                for (int i = 0; i < remaining; ++i) {
                    float boundary = ((Float) boundaries.get(i)).floatValue();
                    int sliceIndex = pieDescription.findSliceAt(boundary);
                    if (pieDescription.getSlice(sliceIndex) != null) {
                        controlEventQueue = ChartPieDescriptor.splitSlice(pieDescription, sliceIndex, boundary, 0.0, controlEventQueue);
                    }
                }
                PieSlice firstVisible = pieDescription.getFirstVisibleSlice();
                if (firstVisible == null) {
                    return null;
                }
                controlEventQueue.enqueue(TypeControl.NONE).setData(5, Float.valueOf(firstVisible.getStartAngle()));
                pieDescription.setEmphasized(false);
                return controlEventQueue;
            }
            // Slice states are reset before splitting. The values are summed only when the
            // description shows values, so splits can share them out in proportion to angle.
            pieDescription.resetSliceStates();
            ControlEventQueue controlEventQueue = new ControlEventQueue();
            int visibleAfterReset = pieDescription.countVisibleSlices();
            // The total stays fixed across all splits in this call, so each new piece gets value =
            // sweep × total / 360.
            double total = pieDescription.isEmphasized() ? ChartPieDescriptor.sumSliceValues(pieDescription) : 0.0;
            // A single visible slice is first rotated to start at the first boundary. That
            // boundary then sits on the slice edge and fails splitSlice's 5° rule, so it only
            // rotates. For example, with boundaries 90 and 200, the slice starts at 90 and only
            // the cut at 200 splits it.
            if (visibleAfterReset == 1) {
                PieSlice pieSlice = pieDescription.getSlice(pieDescription.findSliceAt(((Float) boundaries.get(0)).floatValue()));
                if (pieSlice == null) {
                    return null;
                }
                pieSlice.setStartAngle(((Float) boundaries.get(0)).floatValue());
            }
            // Each boundary splits whichever slice contains it at that moment, so later cuts see
            // the slices made by earlier ones.
            int boundaryCount = boundaries.size();
            for (int i = 0; i < boundaryCount; ++i) {
                float boundary = ((Float) boundaries.get(i)).floatValue();
                int sliceIndex = pieDescription.findSliceAt(boundary);
                if (pieDescription.getSlice(sliceIndex) != null) {
                    controlEventQueue = ChartPieDescriptor.splitSlice(pieDescription, sliceIndex, boundary, total, controlEventQueue);
                }
            }
            // The NONE event records the start angle of the first visible slice after all cuts.
            PieSlice firstVisible = pieDescription.getFirstVisibleSlice();
            if (firstVisible == null) {
                return null;
            }
            controlEventQueue.enqueue(TypeControl.NONE).setData(5, Float.valueOf(firstVisible.getStartAngle()));
            return controlEventQueue;
        }
        return null;
    }

    // Splits the slice at the given angle, unless the cut would be closer than 5 degrees to one of its edges.
    private static ControlEventQueue splitSlice(PieDescription pieDescription, int sliceIndex, float angle, double total, ControlEventQueue controlEventQueue) {
        // The new slice becomes whichever piece is smaller, so the existing slice keeps the larger
        // part.
        PieSlice pieSlice = pieDescription.getSlice(sliceIndex);
        PieSlice newSlice = new PieSlice(pieDescription.getCenter().x, pieDescription.getCenter().y, pieDescription.getRadius());
        float sweep = pieSlice.getSweepAngle();
        // A slice that passes 360 is handled on an unwrapped scale. If a slice starts at 300 with
        // a 100° sweep (ending at 400), a cut at 20 is below 40, so it becomes 380.
        if (sweep < 360.0f && PieDescription.hasValue(pieSlice) && pieSlice.getStartAngle() + pieSlice.getSweepAngle() > 360.0f
                && angle >= 0.0f && angle < pieSlice.getStartAngle() + pieSlice.getSweepAngle() - 360.0f) {
            angle += 360.0f;
        }
        // A cut closer than 5° to either edge is ignored and the queue comes back unchanged. At
        // offset 80 in a 100° slice, min(80, 20) = 20, so the split goes ahead.
        if (!(Math.min(angle - pieSlice.getStartAngle(), sweep - angle + pieSlice.getStartAngle()) < 5.0f)) {
            PieSlice trailing;
            PieSlice leading;
            int newIndex;
            // A cut in the first half puts the new slice before the existing one, at the same
            // index. Otherwise the existing slice keeps the leading part and the new slice goes at
            // index + 1. At offset 80 of 100, 100 − 160 < 0, so the existing slice leads with 80°
            // and the new one trails with 20°.
            if (sweep - 2.0f * (angle - pieSlice.getStartAngle()) > 0.0f) {
                trailing = pieSlice;
                leading = newSlice;
                newIndex = sliceIndex;
            } else {
                leading = pieSlice;
                newIndex = sliceIndex + 1;
                trailing = newSlice;
            }
            // The start and sweep of the leading piece are set from pieSlice before the trailing
            // piece changes it; when pieSlice trails, this order keeps its old start available.
            leading.setStartAngle(pieSlice.getStartAngle());
            leading.setSweepAngle(angle - pieSlice.getStartAngle());
            trailing.setStartAngle(angle);
            trailing.setSweepAngle(sweep - leading.getSweepAngle());
            pieSlice.setFlags(8);
            // With values shown, both pieces first get values in proportion to their sweep and are
            // then rounded by value. Without values, the leading piece's percent is rounded
            // instead.
            if (pieDescription.isEmphasized()) {
                leading.setValue(Double.valueOf(leading.getSweepAngle() * total / 360.0));
                trailing.setValue(Double.valueOf(trailing.getSweepAngle() * total / 360.0));
                ChartPieDescriptor.distributeValues(leading, trailing, true, total);
            } else {
                ChartPieDescriptor.distributeAngles(leading, trailing, true);
            }
            // A null slot at the new index is reused and reported as a modified unit. Otherwise
            // the new slice is inserted, which shifts later indices by one, and reported as an
            // added unit.
            if (pieDescription.getSliceCount() > newIndex && pieDescription.getSlice(newIndex) == null) {
                newSlice.setFlags(72);
                pieDescription.setSlice(newIndex, newSlice);
                ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                controlEvent.setData(1, sliceIndex);
                controlEvent.setData(4, Float.valueOf(pieSlice.getSweepAngle() * 100.0f / 360.0f));
                ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                controlEvent2.setData(1, newIndex);
                controlEvent2.setData(4, Float.valueOf(newSlice.getSweepAngle() * 100.0f / 360.0f));
            } else {
                newSlice.setFlags(4);
                pieDescription.insertSlice(newIndex, newSlice);
                ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                controlEvent.setData(1, sliceIndex);
                controlEvent.setData(4, Float.valueOf(pieSlice.getSweepAngle() * 100.0f / 360.0f));
                ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.ADD_UNIT);
                controlEvent2.setData(1, newIndex);
                controlEvent2.setData(4, Float.valueOf(newSlice.getSweepAngle() * 100.0f / 360.0f));
            }
        }
        return controlEventQueue;
    }

    // Rounds the shared sweep of two adjacent slices to whole percents where both keep at least one percent.
    private static void distributeAngles(PieSlice first, PieSlice second, boolean roundFirst) {
        // The combined sweep stays fixed; only the boundary between the two slices moves to a
        // whole-percent position.
        float totalSweep = first.getSweepAngle() + second.getSweepAngle();
        double totalPercent = 100.0 * (totalSweep / 360.0);
        double firstPercent;
        // Rounding happens only if both sides keep at least 1%. For 100° and 80° (50% in total),
        // the first side is 27.78%, which rounds to 28%, giving 100.8° and 79.2°.
        if (roundFirst) {
            firstPercent = 100.0 * first.getSweepAngle() / 360.0;
            if (firstPercent >= 1.0 && totalPercent - firstPercent >= 1.0) {
                firstPercent = Math.round(firstPercent);
            }
        } else {
            double secondPercent = 100.0 * second.getSweepAngle() / 360.0;
            firstPercent = totalPercent - (secondPercent >= 1.0 && totalPercent - secondPercent >= 1.0 ? Math.round(secondPercent) : secondPercent);
        }
        // The first slice's sweep is rebuilt from the chosen percent. The rounded side is the
        // first slice when roundFirst is set, and otherwise the second.
        first.setSweepAngle((float) (firstPercent * 360.0 / 100.0));
        float end = first.getStartAngle() + first.getSweepAngle();
        // The second slice starts where the first ends, wrapped below 360, and takes whatever
        // remains of the combined sweep.
        second.setStartAngle(end > 360.0f ? end - 360.0f : end);
        second.setSweepAngle(totalSweep - first.getSweepAngle());
    }

    // Same as distributeAngles, but rounds the slice values and derives the angles from them.
    private static void distributeValues(PieSlice first, PieSlice second, boolean roundFirst, double total) {
        // Both slices must carry non-null values, because they are unboxed below.
        float totalSweep = first.getSweepAngle() + second.getSweepAngle();
        // totalValue is the pair's current combined value and is kept exactly. total is the whole
        // pie's value and turns sweeps into values.
        double firstValue = first.getValue();
        double totalValue = second.getValue() + firstValue;
        double newFirstValue;
        if (roundFirst) {
            // With a pie total of 200 and a first sweep of 100°, the value is 55.56, which rounds
            // to 56. The second slice gets the remainder of the pair's value.
            newFirstValue = first.getSweepAngle() * total / 360.0;
            if (newFirstValue >= 1.0 && totalValue - newFirstValue >= 1.0) {
                newFirstValue = Math.round(newFirstValue);
            }
        } else {
            double secondValue = second.getSweepAngle() * total / 360.0;
            newFirstValue = totalValue - (secondValue >= 1.0 && totalValue - secondValue >= 1.0 ? Math.round(secondValue) : secondValue);
        }
        first.setValue(Double.valueOf(newFirstValue));
        second.setValue(Double.valueOf(totalValue - newFirstValue));
        // The first sweep follows from the rounded value: 56 / 200 × 360 = 100.8°. The second
        // slice then takes the rest of the pair's sweep.
        first.setSweepAngle((float) (newFirstValue / total * 360.0));
        float end = first.getStartAngle() + first.getSweepAngle();
        second.setStartAngle(end > 360.0f ? end - 360.0f : end);
        second.setSweepAngle(totalSweep - first.getSweepAngle());
    }

    /**
     * Returns the start angle of the first slice with a value that is not flagged exactly 32. If
     * there is none, it falls back to the angle stored through setRingWidth.
     */
    private static float firstSliceAngle(PieDescription pieDescription) {
        float angle = pieDescription.getRingWidth();
        int sliceCount = pieDescription.getSliceCount();
        for (int i = 0; i < sliceCount; ++i) {
            PieSlice pieSlice = pieDescription.getSlice(i);
            // Only a flags value equal to 32 is skipped; a slice whose flags include 32 among
            // others still counts.
            if (PieDescription.hasValue(pieSlice) && pieSlice.getFlags() != 32) {
                angle = pieSlice.getStartAngle();
                break;
            }
        }
        return angle;
    }

    /**
     * Marks a slice as removed and reports every other slice's share scaled up to fill the freed
     * percent.
     */
    public static ControlEventQueue deleteSlice(Description description, int sliceIndex) {
        PieDescription pieDescription = (PieDescription) description;
        ControlEventQueue controlEventQueue = new ControlEventQueue();
        int sliceCount = pieDescription.getSliceCount();
        PieSlice removed = pieDescription.getSlice(sliceIndex);
        // The removed slice keeps its sweep, which is used for the rescale below, while its value
        // is set to 0.
        removed.setFlags(32);
        removed.setValue(Double.valueOf(0.0));
        pieDescription.setHighlightIndex(sliceIndex);
        // Removing a 90° slice leaves 75%. Another slice of 135° (37.5%) is then reported as 37.5
        // × 100 / 75 = 50%.
        double remainingPercent = 100.0 - removed.getSweepAngle() * 100.0 / 360.0;
        for (int i = 0; i < sliceCount; ++i) {
            PieSlice pieSlice = pieDescription.getSlice(i);
            if (PieDescription.hasValue(pieSlice) && i != sliceIndex) {
                // The 100f multiplications are done in float and the division by remainingPercent
                // in double; the result is narrowed to float for the event.
                float percent = (float) (pieSlice.getSweepAngle() * 100.0f / 360.0f * 100.0f / remainingPercent);
                pieSlice.setFlags(8);
                // Slices before the removed one get 128 and slices after it get 256. When the
                // first slice is removed, every remaining slice gets 128.
                pieSlice.addFlags(sliceIndex == 0 ? 128 : i < sliceIndex ? 128 : 256);
                ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                controlEvent.setData(1, i);
                controlEvent.setData(4, Float.valueOf(percent));
            }
        }
        // The removal event follows the modifications, so the slices are reported resized before
        // the slice is removed.
        controlEventQueue.enqueue(TypeControl.REMOVE_UNIT).setData(1, sliceIndex);
        float firstAngle = ChartPieDescriptor.firstSliceAngle(pieDescription);
        controlEventQueue.enqueue(TypeControl.NONE).setData(5, Float.valueOf(firstAngle));
        return controlEventQueue;
    }

    /**
     * Sets one slice's value. It reports only that slice when values are shown; otherwise it
     * reports a value for every slice, derived from the target's angle.
     */
    public static ControlEventQueue setSliceValue(Description description, int sliceIndex, double value) {
        PieDescription pieDescription = (PieDescription) description;
        ControlEventQueue controlEventQueue = new ControlEventQueue();
        PieSlice target = pieDescription.getSlice(sliceIndex);
        pieDescription.setHighlightIndex(sliceIndex);
        int sliceCount = pieDescription.getSliceCount();
        // With values shown, only the target's new value is sent. The other slices only get flags
        // showing which side they sit on and whether the target grows.
        if (pieDescription.isEmphasized()) {
            target.setFlags(8);
            // A value equal to the old one counts as an increase. The target gets 256 when
            // increasing; slices before it get the same flag and slices after it get the opposite.
            boolean increased = target.getValue() <= value;
            target.addFlags(increased ? 256 : 128);
            ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
            controlEvent.setData(1, sliceIndex);
            controlEvent.setData(2, Double.valueOf(value));
            // Slices without a value get no flags.
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (PieDescription.hasValue(pieSlice)) {
                    if (i < sliceIndex) {
                        pieSlice.setFlags(8);
                        pieSlice.addFlags(increased ? 256 : 128);
                    } else if (i > sliceIndex) {
                        pieSlice.setFlags(8);
                        pieSlice.addFlags(increased ? 128 : 256);
                    }
                }
            }
        } else {
            // The new value fixes the pie total by proportion. Setting a 90° slice to 50 gives a
            // total of 200, so a 180° slice is reported as 100.
            double total = 360.0 * value / target.getSweepAngle();
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (PieDescription.hasValue(pieSlice)) {
                    double sliceValue = pieSlice.getSweepAngle() * total / 360.0;
                    ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent.setData(1, i);
                    controlEvent.setData(2, Double.valueOf(sliceValue));
                }
            }
            // Values are turned on after every slice has received one, and the NONE event carries
            // true under key 6 to report that change.
            pieDescription.setEmphasized(true);
            controlEventQueue.enqueue(TypeControl.NONE).setData(6, Boolean.valueOf(true));
        }
        return controlEventQueue;
    }

    /**
     * Sets one slice's share of the pie in percent and rescales the others in proportion so the
     * shares still add up to 100.
     */
    public static ControlEventQueue setSliceRatio(Description description, int sliceIndex, double percent) {
        PieDescription pieDescription = (PieDescription) description;
        ControlEventQueue controlEventQueue = new ControlEventQueue();
        // With no visible slices, the only possible share is 100%.
        if (pieDescription.countVisibleSlices() == 0) {
            percent = 100.0;
        }
        PieSlice target = pieDescription.getSlice(sliceIndex);
        pieDescription.setHighlightIndex(sliceIndex);
        int sliceCount = pieDescription.getSliceCount();
        // With values shown, the work is done in values. With a total of 200, a target of 50 and
        // 40% asked, the target becomes 80, the others share 120 instead of 150, and a slice of 60
        // becomes 48.
        if (pieDescription.isEmphasized()) {
            double total = ChartPieDescriptor.sumSliceValues(pieDescription);
            // A zero total with 100% asked is treated as a total of 100, so the target gets 100
            // instead of 0.
            if (total == 0.0 && percent == 100.0) {
                total = 100.0;
            }
            // Only the target's event is computed from percent; every other slice keeps its share
            // of what remains.
            double targetValue = total * percent / 100.0;
            double remainingValue = total - targetValue;
            double othersValue = total - target.getValue();
            target.setFlags(8);
            ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
            controlEvent.setData(1, sliceIndex);
            controlEvent.setData(2, Double.valueOf(targetValue));
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (pieSlice != target && PieDescription.hasValue(pieSlice)) {
                    // othersValue is the sum of the other slices' values before the change; each
                    // of them is scaled by remaining / others.
                    double sliceValue = pieSlice.getValue() * remainingValue / othersValue;
                    pieSlice.setFlags(8);
                    ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent2.setData(1, i);
                    controlEvent2.setData(2, Double.valueOf(sliceValue));
                }
            }
        } else {
            // Without values, the work is done in percents. If the target is 90° (25%) and 40% is
            // asked, the others go from 75% to 60%, and a slice at 30% becomes 24%.
            double remainingPercent = 100.0 - percent;
            double othersPercent = 100.0 - 100.0f * target.getSweepAngle() / 360.0;
            target.setFlags(8);
            ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
            controlEvent.setData(1, sliceIndex);
            controlEvent.setData(2, Double.valueOf(percent));
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (pieSlice != target && PieDescription.hasValue(pieSlice)) {
                    // Both the slice's current percent and the others' total are passed through
                    // ChartUtils.round2 before scaling.
                    double slicePercent = ChartUtils.round2(100.0f * pieSlice.getSweepAngle() / 360.0) * remainingPercent / ChartUtils.round2(othersPercent);
                    pieSlice.setFlags(8);
                    ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent2.setData(1, i);
                    controlEvent2.setData(2, Double.valueOf(slicePercent));
                }
            }
        }
        return controlEventQueue;
    }

    // direction: 0 pairs the slice with its previous visible neighbour, 2 resets the selection, otherwise the next one.
    public final ControlEventQueue selectNeighbor(Description description, int sliceIndex, int direction) {
        // A null description, a negative index or a direction of -1 clears the pair and the
        // anchor, so later drags do nothing.
        if (description == null || sliceIndex < 0 || direction == -1) {
            this.pairFirstIndex = -1;
            this.pairSecondIndex = -1;
            this.selectedStartAngle = 0.0f;
            return null;
        }
        PieDescription pieDescription = (PieDescription) description;
        // Direction 2 clears the anchor and the selected sweep but keeps the stored pair indices.
        if (direction == 2) {
            this.selectedStartAngle = 0.0f;
            pieDescription.setSelectedSweep(0.0f);
        } else {
            // Neighbours are searched only among non-null slices with a non-zero sweep. Zero-width
            // slices are skipped, so the pair always meets at a visible boundary.
            ArrayList<PieSlice> arrayList = new ArrayList<PieSlice>();
            int sliceCount = pieDescription.getSliceCount();
            for (int i = 0; i < sliceCount; ++i) {
                PieSlice pieSlice = pieDescription.getSlice(i);
                if (pieSlice == null || pieSlice.getSweepAngle() == 0.0f) continue;
                arrayList.add(pieSlice);
            }
            // If the chosen slice is not in the list, position is -1. Direction 0 then picks the
            // last slice, and any other direction picks the first.
            int position = arrayList.indexOf(pieDescription.getSlice(sliceIndex));
            PieSlice neighbor;
            // Both directions wrap round the circle: the first slice's previous neighbour is the
            // last one, and the last slice's next neighbour is the first.
            if (direction == 0) {
                if (position > 0) {
                    neighbor = arrayList.get(position - 1);
                } else {
                    neighbor = arrayList.get(arrayList.size() - 1);
                }
                this.pairFirstIndex = pieDescription.indexOfSlice(neighbor);
                this.pairSecondIndex = sliceIndex;
                // The anchor is the second slice's start angle, the boundary the drag will move.
                this.selectedStartAngle = pieDescription.getSlice(this.pairSecondIndex).getStartAngle();
            } else {
                if (position < arrayList.size() - 1) {
                    neighbor = arrayList.get(position + 1);
                } else {
                    neighbor = arrayList.get(0);
                }
                this.pairFirstIndex = sliceIndex;
                this.pairSecondIndex = pieDescription.indexOfSlice(neighbor);
                this.selectedStartAngle = pieDescription.getSlice(this.pairSecondIndex).getStartAngle();
            }
        }
        return null;
    }

    // Moves the boundary between the selected pair of slices to the touched angle.
    public final ControlEventQueue dragBoundary(Description description, float x, float y) {
        // The touch angle is normalised into 0–360 before it is compared with the pair's angles.
        float angle = ChartUtils.radiansToDegrees(ChartUtils.angleBetween(((PieDescription) description).getCenter(), new PointF(x, y)));
        if (angle < 0.0f) {
            angle += 360.0f;
        }
        PieDescription pieDescription = (PieDescription) description;
        ControlEventQueue controlEventQueue;
        // Nothing happens until selectNeighbor has stored a pair.
        if (this.pairFirstIndex >= 0 && this.pairSecondIndex >= 0) {
            PieSlice firstVisible = pieDescription.getFirstVisibleSlice();
            if (firstVisible == null) {
                controlEventQueue = null;
            } else {
                pieDescription.setHighlightIndex(-1);
                PieSlice firstSlice = pieDescription.getSlice(this.pairFirstIndex);
                PieSlice secondSlice = pieDescription.getSlice(this.pairSecondIndex);
                // The slice whose boundary is rounded depends on the selection: the first slice
                // when the selected index matches the first index, otherwise the second.
                boolean roundFirst = pieDescription.getSelectedIndex() == this.pairFirstIndex;
                float start = firstSlice.getStartAngle();
                // The pair covers start to end, and only the boundary inside it moves. end may
                // pass 360 when the pair wraps.
                float end = firstSlice.getSweepAngle() + start + secondSlice.getSweepAngle();
                float anchor = this.selectedStartAngle;
                // The boundary must stay at least 5° inside both outer edges, so neither slice can
                // shrink below 5°.
                float lowerLimit = 5.0f + start;
                float upperLimit = end - 5.0f;
                double total;
                // The pie total is derived from the first slice's value per degree: a value of 50
                // at 90° gives 200.
                if (pieDescription.isEmphasized()) {
                    total = 360.0 * firstSlice.getValue() / firstSlice.getSweepAngle();
                } else {
                    total = 0.0;
                }
                // Normal case with no wrap. With start 10 and sweeps 90 and 60, end is 160 and the
                // limits are 15–155; a drag to 70 gives sweeps of 60 and 90.
                if (angle > lowerLimit && angle <= (upperLimit > 360.0f ? 360.0f : upperLimit)) {
                    // A drag is refused when either slice's value would pass 999999, and the pair
                    // is left as it was.
                    if (pieDescription.isEmphasized() && ((angle - start) * total / 360.0 > 999999.0 || (end - angle) * total / 360.0 > 999999.0)) {
                        return null;
                    }
                    // The outer edges stay fixed and only the shared boundary moves to the touch
                    // angle before rounding.
                    firstSlice.setSweepAngle(angle - start);
                    secondSlice.setStartAngle(angle);
                    secondSlice.setSweepAngle(end - angle);
                    if (pieDescription.isEmphasized()) {
                        ChartPieDescriptor.distributeValues(firstSlice, secondSlice, roundFirst, total);
                    } else {
                        ChartPieDescriptor.distributeAngles(firstSlice, secondSlice, roundFirst);
                    }
                    // An anchor outside the pair's range is moved into the unwrapped scale by
                    // adding 360.
                    if (!(anchor > start) || !(anchor < end)) {
                        anchor = this.selectedStartAngle + 360.0f;
                    }
                    // The selected arc runs from the lower of the anchor and the touch angle over
                    // their distance. With an anchor of 100 and a touch at 70, it starts at 70 and
                    // covers 30°.
                    pieDescription.setSelectedStartAngle(anchor <= angle ? anchor : angle);
                    pieDescription.setSelectedSweep(Math.abs(angle - anchor));
                    controlEventQueue = new ControlEventQueue();
                    ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent.setData(1, this.pairFirstIndex);
                    controlEvent.setData(4, Float.valueOf(100.0f * firstSlice.getSweepAngle() / 360.0f));
                    ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent2.setData(1, this.pairSecondIndex);
                    controlEvent2.setData(4, Float.valueOf(100.0f * secondSlice.getSweepAngle() / 360.0f));
                } else if (upperLimit >= 360.0f && angle >= 0.0f && angle < upperLimit - 360.0f) {
                    // The dragged boundary has crossed the 0/360 degree line.
                    if (pieDescription.isEmphasized()
                            && ((360.0f - start + angle) * total / 360.0 > 999999.0 || (end - 360.0f - angle) * total / 360.0 > 999999.0)) {
                        return null;
                    }
                    // Wrapped case: with start 300 and sweeps 50 and 40, end is 390 and the upper
                    // limit is 385. A touch at 10 gives 360 − 300 + 10 = 70° and 390 − 360 − 10 =
                    // 20°.
                    firstSlice.setSweepAngle(360.0f - start + angle);
                    secondSlice.setStartAngle(angle);
                    secondSlice.setSweepAngle(end - 360.0f - angle);
                    if (pieDescription.isEmphasized()) {
                        ChartPieDescriptor.distributeValues(firstSlice, secondSlice, roundFirst, total);
                    } else {
                        ChartPieDescriptor.distributeAngles(firstSlice, secondSlice, roundFirst);
                    }
                    // The touch angle is moved onto the unwrapped scale, so 10 becomes 370, before
                    // the selected arc is measured against the anchor.
                    if (!(angle > start) || !(angle < end)) {
                        angle = 360.0f + angle;
                    }
                    // An anchor of 340 is kept; an anchor past 360 is shifted the same way, so
                    // both angles share one scale.
                    if (!(anchor > start) || !(anchor < end)) {
                        anchor = 360.0f + this.selectedStartAngle;
                    }
                    float sweep = Math.abs(angle - anchor);
                    pieDescription.setSelectedStartAngle(!(anchor <= angle) ? angle : anchor);
                    pieDescription.setSelectedSweep(sweep);
                    controlEventQueue = new ControlEventQueue();
                    ControlEvent controlEvent = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent.setData(1, pieDescription.indexOfSlice(firstSlice));
                    controlEvent.setData(4, Float.valueOf(100.0f * firstSlice.getSweepAngle() / 360.0f));
                    ControlEvent controlEvent2 = controlEventQueue.enqueue(TypeControl.MODIFY_UNIT);
                    controlEvent2.setData(1, pieDescription.indexOfSlice(secondSlice));
                    controlEvent2.setData(4, Float.valueOf(100.0f * secondSlice.getSweepAngle() / 360.0f));
                    // Only this wrapped branch adds the NONE event with the first visible start
                    // angle and flags both slices.
                    controlEventQueue.enqueue(TypeControl.NONE).setData(5, Float.valueOf(firstVisible.getStartAngle()));
                    firstSlice.setFlags(8);
                    secondSlice.setFlags(8);
                } else {
                    controlEventQueue = null;
                }
                // The first visible start angle is stored on the description with setRingWidth in
                // both branches, including when the drag is out of range. firstSliceAngle reads it
                // back as its fallback.
                pieDescription.setRingWidth(firstVisible.getStartAngle());
            }
        } else {
            controlEventQueue = null;
        }
        return controlEventQueue;
    }

    public enum TypeDivide {
        CANNOT_DIVIDE,
        CIRCLE_SPLIT,
        PARTIAL_SPLIT,
        PIE_DIVIDE;

    }

}
