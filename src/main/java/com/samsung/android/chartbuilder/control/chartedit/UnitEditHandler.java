/*
 * Edits the units (data points) of a line chart through taps, drags, pen strokes and editor
 * buttons, and passes each change to the renderer inherited from BaseChartEditor. Taps go through
 * onPointTouched and onPointDragged, which pick a series or unit and switch the current editor
 * type. onMotionEvent drags the focused unit in EDIT_UNIT_VALUE_REMOVE, and updateUnitValue turns
 * the finger's y into a value. Stroke batches reach runEditor through onItemsChanged; runEditor
 * either adds units directly or hands the strokes to dispatch for recognition, and the results
 * come back in onAnalyzed or onRecognized. dragState, buttonShown and the LineChartDescriptor
 * instance are the state these paths share.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TouchEventInfo;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.manager.GestureManager;
import com.samsung.android.chartbuilder.control.manager.GestureManager.GestureMode;
import com.samsung.android.chartbuilder.control.manager.RecognitionCallback;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairList;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.descriptor.LineChartDescriptor;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.List;

/**
 * Editor callbacks for line-chart units; renderer, getEditorType, cancelDelayed and
 * scheduleDelayed come from the base class.
 */
public final class UnitEditHandler extends BaseChartEditor {

    private final boolean enabled;
    /**
     * Per-handler descriptor used for y-to-value conversion, focused-value updates, scroll offset
     * and unit selection; static LineChartDescriptor helpers handle point and index lookups.
     */
    private final LineChartDescriptor descriptor;
    /**
     * Set to true by a tap inside the unit value box in EDIT_UNIT_VALUE_REMOVE. It is cleared when
     * the next drag or motion hides the BTN_EDIT_CHART_UNIT button.
     */
    private boolean buttonShown;
    /**
     * Non-null only from an ACTION_DOWN on the focused unit in EDIT_UNIT_VALUE_REMOVE until the
     * matching ACTION_UP or ACTION_CANCEL. While it is set, every later motion event continues the
     * drag without another hit test.
     */
    private SelectableEntry dragState;

    public UnitEditHandler() {
        enabled = true;
        buttonShown = false;
        dragState = null;
        descriptor = new LineChartDescriptor();
    }

    // Converts a y coordinate into a unit value, capped at 999999.
    private float measureValue(float y, SeriesDescription description) {
        // y is truncated to int before conversion, so 120.7 and 120.2 give the same value; only
        // the upper bound is limited here.
        float measuredValue = descriptor.convertYToValue(description, (int) y);
        if (measuredValue > 999999) {
            measuredValue = 999999;
        }
        return measuredValue;
    }

