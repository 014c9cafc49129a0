/*
 * Handles taps, pen strokes and button events for editing a chart's axes: adding and removing Y
 * axis lines, renaming or removing X axis column labels, and setting or removing the Y axis name.
 * Taps reach nextEditor through onPointDragged and onSelected. Based on the current editor state,
 * nextEditor calls handleColumnTap or handleYAxisTap, which focus an item, show its button and
 * update the inherited callback. In BUILD_CHART, strokes may add a Y line through findLineIndex.
 * In the edit states, strokes go through dispatch to recognition, and the recognized result is
 * applied in onRecognized. Button and dialog actions arrive in onControlEvent, and the descriptor
 * field holds the scroll state used to place column labels.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.ScreenSize;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.manager.GestureManager;
import com.samsung.android.chartbuilder.control.manager.GestureManager.GestureMode;
import com.samsung.android.chartbuilder.control.manager.RecognitionCallback;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.List;

public final class ChartEditHandler extends BaseChartEditor {

    /**
     * Instance descriptor whose scroll offset and item positions place a scrolled column label;
     * updateMark on it inserts a new Y line. The other YAxisDescriptor calls are static.
     */
    private final YAxisDescriptor descriptor = new YAxisDescriptor();

    // Returns the insert position of a horizontal line drawn across the Y axis, or -1
    private static int findLineIndex(List<Stroke> strokes, Point touchPoint, DescriptionRenderer renderer) {
        // Only a horizontal line gesture is accepted; any other stroke shape gives NONE and the
        // method returns -1 before looking at the plot area.
        GestureMode mode = GestureManager.recognize(strokes, new GestureMode[]{GestureMode.HORIZONTAL_LINE});
        if (mode == GestureMode.NONE) {
            return -1;
        }

        // The cached plot rectangle decides both checks below: the stroke must cross its left
        // edge, and the stroke's center must lie inside it.
        Rect plotRect = ChartDimens.getCachedRectB();
        float plotLeft = plotRect.left;
        float plotTop = plotRect.top;
        float plotRight = plotRect.right;
        float plotBottom = plotRect.bottom;
        boolean isSuccess = false;

        // Only a single stroke can succeed; two or more strokes always leave isSuccess false, so
        // the result is -1.
        if (strokes.size() == 1) {
            Stroke stroke = strokes.get(0);
            RectF bound = stroke.getBounds();
            // The stroke's bounding box must straddle the plot's left edge. For example, with
            // plotLeft 100, a stroke spanning x 80..300 passes, while one spanning x 120..300
            // fails.
            if ((bound.right >= plotLeft) && (bound.left <= plotLeft)) {
                float rx = (bound.left + bound.right) / 2f;
                float ry = (bound.top + bound.bottom) / 2f;
                if (ChartUtils.isInsideRect(rx, ry, plotLeft, plotTop, plotRight, plotBottom)) {
                    isSuccess = true;
                }
            }
        }

        if (isSuccess) {
            int count = renderer.getSecondaryCount();
            for (int i = 1; i < count; i++) {
                Point pt = renderer.getSecondaryPoint(i);
                if (pt != null) {
                    if (touchPoint.y > pt.y) {
                        return i;
                    }
                }
            }
            return count;
        }

        return -1;
    }

    /**
     * Anchor for a Y line's button: the top-right corner of that line's secondary label bounds. A
     * negative index gives null, which is passed on to showButton as the point.
     */
    private static Point getLinePoint(int secondaryIndex, DescriptionRenderer renderer) {
        if (secondaryIndex < 0) {
            return null;
        }
        TextLabel label = renderer.getSecondaryLabel(secondaryIndex);
        Rect rect = label.getBounds();
        return new Point(rect.right, rect.top);
    }

    /**
     * Same anchor as getLinePoint, taken from the renderer's selected label, with no index check.
     */
    private static Point getYNamePoint(DescriptionRenderer renderer) {
        Rect rect = renderer.getSelectedLabel().getBounds();
        return new Point(rect.right, rect.top);
    }

    /**
     * Chooses the editor state that follows a tap, from the current state. It returns null to
     * leave the state unchanged, and then onPointDragged reports the tap as not handled. In
     * BUILD_CHART, a column label hit is checked before a Y line hit, and both before the Y axis
     * name. The first match wins and has already done its own focusing and button display.
     */
    private TypeEditor nextEditor(Point point, DescriptionRenderer renderer) {

        TypeEditor next = null;
        boolean isEvent;
        TypeEditor type = getEditorType();

        switch (type) {
            case BUILD_CHART:
                // Tap column X Axis ?
                if (handleColumnTap(point, renderer)) {
                    next = TypeEditor.EDIT_UNIT_LABEL_REMOVE;
                    break;
                }
                // Tap line in Y Axis ?
                if (handleYAxisTap(point, renderer)) {
                    next = TypeEditor.EDIT_AXIS_Y_REMOVE_LINE;
                    break;
                }
                // Tap Name ?
                isEvent = YAxisDescriptor.containsPoint(renderer, point);
                if (isEvent) {
                    TextLabel item = renderer.getSelectedLabel();
                    String text = item.getText();
                    Rect rect = item.getBounds();
                    Point pt2 = new Point(rect.right, rect.top);
                    TypeAlign[] aligns = {
                            TypeAlign.CENTER,
                            TypeAlign.BOTTOM
                    };
                    // The button is anchored at the label's right edge and centered vertically.
                    // For example, a label with top 100 and height 40 gives y = 120.
                    pt2.y = rect.top + (rect.height() / 2);

                    ItemInfo info = new ItemInfo(text, ResourceUtils.getColor(R.color.color_dark_gray));
                    info.setPoint(pt2);
                    showButton(TypeButton.BTN_REMOVE_YNAME, pt2, true, aligns, info);

                    // Focuses the name, clears any Y line selection and closes the editor before
                    // switching to EDIT_YAXIS_NAME_REMOVE.
                    YAxisDescriptor.setNameFocused(true, renderer);
                    callback.setSelection(-1);
                    callback.setFocusable(true);
                    callback.setLocked(false);
                    callback.setEnabled(false);
                    callback.refresh();
                    callback.closeEditor();
                    next = TypeEditor.EDIT_YAXIS_NAME_REMOVE;
                    break;
                }
                break;
            // While in remove-line mode, tapping any Y line keeps the mode; handleYAxisTap itself
            // refocuses a different line. When the renderer is frozen, the axis value button is
            // also passed to handleButton with no point and visibility false.
            case EDIT_AXIS_Y_REMOVE_LINE:
                // Is tap on a line ?
                if (handleYAxisTap(point, renderer)) {
                    if (renderer.isFrozen())
                        callback.handleButton(
                                TypeButton.BTN_EDIT_AXISY_VALUE,
                                null, false, null, null);
                    next = TypeEditor.EDIT_AXIS_Y_REMOVE_LINE;
                    break;
                }
                // A tap away from every line clears the selection and passes the axis value button
                // to handleButton with visibility false, then returns to BUILD_CHART.
                callback.refresh();
                callback.setSelection(-1);
                callback.setSelected(false);
                callback.setEnabled(false);
                callback.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE,
                        point, false, null, null);
                next = TypeEditor.BUILD_CHART;
                break;
            // Mirrors the remove-line case for X axis column labels. Here the index and checked
            // state are cleared instead of the Y selection.
            case EDIT_UNIT_LABEL_REMOVE:
                // Is tap on an item ?
                if (handleColumnTap(point, renderer)) {
                    if (renderer.isFrozen())
                        callback.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
                    next = TypeEditor.EDIT_UNIT_LABEL_REMOVE;
                    break;
                }
                callback.refresh();
                callback.setIndex(-1);
                callback.setChecked(false);
                callback.setEnabled(false);
                callback.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
                next = TypeEditor.BUILD_CHART;
                break;
            case EDIT_SERIES_NAME_REMOVE:
                // Any tap in this state goes straight back to BUILD_CHART with no other effect.
                next = TypeEditor.BUILD_CHART;
                break;
            case EDIT_YAXIS_NAME_REMOVE:
                // Is tap on the Y axis name ?
                Rect rect = renderer.getSelectedLabel().getBounds();
                // The hit test uses strict inequalities, so a tap exactly on the name label's
                // border counts as a miss.
                isEvent = (rect.bottom > point.y) && (rect.top < point.y)
                        && (rect.right > point.x) && (rect.left < point.x);
                if (isEvent) {
                    callback.setLocked(false);
                    callback.setEnabled(false);
                    callback.refresh();
                    callback.closeEditor();
                    callback.setFocusable(true);
                }
                // On a hit the state stays EDIT_YAXIS_NAME_REMOVE, with the editor closed and
                // refreshing turned on.
                if (isEvent) {
                    callback.setFocusable(true);
                    callback.setRefreshing(true);
                    next = TypeEditor.EDIT_YAXIS_NAME_REMOVE;
                    break;
                }

                // A miss refreshes, turns focus and refreshing off, and passes the unit name
                // button with visibility false before returning to BUILD_CHART.
                callback.refresh();
                callback.setFocusable(false);
                callback.setRefreshing(false);
                callback.handleButton(TypeButton.BTN_EDIT_UNIT_NAME,
                        point, false, null, null);
                next = TypeEditor.BUILD_CHART;
                break;
        }
        return next;
    }

    /**
     * Anchors the column button at the label's right edge, vertically centered. isDelete is passed
     * on as the button's visibility and also picks the info color: dark gray when true, null when
     * false.
     */
    private void showColumnName(Rect rect, String label, boolean isDelete) {
        Point pt = new Point(rect.right, rect.top);
        TypeAlign[] aligns = {
                TypeAlign.CENTER, TypeAlign.TOP
        };
        pt.y = rect.top + rect.height() / 2;

        ItemInfo info = null;
        if (isDelete) {
            info = new ItemInfo(label, ResourceUtils.getColor(R.color.color_dark_gray));
        } else {
            info = new ItemInfo(label, null);
        }

        info.setPoint(pt);
        showButton(TypeButton.BTN_REMOVE_COLUMN, pt, isDelete, aligns, info);
    }

    /**
     * Sets the callback's visibility from the button group before forwarding every argument
     * unchanged to handleButton. Pen and remove buttons set it to false, and cancel buttons set it
     * to true. Any other button type leaves it as it was.
     */
    private void showButton(TypeButton btnType, Point pt, Boolean isVisible, TypeAlign[] aligns, ItemInfo info) {
        switch (btnType) {
            case BTN_PEN_COLUMN:
            case BTN_PEN_LINE:
            case BTN_PEN_YNAME:
                callback.setVisible(false);
                break;
            case BTN_CANCEL_COLUMN:
            case BTN_CANCEL_LINE:
            case BTN_CANCEL_YNAME:
                callback.setVisible(true);
                break;
            case BTN_REMOVE_COLUMN:
            case BTN_REMOVE_LINE:
            case BTN_REMOVE_YNAME:
                callback.setVisible(false);
                break;
        }
        callback.handleButton(btnType, pt, isVisible, aligns, info);
    }

    private void applyYAxisName(String text, DescriptionRenderer renderer) {
        // The name is capped at 20 characters, with a message when it is cut. A null name skips
        // the check and is passed to showText as null; REMOVE_YAXIS_NAME relies on this.
        if (text != null && text.length() > 20) {
            text = text.substring(0, 20);
            callback.showMessage(ResourceUtils.getString(R.string.maximum_number_of_characters_exceeded));
        }
        TypeControl control = TypeControl.MODIFY_YAXIS_NAME;
        callback.showText(text);
        // After the text is shown, name focus, focusability and the lock are all released, so the
        // chart leaves name editing.
        YAxisDescriptor.setNameFocused(false, renderer);
        callback.setFocusable(false);
        callback.setLocked(false);
    }

    /**
     * Top-right corner of a column's primary label, used to anchor its pen or cancel button; a
     * negative index gives null.
     */
    private static Point getColumnPoint(int index, DescriptionRenderer renderer) {
        if (index < 0) {
            return null;
        }
        TextLabel label = renderer.getPrimaryLabel(index);
        Rect rect = label.getBounds();
        return new Point(rect.right, rect.top);
    }

    /**
     * Returns false only when no X axis column is near the tap. In every other path it focuses the
     * column, shows its button and returns true.
     */
    private boolean handleColumnTap(Point point, DescriptionRenderer renderer) {

        int index = YAxisDescriptor.nearestXIndex(renderer, point);
        if (index < 0) {
            return false;
        }

        // A repeated tap on the already focused column, when the renderer is not frozen and the
        // stored XAXIS_FOCUSED_INDEX matches, only sets the checked state. The user data must hold
        // an Integer under that key, because the cast and unboxing happen before the comparison
        // completes.
        if ((index == renderer.getSelectedIndex()) && !renderer.isFrozen() &&
                ((Integer) callback.getUserData().get(ChartProperty.XAXIS_FOCUSED_INDEX)).intValue() == index) {
            callback.setChecked(true);
            return true;
        }

        TextLabel label = renderer.getPrimaryLabel(index);
        String text = label.getText();
        Point pt = renderer.getPrimaryPoint(index);

        Paint paint;
        int x = pt.x;
        int dis;

        // Measures the label text at the normal axis text size. Half of that width is the first
        // part of the room the label and its buttons need.
        paint = new Paint();
        paint.setTextSize(ChartDimens.normalTextSize);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(),rect);

        // dis is the horizontal room needed to the right of the label point: half the text width,
        // the focus offset, the pen icon, two delete icon widths and the pen margin. For example,
        // text 60, offset 8, pen 24, delete 24 and margin 6 give 30 + 8 + 24 + 48 + 6 = 116.
        dis = rect.width() / 2
                + (int) ChartDimens.axisTextFocusOffset
                + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_pen_width)
                + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_del_width)
                + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_del_width)
                + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_pen_margin_left);

        int more = 0;
        // more is how far that room passes the right limit. In RTL the limit is the layout width
        // minus the right padding, and the left padding is added to the label side. In LTR the
        // limit is the screen width. For example, with LTR, screen 1080, x 1000 and dis 116, the
        // right side is 1116, so more = 36.
        if (AppConfig.isRtl()) {
            int rightScreen = (int) (ChartDimens.layoutWidth - ChartDimens.chartFragmentRightPadding);
            int rightLabel = x + (dis + ChartDimens.chartFragmentLeftPadding);
            if (rightLabel > rightScreen) {
                more = rightLabel - rightScreen;
            }
        } else {
            int rightScreen = ScreenSize.screenSize;
            if (x + dis > rightScreen) {
                more = x + dis - rightScreen;
            }
        }
        pt = new Point(pt.x - more, pt.y);

        rect = renderer.getPrimaryLabel(index).getBounds();
        // left equals -more. Zero means the button fits without moving anything.
        int left = pt.x - x;

        // Fits on screen: a visible delete button is shown in place, the column is focused and the
        // editor is disabled.
        if (left == 0) {
            showColumnName(rect, text, true);
            YAxisDescriptor.setXFocusedIndex(renderer, index);
            callback.setIndex(index);
            callback.setLocked(false);
            callback.setEnabled(false);
            callback.refresh();
            callback.closeEditor();
            return true;
        }

        // Overflow on an LTR line chart is handled separately. In full view landscape, the label
        // is moved instead of the axis scrolled. Every overflow path shows the button with
        // isDelete false and enables the editor.
        if (!AppConfig.isRtl() && (renderer.getChartType() == TypeChart.TYPE_CHART_LINE)) {

            if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                int sizePen = ResourceUtils.getDimensionPixelSize(R.dimen.axis_text_focus_offset)
                        + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_pen_width)
                        + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_del_width);
                int distance = sizePen + ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_pen_margin_left) * 2;
                int rectWidth = rect.width();
                int shift = rectWidth + distance;

                int lastLCDX = ResourceUtils.getDimensionPixelSize(R.dimen.lcd_full_width);
                int lcdX = x + rectWidth / 2;
                // If the label center plus the button distance passes the full LCD width, the rect
                // moves left by the label width plus that distance. For example, with width 80 and
                // distance 100, the rect shifts 180 px left.
                if (distance + lcdX > lastLCDX) {
                    rect = new Rect(rect.left - shift, rect.top, rect.right - shift, rect.bottom);
                }

                showColumnName(rect, text, false);

                YAxisDescriptor.setXFocusedIndex(renderer, index);
                callback.setIndex(index);
                callback.setLocked(false);
                callback.setEnabled(true);
                callback.refresh();
                callback.closeEditor();
            } else {

                // scroll the axis so that the label and its buttons fit on screen
                float scrollValue = descriptor.getScrollOffset() - left;
                callback.setAxisScale(scrollValue);

                Point lpt = descriptor.getItemPosition(
                        0, 0, index, renderer.getPrimaryCount(),
                        scrollValue);
                Point pOffset = YAxisDescriptor.toOffsetPoint(lpt.x, lpt.y);
                int px = pOffset.x - x;
                rect = new Rect(rect.left + px, rect.top, rect.right + px, rect.bottom);

                showColumnName(rect, text, false);

                YAxisDescriptor.setXFocusedIndex(renderer, index);
                callback.setIndex(index);
                callback.setLocked(false);
                callback.setEnabled(true);
                callback.refresh();
                callback.closeEditor();

            }
        } else {


            // Same scroll and label move as the line-chart branch. It is used for RTL layouts and
            // for non-line charts.
            float scrollValue = descriptor.getScrollOffset() - left;
            callback.setAxisScale(scrollValue);

            Point lpt = descriptor.getItemPosition(
                    0, 0, index, renderer.getPrimaryCount(),
                    scrollValue);
            Point pOffset = YAxisDescriptor.toOffsetPoint(lpt.x, lpt.y);
            int px = pOffset.x - x;
            rect = new Rect(rect.left + px, rect.top, rect.right + px, rect.bottom);

            showColumnName(rect, text, false);

            YAxisDescriptor.setXFocusedIndex(renderer, index);
            callback.setIndex(index);
            callback.setLocked(false);
            callback.setEnabled(true);
            callback.refresh();
            callback.closeEditor();
        }
        return true;
    }

    /**
     * Y axis counterpart of handleColumnTap: false only when no line is near the tap. A repeated
     * tap on the focused line, when the renderer is not frozen and YAXIS_FOCUSED_INDEX matches,
     * only sets it selected. That check has the same Integer requirement on user data.
     */
    private boolean handleYAxisTap(Point point, DescriptionRenderer renderer) {
        int secondaryIdx = YAxisDescriptor.nearestYIndex(renderer, point);
        if (secondaryIdx < 0) {

            return false;
        }

        if ((secondaryIdx == renderer.getFocusedIndex()) && !renderer.isFrozen() &&
                ((Integer) callback.getUserData().get(ChartProperty.YAXIS_FOCUSED_INDEX)).intValue() == secondaryIdx) {
            callback.setSelected(true);
            return true;
        }

        TextLabel item = renderer.getSecondaryLabel(secondaryIdx);
        Rect rect = item.getBounds();
        Point pt = new Point(rect.right, rect.top);
        // The remove-line button is aligned right and centered on the label's vertical middle. Its
        // info carries no text, unlike the name and column buttons.
        TypeAlign[] aligns = {
                TypeAlign.RIGHT,
                TypeAlign.CENTER
        };
        pt.y = rect.top + (rect.height() / 2);
        ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
        info.setPoint(pt);

        showButton(TypeButton.BTN_REMOVE_LINE, pt, true, aligns, info);

        YAxisDescriptor.setYFocusedIndex(renderer, secondaryIdx);
        callback.setSelection(secondaryIdx);
        callback.setLocked(false);
        callback.setEnabled(false);
        callback.refresh();
        callback.closeEditor();
        return true;
    }

    /**
     * Caps recognized column labels at 40 characters and shows a message when text is cut. Null is
     * returned unchanged.
     */
    @Override
    public final String getLabel(String rawText) {
        String text = rawText;
        if (text != null) {
            int maxChar = 40;
            int size = text.length();
            if (size > maxChar) {
                text = text.substring(0, maxChar);
                callback.showMessage(ResourceUtils.getString(R.string.maximum_number_of_characters_exceeded));
            }
        }
        return text;
    }

    @Override
    public final void onCancelled() {
        callback.refresh();
    }

    @Override
    public final void onControlEvent(TypeControl control, Description desc1, Description desc2, Object extra) {
        Description obj2 = desc2;
        int index;
        TypeEditor type;
        DescriptionRenderer renderer;
        int mode;

        switch (control) {
            // A negative selected index makes cancel do nothing. Otherwise the pen button is
            // restored and EDIT_UNIT_LABEL_REMOVE is entered, keeping the same index.
            case CANCEL_COLUMN_NAME:
                renderer = (DescriptionRenderer) obj2;
                index = renderer.getSelectedIndex();
                if (index >= 0) {
                    Point pt = getColumnPoint(index, renderer);
                    ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                    showButton(TypeButton.BTN_PEN_COLUMN, pt, true, null, info);

                    callback.closeEditor();
                    callback.setEditorEnabled(TypeEditor.EDIT_UNIT_LABEL_REMOVE, false);
                    callback.setIndex(index);
                    callback.setLocked(false);
                }
                break;
            case REMOVE_COLUMN:
                // Column removal is only honored in the two unit label states. An out-of-range
                // index clears the index and returns to BUILD_CHART without a dialog.
                type = getEditorType();
                switch (type) {
                    case EDIT_UNIT_LABEL:
                    case EDIT_UNIT_LABEL_REMOVE:
                        renderer = (DescriptionRenderer) obj2;
                        index = renderer.getSelectedIndex();
                        int count = renderer.getPrimaryCount();
                        if ((index < 0) || (index >= count)) {
                            callback.setIndex(-1);
                            callback.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                            callback.setLocked(false);
                            break;
                        }
                        String text = renderer.getPrimaryLabel(index).getText();
                        // An empty label is named by its 1-based position in the message; for
                        // example, index 2 becomes item number 3.
                        if (ChartUtils.isNullOrEmpty(text)) {
                            text = String.format(ResourceUtils.getString(R.string.item_num), index + 1);
                        }

                        String title = ResourceUtils.getString(R.string.delete_item);
                        String msg = String.format(ResourceUtils.getString(R.string.warn_series_will_be_deleted), text);
                        // The OK listener is given this handler, the index, the count and the
                        // renderer. The cancel listener is given only this handler.
                        RemoveColumnClickListener okListener = new RemoveColumnClickListener(ChartEditHandler.this, index, count, renderer);
                        CancelClickListener cancelListener = new CancelClickListener(ChartEditHandler.this);
                        callback.showDialog(title, msg, okListener, cancelListener, null);
                        break;
                }
                break;
            // Switches the column to text editing: a white cancel button replaces the pen, and
            // EDIT_UNIT_LABEL is entered with the index kept.
            case MODIFY_COLUMN_NAME:
                renderer = (DescriptionRenderer) obj2;
                index = renderer.getSelectedIndex();
                if (index >= 0) {
                    Point pt = getColumnPoint(index, renderer);
                    ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                    showButton(TypeButton.BTN_CANCEL_COLUMN, pt, true, null, info);

                    callback.refresh();
                    callback.setEditorEnabled(TypeEditor.EDIT_UNIT_LABEL, false);
                    callback.setIndex(index);
                    callback.setLocked(false);
                }
                break;
            // Removing the Y axis name applies a null name, which clears focus and the lock, and
            // returns to BUILD_CHART.
            case REMOVE_YAXIS_NAME:
                renderer = (DescriptionRenderer) obj2;

                callback.refresh();
                applyYAxisName(null, renderer);
                callback.handleEditor(TypeEditor.BUILD_CHART);
                break;
            // Name counterparts of the column cancel and modify cases, anchored at the selected
            // label. Focusability stays on in both, so the name remains the target.
            case CANCEL_YAXIS_NAME:
                Point pt1 = getYNamePoint((DescriptionRenderer) obj2);
                ItemInfo info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                showButton(TypeButton.BTN_PEN_YNAME, pt1, true, null, info);

                callback.closeEditor();
                callback.setEditorEnabled(TypeEditor.EDIT_YAXIS_NAME_REMOVE, false);
                callback.setFocusable(true);
                callback.setLocked(false);
                break;
            case MODIFY_YAXIS_NAME:
                Point pt2 = getYNamePoint((DescriptionRenderer) obj2);
                info = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                showButton(TypeButton.BTN_CANCEL_YNAME, pt2, true, null, info);

                callback.refresh();
                callback.setEditorEnabled(TypeEditor.EDIT_YAXIS_NAME, false);
                callback.setFocusable(true);
                callback.setLocked(false);
                break;
            // Enters value editing for the focused Y line; a negative focused index does nothing.
            case MODIFY_YAXIS_VALUE:
                index = ((DescriptionRenderer) desc2).getFocusedIndex();
                if (index >= 0) {
                    Point pt4 = getLinePoint(index,
                            (DescriptionRenderer) desc2);
                    ItemInfo info4 = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                    showButton(TypeButton.BTN_CANCEL_LINE, pt4, true, null, info4);

                    callback.refresh();
                    callback.setEditorEnabled(TypeEditor.EDIT_AXIS_Y_VALUE, false);
                    callback.setSelection(index);
                    callback.setLocked(false);
                }
                break;
            case REMOVE_LINE:
                type = getEditorType();
                switch (type) {
                    case EDIT_AXIS_Y_VALUE:
                    case EDIT_AXIS_Y_REMOVE_LINE:
                        callback.refresh();
                        renderer = (DescriptionRenderer) desc2;
                        index = renderer.getFocusedIndex();
                        int count = renderer.getSecondaryCount();
                        // Removal is refused when exactly two lines remain, with a message. An
                        // out-of-range focused index is also rejected, but silently. Both return
                        // to BUILD_CHART unlocked.
                        if (count == 2) {
                            // the last two lines cannot be removed
                            callback.setSelection(-1);
                            callback.setEditorEnabled(TypeEditor.BUILD_CHART, true);
                            callback.setLocked(false);
                            String msg2 = ResourceUtils.getString(R.string.line_remove_limit);
                            callback.showMessage(msg2);
                            break;
                        } else if ((index < 0) || (index >= count)) {
                            callback.setSelection(-1);
                            callback.setEditorEnabled(TypeEditor.BUILD_CHART, true);
                            callback.setLocked(false);
                            break;
                        }

                        // The mode is read before clearFocus. Count is read again afterwards, and
                        // the new top and bottom labels give the range. Those labels must hold
                        // integer text, or parseInt throws NumberFormatException.
                        mode = callback.getMode();
                        YAxisDescriptor.clearFocus(renderer, index);
                        count = renderer.getSecondaryCount();
                        int maxRange = Integer.parseInt(renderer.getSecondaryLabel(count - 1).getText());
                        int minRange = Integer.parseInt(renderer.getSecondaryLabel(0).getText());

                        renderer.setFocusedIndex(-1);
                        callback.setSelection(-1);
                        callback.setRange(count, maxRange);
                        // When the mode is below the new minimum, it is kept and a message is
                        // shown; otherwise it is replaced by the minimum. For example, mode 10
                        // with minRange 20 sends 10 with a message, and mode 30 with minRange 20
                        // sends 20.
                        if (mode < minRange) {
                            String msg5 = ResourceUtils.getString(R.string.chart_y_axis_auto_update_on_delete);
                            callback.showMessage(msg5);
                        } else {
                            mode = minRange;
                        }

                        callback.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE_MIN, mode);
                        callback.setEditorEnabled(TypeEditor.BUILD_CHART, false);
                        callback.setLocked(true);
                        break;
                }
                break;
            // Cancelling a value edit restores the pen button on the focused line and returns to
            // EDIT_AXIS_Y_REMOVE_LINE, keeping the selection.
            case CANCEL_YAXIS_VALUE:
                index = ((DescriptionRenderer) desc2).getFocusedIndex();
                if (index >= 0) {
                    Point pt4 = getLinePoint(index, (DescriptionRenderer) desc2);
                    ItemInfo info4 = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                    showButton(TypeButton.BTN_PEN_LINE, pt4, true, null, info4);

                    callback.closeEditor();
                    callback.setEditorEnabled(TypeEditor.EDIT_AXIS_Y_REMOVE_LINE, false);
                    callback.setSelection(index);
                    callback.setLocked(false);
                }
                break;
            // Finishing the edit sends all three edit buttons to handleButton with visibility
            // false. It then clears the legend edit flag and re-enters BUILD_CHART enabled and
            // locked.
            case EDIT_CHART_DONE:
                callback.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
                callback.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, null, false, null, null);
                callback.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);

                callback.getUserData().put(ChartProperty.LEGEND_EDITTEXT, false);
                callback.setEditorEnabled(TypeEditor.BUILD_CHART, true);
                callback.setEnabled(true);
                callback.setLocked(true);

                break;
        }
    }

    @Override
    public final void onRecognized(Object result, Object target, Object control) {
        DescriptionRenderer renderer = (DescriptionRenderer) target;
        TypeControl control1 = (TypeControl) control;
        Float value;
        int index;
        int mode;
        String text;

        // The renderer is compared with the snapshot taken in dispatch: isUnchanged() is true while
        // it still matches. If it changed, only a refresh happens, with no edit and no return to
        // BUILD_CHART.
        if (!renderer.isUnchanged()) {
            callback.refresh();
            return;
        }

        // ItemSequence results use their toString and String results are used as is; anything else
        // becomes empty text. Line separators are then turned into spaces, so the result fits a
        // single-line label.
        if (result instanceof ItemSequence) {
            text = ((ItemSequence) result).toString();
        } else if (result instanceof String) {
            text = (String) result;
        } else {
            text = "";
        }
        text = text.replace(System.getProperty("line.separator"), " ");

        // Each handled control ends by entering BUILD_CHART. The default case returns without
        // changing the editor.
        switch (control1) {
            case MODIFY_YAXIS_NAME:
                callback.refresh();
                applyYAxisName(text, renderer);
                break;
            case MODIFY_COLUMN_NAME:
                callback.refresh();
                index = renderer.getSelectedIndex();
                if (index >= 0) {
                    // A recognized column name is cut to 40 characters by getLabel. With no
                    // selected column the text is dropped, but focus and index are still cleared.
                    text = getLabel(text);
                    callback.modifyText(TypeControl.MODIFY_COLUMN_NAME, index, text);
                }
                YAxisDescriptor.setXFocusedIndex(renderer, -1);
                callback.setIndex(-1);
                callback.setLocked(false);
                callback.setEnabled(false);
                break;
            case MODIFY_YAXIS_VALUE:
                callback.refresh();
                index = renderer.getFocusedIndex();
                // Text that does not parse as a number skips the update entirely. The line stays
                // focused, but BUILD_CHART is still entered.
                value = ChartUtils.parseFloatOrNull(text);
                if (value != null) {
                    mode = callback.getMode();
                    // Values outside 0..999999 are rejected with a message. The break leaves the
                    // switch, so the focus is not cleared, but BUILD_CHART is still entered.
                    if (value < 0 || value > 999999) {
                        String msg = String.format(ResourceUtils.getString(R.string.enter_value_between_1_and_2),
                                0, 999999);
                        callback.showMessage(msg);
                        break;
                    } else {
                        // When a mode is set and the value exceeds it, the bottom line (index 0)
                        // is refused with a message. For example, mode 50, value 60 and index 0
                        // are rejected, while index 1 is accepted.
                        if ((mode != -1) && (value > mode)) {
                            index = renderer.getFocusedIndex();
                            if (index == 0) {

                                String msg = ResourceUtils.getString(R.string.base_axis_value_below_lowest_chart_unit);
                                callback.showMessage(msg);
                                break;
                            }
                        }
                    }

                    if (index >= 0) {
                        // update chart
                        int max = YAxisDescriptor.calcScrollValue(renderer, index,
                                value);
                        int min = YAxisDescriptor.calcMaxValue(renderer, index,
                                value);
                        if ((index == 0) && (mode != -1) && (mode < max)) {
                            max = mode;
                        }
                        callback.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE_MIN, max);
                        callback.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE, min);
                    }
                    YAxisDescriptor.setYFocusedIndex(renderer, -1);
                    callback.setSelection(-1);
                    callback.setLocked(false);
                }
                break;
            default:
                return;
        }

        callback.handleEditor(TypeEditor.BUILD_CHART);
    }

    @Override
    protected final void dispatch(List strokes, RecognitionCallback callback2, Object descriptionRenderer, Object extra) {
        DescriptionRenderer renderer = (DescriptionRenderer) descriptionRenderer;
        // The snapshot must come before recognition so that isUnchanged in onRecognized compares
        // against the state at dispatch time.
        renderer.snapshotState();
        super.dispatch(strokes, callback2, descriptionRenderer, extra);
    }

    @Override
    public final void onAnalyzed(AnalysisResult result, Object desc, Object extra) {
    }

    @Override
    public final boolean onPointTouched(Point point, Description desc) {
        return false;
    }

    @Override
    public final boolean onPointDragged(Point point, Description desc1, Description desc2) {

        TypeEditor next = nextEditor(point, (DescriptionRenderer) desc2);

        if (next != null) {
            callback.handleEditor(next);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onMotionEvent(MotionEvent event, Description desc) {
        return false;
    }

    @Override
    public final boolean onItemsChanged(List strokes, Description desc1, Description desc2) {
        TypeEditor type = getEditorType();
        DescriptionRenderer renderer = (DescriptionRenderer) desc2;
        int maxCount = 10;

        switch (type) {
            case EDIT_UNIT_LABEL:
                notifyRecognition(TypeRecognition.IM);
                dispatch(strokes, this, renderer, TypeControl.MODIFY_COLUMN_NAME);
                return true;
            case EDIT_AXIS_Y_VALUE:
                notifyRecognition(TypeRecognition.IM);
                dispatch(strokes, this, renderer, TypeControl.MODIFY_YAXIS_VALUE);
                return true;
            case EDIT_AXIS_Y_REMOVE_LINE:
                callback.refresh();
                return true;
            case EDIT_YAXIS_NAME:
                notifyRecognition(TypeRecognition.IM);
                dispatch(strokes, this, renderer, TypeControl.MODIFY_YAXIS_NAME);
                return true;
            case BUILD_CHART:
                // add a line if line count is below limit
                RectF bound = ((Stroke) strokes.get(0)).getBounds();
                float cx = (bound.left + bound.right) / 2;
                float cy = (bound.top + bound.bottom) / 2;
                Point touched = new Point((int) cx, (int) cy);
                int index = findLineIndex(strokes, touched, renderer);
                if (index >= 0) {
                    // At most 10 lines are allowed. At the limit the stroke is still consumed,
                    // with a message formatted from maxCount.
                    if (renderer.getSecondaryCount() < 10) {
                        callback.refresh();
                        if (index >= 0) {
                            // appended is computed before updateMark, against the count from
                            // before the new line. It is true when the line was placed past the
                            // last existing one.
                            boolean appended = (index == renderer.getSecondaryCount());
                            descriptor.updateMark(renderer, index, touched);

                            int count = renderer.getSecondaryCount();
                            int minRange = Integer.parseInt(renderer
                                    .getSecondaryLabel(0).getText());
                            int maxRange = Integer.parseInt(renderer
                                    .getSecondaryLabel(count - 1).getText());
                            // After an insertion, the top value is snapped to whole integer steps.
                            // For example, min 0, max 100 and count 4 give step 33, so maxRange =
                            // 99. An append keeps the top label's value.
                            if (!appended) {
                                maxRange = minRange + ((maxRange - minRange) / (count - 1)) *
                                                                                         (count - 1);
                            }

                            renderer.setFocusedIndex(-1);
                            callback.setSelection(-1);
                            callback.setRange(count, maxRange);
                            callback.setLocked(true);
                        }
                    } else {
                        ChartLog.trace(this, "Exceed the line's max count. " + "Max count is " + maxCount);
                        String msg1 = String.format(ResourceUtils.getString(R.string.line_append_limit),
                                maxCount);
                        callback.refresh();
                        callback.showMessage(msg1);
                    }
                    return true;
                } else {
                    return false;
                }
        }

        return false;
    }

    @Override
    public final boolean onToggled(boolean checked, Description desc) {
        return false;
    }

    @Override
    public final boolean onMotionReleased(MotionEvent event, Description desc) {
        TypeEditor type = getEditorType();
        if (type == TypeEditor.EDIT_AXIS_Y_REMOVE_LINE) {
            int action = event.getAction();
            switch (action) {
                case 0:
                    return true;
                case 1:
                    return true;
                default: {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final void onSelected(Description desc) {
        nextEditor(new Point(0, 0), (DescriptionRenderer) desc);
    }
}
