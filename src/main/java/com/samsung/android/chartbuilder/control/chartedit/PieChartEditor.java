/*
 * Turns pen strokes, touches, edge drags and typed or recognized text on a pie chart into slice
 * edits, and sends the results to the renderer that this editor inherits. Recognized strokes are
 * checked against the pie's center and radius and turned into sorted boundary angles, which become
 * new slices. Touches are routed by the current editor mode to select, merge or focus slices.
 * Dragging a selected slice's edge moves that boundary through the ChartPieDescriptor. Edits come
 * back as ControlEventQueue batches that applyEvents replays onto the renderer, and most paths end
 * in resetSelection or an explicit editor change followed by a refresh.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ControlEvent;
import com.samsung.android.chartbuilder.common.ControlEventQueue;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairList;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.PieDescription;
import com.samsung.android.chartbuilder.render.descriptor.ChartPieDescriptor;
import com.samsung.android.chartbuilder.render.element.PieSlice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One descriptor is held for the editor's whole lifetime. Its instance methods drive edge
 * dragging, while ChartPieDescriptor's static helpers handle slice geometry, focus, deletion and
 * value changes.
 */
public final class PieChartEditor extends BaseChartEditor {
    /**
     * Set only between an ACTION_DOWN that grabbed a slice edge and the matching ACTION_UP or
     * ACTION_CANCEL. It holds the selected slice index and the edge code (0 start, 1 end), and
     * onMotionEvent reports true exactly while it is non-null.
     */
    private IntPair dragState;
    /**
     * The pie captured when an edge drag starts. onDelayedAction passes it to resetSelection,
     * which does nothing while it is still null.
     */
    private PieDescription lastDescription;
    private final boolean ready;
    private final ChartPieDescriptor descriptor;

    /**
     * Only the descriptor is stored here; no per-pie state exists until a drag starts.
     */
    public PieChartEditor(ChartPieDescriptor descriptor) {
        this.ready = true;
        this.descriptor = descriptor;
    }

    // ******************
    // BASE METHODS
    // ******************

    @Override
    public final void onAnalyzed(AnalysisResult result, Object metaData, Object dimension) {
        // metaData is cast without a type check, so callers must pass a PieDescription or null. A
        // null pie leaves every stroke undividable below.
        PieDescription pie = (PieDescription) metaData;
        TypeEditor editor = getEditorType();
        switch (editor) {
            case BUILD_CHART:
            case EDIT_ADD_GUIDE_LINE: {
                // Only shape results made of point pairs are handled; any other result type falls
                // straight through to the refresh at the end.
                if (result instanceof PointPairList) {
                    PointPairList shape = (PointPairList) result;
                    List<PointF[]> segments = shape.getPairs();
                    List<Float> angles = null;
                    ChartPieDescriptor.TypeDivide divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                    int size = segments.size();
                    // With no strokes or no pie, divideType stays CANNOT_DIVIDE and angles stays
                    // null, so nothing is applied.
                    if (size != 0 && pie != null) {
                        PointF center = pie.getCenter();
                        float pieRadius = pie.getRadius();

                        if (size == 1) {
                            PointF[] recognized = segments.get(0);
                            // If the stroke's closest point to the center is farther away than the
                            // radius, the stroke misses the pie entirely.
                            float dist = (float) ChartUtils.pointToSegmentDistance(recognized[0], recognized[1], center);
                            if (pieRadius < dist)
                                divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                            else {
                                boolean p1 = ChartUtils.isWithinDistance(recognized[0].x, recognized[0].y, center.x, center.y, pieRadius);
                                boolean p2 = ChartUtils.isWithinDistance(recognized[1].x, recognized[1].y, center.x, center.y, pieRadius);
                                // Single strokes are classified by their ends. Both ends inside
                                // the circle is rejected. Exactly one end inside is accepted as
                                // PARTIAL_SPLIT only when slices already exist. Both ends outside,
                                // while still passing near enough to the center, becomes
                                // CIRCLE_SPLIT.
                                if (p1) {
                                    if (p2)
                                        divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                                    else {
                                        int sliceCount = pie.getSliceCount();
                                        if (sliceCount > 0)
                                            divideType = ChartPieDescriptor.TypeDivide.PARTIAL_SPLIT;
                                        else
                                            divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                                    }
                                } else {  // !p1
                                    if (p2) {
                                        int sliceCount = pie.getSliceCount();
                                        if (sliceCount > 0)
                                            divideType = ChartPieDescriptor.TypeDivide.PARTIAL_SPLIT;
                                        else
                                            divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                                    } else
                                        divideType = ChartPieDescriptor.TypeDivide.CIRCLE_SPLIT;
                                }
                            }
                        } else {
                            // Several strokes are accepted together only if every one comes within
                            // the radius and has at least one end inside the circle. The first
                            // stroke that fails rejects the whole set.
                            divideType = ChartPieDescriptor.TypeDivide.PIE_DIVIDE;
                            for (int i = 0; i < size; ++i) {
                                PointF[] recognized = segments.get(i);
                                float dist = (float) ChartUtils.pointToSegmentDistance(recognized[0], recognized[1], center);
                                if (pieRadius < dist) {
                                    divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                                    break;
                                }
                                boolean p1 = ChartUtils.isWithinDistance(recognized[0].x, recognized[0].y, center.x, center.y, pieRadius);
                                boolean p2 = ChartUtils.isWithinDistance(recognized[1].x, recognized[1].y, center.x, center.y, pieRadius);
                                if (!p1 && !p2) {
                                    divideType = ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE;
                                    break;
                                }
                            }
                        }
                    }

                    if (divideType != ChartPieDescriptor.TypeDivide.CANNOT_DIVIDE) {
                        if (divideType == ChartPieDescriptor.TypeDivide.CIRCLE_SPLIT) {
                            // A stroke crossing the pie is replaced by the list that
                            // ChartUtils.splitSegmentAtMidpoint returns for its two ends, so one
                            // stroke can yield more than one boundary.
                            segments = ChartUtils.splitSegmentAtMidpoint(segments.get(0)[0], segments.get(0)[1]);
                        }

                        // Each segment becomes center -> farther endpoint
                        PointF pt0 = pie.getCenter();
                        // Each pair is overwritten in place: pair[1] keeps whichever end lies
                        // farther from the center, and pair[0] becomes the center. Example: with
                        // the center at (0,0), ends (10,0) and (80,0) give distances 10 and 80.
                        // Since distA < distB, index 1 is kept and the pair becomes (0,0)->(80,0).
                        // Swapped ends give the same result through index 0.
                        for (PointF[] pair : segments) {
                            float distA = (float) ChartUtils.distanceF(pair[0], pt0);
                            float distB = (float) ChartUtils.distanceF(pair[1], pt0);
                            pair[1] = pair[1 - (distA < distB ? 0 : 1)];
                            pair[0] = pt0;
                        }

                        angles = new ArrayList<Float>();
                        int count = segments.size();
                        for (int i = 0; i < count; i++) {
                            // The angle of center->end is converted to degrees, and negative
                            // results are shifted by 360, so -90 becomes 270. The list is then
                            // sorted, so applyBoundaries receives the angles in ascending order.
                            float degree = ChartUtils.radiansToDegrees(ChartUtils.angleBetween(
                                    segments.get(i)[0],
                                    segments.get(i)[1]));
                            if (degree < 0) degree += 360;
                            angles.add(degree);
                        }
                        Collections.sort(angles);
                    }
                    // More than 15 new boundaries are dropped without a message. Otherwise the
                    // total slice count is capped at 12. Example: 10 existing slices plus 3
                    // strokes gives 13, so the message is shown and nothing is applied. The break
                    // leaves the switch, so refresh() below still runs.
                    if (angles != null && angles.size() <= 15) {
                        String msg = String.format(ResourceUtils.getString(R.string.exceed_units_max_number), 12);

                        int adding = angles.size();
                        int currentLen = pie.getSliceCount();
                        if (currentLen + adding > 12) {
                            renderer.showMessage(msg);
                            break;
                        }
                        // applyBoundaries turns the sorted angles into a queue of control events.
                        // applyEvents then forwards them to the renderer as unit additions, value
                        // changes or start-angle settings.
                        ControlEventQueue events = ChartPieDescriptor.applyBoundaries(pie, angles);
                        applyEvents(events, pie);
                        renderer.setEnabled(true);
                    }
                }
                break;
            }
            default:
                break;
        }
        // Runs for every editor type and every outcome, including the capped case, so the view is
        // redrawn even when nothing was applied.
        renderer.refresh();
    }