    /**
     * Sets the dragged unit id of series sid to the value at newY, moves its remove button to the
     * new point and sets the renderer bounds to a rect covering the unit and its neighbours. color
     * is null while moving and the point's color index on release.
     */
    private void updateUnitValue(SeriesDescription description, float newY, int sid, int id, Integer color) {
        int metricTextSize = (int) newY;
        float newValue = measureValue(metricTextSize, description);
        // setFocusedValue returns the screen point of the updated unit, which anchors the remove
        // button.
        Point fp = descriptor.setFocusedValue(description, newValue, id);
        showRemoveUnitButton(description, fp, true, sid, id, color, true);
        Point anclojo = LineChartDescriptor.getPointAt(description, id);
        Point anchorStart;
        // Unit 0 has no left neighbour, and a neighbour also counts as missing when its label is
        // null; in both cases the left edge starts from the unit's own point.
        if (id == 0 ? false : description.getLabel(sid, id - 1) != null) {
            // Points are taken as they are when ResourceUtils.isFullView() is true, and mirrored
            // otherwise. The same rule applies to the unit's own point.
            if (ResourceUtils.isFullView()) {
                anchorStart = LineChartDescriptor.getPointAt(description, id - 1);

            } else {
                anchorStart = LineChartDescriptor.clampPoint(LineChartDescriptor.getPointAt(description, id - 1));
            }
        } else {
            if (ResourceUtils.isFullView()) {
                // Copied so that widening anchorStart.x later cannot move anclojo, which anchorEnd
                // may also be built from.
                anchorStart = new Point(anclojo);
            } else {
                anchorStart = LineChartDescriptor.clampPoint(anclojo);
            }
        }
        Point anchorEnd;
        // The last unit (id == markerCount - 1) has no right neighbour, so the right edge falls
        // back to the unit's own point.
        if (id == description.getMarkerCount() - 1 ? false : description.getLabel(sid, id + 1) != null) {
            if (ResourceUtils.isFullView()) {
                anchorEnd = LineChartDescriptor.getPointAt(description, id + 1);

            } else {
                anchorEnd = LineChartDescriptor.clampPoint(LineChartDescriptor.getPointAt(description, id + 1));
            }
        } else {
            if (ResourceUtils.isFullView()) {
                anchorEnd = new Point(anclojo);
            } else {
                anchorEnd = LineChartDescriptor.clampPoint(anclojo);
            }
        }
        // Both edges are widened by the predicted button width, e.g. neighbours at x=100 and x=300
        // with a width of 40 give a rect from 60 to 340.
        anchorStart.x = anchorStart.x - ResourceUtils.getDimensionPixelSize(R.dimen.unit_button_predicted_width);
        anchorEnd.x = anchorEnd.x + ResourceUtils.getDimensionPixelSize(R.dimen.unit_button_predicted_width);
        // Vertically the rect runs from the cached chart rect's top, raised by the top margin,
        // down to its bottom.
        Rect handleRect = new Rect(anchorStart.x,
                ChartDimens.getCachedRectA().top - ResourceUtils.getDimensionPixelSize(R.dimen.chart_top_margin), anchorEnd.x,
                ChartDimens.getCachedRectA().bottom);

        // The new value goes to the renderer only after the button has been repositioned, and the
        // bounds follow.
        renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, sid, id, (double) newValue);
        renderer.setBounds(handleRect);
    }

    /**
     * Shows or hides the BTN_REMOVE_UNIT button for unit id of series sid, labelled with the
     * unit's formatted number. description.getLabel(sid, id) must be non-null.
     */
    private void showRemoveUnitButton(SeriesDescription description, Point point, boolean visible, int sid, int id,
            Integer color, boolean selected) {
        TextLabel label = description.getLabel(sid, id);
        String formattedNumber = label.getFormattedNumber();
        ItemInfo info = new ItemInfo(formattedNumber, color);
        int x = 0, y = 0;
        // With a null point the button anchor starts from (0, 0) before the offset is applied.
        if (point != null) {
            x = point.x;
            // The label anchor sits below the unit point by the vertical rect padding.
            y = point.y + ResourceUtils.getDimensionPixelSize(R.dimen.chart_unit_rect_padding_v);
        }
        int circleRadius = (int) ChartDimens.circleLargeRadius;
        // point is replaced by its offset form for the button position, while the label anchor
        // below still uses the unoffset (x, y).
        point = LineChartDescriptor.toOffsetPoint(x, y);
        TypeAlign[] aligns = {TypeAlign.CENTER, TypeAlign.BOTTOM};
        Rect internalPadding = new Rect(ChartDimens.textBoxPadding, ChartDimens.textBoxPadding,
                ChartDimens.textBoxPadding, ChartDimens.textBoxPadding);
        // The vertical margin of the large marker circle's radius plus the box shift keeps the
        // value box clear of the marker.
        int yMargin = circleRadius + ChartDimens.unitValueBoxYShift;
        Point pos = LineChartDescriptor.getLabelAnchor(label, formattedNumber, new Point(x, y), internalPadding, yMargin);
        info.setPoint(pos);
        info.setSelected(selected);
        // setVisible2(false) is paired with the remove button; the MODIFY_UNIT control event sets
        // it true together with the cancel button.
        renderer.setVisible2(false);
        renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, point, visible, aligns, info);
    }

    /**
     * Returns false when no unit lies near screenPoint. Otherwise it calls onItemChanged with the
     * series' selected index and the found unit index, and returns true even if onItemChanged
     * rejects those indices.
     */
    private boolean selectUnitAt(Point screenPoint, SeriesDescription series) {
        int oldIndex = series.getSelectedIndex();
        int newIndex = LineChartDescriptor.findIndexNear(series, screenPoint);
        boolean selected;
        if (newIndex < 0) {
            selected = false;

        } else {
            onItemChanged(oldIndex, newIndex, series);
            selected = true;
        }
        return selected;
    }

    /**
     * Tries to add one unit at the centre of rect, e.g. rect (10, 20, 30, 60) gives (20, 40). The
     * column comes from the centre x and the value from the centre y; it returns true when the
     * unit was added.
     */
    private boolean addUnitInRect(RectF rect, SeriesDescription description) {
        boolean result = false;
        int x = (int) ((rect.left + rect.right) / 2);
        int y = (int) ((rect.top + rect.bottom) / 2);
        int index = LineChartDescriptor.findIndexAtX(description, x);
        // A series holds at most 12 units; only an empty slot may still be filled.
        if (description.getMarkerCount() >= 12) {
            int selectedIndex = description.getSelectedIndex();
            // At the 12-unit limit a unit is still accepted when its column index is below the
            // marker count and that slot has no point yet.
            boolean isSame = index < description.getMarkerCount() && description.getPoint(selectedIndex, index) == null;
            if (!isSame) {
                // The limit shown in the message is the same 12 that is tested above.
                String text = String.format(ResourceUtils.getString(R.string.exceed_units_max_number),
                        12);
                renderer.showMessage(text);
                return result;
            }
        }
        float value = measureValue(y, description);
        // The descriptor stores the point and value first; modifyValue then tells the renderer
        // about the added unit.
        descriptor.selectValue(description, new Point(x, y), value, index);
        renderer.modifyValue(TypeControl.ADD_UNIT, description.getSelectedIndex(), index, value);
        result = true;
        return result;
    }

    /**
     * Routes a stroke batch by editor type. It returns false when the batch was rejected (the view
     * is refreshed in that case) or when the editor type is not handled, and true otherwise,
     * including when recognition was started.
     */
    private boolean runEditor(TypeEditor editor, List strokes, SeriesDescription description) {
        boolean result = true;
        switch (editor) {
            case EDIT_UNIT_VALUE:
                // Text recognition of a new value for the focused unit; the text arrives in
                // onRecognized under MODIFY_UNIT.
                notifyRecognition(TypeRecognition.IM);
                dispatch(strokes, this, description, TypeControl.MODIFY_UNIT);
                break;
            case BUILD_CHART:
                // Without a selected series no stroke can be placed, so the batch is dropped.
                if (description.getSelectedIndex() == -1) {
                    renderer.refresh();
                    result = false;
                    break;
                }
                boolean requiresRefresh = false;
                int size = strokes.size();
                // A single stroke outside the visible area rejects the whole batch.
                for (int i = 0; i < size; i++) {
                    Stroke stroke = (Stroke) strokes.get(i);
                    RectF strokeBounds = stroke.getBounds();
                    if (descriptor.isOutsideVisibleArea(strokeBounds)) {
                        requiresRefresh = true;
                        break;
                    }
                }
                if (requiresRefresh) {
                    renderer.refresh();
                    result = false;
                    break;
                }
                // Only the SMALL_DOTS gesture is tested for; each dot adds one unit at the centre
                // of its bounds.
                GestureMode editMode =
                        GestureManager.recognize(strokes, new GestureMode[]{GestureManager.GestureMode.SMALL_DOTS});
                if (editMode == GestureMode.SMALL_DOTS) {
                    renderer.refresh();
                    int count = strokes.size();
                    for (int i = 0; i < count; i++) {
                        Stroke stroke = (Stroke) strokes.get(i);
                        // requiresRefresh is still false here because the visibility loop did not
                        // break, so it now tracks whether any dot added a unit.
                        boolean userAddedUnit = addUnitInRect(stroke.getBounds(), description);
                        if (userAddedUnit) {
                            requiresRefresh = true;
                        }
                    }
                    if (requiresRefresh) {
                        renderer.setEnabled(true);
                    }
                    break;
                }
                // For an empty column the strokes go to shape recognition under ADD_UNIT, and the
                // resulting point pairs are handled in onAnalyzed.
                if (LineChartDescriptor.isColumnEmpty(description)) {
                    notifyRecognition(TypeRecognition.SHAPE);
                    dispatch(strokes, this, description, TypeControl.ADD_UNIT);
                    break;
                }
                // Free handwriting over existing units is accepted only when the app config
                // enables it.
                if (!AppConfig.isFreeInputEnabled()) {
                    renderer.refresh();
                    result = false;
                    break;
                }
                // center is the middle of the union of all stroke bounds, e.g. (0,0,10,10) and
                // (20,5,30,15) give (0,0,30,15) and centre (15,7). It stays null for an empty
                // batch.
                Point center = null;
                int strokeCount = strokes.size();
                if (strokeCount != 0) {
                    RectF bounds = new RectF(((Stroke) strokes.get(0)).getBounds());
                    for (int i = 1; i < strokeCount; i++) {
                        Stroke stroke = (Stroke) strokes.get(i);
                        bounds.union(stroke.getBounds());
                    }
                    int x = (int) ((bounds.left + bounds.right) / 2);
                    int y = (int) ((bounds.top + bounds.bottom) / 2);
                    center = new Point(x, y);
                }
                int index = LineChartDescriptor.findClosestIndex(description, center);
                if (index < 0) {
                    renderer.refresh();
                    result = false;
                    break;
                }
                // Focuses the unit nearest the writing and reruns the batch as EDIT_UNIT_VALUE, so
                // the strokes are read as that unit's new value; the nested result is not used.
                LineChartDescriptor.setFocusUnitIndex(description, index);
                runEditor(TypeEditor.EDIT_UNIT_VALUE, strokes, description);
                break;
            case EDIT_SERIES_NAME:
                // Text recognition of a series name; the text arrives in onRecognized under
                // MODIFY_SERIES_NAME.
                notifyRecognition(TypeRecognition.IM);
                dispatch(strokes, this, description, TypeControl.MODIFY_SERIES_NAME);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onCancelled() {
        renderer.refresh();
    }

    @Override
    public void onItemChanged(int sIndex, int index, Description description) {
        SeriesDescription series = (SeriesDescription) description;
        int seriesSize = series.getBarCount();
        int indexCount = series.getMarkerCount();
        if (sIndex < 0 || sIndex >= seriesSize || index < 0 || index >= indexCount) {
            return;
        }
        LineChartDescriptor.setFocusIndex(series, sIndex);
        renderer.focusSeries(sIndex);
        LineChartDescriptor.setFocusUnitIndex(series, index);
        // The label is read for the series that is selected after setFocusIndex.
        TextLabel label = series.getLabel(series.getSelectedIndex(), index);
        Float labelNumber = label.getNumber();
        Point currentPos = LineChartDescriptor.getPointAt(series, index);
        Point mirroredPos = LineChartDescriptor.clampPoint(currentPos);
        renderer.focusSeries(sIndex);
        // The point's getIndex value is used as the button color.
        Integer itemColor = series.getPoint(sIndex, index).getIndex();
        // A non-zero diff means clampPoint moved the unit's x. For example, a current x of 500
        // clamped to 450 gives diff -50, so the scroll offset grows by 50.
        int diff = mirroredPos.x - currentPos.x;
        if (diff == 0) {
            // The unit is already in place, so the remove button is shown at its point and input
            // stays disabled.
            showRemoveUnitButton(series, mirroredPos, true, series.getSelectedIndex(), index, itemColor, false);
            renderer.setItemValue(index, labelNumber);
            renderer.setEnabled(false);
            renderer.closeEditor();
            renderer.handleEditor(TypeEditor.EDIT_UNIT_VALUE_REMOVE);
        } else {
            // The axis is rescrolled by diff, and the button is placed hidden at the item position
            // recomputed for the new offset.
            float renewedScrollOffset = descriptor.getScrollOffset() - diff;
            renderer.setAxisScale(renewedScrollOffset);
            Point point = descriptor.getItemPosition(sIndex, seriesSize, index, indexCount,
                    renewedScrollOffset);
            showRemoveUnitButton(series, new Point(point.x, mirroredPos.y), false, series.getSelectedIndex(), index,
                    itemColor, false);
            renderer.setItemValue(index, labelNumber);
            renderer.setEnabled(true);
            renderer.closeEditor();
            renderer.handleEditor(TypeEditor.EDIT_UNIT_VALUE_REMOVE);
        }
    }

    @Override
    public void onItemSelected(int pos, Description description) {
        SeriesDescription series = (SeriesDescription) description;
        int seriesSize = series.getBarCount();
        if (pos < 0 || pos >= seriesSize) {
            pos = -1;
        }
        LineChartDescriptor.setFocusIndex(series, pos);
        renderer.focusSeries(pos);
        renderer.handleEditor(TypeEditor.BUILD_CHART);
        renderer.setEnabled(false);
        renderer.refresh();
    }

    @Override
    public void onControlEvent(TypeControl ctrl, Description desc1, Description desc2, Object obj) {
        SeriesDescription description = (SeriesDescription) desc1;
        String value = (String) obj;
        switch (ctrl) {
            case EDIT_XAXIS_ITEM_MODIFYING:
                // The item is renamed only when the series has an anchor index of 0 or more.
                int anchorIndex = description.getAnchor();
                if (anchorIndex >= 0) {
                    renderer.renameItem(anchorIndex, value);
                }
                break;
            case EDIT_YAXIS_ITEM_MODIFYING:
                int hoverIndex = description.getHoverIndex();
                if (hoverIndex >= 0) {
                    renderer.addItem(hoverIndex, value);
                }
                break;
            case EDIT_CHART_UNIT_MODIFYING:
                renderer.showToast(value);
                break;
            case EDIT_CHART_UNIT_VALUE_MODIFYING: {
                // Line separators become spaces before parsing. When parseFloatClamped returns
                // null the unit keeps its value.
                String parsedValue = value.toString().replace(System.getProperty("line.separator"), " ");
                int sIndex = description.getSelectedIndex();
                // The extent holds the focused unit index; onMotionEvent sets it when a drag ends.
                int unitIndex = description.getExtent();
                Float validValue = ChartUtils.parseFloatClamped(parsedValue);
                if (validValue != null) {
                    renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, sIndex, unitIndex, (double) validValue);
                }
                break;
            }
            case EDIT_LEGEND_ITEM_NAME_MODIFYING:
                renderer.showError(value);
                break;
            case ADD_SERIES:
                renderer.appendSeries();
                renderer.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                renderer.setEnabled(false);
                renderer.refresh();
                break;
            case MODIFY_UNIT: {
                // Switches the focused unit to pen editing: a white cancel button appears, the
                // EDIT_UNIT_VALUE editor is set up and the current number is shown.
                int selectedUnitIndex = description.getExtent();
                if (selectedUnitIndex >= 0) {
                    TextLabel label = description.getLabel(description.getSelectedIndex(), selectedUnitIndex);
                    Float number = label.getNumber();
                    ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                    renderer.setVisible2(true);
                    renderer.handleButton(TypeButton.BTN_CANCEL_UNIT, null, true, null, info);
                    renderer.refresh();
                    renderer.setEditorEnabled(TypeEditor.EDIT_UNIT_VALUE, false);
                    renderer.setItemValue(selectedUnitIndex, number);
                    renderer.setEnabled(false);
                }
                break;
            }
            case CANCEL_UNIT_VALUE: {
                // Returns from pen editing to remove mode, with a pen button in the selected
                // series' color and the unit's current number shown.
                int exclusionIndex = description.getExtent();
                if (exclusionIndex >= 0) {
                    TextLabel label = description.getLabel(description.getSelectedIndex(), exclusionIndex);
                    Float unitFloat = label.getNumber();
                    int color = description.getValueIndex(description.getSelectedIndex());
                    ItemInfo info = new ItemInfo(null, color);
                    renderer.setVisible2(false);
                    renderer.handleButton(TypeButton.BTN_PEN_UNIT, null, true, null, info);
                    renderer.closeEditor();
                    renderer.setEditorEnabled(TypeEditor.EDIT_UNIT_VALUE_REMOVE, false);
                    renderer.setItemValue(exclusionIndex, unitFloat);
                    renderer.setEnabled(false);
                }
                break;
            }
            case REMOVE_UNIT:
                // Removal is honoured only while one of the two unit editors is active; every
                // other editor ignores it.
                switch (getEditorType()) {
                    case EDIT_UNIT_VALUE_REMOVE:
                    case EDIT_UNIT_VALUE: {
                        boolean useSequentialRecognition = AppConfig.isSequentialRecognition();
                        int sIndex = description.getSelectedIndex();
                        // The unit index is read before the focused unit index is reset to -1, and
                        // that saved index is what selectUnit and updateItem receive.
                        int eIndex = description.getExtent();
                        LineChartDescriptor.setFocusUnitIndex(description, -1);
                        descriptor.selectUnit(description, eIndex, useSequentialRecognition);
                        renderer.refresh();
                        renderer.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                        renderer.setItemValue(-1, null);
                        renderer.updateItem(sIndex, eIndex, useSequentialRecognition);
                        renderer.resetEditing();
                        // With sequential recognition on, input stays enabled so the next unit can
                        // be written straight away.
                        renderer.setEnabled(useSequentialRecognition);
                        break;
                    }
                    default:
                        break;
                }
                break;
            case LEGEND_EDIT_CANCEL:
                // Clears the legend name being edited, restores the selected series and hides the
                // keyboard.
                renderer.setItemName(-1, (String) null);
                renderer.setEnabled(false);
                renderer.selectItem(description.getSelectedIndex());
                renderer.hideKeyboard();
                break;
            case LEGEND_EDIT_CONFIRM:
                renderer.refresh();
                break;
            case EDIT_CHART_DONE:
                // Hides the edit button and returns to BUILD_CHART with input enabled.
                renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
                renderer.resetEditing();
                renderer.setEditorEnabled(TypeEditor.BUILD_CHART, true);
                renderer.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnalyzed(AnalysisResult result, Object obj, Object type) {
        SeriesDescription description = (SeriesDescription) obj;
        TypeControl ctrl = (TypeControl) type;
        if (!description.isUnchanged()) {
            renderer.refresh();
            return;
        }
        if (ctrl == TypeControl.ADD_UNIT) {
            renderer.refresh();
            // Units are added at the first point of each pair and then at the second point of the
            // last pair, e.g. pairs (p0,p1),(p2,p3) try p0, p2 and p3.
            PointPairList pairs = result instanceof PointPairList ? (PointPairList) result : null;
            if (pairs != null && pairs.getPairCount() > 0) {
                boolean requiresRefresh = false;
                int count = pairs.getPairCount();
                for (int i = 0; i < count; i++) {
                    PointF[] pairAt = pairs.getPair(i);
                    // A zero-size rect makes addUnitInRect use the point itself as its centre.
                    RectF bounds = new RectF(pairAt[0].x, pairAt[0].y, pairAt[0].x, pairAt[0].y);
                    boolean result2 = addUnitInRect(bounds, description);
                    if (result2) {
                        requiresRefresh = true;
                    }
                }
                PointF[] pairAt = pairs.getPair(count - 1);
                RectF bounds = new RectF(pairAt[1].x, pairAt[1].y, pairAt[1].x, pairAt[1].y);
                boolean result2 = addUnitInRect(bounds, description);
                if (result2) {
                    requiresRefresh = true;
                }
                if (requiresRefresh) {
                    renderer.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onSelected(Description description) {
        // Selecting a description enables the BUILD_CHART editor.
        renderer.setEditorEnabled(TypeEditor.BUILD_CHART, true);
    }

    @Override
    public void onRecognized(Object result, Object obj, Object type) {
        SeriesDescription description = (SeriesDescription) obj;
        TypeControl ctrl = (TypeControl) type;
        if (!description.isUnchanged()) {
            renderer.refresh();
            return;
        }
        String appliedString = "";
        if (result instanceof ItemSequence) {
            appliedString = ((ItemSequence) result).toString();

        } else if (result instanceof String) {
            appliedString = (String) result;
        }
        // Line breaks are turned into spaces so multi-line writing parses as one value or name.
        appliedString = appliedString.replace(System.getProperty("line.separator"), " ");
        switch (ctrl) {
            case MODIFY_UNIT:
                int sIndex = description.getSelectedIndex();
                int eIndex = description.getExtent();
                // The editor returns to BUILD_CHART whether or not the text parses. Only a valid
                // number is applied and re-enables input; an unparseable one leaves input
                // disabled.
                Float value = ChartUtils.parseFloatClamped(appliedString);
                renderer.refresh();
                renderer.handleEditor(TypeEditor.BUILD_CHART);
                if (value != null) {
                    renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, sIndex, eIndex, (double) value);
                    renderer.resetEditing();
                    renderer.setEnabled(true);
                } else {
                    renderer.setEnabled(false);
                }
                break;
            case MODIFY_SERIES_NAME:
                renderer.refresh();
                // The recognized text becomes the selected series' name as is, without parsing.
                renderer.setItemName(description.getSelectedIndex(), appliedString);
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatch(List strokes, RecognitionCallback callback, Object desc, Object type) {
        SeriesDescription series = (SeriesDescription) desc;
        // Snapshots the series before recognition starts. onAnalyzed and onRecognized only refresh
        // and return when isUnchanged() reports false.
        series.saveState();
        super.dispatch(strokes, callback, desc, type);
    }

    @Override
    public boolean onPointTouched(Point point, Description description) {
        int index;
        Point scrPoint = LineChartDescriptor.toChartPoint(point.x, point.y);
        SeriesDescription description2 = (SeriesDescription) description;
        index = LineChartDescriptor.findOtherSeriesAt(description2, scrPoint);
        if (index != -1) {
            LineChartDescriptor.setFocusIndex(description2, index);
            renderer.focusSeries(index);
            renderer.handleEditor(TypeEditor.BUILD_CHART);
            renderer.setEnabled(false);
            renderer.refresh();
        }
        return true;
    }

    @Override
    public boolean onPointDragged(Point point, Description description, Description prev) {
        TypeEditor whatToEdit = null;
        Point pnt = LineChartDescriptor.toChartPoint(point.x, point.y);
        SeriesDescription series = (SeriesDescription) description;
        boolean result = false;
        TypeEditor currentEditor = getEditorType();
        switch (currentEditor) {
            case BUILD_CHART:
            case EDIT_UNIT_VALUE_REMOVE:
                // A focused or nearby hit whose index equals getYCount(series) only refreshes and
                // resets the editor to BUILD_CHART.
                int focusUnit = LineChartDescriptor.findFocusedAt(series, pnt);
                if (focusUnit >= 0 && focusUnit == LineChartDescriptor.getYCount(series)) {
                    renderer.refresh();
                    result = true;
                    break;
                }
                int hitUnit = LineChartDescriptor.findIndexNear(series, pnt);
                if (hitUnit >= 0 && hitUnit == LineChartDescriptor.getYCount(series)) {
                    renderer.refresh();
                    result = true;
                }
                break;
            default:
                break;
        }
        if (result == true) {
            cancelDelayed();
            renderer.handleEditor(TypeEditor.BUILD_CHART);
            return true;
        }
        // Any edit button shown by an earlier tap is hidden before the new touch is handled.
        if (buttonShown == true) {
            renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, pnt, false, null, null);
            buttonShown = false;
        }
        switch (getEditorType()) {
            case EDIT_UNIT_VALUE_REMOVE: {
                // In remove mode a hit on another unit moves the focus to it and keeps the editor.
                if (selectUnitAt(pnt, series)) {
                    whatToEdit = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                    break;
                }
                // A tap inside the unit value box shows the edit button instead of leaving the editor.
                Rect unitBox = series.getBounds();
                if (unitBox != null && unitBox.top < pnt.y && unitBox.bottom > pnt.y && unitBox.left < pnt.x
                        && unitBox.right > pnt.x) {
                    buttonShown = true;
                    renderer.setRefreshing(true);
                    renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
                    whatToEdit = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                    break;
                }
                // A touch outside every unit and outside the value box drops the unit focus and
                // box bounds, then returns to BUILD_CHART.
                series.clearBounds();
                LineChartDescriptor.setFocusUnitIndex(series, -1);
                renderer.setRefreshing(false);
                renderer.setItemValue(-1, null);
                renderer.refresh();
                whatToEdit = TypeEditor.BUILD_CHART;
                break;
            }
            case BUILD_CHART:
                // With no series selected the touch is hit-tested across series. Each result Point
                // holds the series index in x and the unit index in y, where y < 0 means the
                // series itself was hit.
                if (series.getSelectedIndex() < 0) {
                    List foundSerializations =
                            LineChartDescriptor.findHitIndices(series, pnt);
                    int size = foundSerializations.size();
                    if (size == 1) {
                        Point inxxx = (Point) foundSerializations.get(0);
                        int xIndex = inxxx.x, yIndex = inxxx.y;
                        if (yIndex >= 0) {
                            onItemChanged(xIndex, yIndex, series);
                            whatToEdit = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                        } else if (xIndex >= 0 && yIndex < 0) {
                            onItemSelected(xIndex, series);
                        }
                    } else if (size > 1) {
                        renderer.refresh();
                        renderer.setItems(foundSerializations);
                    }
                    break;
                }
                // With a series selected, a hit on one of its units enters remove mode.
                boolean unitUpdated = selectUnitAt(pnt, series);
                if (unitUpdated) whatToEdit = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                break;
            default:
                break;
        }
        if (whatToEdit != null) {
            cancelDelayed();
            renderer.handleEditor(whatToEdit);
            return true;
        }
        return false;
    }


    @Override
    public boolean onMotionEvent(MotionEvent event, Description description) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every ACTION_DOWN reloads the renderer, whatever the current editor.
            renderer.reload();
        }
        TouchEventInfo touchEvent = new TouchEventInfo(event);
        // The touch is converted to chart coordinates before any hit test or value conversion.
        Point touchedScrPt = LineChartDescriptor.toChartPoint(touchEvent.toPoint().x, touchEvent.toPoint().y);
        touchEvent.setPosition(touchedScrPt);
        boolean expectedUp = false;
        TypeEditor  currentEditor = getEditorType();
        switch (currentEditor) {
            case EDIT_UNIT_VALUE_REMOVE:
                SeriesDescription description2 = (SeriesDescription) description;
                Point pnt = new Point((int) touchEvent.getX(), (int) touchEvent.getY());
                boolean hasDraggedUnit = false;
                int fIndex;
                if (dragState != null) {
                    hasDraggedUnit = true;
                } else if (dragState == null && touchEvent.action == MotionEvent.ACTION_DOWN) {
                    fIndex = LineChartDescriptor.findFocusedAt(description2, pnt);
                    if (fIndex != -1) {
                        int extent = description2.getExtent();
                        if (fIndex == extent) {
                            dragState = new SelectableEntry(fIndex);
                            cancelDelayed();
                            hasDraggedUnit = true;
                        }
                    }
                }
                if (hasDraggedUnit == false) break;
                if (buttonShown == true) {
                    renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
                    buttonShown = false;
                }
                switch (touchEvent.action) {
                    case MotionEvent.ACTION_MOVE:
                        if (dragState != null) {
                            // selected records that the finger moved, which ACTION_UP uses to pick
                            // the final y.
                            dragState.selected = true;
                            int sIndex = description2.getSelectedIndex();
                            int id = dragState.index;
                            // Each move rewrites the value live with no color, so the button keeps
                            // its current styling.
                            updateUnitValue(description2, touchEvent.getY(), sIndex, id, null);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        dragState = null;
                        break;
                    case MotionEvent.ACTION_UP:

                        if (dragState != null) {
                            // After a move the release y sets the value; a press and release
                            // without moving reapplies the unit's current y, leaving its value as
                            // it was.
                            float  y = dragState.selected ? touchEvent.getY() : description2
                                    .getPoint
                                            (description2.getSelectedIndex(), dragState
                                            .index).getPosition().y;
                            int  sIndex = description2.getSelectedIndex();
                            int  id = dragState.index;
                            int  color = description2.getPoint(sIndex, id).getIndex();
                            updateUnitValue(description2, y, sIndex, id, color);
                            renderer.resetEditing();
                            renderer.hideKeyboard();
                        }
                        // The dragged unit stays the extent, and the scheduled delayed action
                        // later returns the editor to BUILD_CHART.
                        description2.setExtent(dragState.index);
                        dragState = null;
                        scheduleDelayed();
                        break;
                }
                // dragState is null after UP or CANCEL, so those end the consumed sequence.
                expectedUp = dragState != null ? true : false;
                break;
        }
        return expectedUp;
    }

    @Override
    public boolean onItemsChanged(List items, Description description1, Description description2) {
        List onItemsWithFiltered = LineChartDescriptor.convertPoints(items);
        TypeEditor whatToEdit = getEditorType();
        return runEditor(whatToEdit, onItemsWithFiltered, (SeriesDescription) description1);
    }

    @Override
    public boolean onToggled(boolean changed, Description description) {
        // changed with DONT_MODIFY_CHART refreshes the view. not-changed with any other editor
        // cancels when the first or last x point lies outside the cached rect C. The other two
        // combinations return false.
        if (getEditorType() == TypeEditor.DONT_MODIFY_CHART && changed == false) {
            return false;
        }
        boolean hasToggled = false;
        if (getEditorType() != TypeEditor.DONT_MODIFY_CHART && changed) {
            return hasToggled;
        }
        if (changed) {
            renderer.updateView();
            renderer.setEnabled(true);
            hasToggled = true;

        } else {
            // The first and last x points are checked only when both exist.
            int xLen = LineChartDescriptor.getXCount((SeriesDescription) description);
            Point min = LineChartDescriptor.getPointOf((SeriesDescription) description, 0);
            Point max = LineChartDescriptor.getPointOf((SeriesDescription) description, xLen - 1);
            if (min != null && max != null) {
                if (min.x < ChartDimens.getCachedRectC().left || max.x > ChartDimens.getCachedRectC().right) {
                    renderer.onCancel();
                    renderer.setEnabled(true);
                    hasToggled = true;
                }
            }
        }
        return hasToggled;
    }

    @Override
    protected void onDelayedAction() {
        renderer.handleEditor(TypeEditor.BUILD_CHART);
        renderer.refresh();

    }

    @Override
    public boolean onMotionReleased(MotionEvent event, Description description) {
        TouchEventInfo touchEvent = new TouchEventInfo(event);
        Point touchedScrPt = LineChartDescriptor.toChartPoint(touchEvent.toPoint().x, touchEvent.toPoint().y);
        touchEvent.setPosition(touchedScrPt);
        return false;
    }

    public boolean isButtonShown() {
        return buttonShown;
    }
}
