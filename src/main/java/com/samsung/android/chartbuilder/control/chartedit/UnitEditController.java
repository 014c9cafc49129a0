/*
 * Lets chart units be built and edited with pen strokes, taps and drags, acting through the
 * inherited renderer field. Drawn strokes go through onItemsChanged to dispatch, which snapshots
 * the chart before recognition. Shape results return in onAnalyzed, where detected rectangles
 * become new entries, and text results return in onRecognized, where they become a unit value or a
 * series name. Taps and drags in onPointDragged pick a series or unit and switch the editor type,
 * while onMotionEvent drags the selected unit's value up or down. The dragging flag, the drag
 * state and one ItemWidthDescriptor are shared across these calls, and cancelDelayed and
 * scheduleDelayed decide when the delayed step that returns to BUILD_CHART may run.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.graphics.Point;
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
import com.samsung.android.chartbuilder.control.manager.RecognitionCallback;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.GridRectFinder;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.IndexedPointChain;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairList;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairSet;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.render.descriptor.ItemWidthDescriptor;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.element.RectElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.List;

public final class UnitEditController extends BaseChartEditor
{
    private final boolean enabled = true;
    /**
     * Set when a drag in EDIT_UNIT_VALUE_REMOVE lands inside the label bounds; the next
     * onPointDragged, or a handled onMotionEvent, resets the BTN_EDIT_CHART_UNIT button and clears
     * it.
     */
    private boolean dragging = false;
    /**
     * Active value drag for onMotionEvent: created on ACTION_DOWN over the selected unit, its
     * selected flag set by the first ACTION_MOVE, and cleared on ACTION_UP or ACTION_CANCEL.
     * addUnitButtons reads its index, so it must be non-null there.
     */
    private SelectableItem dragState = null;
    /**
     * Shared converter between pixel positions and values, and the source of bar width, scroll
     * offset and item positions used to place buttons.
     */
    private final ItemWidthDescriptor descriptor = new ItemWidthDescriptor();
    /**
     * Turns recognized point pairs into the rectangles that onAnalyzed adds as units.
     */
    private final GridRectFinder unitRectFinder = new GridRectFinder();

    // Converts a pixel position to a value, limited to 999999.
    private float clampedValueAt(float y, ValueLabelRenderer renderer) {
        float value = this.descriptor.pixelToValue(renderer, (int)y);
        // Only the upper side is capped: a pixel that maps to 1,250,000 yields 999999, while a
        // negative value such as -3 is returned unchanged.
        return value > 999999.0f ? 999999.0f : value;
    }

    /**
     * Moves the selected unit to the value at pixel y during a drag: the value sets the focused
     * bar rectangle, the remove button goes over that bar's top centre, and the value is written
     * with MODIFY_UNIT before the redraw bounds are set. onMotionEvent calls it with a null size
     * on moves and with the entry size on release.
     */
    private void addUnitButtons(ValueLabelRenderer renderer, float y, int focusedIndex, int valueIndex, Integer size) {
        // y is cut to a whole pixel before conversion, so 140.8 and 140.2 give the same value.
        float value = this.clampedValueAt((float)(int)y, renderer);
        Rect rect = this.descriptor.updateFocusedRect(renderer, value, valueIndex);

        Point center = null;
        int offset = 0;
        // With no focused rectangle the centre stays null, and addRemoveButton then places the
        // button at the origin.
        if (rect != null) {
            center = new Point((rect.left+rect.right)/2, rect.top);
            offset = rect.width()/2;
        }

        // The label is looked up by the drag state's index, so this only works while a drag is
        // active.
        this.addRemoveButton(renderer, center, true, focusedIndex, this.dragState.index, size, offset, true);

        Rect entryRect = ItemWidthDescriptor.getEntryRect(renderer, valueIndex);
        // The value and bounds are written only when the entry has a rectangle; without one the
        // button is shown but the stored value is not changed here.
        if (entryRect != null) {
            // The entry is widened by half the predicted button width on each side, so a 40 px
            // width adds 20 px left and 20 px right, leaving room for the button in the redraw
            // area.
            entryRect.left -= ResourceUtils.getDimensionPixelSize(R.dimen.unit_button_predicted_width)/2;
            entryRect.right += ResourceUtils.getDimensionPixelSize(R.dimen.unit_button_predicted_width)/2;
            // The bounds run from the chart top margin above cached rect A down to its bottom,
            // covering the full height the bar can be dragged through.
            int topBound = ChartDimens.getCachedRectA().top - ResourceUtils.getDimensionPixelSize(R.dimen.chart_top_margin);
            Rect bounds = new Rect(entryRect.left, topBound, entryRect.right, ChartDimens.getCachedRectA().bottom);
            this.renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, focusedIndex, valueIndex, Double.valueOf(value));
            this.renderer.setBounds(bounds);
        }
    }

    /**
     * Shows the remove button for the label at (focusIndex, usize): the label's formatted number
     * becomes the button text, value is passed through as the item info's second field, and the
     * label anchor is worked out from the button point with padding on every side. That label must
     * exist, since its text is read without a check.
     */
    private void addRemoveButton(ValueLabelRenderer renderer, Point point, boolean flag, int focusIndex, int usize, Integer value, int halfWidthShift, boolean selected) {
        TextLabel label = renderer.getLabel(focusIndex, usize);
        String text = label.getFormattedNumber();
        ItemInfo info = new ItemInfo(text, value);
        int x;
        int y;
        // A null point places the button at (0, 0); otherwise it sits below the given point by the
        // vertical unit-rect padding.
        if (point == null) {
            x = 0;
            y = 0;
        } else {
            x = point.x;
            y = point.y + ResourceUtils.getDimensionPixelSize(R.dimen.chart_unit_rect_padding_v);
        }
        Point buttonPoint = ItemWidthDescriptor.toOffsetPoint(x, y);

        TypeAlign[] alignments = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.BOTTOM};

        int padding = ChartDimens.textBoxPadding;
        Rect anchor = new Rect(padding, padding, padding, padding);
        // The label is offset by the fixed box shift plus the caller's half width, so a 60 px bar
        // adds 30 px.
        int shift = ChartDimens.unitValueBoxYShift + halfWidthShift;
        Point labelPoint = ItemWidthDescriptor.getLabelAnchor(label, text, new Point(x, y), anchor, shift);

        info.setPoint(labelPoint);
        info.setSelected(selected);

        // Visibility is turned off before the button is handled; the MODIFY_UNIT control event
        // turns it back on together with the cancel button.
        this.renderer.setVisible2(false);
        this.renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, buttonPoint, Boolean.valueOf(flag), alignments, info);
    }

    /**
     * Opens value editing for the unit under the point on the currently focused series; returns
     * false and changes nothing when no unit is hit.
     */
    private boolean tryEditUnitAt(Point point, ValueLabelRenderer renderer) {
        int focusIndex = renderer.getFocusIndex();
        int valueIndex = ItemWidthDescriptor.indexAtPoint(renderer, point);
        if (valueIndex < 0) return false;
        this.onItemChanged(focusIndex, valueIndex, renderer);
        return true;
    }

    @Override
    public final void onCancelled() {
        renderer.refresh();
    }

    /**
     * Focuses series itemIndex and opens value editing for unit valueIndex, placing the remove
     * button above the bar. An out-of-range index on either axis returns silently. The column is
     * cleared before the focus moves and the row after it, and the entry at (itemIndex,
     * valueIndex) must exist because its size is read.
     */
    @Override
    public final void onItemChanged(int itemIndex, int valueIndex, Description description) {
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        int count = renderer.getEntryGroupCount();
        int valueCount = renderer.getAnnotationCount();
        if (itemIndex < 0 || itemIndex >= count) return;
        if (valueIndex < 0 || valueIndex >= valueCount) return;

        ItemWidthDescriptor.clearColumn(renderer, itemIndex);

        this.renderer.focusSeries(itemIndex);

        ItemWidthDescriptor.clearRow(renderer, valueIndex);

        // The value is read from the label at the renderer's focus index, not from itemIndex.
        Float value = renderer.getLabel(renderer.getFocusIndex(), valueIndex).getNumber();
        Rect entryRect = ItemWidthDescriptor.getEntryRect(renderer, valueIndex);
        Integer entrySize = renderer.getEntry(itemIndex, valueIndex).getSize();
        // Half the bar width for the current numbers of series and units is passed on as the label
        // shift.
        int halfWidth = this.descriptor.getBarWidth(count, valueCount)/2;

        if (entryRect != null) {
            Point center = new Point((entryRect.left + entryRect.right)/2, entryRect.top);
            Point point = ItemWidthDescriptor.clampPoint(center);
            // clampPoint pulls the bar's top centre into the visible area, and offset is how far
            // it moved; a centre at x 1050 clamped to 1000 gives -50.
            int offset = point.x - center.x;
            if (offset != 0) {
                // The button was moved into view, so scroll the chart by the same amount.
                float baseOffset = this.descriptor.getScrollOffset();
                // Subtracting the offset turns the -50 example into +50 on the base offset, and
                // the item position is recomputed at that new scroll.
                baseOffset -= offset;
                this.renderer.setAxisScale(baseOffset);
                Point position = this.descriptor.getItemPosition(itemIndex, count, valueIndex, valueCount, baseOffset);
                // After scrolling, the button uses the recomputed x with flag false and the editor
                // is enabled; both unscrolled branches pass flag true and disable it.
                this.addRemoveButton(renderer, new Point(position.x, point.y), false, renderer.getFocusIndex(), valueIndex, entrySize, halfWidth, false);
                this.renderer.setItemValue(valueIndex, value);
                this.renderer.setEnabled(true);
            } else {
                this.addRemoveButton(renderer, point, true, renderer.getFocusIndex(), valueIndex, entrySize, halfWidth, false);
                this.renderer.setItemValue(valueIndex, value);
                this.renderer.setEnabled(false);
            }
        } else {
            this.addRemoveButton(renderer, null, true, renderer.getFocusIndex(), valueIndex, entrySize, halfWidth, false);
            this.renderer.setItemValue(valueIndex, value);
            this.renderer.setEnabled(false);
        }
        this.renderer.closeEditor();
        this.renderer.handleEditor(TypeEditor.EDIT_UNIT_VALUE_REMOVE);
    }

    /**
     * Focuses a series without opening a unit: an index outside 0..count-1 becomes -1 and is
     * passed on as is, then the editor returns to BUILD_CHART and redraws.
     */
    @Override
    public final void onItemSelected(int itemIndex, Description description) {
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        int count = renderer.getEntryGroupCount();
        if (itemIndex < 0 || itemIndex >= count) itemIndex = -1;

        ItemWidthDescriptor.clearColumn(renderer, itemIndex);

        this.renderer.focusSeries(itemIndex);
        this.renderer.handleEditor(TypeEditor.BUILD_CHART);
        this.renderer.setEnabled(false);
        this.renderer.refresh();
    }

    /**
     * Routes control events from buttons and text fields. text is cast to String for every event,
     * so callers must pass a String or null, and EDIT_CHART_UNIT_VALUE_MODIFYING needs it
     * non-null. Most branches act on the inherited renderer, while removal edits the Description's
     * entries and labels directly.
     */
    @Override
    public final void onControlEvent(TypeControl event, Description description, Description description2, Object text) {
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        String str = (String)text;
        switch(event) {
            case EDIT_XAXIS_ITEM_MODIFYING: {
                int index = renderer.getBarGap();
                // A negative index skips the call; the y-axis branch below keeps the same rule.
                if (index >= 0) {
                    this.renderer.renameItem(index, str);
                }
                break;
            }
            case EDIT_YAXIS_ITEM_MODIFYING: {
                int index = renderer.getLabelGap();
                if (index >= 0) {
                    this.renderer.addItem(index, str);
                }
                break;
            }
            case EDIT_CHART_UNIT_VALUE_MODIFYING: {
                // Line separators become spaces before parsing, so a multi-line entry is parsed as
                // one line; a null parse leaves the stored value unchanged.
                String filtered = str.toString().replace(System.getProperty("line.separator"), " ");
                int valueIndex = renderer.getFocusIndex();
                int valueSize = renderer.getGroupSize();
                Float parsed = ChartUtils.parseFloatClamped(filtered);
                if (parsed != null) {
                    // The value is written at the focus index and the current group size; the
                    // local named valueIndex holds the focus index.
                    this.renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, valueIndex, valueSize, Double.valueOf(parsed.floatValue()));
                }
                break;
            }
            case EDIT_CHART_UNIT_MODIFYING: {
                this.renderer.showToast(str);
                break;
            }
            case EDIT_LEGEND_ITEM_NAME_MODIFYING: {
                this.renderer.showError(str);
                break;
            }
            case REMOVE_UNIT: {
                // Removal runs only while a unit value is being edited; in any other editor type
                // the event is ignored.
                switch (this.getEditorType()) {
                    case EDIT_UNIT_VALUE_REMOVE:
                    case EDIT_UNIT_VALUE: {
                        // The config switch chooses between removing a whole unit once it has no
                        // other values and only clearing the focused series' slot.
                        boolean enabled = AppConfig.isUnitColumnRemovalEnabled();
                        // Focus and group size are read before clearRow(-1), and these same values
                        // feed updateItem at the end.
                        int focusIndex = renderer.getFocusIndex();
                        int groupSize = renderer.getGroupSize();
                        ItemWidthDescriptor.clearRow(renderer, -1);
                        int valueCount = renderer.getAnnotationCount();
                        // An out-of-range group size skips the data changes but still runs the
                        // refresh and reset calls after this block.
                        if (groupSize >= 0 && groupSize < valueCount) {
                            if (enabled) {
                                int count = renderer.getEntryGroupCount();
                                int currentFocus = renderer.getFocusIndex();
                                // The whole unit goes away when no other series has a value in it.
                                boolean emptyRow = true;
                                // Example: with 3 series, focus 1 and unit 4, if series 0 and 2
                                // have no entry at 4 the annotation and every series' entry and
                                // label at 4 are removed; if series 2 has one, only series 1's
                                // entry and label become null.
                                for (int i = 0; i < count; i++) {
                                    if (i != currentFocus && renderer.getEntry(i, groupSize) != null) {
                                        emptyRow = false;
                                        break;
                                    }
                                }
                                if (emptyRow) {
                                    renderer.removeAnnotation(groupSize);
                                }
                                for (int i = 0; i < count; i++) {
                                    if (emptyRow) {
                                        renderer.removeEntry(i, groupSize);
                                        renderer.removeLabel(i, groupSize);
                                    } else {
                                        if (i == currentFocus) {
                                            renderer.setEntry(i, groupSize, (RectElement)null);
                                            renderer.setLabel(i, groupSize, (TextLabel)null);
                                        }
                                    }
                                }
                            } else {
                                // With removal disabled the unit always stays, and only the
                                // focused series loses its entry and label.
                                int currentFocus = renderer.getFocusIndex();
                                renderer.setEntry(currentFocus, groupSize, (RectElement)null);
                                renderer.setLabel(currentFocus, groupSize, (TextLabel)null);
                            }
                        }
                        this.renderer.refresh();
                        this.renderer.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                        this.renderer.setItemValue(-1, (Object)null);
                        // The config switch is passed to updateItem and setEnabled, so both see
                        // the same mode used above.
                        this.renderer.updateItem(focusIndex, groupSize, enabled);
                        this.renderer.resetEditing();
                        this.renderer.setEnabled(enabled);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case MODIFY_UNIT: {
                // MODIFY_UNIT and CANCEL_UNIT_VALUE mirror each other for a valid group size: the
                // first shows the cancel button with white item info, turns visibility on and
                // hands EDIT_UNIT_VALUE to setEditorEnabled; the second shows the pen button,
                // turns visibility off, closes the editor and hands over EDIT_UNIT_VALUE_REMOVE.
                // Both publish the current label number.
                int index = renderer.getGroupSize();
                if (index >= 0) {
                    Float value = renderer.getLabel(renderer.getFocusIndex(), index).getNumber();
                    ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                    this.renderer.setVisible2(true);
                    this.renderer.handleButton(TypeButton.BTN_CANCEL_UNIT, null, Boolean.valueOf(true), null, info);
                    this.renderer.refresh();
                    this.renderer.setEditorEnabled(TypeEditor.EDIT_UNIT_VALUE, false);
                    this.renderer.setItemValue(index, value);
                    this.renderer.setEnabled(false);
                }
                break;
            }
            case CANCEL_UNIT_VALUE: {
                int index = renderer.getGroupSize();
                if (index >= 0) {
                    Float value = renderer.getLabel(renderer.getFocusIndex(), index).getNumber();
                    // The pen button's item info carries the value index of the focused series as
                    // its second field.
                    int resId = renderer.getValueIndex(renderer.getFocusIndex());
                    ItemInfo info = new ItemInfo(null, resId);
                    this.renderer.setVisible2(false);
                    this.renderer.handleButton(TypeButton.BTN_PEN_UNIT, null, Boolean.valueOf(true), null, info);
                    this.renderer.closeEditor();
                    this.renderer.setEditorEnabled(TypeEditor.EDIT_UNIT_VALUE_REMOVE, false);
                    this.renderer.setItemValue(index, value);
                    this.renderer.setEnabled(false);
                }
                break;
            }
            case ADD_SERIES: {
                this.renderer.appendSeries();
                this.renderer.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                this.renderer.setEnabled(false);
                this.renderer.refresh();
                break;
            }
            case LEGEND_EDIT_CANCEL: {
                // Index -1 with a null name clears any pending legend name before the focused
                // series is selected again.
                this.renderer.setItemName(-1, (String)null);
                this.renderer.setEnabled(false);
                this.renderer.selectItem(renderer.getFocusIndex());
                this.renderer.hideKeyboard();
                break;
            }
            case LEGEND_EDIT_CONFIRM: {
                this.renderer.refresh();
                break;
            }
            case EDIT_CHART_DONE: {
                // The edit-unit button and editing state are reset before BUILD_CHART is enabled
                // again.
                this.renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, Boolean.valueOf(false), null, null);
                this.renderer.resetEditing();
                this.renderer.setEditorEnabled(TypeEditor.BUILD_CHART, true);
                this.renderer.setEnabled(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles shape recognition started by onItemsChanged. If isUnchanged reports false the result
     * is dropped after a refresh; otherwise only an ADD_UNIT request goes on. Each rectangle found
     * in the point pairs becomes an entry for the focused series at the unit under its top-centre
     * x, valued from its top edge.
     */
    @Override
    public final void onAnalyzed(AnalysisResult result, Object listener, Object userState) {
        ValueLabelRenderer renderer = (ValueLabelRenderer)listener;
        TypeControl control = (TypeControl)userState;
        if (!renderer.isUnchanged()) {
            this.renderer.refresh();
            return;
        }
        if (control != TypeControl.ADD_UNIT) return;

        this.renderer.refresh();
        PointPairList list;
        // Only a PointPairSet or IndexedPointChain with bounds is used; any other result, or null,
        // ends the call after the refresh.
        if (result == null) {
            list = null;
        } else if (!(result instanceof PointPairSet) && !(result instanceof IndexedPointChain)) {
            list = null;
        } else {
            list = (PointPairList)result;
            if (list.getBounds() == null) {
                list = null;
            }
        }

        if(list == null) return;
        List<Rect> rects = this.unitRectFinder.detect(list);
        if (rects == null || rects.size() == 0) return;

        boolean flag = false;
        for (Rect rect : rects) {
            Rect newRect = new Rect(rect.left, rect.top, rect.right, rect.bottom);
            // Example: a rectangle from x 200 to 260 with top 150 is looked up at x 230 and valued
            // at pixel 150.
            int x = (newRect.left + newRect.right)/2;
            int y = newRect.top;
            int valueIndex = ItemWidthDescriptor.indexAtX(renderer, x);
            boolean added;
            // At most 12 units; beyond that only empty slots of existing units can be filled.
            boolean maxUnitsOverflow = false;
            if (renderer.getAnnotationCount() >= 12) {
                int focusIndex = renderer.getFocusIndex();
                // Example: with 12 units, a rectangle at unit 5 where the focused series has no
                // entry is accepted, while one at unit 5 with an entry, or at index 12 or more, is
                // rejected. Below 12 units every rectangle is accepted.
                maxUnitsOverflow = !(valueIndex < renderer.getAnnotationCount() && renderer.getEntry(focusIndex, valueIndex) == null);
            }
            if (!maxUnitsOverflow) {
                float value = this.clampedValueAt((float)y, renderer);
                this.descriptor.updateEntry(renderer, newRect, value, valueIndex);
                this.renderer.modifyValue(TypeControl.ADD_UNIT, renderer.getFocusIndex(), valueIndex, value);
                added = true;
            } else {
                // The message is formatted with the limit 12 and shown once per rejected
                // rectangle, while the other rectangles are still added.
                String overflowMsg = String.format(ResourceUtils.getString(R.string.exceed_units_max_number), new Object[]{Integer.valueOf(12)});
                this.renderer.showMessage(overflowMsg);
                added = false;
            }
            if(!added) continue;
            flag = true;
        }
        // The editor is enabled only if at least one rectangle was added.
        if(!flag) return;

        this.renderer.setEnabled(true);
    }

    @Override
    public final void onSelected(Description description) {
        this.renderer.setEditorEnabled(TypeEditor.BUILD_CHART, true);
    }

    /**
     * Handles text recognition for unit values and series names, with the same isUnchanged guard
     * as onAnalyzed. An ItemSequence is turned into text with toString, a String is used as is,
     * and any other result gives an empty string; line separators become spaces.
     */
    @Override
    public final void onRecognized(Object result, Object listener, Object userData) {
        ValueLabelRenderer renderer = (ValueLabelRenderer)listener;
        TypeControl control = (TypeControl)userData;
        if (!renderer.isUnchanged()) {
            this.renderer.refresh();
            return;
        }
        String value = "";
        if (result instanceof ItemSequence) {
            value = ((ItemSequence)result).toString();
        } else if (result instanceof String) {
            value = (String)result;
        }
        value = value.replace(System.getProperty("line.separator"), " ");
        switch (control) {
            case MODIFY_SERIES_NAME: {
                this.renderer.refresh();
                this.renderer.setItemName(renderer.getFocusIndex(), value);
                break;
            }
            case MODIFY_UNIT: {
                // Focus and group size are saved before refresh and handleEditor run, and those
                // saved indexes receive the value.
                int focusIndex = renderer.getFocusIndex();
                int groupSize = renderer.getGroupSize();
                Float parsed = ChartUtils.parseFloatClamped(value);
                this.renderer.refresh();
                this.renderer.handleEditor(TypeEditor.BUILD_CHART);
                // A parsed number is stored and editing reset with the editor enabled; text that
                // does not parse leaves the value unchanged and disables it.
                if (parsed != null) {
                    this.renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, focusIndex, groupSize, Double.valueOf(parsed.floatValue()));
                    this.renderer.resetEditing();
                    this.renderer.setEnabled(true);
                } else {
                    this.renderer.setEnabled(false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Takes a snapshot on listenerParam, which must be a ValueLabelRenderer, before handing the
     * strokes to the base dispatch; both result callbacks then check isUnchanged before acting.
     */
    @Override
    protected final void dispatch(final List points, final RecognitionCallback listener, Object listenerParam, Object userState) {
        ((ValueLabelRenderer)listenerParam).takeSnapshot();
        super.dispatch(points, listener, listenerParam, userState);
    }

    /**
     * Converts the touch to chart coordinates and focuses the series under it, returning to
     * BUILD_CHART. It returns true whether or not a series was hit, so a touch is always consumed.
     */
    @Override
    public final boolean onPointTouched(Point point, Description description) {
        point = ItemWidthDescriptor.toChartPoint((float)point.x, (float)point.y);
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        int index = ItemWidthDescriptor.findSeriesAtPoint(renderer, point);
        if (index != -1) {
            ItemWidthDescriptor.clearColumn(renderer, index);
            this.renderer.focusSeries(index);
            this.renderer.handleEditor(TypeEditor.BUILD_CHART);
            this.renderer.setEnabled(false);
            this.renderer.refresh();
        }
        return true;
    }

    /**
     * Resolves a tap or drag end by editor type and returns true when it switched the editor. In
     * EDIT_UNIT_VALUE_REMOVE and BUILD_CHART it first tests whether the point hits the index equal
     * to getHighlightCount, first among selected units, then among all items; such a hit only
     * refreshes and goes to BUILD_CHART.
     */
    @Override
    public final boolean onPointDragged(Point point, Description description, Description description2) {
        TypeEditor type = null;
        point = ItemWidthDescriptor.toChartPoint((float)point.x, (float)point.y);
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        boolean handled;
        boolean flag = false;
        switch (this.getEditorType()) {
            case EDIT_UNIT_VALUE_REMOVE:
            case BUILD_CHART: {
                int index3 = ItemWidthDescriptor.indexOfPointInSelected(renderer, point);
                if (index3 >= 0 && index3 == ItemWidthDescriptor.getHighlightCount(renderer)) {
                    this.renderer.refresh();
                    flag = true;
                    break;
                }
                int index2 = ItemWidthDescriptor.indexAtPoint(renderer, point);
                if (index2 >= 0 && index2 == ItemWidthDescriptor.getHighlightCount(renderer)) {
                    this.renderer.refresh();
                    flag = true;
                    break;
                }
                break;
            }
            default:
                break;
        }
        if (flag) {
            this.renderer.handleEditor(TypeEditor.BUILD_CHART);
            this.cancelDelayed();
            handled = true;
        } else {
            // A label drag left over from an earlier call is ended before the new point is
            // handled.
            if (this.dragging) {
                this.renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, point, Boolean.valueOf(false), null, null);
                this.dragging = false;
            }

            switch (this.getEditorType()) {
                case EDIT_UNIT_VALUE_REMOVE: {
                    // A hit on another unit keeps value editing; a point strictly inside the label
                    // bounds starts a label drag; anything else clears the selection and returns
                    // to BUILD_CHART. Points on the edge of the label bounds do not count as
                    // inside.
                    if (this.tryEditUnitAt(point, renderer)) {
                        type = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                        break;
                    }
                    Rect rect = renderer.getLabelBounds();
                    if(rect != null && rect.top < point.y && rect.bottom > point.y && rect.left < point.x && rect.right > point.x) {
                        this.dragging = true;
                        this.renderer.setConfirmEnabled(true);
                        this.renderer.handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                        type = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                        break;
                    }
                    renderer.clearLabelBounds();
                    ItemWidthDescriptor.clearRow(renderer, -1);
                    this.renderer.setConfirmEnabled(false);
                    this.renderer.setItemValue(-1, (Object)null);
                    this.renderer.refresh();
                    type = TypeEditor.BUILD_CHART;
                    break;
                }
                case BUILD_CHART: {
                    // With no focused series the touched points decide, each Point holding a
                    // series in x and a unit in y. One hit with a unit opens that value; one hit
                    // with only a series (unit below 0) selects it but leaves type null, so the
                    // call returns false; several hits go to setItems.
                    if (renderer.getFocusIndex() < 0) {
                        List<Point> selectedPoints = ItemWidthDescriptor.findTouchedPoints(renderer, point);
                        int size = selectedPoints.size();
                        if (size == 1) {
                            Point selected = selectedPoints.get(0);
                            int series = selected.x;
                            int value = selected.y;
                            if (value >= 0) {
                                this.onItemChanged(series, value, renderer);
                                type = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                                break;
                            }
                            if (series >= 0 && value < 0) {
                                this.onItemSelected(series, renderer);
                            }
                            break;
                        }
                        if (size > 1) {
                            this.renderer.refresh();
                            this.renderer.setItems(selectedPoints);
                        }
                        break;
                    }
                    // With a series focused, only a unit hit changes the mode.
                    if (this.tryEditUnitAt(point, renderer)) {
                        type = TypeEditor.EDIT_UNIT_VALUE_REMOVE;
                    }
                    break;
                }
                default:
                    break;
            }
            // Any switch cancels the pending delayed step before the new editor type is applied.
            if(type != null) {
                this.cancelDelayed();
                this.renderer.handleEditor(type);
                handled = true;
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Drags the selected unit's value during EDIT_UNIT_VALUE_REMOVE. Events are consumed only
     * while a drag is active or when one starts; the result is true while the drag is still active
     * after the event, and false once ACTION_UP or ACTION_CANCEL has ended it.
     */
    @Override
    public final boolean onMotionEvent(MotionEvent event, Description description) {
        // The reload runs for every down, before the editor type is checked.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.renderer.reload();
        }
        TouchEventInfo info = new TouchEventInfo(event);
        // Positions are converted to chart coordinates before any hit test.
        info.setPosition(ItemWidthDescriptor.toChartPoint((float)info.toPoint().x, (float)info.toPoint().y));
        if(this.getEditorType() != TypeEditor.EDIT_UNIT_VALUE_REMOVE) return false;
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        boolean handled = false;
        Point converted = new Point((int)info.getX(), (int)info.getY());
        if(this.dragState != null) {
            handled = true;
        } else if(this.dragState == null && info.action == MotionEvent.ACTION_DOWN) {
            // A drag starts only on the currently selected unit.
            int index = ItemWidthDescriptor.indexOfPointInSelected(renderer, converted);
            // The hit must be the unit whose index equals getGroupSize; starting a drag cancels
            // the delayed step so the editor stays in value editing.
            if(index != -1 && index == renderer.getGroupSize()) {
                this.dragState = new SelectableItem(index);
                this.cancelDelayed();
                handled = true;
            }
        }
        if(!handled) return false;

        if(this.dragging) {
            this.renderer.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, Boolean.valueOf(false), null, null);
            this.dragging = false;
        }
        switch(info.action) {
            case MotionEvent.ACTION_UP: {
                if(this.dragState != null) {
                    // A drag that moved uses the release y; a tap without movement uses the
                    // entry's current centre y, so the value is rewritten from where the bar
                    // already stands.
                    float y = this.dragState.selected ? info.getY() : renderer.getEntry(renderer.getFocusIndex(), this.dragState.index).getCenter().y;
                    int focusIndex = renderer.getFocusIndex();
                    int groupIndex = this.dragState.index;
                    Integer size = Integer.valueOf(renderer.getEntry(focusIndex, groupIndex).getSize());
                    this.addUnitButtons(renderer, y, focusIndex, groupIndex, size);
                    this.renderer.resetEditing();
                    this.renderer.hideKeyboard();
                }
                // The dragged index becomes the group size, and the delayed step is scheduled
                // again now that the drag is over.
                renderer.setGroupSize(this.dragState.index);
                this.dragState = null;
                this.scheduleDelayed();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(this.dragState != null) {
                    this.dragState.selected = true;
                    // Each move rewrites the value live; size is null here, and only the write on
                    // release passes the entry size.
                    this.addUnitButtons(renderer, info.getY(), renderer.getFocusIndex(), this.dragState.index, (Integer)null);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // The drag ends; no final value is written.
                this.dragState = null;
                break;
            }
            default:
                break;
        }
        boolean flag = true;
        if(this.dragState == null) {
            flag = false;
        }
        return flag;
    }

    /**
     * Sends drawn strokes to recognition, tagged by editor type: EDIT_UNIT_VALUE and
     * EDIT_SERIES_NAME use IM recognition with MODIFY_UNIT and MODIFY_SERIES_NAME, and BUILD_CHART
     * uses SHAPE recognition with ADD_UNIT. These are the tags onRecognized and onAnalyzed act on.
     * Returns true only when a request was dispatched.
     */
    @Override
    public final boolean onItemsChanged(List points, Description description, Description description2) {
        final List<Stroke> strokes = ItemWidthDescriptor.convertPoints(points);
        boolean result = false;
        TypeEditor editor = this.getEditorType();
        ValueLabelRenderer renderer = (ValueLabelRenderer)description;
        switch (editor) {
            case EDIT_UNIT_VALUE: {
                this.notifyRecognition(TypeRecognition.IM);
                this.dispatch(strokes, this, renderer, TypeControl.MODIFY_UNIT);
                result = true;
                break;
            }
            case BUILD_CHART: {
                // Shapes are ignored when no series is focused, and the whole batch is dropped
                // with a refresh if any single stroke's bounds fall outside the visible area.
                if (renderer.getFocusIndex() == -1) {
                    this.renderer.refresh();
                    return result;
                }
                int size = strokes.size();
                boolean pointTouched = false;
                int i = 0;
                while (i < size) {
                    RectF bounds = strokes.get(i).getBounds();
                    if (this.descriptor.isOutsideVisibleArea(bounds)) {
                        pointTouched = true;
                        break;
                    }
                    i++;
                }
                if (pointTouched) {
                    this.renderer.refresh();
                    return result;
                }
                int len = strokes.size();
                if (len != 0) {
                    RectF keyRect = new RectF(strokes.get(0).getBounds());
                    i = 1;
                    while (i < len) {
                        keyRect.union(strokes.get(i).getBounds());
                        i++;
                    }
                    Rect testRect = new Rect((int)keyRect.left, (int)keyRect.top, (int)keyRect.right, (int)keyRect.bottom);
                }
                this.notifyRecognition(TypeRecognition.SHAPE);
                this.dispatch(strokes, this, renderer, TypeControl.ADD_UNIT);
                result = true;
                break;
            }
            case EDIT_SERIES_NAME: {
                this.notifyRecognition(TypeRecognition.IM);
                this.dispatch(strokes, this, renderer, TypeControl.MODIFY_SERIES_NAME);
                result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Enters or leaves DONT_MODIFY_CHART. A request that matches the current state returns false:
     * b false while already in DONT_MODIFY_CHART, or b true in another type. Turning it on updates
     * the view and enables; turning it off cancels only when the items do not all fit inside
     * cached rect C.
     */
    @Override
    public final boolean onToggled(boolean b, Description description) {
        if((this.getEditorType() == TypeEditor.DONT_MODIFY_CHART && !b) || (this.getEditorType() != TypeEditor.DONT_MODIFY_CHART && b)) {
            return false;
        }
        if(b) {
            this.renderer.updateView();
            this.renderer.setEnabled(true);
            return true;
        }
        int count = ItemWidthDescriptor.countItems((ValueLabelRenderer)description);
        Point p1 = ItemWidthDescriptor.getPointAt((ValueLabelRenderer)description, 0);
        Point p2 = ItemWidthDescriptor.getPointAt((ValueLabelRenderer)description, count-1);
        // Example: with rect C from 100 to 900, a first item at x 120 and a last at x 950 overflow
        // on the right, so the chart cancels; 120 and 880 fit and the call returns false. A
        // missing first or last point also returns false.
        if((p1 == null) || (p2 == null) || (p1.x >= ChartDimens.getCachedRectC().left && p2.x <= ChartDimens.getCachedRectC().right)) {
            return false;
        }
        this.renderer.onCancel();
        this.renderer.setEnabled(true);
        return true;
    }

    /**
     * True from a label-bounds hit in onPointDragged until the next event that resets the
     * edit-unit button.
     */
    public final boolean isDragging() {
        return this.dragging;
    }

    /**
     * Delayed step of the base editor; it returns the editor to BUILD_CHART and redraws.
     */
    @Override
    protected final void onDelayedAction() {
        this.renderer.handleEditor(TypeEditor.BUILD_CHART);
        this.renderer.refresh();
    }

    /**
     * Converts the release position to chart coordinates but always returns false, so no release
     * is consumed here.
     */
    @Override
    public final boolean onMotionReleased(MotionEvent event, Description description) {
        TouchEventInfo info = new TouchEventInfo(event);
        info.setPosition(ItemWidthDescriptor.toChartPoint((float)info.toPoint().x, (float)info.toPoint().y));
        return false;
    }
}