    @Override
    public final boolean onItemsChanged(List items, Description titleDesc, Description desc) {
        // Returns true only when a non-empty item list was dispatched. Null or empty lists, and
        // editor types without a case, return false without dispatching.
        boolean result = false;
        if (items != null && items.size() != 0) {
            TypeEditor type = getEditorType();
            PieDescription pieDesc = (PieDescription) titleDesc;
            switch (type) {
                case BUILD_CHART:
                case EDIT_ADD_GUIDE_LINE: {
                    // Drawing modes use shape recognition with no target control. Each
                    // text-editing mode below uses IM recognition with the control that matches a
                    // case in onRecognized.
                    notifyRecognition(TypeRecognition.SHAPE);
                    TypeControl control = null;
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_UNIT_PORTION: {
                    TypeControl control = TypeControl.MODIFY_UNIT_PORTION;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_UNIT_VALUE: {
                    TypeControl control = TypeControl.MODIFY_UNIT;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_UNIT_LABEL: {
                    TypeControl control = TypeControl.MODIFY_COLUMN_NAME;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_SERIES_NAME: {
                    TypeControl control = TypeControl.MODIFY_SERIES_NAME;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                // The legend variants reuse the same controls as their in-chart counterparts, so
                // legend portion and value edits are handled identically.
                case EDIT_UNIT_PORTION_INLEGEND: {
                    TypeControl control = TypeControl.MODIFY_UNIT_PORTION;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_UNIT_VALUE_INLEGEND: {
                    TypeControl control = TypeControl.MODIFY_UNIT;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                case EDIT_UNIT_DANWI: {
                    TypeControl control = TypeControl.MODIFY_UNIT_DANWI;
                    notifyRecognition(TypeRecognition.IM);
                    dispatch(items, this, pieDesc, control);
                    result = true;
                    break;
                }
                default:
                    return result;
            }
        }
        return result;
    }

    @Override
    public final boolean onMotionEvent(MotionEvent event, Description desc) {
        event.getAction();
        boolean result;
        PieDescription pie = (PieDescription) desc;

        // Only FOCUS_UNIT with a selected slice (index 0 or more) processes the gesture; every
        // other state returns false.
        TypeEditor type = getEditorType();
        if (type == TypeEditor.FOCUS_UNIT && pie.getSelectedIndex() >= 0) {
            switch (event.getAction()) {
                // Touch down decides whether an edge drag starts.
                case MotionEvent.ACTION_DOWN: {
                    cancelDelayed();
                    int index = pie.getSelectedIndex();

                    float x = event.getX();
                    float y = event.getY();
                    // 0 = start edge, 1 = end edge, -1 = no edge touched
                    int boundIndex;
                    if (pie != null) {
                        PieSlice slice = pie.getSlice(index);
                        PointF pt1 = slice.getStartPoint();
                        PointF pt2 = slice.getEndPoint();
                        // The end edge is tested first. When the touch is within
                        // nearDistanceOffset of both edge points, as on a very thin slice, the end
                        // edge wins.
                        boolean nearEnd = ChartUtils.isWithinDistance(x, y, pt2.x, pt2.y, ChartDimens.nearDistanceOffset);
                        if (nearEnd) {
                            boundIndex = 1;
                        } else if (ChartUtils.isWithinDistance(x, y, pt1.x, pt1.y, ChartDimens.nearDistanceOffset)) {
                            boundIndex = 0;
                        } else {
                            boundIndex = -1;
                        }
                    } else {
                        boundIndex = -1;
                    }

                    // A drag starts only with a touched edge and at least two visible slices.
                    // Otherwise the down event is not consumed and false is returned.
                    if (boundIndex != -1 && pie.countVisibleSlices() >= 2) {
                        if (pie.isInvalidated())
                            renderer.setRemovable(false);
                        // The neighbor on the touched side is selected before dragState is
                        // recorded. The BTN_REMOVE_UNIT button, which showUnitControls uses as the
                        // value box, is hidden for the duration of the drag.
                        descriptor.selectNeighbor(pie, pie.getSelectedIndex(), boundIndex);
                        dragState = new IntPair(pie.getSelectedIndex(), boundIndex);

                        lastDescription = pie;
                        renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
                        break;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    if (dragState != null) {
                        // Each move asks the descriptor for the boundary at the touch point and
                        // replays the resulting events. The offset is then zeroed so that the
                        // value-box shift computed in showUnitControls no longer applies.
                        ControlEventQueue events = descriptor.dragBoundary(pie, event.getX(), event.getY());
                        applyEvents(events, pie);
                        pie.setOffset(0.0F, 0.0F);
                        renderer.refresh();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Release or cancel ends the drag. selectNeighbor is called with 2, a code
                    // outside the 0/1 edge values, and the pie's start angle is stored as a chart
                    // property. onDelayedAction then resets the selection on lastDescription and
                    // returns to BUILD_CHART.
                    if (dragState != null) {
                        dragState = null;
                        descriptor.selectNeighbor(pie, pie.getSelectedIndex(), 2);
                        applyEvents(null, pie);
                        renderer.setProperty(ChartProperty.PIE_START_ANGLE, pie.getStartAngle());
                        renderer.setEnabled(false);
                        onDelayedAction();
                    }
                    break;
                default:
                    break;
            }
            // True only while a drag is active, so the up event that clears dragState returns
            // false.
            result = (dragState != null);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final boolean onToggled(boolean pressed, Description desc) {
        boolean result = false;
        // Only the release (pressed false) switches back to BUILD_CHART and reports the event as
        // handled; a press returns false.
        if (!pressed) {
            TypeEditor type;
            type = TypeEditor.BUILD_CHART;
            renderer.handleEditor(type);
            result = true;
        }
        return result;
    }

    @Override
    public final void commit() {
        super.commit();
    }

    @Override
    public final void onCancelled() {
        TypeEditor type = getEditorType();
        // Build and text-editing modes only redraw on cancel; every other mode closes the editor.
        switch (type) {
            case BUILD_CHART:
            case EDIT_UNIT_VALUE:
            case EDIT_UNIT_LABEL:
            case EDIT_UNIT_PORTION:
            case EDIT_UNIT_PORTION_INLEGEND:
            case EDIT_SERIES_NAME:
            case EDIT_UNIT_DANWI:
            case EDIT_UNIT_VALUE_INLEGEND:
                renderer.refresh();
                break;
            default:
                renderer.closeEditor();
        }
    }

    @Override
    protected final void onDelayedAction() {
        // Also called directly on drag release, and relies on lastDescription having been set when
        // the drag started.
        resetSelection(lastDescription);
        renderer.handleEditor(TypeEditor.BUILD_CHART);
        renderer.refresh();
        renderer.updateView();
    }

    // ******************
    // HANDLE METHODS
    // ******************

    @Override
    public final void onSelected(Description getDesc) {
        // Runs the touch logic at the origin point (0,0), so both the overlay-dismissal branches
        // and the mode branches test that point.
        handleTouch(new Point(0, 0), getDesc);
    }

    /**
     * Behaves like onItemChanged for an in-range slice, but skips the zero-sweep check and always
     * hides the label selection afterwards. An index below 0, or at or past getSliceCount, clears
     * the selection instead.
     */
    public final void resetItem(int columnIndex, Description getDesc) {
        PieDescription pie = (PieDescription) getDesc;
        if (columnIndex < 0 || pie.getSliceCount() <= columnIndex) {
            pie.setSelectedLabelVisible(false);
            pie.setLabelMode(0);
            resetSelection(pie);
        } else {
            renderer.setProperty(ChartProperty.UNIT_MODIFIED_INDEX, columnIndex);
            ChartPieDescriptor.focusSlice(getDesc, columnIndex);

            renderer.setItemValue(columnIndex, null);
            TypeEditor type = TypeEditor.FOCUS_UNIT;
            renderer.handleEditor(type);
            renderer.refresh();
            renderer.updateView();
            // When leader lines or icons are shown, both legend editing buttons are hidden before
            // the label selection is switched off.
            if (pie.isLeaderVisible() || pie.isIconVisible()) {
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, false, null, null);
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, false, null, null);
            }
            pie.setSelectedLabelVisible(false);
            pie.setLabelMode(0);
        }
    }

    @Override
    public final boolean onPointTouched(android.graphics.Point point, Description desc) {
        // Point touches are never consumed here; touch handling runs through onPointDragged and
        // onSelected.
        boolean result = false;
        return result;
    }

    @Override
    public final boolean onPointDragged(android.graphics.Point point, Description getDesc, Description desc) {
        boolean result = false;
        // Dragging is ignored while a value, label or portion text editor is open, and false is
        // returned. Other modes go through handleTouch.
        if (getEditorType() == TypeEditor.EDIT_UNIT_VALUE ||
                getEditorType() == TypeEditor.EDIT_UNIT_LABEL ||
                getEditorType() == TypeEditor.EDIT_UNIT_PORTION) {
            return result;
        }

        result = handleTouch(point, getDesc);
        return result;
    }

    /**
     * Touches are routed in priority order. The first visible overlay among labels, legend,
     * invalidated state, leader lines and icons is dismissed, the selection is reset, and the
     * touch is consumed. Only when none of them is showing does the editor mode decide.
     */
    private boolean handleTouch(final Point point, final Description desc) {
        boolean result;
        final PieDescription pie = (PieDescription) desc;
        if (pie.isLabelsVisible()) {
            renderer.handleButton(TypeButton.BTN_EDIT_PIE_DATASET_NAME, null, false, null, null);
            renderer.setEnabled(true);
            pie.setLabelsVisible(false);
            resetSelection(pie);
            result = true;
        } else if (pie.isLegendVisible()) {
            renderer.handleButton(TypeButton.BTN_EDIT_PIE_UNIT_NAME, null, false, null, null);
            renderer.setEnabled(true);
            pie.setSelectedLabelVisible(false);
            resetSelection(pie);
            result = true;
        } else if (pie.isInvalidated()) {
            renderer.setRemovable(false);
            renderer.setEnabled(true);
            pie.setSelectedLabelVisible(false);
            resetSelection(pie);
            result = true;
        } else if (pie.isLeaderVisible()) {
            renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, false, null, null);
            renderer.setEnabled(true);
            pie.setLeaderVisible(false);
            pie.setSelectedLabelVisible(false);
            resetSelection(pie);
            result = true;
        } else if (pie.isIconVisible()) {
            renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, false, null, null);
            renderer.setEnabled(true);
            pie.setIconVisible(false);
            pie.setSelectedLabelVisible(false);
            resetSelection(pie);
            result = true;
        } else {
            TypeEditor type = getEditorType();
            switch (type) {
                case BUILD_CHART:
                case FOCUS_SERIES:
                case FOCUS_UNIT:
                case FOCUS_UNIT_LABEL:
                case FOCUS_UNIT_VALUE:
                case FOCUS_UNIT_DANWI: {
                    // First touch with nothing selected, on a point inside the pie or matched by
                    // containsPoint. A containsPoint hit outside FOCUS_SERIES turns loading on,
                    // hides the cancel button for the unit name and sets label mode 0. Any other
                    // hit hides the unit-name button and enters unit editing.
                    if (pie.countVisibleSlices() > 0
                            && (ChartPieDescriptor.isPointInPie(pie, point) || ChartPieDescriptor.containsPoint(pie, point))
                            && pie.getSelectedIndex() == -1) {
                        if (ChartPieDescriptor.containsPoint(pie, point) && getEditorType() != TypeEditor.FOCUS_SERIES) {
                            renderer.setLoading(true);
                            renderer.handleButton(TypeButton.BTN_CANCEL_UNIT_DANWI, null, false, null, null);
                            pie.setLabelMode(0);
                        } else {
                            renderer.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
                            renderer.setRemovable(false);
                            enterUnitEdit(pie);
                        }
                        return true;
                    }
                    // If any overlay flag is still set, the renderer is re-enabled before the
                    // slice checks.
                    if (pie.isInvalidated() || pie.isLegendVisible() ||
                            pie.isLabelsVisible() ||
                            pie.isLeaderVisible()) {
                        renderer.setEnabled(true);
                    }

                    // A containsPoint hit that is also inside the pie enters unit editing. A
                    // containsPoint hit outside the pie switches to removable, editable mode with
                    // the value box hidden. Any other point falls through to slice selection
                    // below.
                    if (pie.countVisibleSlices() > 0) {
                        if (ChartPieDescriptor.containsPoint(pie, point)) {
                            if (ChartPieDescriptor.isPointInPie(pie, point)) {
                                renderer.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
                                renderer.setRemovable(false);
                                enterUnitEdit(pie);
                                break;
                            }
                            renderer.setRemovable(true);
                            renderer.setEditable(true);
                            renderer.setItemValue(-1, null);
                            renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
                            break;
                        }
                        // Selects the slice under the point through onItemChanged, passing
                        // getStrokeWidth as the series. An index below 0 or past the slice count
                        // makes onItemChanged clear the selection.
                        renderer.refresh();
                        int unitIndex = ChartPieDescriptor.findSliceIndexAt((PieDescription) desc, point);
                        onItemChanged(pie.getStrokeWidth(), unitIndex, pie);
                        renderer.setRemovable(false);
                        renderer.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
                        renderer.setEditable(true);
                        if (ChartPieDescriptor.isPointInPie(pie, point)) {
                            enterUnitEdit(pie);
                        }
                        break;
                    }
                    // With no visible slices, the touch only clears the selection.
                    resetSelection(pie);
                    renderer.setEnabled(true);
                    break;
                }
                case EDIT_ADD_GUIDE_LINE:
                case EDIT_REMOVE_GUIDE_LINE: {
                    // Guide-line modes only select the slice under the point; they never enter
                    // unit editing.
                    int countVisible = pie.countVisibleSlices();
                    if (countVisible > 0) {
                        renderer.refresh();
                        int unitIndex = ChartPieDescriptor.findSliceIndexAt((PieDescription) desc, point);
                        onItemChanged(pie.getStrokeWidth(), unitIndex, pie);
                    }
                    break;
                }
                case EDIT_MERGE_UNIT: {
                    // Merging needs at least three visible slices; with fewer, the touch is not
                    // consumed.
                    if (pie.countVisibleSlices() < 3) {
                        return false;
                    }
                    ControlEventQueue events = ChartPieDescriptor.mergeSliceAtPoint(pie, point);
                    applyEvents(events, pie);
                    renderer.setEnabled(true);
                    break;
                }
                default:
                    return false;
            }
            // Every mode-switch branch that reaches this point counts as handled, including the
            // early breaks above.
            result = true;
        }
        return result;
    }

    /**
     * Returns the chart to BUILD_CHART with no slice focused. focusSlice(-1) clears the focus, the
     * label mode goes back to 0, and the item value is cleared before redrawing. A null pie does
     * nothing, not even a refresh.
     */
    public final void resetSelection(PieDescription pie) {
        if (pie != null) {
            ChartPieDescriptor.focusSlice(pie, -1);
            pie.setLabelMode(0);
            renderer.setItemValue(-1, null);
            TypeEditor type = TypeEditor.BUILD_CHART;
            renderer.handleEditor(type);

            renderer.refresh();
            renderer.updateView();
        }
    }


    // ******************
    // EDIT METHODS
    // ******************

    private void applyEvents(ControlEventQueue events, PieDescription pie) {
        // Null queues are ignored. The event data slots read here are: 1 series index, 2 boxed
        // Double value, 4 Float value that scaleToTotal converts, 5 start angle, and 6 has-value
        // flag.
        if (events != null) {
            for (ControlEvent event : (Iterable<ControlEvent>) events) {
                TypeControl type = event.getControl();
                switch (type) {
                    case REMOVE_UNIT: {
                        int seriesIndex = (Integer) event.getData(1);
                        // Every renderer call in this loop passes pie.getStrokeWidth(), the value
                        // that onItemSelected stores, alongside the event's own index.
                        renderer.updateItem(pie.getStrokeWidth(), seriesIndex, false);
                        break;
                    }
                    case MODIFY_UNIT: {
                        int seriesIndex = (Integer) event.getData(1);
                        // Slot 4 wins over slot 2 when both are set; if both are null, the event
                        // changes nothing.
                        Float scaled = (Float) event.getData(4);

                        Double value;
                        if (scaled != null) {
                            value = ChartPieDescriptor.scaleToTotal(pie, scaled.floatValue());
                        } else {
                            value = (Double) event.getData(2);
                        }
                        if (value != null) {
                            renderer.modifyBoxedValue(type, pie.getStrokeWidth(), seriesIndex, value);
                        }
                        break;
                    }
                    case ADD_UNIT: {
                        int seriesIndex = (Integer) event.getData(1);
                        // ADD_UNIT expects slot 4 to be set, because the Float is unboxed
                        // directly.
                        Double value = ChartPieDescriptor.scaleToTotal(pie, ((Float) event.getData(4)).floatValue());
                        renderer.modifyValue(type, pie.getStrokeWidth(), seriesIndex, value.doubleValue());
                        break;
                    }
                    case NONE: {
                        // NONE events carry chart-wide settings, and each property is set only
                        // when its slot is non-null.
                        Float startAngle = (Float) event.getData(5);
                        if (startAngle != null) {
                            renderer.setProperty(ChartProperty.PIE_START_ANGLE, startAngle);
                        }
                        Boolean pieHasValue = (Boolean) event.getData(6);
                        if (pieHasValue != null) {
                            renderer.setProperty(ChartProperty.PIE_HAS_VALUE, pieHasValue);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Clamps the value with clampPercent, replays the descriptor's resulting events and returns to
     * BUILD_CHART. A negative index does nothing.
     */
    public final void applyUnitValue(PieDescription pie, int activeIndex, double newValue) {
        if (activeIndex >= 0) {
            ControlEventQueue events = ChartPieDescriptor.setSliceValue(pie, activeIndex, clampPercent(newValue));
            applyEvents(events, pie);
            renderer.setEnabled(true);
            renderer.handleEditor(TypeEditor.BUILD_CHART);
        }
    }

    /**
     * resetSelection runs first and sets BUILD_CHART and label mode 0, so the label mode and
     * editor set afterwards are the ones that stay in effect.
     */
    private void enterUnitEdit(PieDescription pie) {
        resetSelection(pie);
        pie.setLabelMode(1);
        showButton(pie, TypeButton.BTN_EDIT_UNIT_DANWI, true);
        TypeEditor type = TypeEditor.FOCUS_UNIT_DANWI;
        renderer.handleEditor(type);
        renderer.refresh();
    }


    // ******************
    // CONTROL EVENT METHODS
    // ******************

    @Override
    public final void onItemSelected(int itemIndex, Description desc) {
        // A negative index clears the selection. Otherwise the index is stored with
        // setStrokeWidth, which is later read back as the series argument for renderer calls.
        if (itemIndex < 0) {
            resetSelection((PieDescription) desc);
        } else {
            TypeEditor type;
            if (desc != null) {
                ((PieDescription) desc).setStrokeWidth(itemIndex);
            }
            renderer.focusSeries(itemIndex);
            type = TypeEditor.BUILD_CHART;
            renderer.handleEditor(type);
            renderer.setEnabled(false);

            renderer.refresh();
        }
    }

    @Override
    public final void onItemChanged(int seriesIndex, int itemIndex, Description getDesc) {
        PieDescription pie = (PieDescription) getDesc;
        pie.setLabelMode(0);

        // An index below 0, or at or past getSliceCount, clears the selection and re-enables the
        // renderer.
        if (itemIndex < 0 || pie.getSliceCount() <= itemIndex) {
            pie.setSelectedLabelVisible(false);
            resetSelection(pie);

            renderer.setEnabled(true);
        } else {
            // The modified index is published to the renderer before the slice is focused, and
            // then the editor switches to FOCUS_UNIT.
            renderer.setProperty(ChartProperty.UNIT_MODIFIED_INDEX, itemIndex);
            ChartPieDescriptor.focusSlice(getDesc, itemIndex);

            renderer.setItemValue(itemIndex, null);

            TypeEditor type = TypeEditor.FOCUS_UNIT;
            renderer.handleEditor(type);

            // A slice with a positive sweep gets the value box and the pen button, and its label
            // is shown. A zero-sweep slice only has the value-box button hidden.
            boolean hasValue = pie.getSlice(itemIndex).getSweepAngle() > 0.0F;
            if (hasValue) {
                if (pie.isLeaderVisible() || pie.isIconVisible()) {
                    renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, false, null, null);
                    renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, false, null, null);
                }

                showUnitControls(pie, itemIndex);

                if (itemIndex >= 0) {
                    ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                    renderer.handleButton(TypeButton.BTN_PEN_UNIT, null, true, null, info);
                }

                pie.setSelectedLabelVisible(true);
            } else {
                renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
            }

            renderer.refresh();
            renderer.updateView();
        }
    }

    @Override
    public final void onControlEvent(TypeControl control, Description desc, Description dataset, Object item) {
        PieDescription pie = (PieDescription) desc;
        // Commits through the base class before any control is handled. item is cast to String for
        // every control, so callers must pass a String or null.
        super.commit();
        String val = (String) item;
        switch (control) {
            case LEGEND_EDIT_CANCEL: {
                renderer.handleEditor(TypeEditor.FOCUS_SERIES);
                renderer.refresh();
                renderer.updateView();
                renderer.dismissEditor();
                break;
            }
            // Leaves compact mode and restores the FOCUS_UNIT controls for the slice that is still
            // selected.
            case CANCEL_UNIT_VALUE: {
                renderer.dismissEditor();

                int activeIndex = pie.getSelectedIndex();
                pie.setCompact(false);
                renderer.handleEditor(TypeEditor.FOCUS_UNIT);
                showUnitControls(pie, activeIndex);
                ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                renderer.handleButton(TypeButton.BTN_PEN_UNIT, null, true, null, info);

                renderer.refresh();
                renderer.updateView();
                break;
            }
            // Returns to label mode 1 and FOCUS_UNIT_DANWI, the same state enterUnitEdit sets, but
            // clears only the item value rather than the whole selection.
            case CANCEL_UNIT_DANWI: {
                renderer.dismissEditor();

                pie.setLabelMode(1);

                renderer.setItemValue(-1, null);

                renderer.handleEditor(TypeEditor.FOCUS_UNIT_DANWI);
                renderer.refresh();

                showButton(pie, TypeButton.BTN_EDIT_UNIT_DANWI, true);
                break;
            }
            // Hides the unit-name button and clears the unit name property by setting it to null
            // before resetting the selection.
            case REMOVE_UNIT_DANWI: {
                showButton(pie, TypeButton.BTN_EDIT_UNIT_DANWI, false);
                renderer.setProperty(ChartProperty.YAXIS_NAME, null);

                resetSelection(pie);
                break;
            }
            // The label mode moves from 1 to 2, the cancel button is shown at the legend anchor,
            // and the editor enters EDIT_UNIT_DANWI.
            case MODIFY_UNIT_DANWI: {
                pie.setLabelMode(2);
                showButton(pie, TypeButton.BTN_CANCEL_UNIT_DANWI, true);

                TypeEditor type = TypeEditor.EDIT_UNIT_DANWI;
                renderer.handleEditor(type);

                renderer.refresh();
                break;
            }
            case MODIFY_UNIT: {
                cancelDelayed();
                int activeIndex = pie.getSelectedIndex();

                // Display mode 1 shows percentages (see showUnitControls). So an emphasized pie in
                // any other mode edits raw values, and every other case edits portions.
                if (activeIndex >= 0) {
                    TypeEditor type;
                    if (pie.isEmphasized() && pie.getDisplayMode() != 1)
                        type = TypeEditor.EDIT_UNIT_VALUE;
                    else
                        type = TypeEditor.EDIT_UNIT_PORTION;

                    // Compact mode stays on until CANCEL_UNIT_VALUE or the next onRecognized turns
                    // it off.
                    pie.setCompact(true);
                    showUnitControls(pie, activeIndex);
                    renderer.handleEditor(type);
                    renderer.loadChart();
                    renderer.refresh();
                }
                break;
            }
            case ADD_SERIES: {
                cancelDelayed();

                renderer.appendSeries();
                renderer.setEnabled(true);

                TypeEditor type = TypeEditor.BUILD_CHART;
                renderer.handleEditor(type);
                break;
            }
            // This only asks for confirmation. The dialog's listeners receive this editor, the pie
            // and the selected index.
            case REMOVE_UNIT: {
                cancelDelayed();
                showDeleteDialog(pie, pie.getSelectedIndex());
                break;
            }
            case SET_COLOR_OFF: {
                resetSelection(pie);
                TypeEditor typeEdit = TypeEditor.BUILD_CHART;
                renderer.handleEditor(typeEdit);
                break;
            }
            // With no selection, the first visible slice is used, and removability follows whether
            // that slice has a value.
            case SET_COLOR_ON: {
                int index = pie.getSelectedIndex();
                if (index < 0) {
                    index = pie.firstVisibleIndex();
                }
                if (pie.getSlice(index) != null) {
                    onItemChanged(pie.getStrokeWidth(), index, pie);
                    renderer.setRemovable(PieDescription.hasValue(pie.getSlice(index)));
                }
                break;
            }
            // Returns from a legend text editor to the matching legend focus mode, and dismisses
            // the text editor in every case.
            case LEGEND_UNIT_EDIT_CANCEL: {
                switch (getEditorType()) {
                    case EDIT_UNIT_LABEL:
                        renderer.handleEditor(TypeEditor.FOCUS_UNIT_LABEL);
                        renderer.refresh();
                        break;
                    case EDIT_UNIT_VALUE_INLEGEND:
                    case EDIT_UNIT_PORTION_INLEGEND:
                        renderer.handleEditor(TypeEditor.FOCUS_UNIT_VALUE);
                        renderer.refresh();
                        break;
                    default:
                        break;
                }

                renderer.dismissEditor();
                break;
            }
            // Legend value edits and unit edits both parse val through applyUnitInput.
            case EDIT_PIE_LEGEND_VALUE_MODIFYING: {
                applyUnitInput(pie, val);
                break;
            }
            case EDIT_PIE_LEGEND_NAME_MODIFYING: {
                renderer.showTitle(val);
                break;
            }
            case EDIT_PIE_UNIT_NAME_MODIFYING: {
                renderer.setProperty(ChartProperty.YAXIS_NAME, val);
                break;
            }
            case EDIT_PIE_DATASET_MODIFYING: {
                renderer.showError(val);
                break;
            }
            case EDIT_PIE_UNIT_MODIFYING: {
                applyUnitInput(pie, val);
                break;
            }
            // Finishing the chart hides the dataset, unit and both legend buttons, turns removal
            // off and returns to BUILD_CHART.
            case EDIT_CHART_DONE:
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_DATASET_NAME, null, false, null, null);
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_UNIT_NAME, null, false, null, null);
                renderer.setRemovable(false);
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, false, null, null);
                renderer.handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, false, null, null);
                renderer.setEnabled(true);
                renderer.handleEditor(TypeEditor.BUILD_CHART);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onRecognized(Object input, Object desc, Object control) {
        PieDescription pie = (PieDescription) desc;
        // Every recognition result first leaves compact mode, ending the state that MODIFY_UNIT in
        // onControlEvent switched on.
        pie.setCompact(false);
        TypeControl type = (TypeControl) control;
        String str = "";
        if (input instanceof ItemSequence) {
            ItemSequence sequence = ((ItemSequence) input);
            str = sequence.toString();
        } else if (input instanceof String) {
            str = (String) input;
        }
        // Line separators become spaces. Multi-line input such as 12 and 5 on separate lines
        // becomes "12 5", which fails to parse and only refreshes.
        str = str.replace(System.getProperty("line.separator"), " ");

        switch (type) {
            case MODIFY_COLUMN_NAME: {
                int selected = pie.getSelectedIndex();
                // Name edits use input.toString() directly rather than the joined str.
                renderer.modifyText(type, selected, input.toString());
                break;
            }
            case MODIFY_SERIES_NAME: {
                int series = pie.getStrokeWidth();
                renderer.setItemName(series, input.toString());
                break;
            }
            // Zero and unparsable text only refresh. A negative value passes through, and
            // clampPercent turns it into 0.1, so "-5" becomes 0.1.
            case MODIFY_UNIT: {
                try {
                    double value = Double.parseDouble(str);
                    if (value != 0) {
                        applyUnitValue(pie, pie.getSelectedIndex(), value);
                    } else {
                        renderer.refresh();
                    }
                } catch (NumberFormatException e) {
                    renderer.refresh();
                }
                break;
            }
            // Portions must be strictly positive; computePortion then adjusts them before the
            // descriptor applies them.
            case MODIFY_UNIT_PORTION: {
                try {
                    double newValue = Double.parseDouble(str);
                    if (newValue > 0) {
                        setUnitValue(pie, pie.getSelectedIndex(), newValue);
                    } else {
                        renderer.refresh();
                    }
                } catch (NumberFormatException e) {
                    renderer.refresh();
                }
                break;
            }
            case MODIFY_UNIT_DANWI: {
                // The recognized text becomes the unit name, and the selection is cleared.
                renderer.setProperty(ChartProperty.YAXIS_NAME, input.toString());
                resetSelection(pie);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Bounds a value before it is written. Above 999999 becomes 999999, below 0 becomes 0.1, and
     * anything else goes through ChartUtils.roundToCents. Example: 1500000 gives 999999 and -3
     * gives 0.1.
     */
    private static double clampPercent(double value) {
        double result;
        if (value > 999999.0)
            result = 999999.0;
        else if (value < 0.0)
            result = 0.1;
        else
            result = ChartUtils.roundToCents(value);
        return result;
    }

    private void applyUnitInput(PieDescription pie, String inputText) {
        // Null or empty text counts as 0, and unparsable text also falls back to 0 after its stack
        // trace is printed.
        if (inputText == null || inputText.isEmpty())
            inputText = "0";

        int displayMode = pie.getDisplayMode();
        double parsed;
        try {
            parsed = Double.parseDouble(inputText.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            parsed = 0;
        }

        // An emphasized pie in display mode 0 treats the text as a raw value and ignores zero
        // without refreshing. Every other case treats it as a portion, which must be positive or
        // the view just refreshes.
        if (pie.isEmphasized() && displayMode == 0) {
            if (parsed != 0)
                applyEvents(ChartPieDescriptor.setSliceValue(pie, pie.getSelectedIndex(), clampPercent(parsed)), pie);
        } else {
            try {
                int index = pie.getSelectedIndex();
                if (parsed > 0)
                    applyEvents(ChartPieDescriptor.setSliceRatio(pie, index, computePortion(pie, pie.getSelectedIndex(), parsed)), pie);
                else
                    renderer.refresh();
            } catch (NumberFormatException ex) {
                renderer.refresh();
            }
        }
    }

    public final void showButton(PieDescription pie, TypeButton buttonType, boolean visibility) {
        // Places the button at the legend anchor, truncating toward zero through the int casts;
        // (12.7, 40.2) becomes (12, 40).
        PointF centerPoint = pie.getLegendAnchor();
        int centerX = (int) centerPoint.x;
        int centerY = (int) centerPoint.y;
        Point pt = new Point(centerX, centerY);
        renderer.handleButton(buttonType, pt, visibility, null, null);
    }

    /**
     * Turns a requested portion into the percent handed to setSliceRatio. If no other slice has a
     * value, any positive request gives 100, and a negative request gives 1. Otherwise the value
     * is rounded, exactly 100 becomes 99, and anything above 100 shows a message and also becomes
     * 99. Example: 150 with another slice holding a value returns 99.
     */
    private double computePortion(PieDescription pie, int index, double value) {
        double result;
        boolean anyHaveValue = false;
        for (int i = 0; i < pie.getSliceCount(); ++i) {
            if (i != index) {
                PieSlice slice = pie.getSlice(i);
                if (PieDescription.hasValue(slice)) {
                    anyHaveValue = true;
                    break;
                }
            }
        }
        if (!anyHaveValue && value > 0)
            return 100;
        else {
            if (value < 0)
                return 1;
            else {
                result = ChartUtils.roundToCents(value);
                if (result > 100.00) {
                    renderer.showMessage(ResourceUtils.getString(R.string.items_cannot_exceed_100percentage));
                    result = 99;
                } else if (result == 100)
                    result = 99;
            }
        }
        return result;
    }

    @Override
    public final String getLabel(String text) {
        String result = null;
        if (text != null) {
            // Text longer than 40 characters keeps only its first 40 and shows a message, so a
            // 45-character name loses its last 5. Null stays null.
            if (text.length() > 40) {
                text = text.substring(0, 40);
                renderer.showMessage(ResourceUtils.getString(R.string.maximum_number_of_characters_exceeded));
            }
            result = text;
        }
        return result;
    }

    public final void deleteUnit(PieDescription pie, int activeIndex) {
        // A negative index is a no-op. Otherwise the descriptor's delete events are replayed and
        // the editor returns to BUILD_CHART.
        if (activeIndex >= 0) {
            ControlEventQueue events = ChartPieDescriptor.deleteSlice(pie, activeIndex);
            applyEvents(events, pie);
            renderer.setEnabled(true);
            renderer.handleEditor(TypeEditor.BUILD_CHART);
        }
    }

    public final void showDeleteDialog(PieDescription pie, final int dialogItemIndex) {
        String itemName = "";
        if (pie != null) {
            if (pie.getSlice(dialogItemIndex) != null) {
                itemName = pie.getSlice(dialogItemIndex).getLabel();
            }
        }

        // Unnamed slices are shown by their 1-based position, so index 2 is formatted as item 3.
        if (ChartUtils.isNullOrEmpty(itemName)) {
            itemName = String.format(ResourceUtils.getString(R.string.item_num), dialogItemIndex + 1);
        }
        String deleteMsg = String.format(ResourceUtils.getString(R.string.warn_series_will_be_deleted), itemName);

        renderer.showDialog(ResourceUtils.getString(R.string.delete_item), deleteMsg, new UnitValueClickListener(this, pie, dialogItemIndex), new UnitValueCancelListener(this), null);
    }

    public final void setUnitValue(PieDescription pie, int activeIndex, double newValue) {
        // Used by onRecognized for portion input. computePortion adjusts the value before
        // setSliceRatio applies it, and a negative index does nothing.
        if (activeIndex >= 0) {
            ControlEventQueue events = ChartPieDescriptor.setSliceRatio(pie, activeIndex, computePortion(pie, activeIndex, newValue));
            applyEvents(events, pie);
            renderer.setEnabled(true);
            renderer.handleEditor(TypeEditor.BUILD_CHART);
        }
    }

    @Override
    public final boolean onMotionReleased(MotionEvent event, Description desc) {
        // Release events are never consumed here; drag ends are handled in onMotionEvent.
        return false;
    }

    /**
     * Shows the value box beside the selected slice's label anchor. Nothing happens when the pie
     * has no label anchor.
     */
    public final void showUnitControls(PieDescription pie, int activeIndex) {
        PointF anchorF = pie.getSelectedLabelAnchor();
        Point anchor = null;
        if (anchorF != null) {
            int anchorX = (int) anchorF.x;
            int anchorY = (int) anchorF.y;
            anchor = new Point(anchorX, anchorY);
        }
        if (anchor != null) {
            PieSlice slice = pie.getSlice(activeIndex);
            // A zero-sweep slice gets no box; the button is hidden instead.
            if (slice.getSweepAngle() == 0.0F) {
                renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
            } else {
                String current;
                Double value = slice.getValue();
                // The text is a percentage of the full circle when display mode is 1 or the slice
                // has no value, and the value itself otherwise. A sweep of 90 degrees reads
                // 25.00%, and a value of 1234.5 reads 1,234.50.
                if (value != null) {
                    if (pie.getDisplayMode() == 1) {
                        float ratio = slice.getSweepAngle() / 360.0F * 100.0F;
                        current = ChartUtils.formatWithPattern(ratio, "#,##0.00");
                        current += "%";
                    } else {
                        String pattern = "#,##0.00";
                        current = ChartUtils.formatWithPattern(value.doubleValue(), pattern);
                    }
                } else {
                    current = ChartUtils.formatWithPattern(slice.getSweepAngle() * 100.0F / 360.0F, "#,##0.00");
                    current += "%";
                }

                int bottomCompact = (int) ChartDimens.legendIconPenHeight;
                // The box starts half a pen height above the anchor, and is two pen widths wide
                // and one pen height tall.
                Point textInputAnchor = new Point(anchor.x, anchor.y - (int) (ChartDimens.legendIconPenHeight / 2.0F));
                int quadrant = slice.getQuadrant();
                Rect boundary = new Rect();
                boundary.right = 2 * (int) ChartDimens.legendIconPenWidth;
                boundary.bottom = bottomCompact;
                boundary.offset(textInputAnchor.x, textInputAnchor.y);
                PointF ptF1 = slice.getStartPoint();
                PointF ptF2 = slice.getEndPoint();
                int offsetX = (int) ChartDimens.dpToPx(6.0F);
                // Keep the value box clear of the slice edges on the right half
                if (quadrant == 1 || quadrant == 4) {
                    // If the box covers a point 6 dp left of an edge point, it is shifted so its
                    // right edge lands on that point. Example: anchor (200,100), pen height 40 and
                    // width 30 give the box (200,80)-(260,120). An edge point at (230,100) with a
                    // 6 px offset tests (224,100), which lies inside, so the box moves by 224-260
                    // = -36 to (164,80)-(224,120). The second test uses the already moved box.
                    if (boundary.contains((int) (ptF1.x - offsetX), (int) ptF1.y)) {
                        boundary.offset((int) (ptF1.x - offsetX - boundary.right), 0);
                    }
                    if (boundary.contains((int) (ptF2.x - offsetX), (int) ptF2.y)) {
                        boundary.offset((int) (ptF2.x - offsetX - boundary.right), 0);
                    }
                }
                Point newPoint = new Point(textInputAnchor);
                newPoint.x = boundary.left;
                newPoint.y = boundary.top;
                // The shift from the anchor is stored on the pie, which gives (-36, 0) in the
                // example above; onMotionEvent zeroes it again during drags.
                pie.setOffset((float) (newPoint.x - textInputAnchor.x), (float) (newPoint.y - textInputAnchor.y));
                ItemInfo info = new ItemInfo(current, ResourceUtils.getColor(R.color.color_white));
                info.setPoint(newPoint);
                TypeAlign[] aligns = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.CENTER};
                renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, newPoint, true, aligns, info);
            }
        }
    }
}
