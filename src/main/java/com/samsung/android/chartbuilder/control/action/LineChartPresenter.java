/*
 * Presents an editable line chart and keeps three stores in step: chartData holds the series
 * values, userData holds persisted axis and focus settings, and viewState holds transient display
 * flags. Descriptors turn these stores into descriptions, and renderers show or animate them. The
 * current series description and axis description are swapped in through onDescriptionStart,
 * onDescriptionEnd and the rebuild methods. setEditorEnabled is the editor state machine: it
 * records the new mode, hides or shows edit and remove buttons, and cleans up the mode being left.
 * Buttons go through handleButton to buttonRenderer. At most one of four inline edit flags is set
 * at a time, and onCancelEdit closes it.
 */
package com.samsung.android.chartbuilder.control.action;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.control.chartedit.BaseChartEditor;
import com.samsung.android.chartbuilder.control.chartedit.ChartEditHandler;
import com.samsung.android.chartbuilder.control.chartedit.UnitEditHandler;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.ButtonRenderer;
import com.samsung.android.chartbuilder.render.animation.DirectAnimator;
import com.samsung.android.chartbuilder.render.animation.LegendRenderer;
import com.samsung.android.chartbuilder.render.animation.ListForwarder;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.render.animation.StaticRenderer;
import com.samsung.android.chartbuilder.render.animation.TweenedBarRenderer;
import com.samsung.android.chartbuilder.render.animation.TweenedPointRenderer;
import com.samsung.android.chartbuilder.render.description.BackgroundDrawer;
import com.samsung.android.chartbuilder.render.description.ChartInfoDescription;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.description.GuideBubble;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.descriptor.LineChartDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.LineChartDescriptor2;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor2;
import com.samsung.android.chartbuilder.render.element.TextLabel;
import com.samsung.android.chartbuilder.view.chart.ChartSeriesCandidateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 선 차트를 그리기 위해 필요한 함수와 변수들을 담은 클래스
 */
public final class LineChartPresenter extends BaseChartController {
    /**
     * Set once updateEditButtons has shown the horizontal scroll bar. It is cleared there when the
     * event sink reports it cannot scroll, so the bar is shown again on the next call.
     */
    private boolean animating = false;
    /**
     * These four flags are kept mutually exclusive: setChecked, setSelected, setConfirmEnabled and
     * setRefreshing each set their own flag and clear the other three. BUILD_CHART clears all
     * four.
     */
    boolean axisItemEditing = false;
    boolean axisValueEditing = false;
    boolean unitNameEditing = false;
    boolean chartUnitEditing = false;
    /**
     * Set and cleared only by onItemFocusChanged, separately from the four flags above. This means
     * it can be set while one of them is also set.
     */
    private boolean legendUnitEditing = false;
    // Focused index a repeated remove request acts on; -2 when none is pending
    private int removeLineIndex = -2;
    /**
     * Transient display state such as dimming, focus indexes, zoom-out and legend name editing.
     * getUserData returns this object, not the persisted userData.
     */
    private UserData viewState = new UserData();
    /**
     * Builds the main series description; it also holds the horizontal scroll offset used for that
     * description.
     */
    private final LineChartDescriptor unitDescriptor;
    /**
     * Builds the main Y axis description through createLineDescription.
     */
    private final YAxisDescriptor lineDescriptor;
    /**
     * Draws the series in the preview, together with axisDescriptor. Both get the rectangle from
     * calculateAxisRect.
     */
    private final LineChartDescriptor2 barDescriptor;
    /**
     * Supplies the label positions used by calculateAxisRect and draws the axis in the preview.
     */
    private final YAxisDescriptor2 axisDescriptor;
    private final StaticRenderer canvasRenderer;
    /**
     * Animates or shows the Y axis description. Its index follows onIndexChanged and it is
     * switched on and off by setSelection.
     */
    private final TweenedBarRenderer yAxisRenderer;
    /**
     * Animates or shows the series description whenever data, scroll or bounds change.
     */
    private final TweenedPointRenderer unitRenderer;
    /**
     * Receives the guide bubbles built by setEnabled and showLineGuide.
     */
    private final DirectAnimator guideRenderer;
    /**
     * Receives the list of preview descriptions built in requestRefresh.
     */
    private final ListForwarder candidateRenderer;
    private final LegendRenderer legendRenderer;
    private final ButtonRenderer buttonRenderer;
    /**
     * Filters series names: setItemName and showError apply a name only when its getLabel returns
     * non-null.
     */
    private final BaseChartEditor nameEditor;

    /**
     * The Java field initializer has already created viewState before this body runs.
     * appendSeries, reached from prepareChartData, writes into it. Defaults and chart preparation
     * run before the descriptors and renderers are built.
     */
    public LineChartPresenter(ChartData chartData, UserData userData) {
        super(chartData, userData);
        this.userData = applyDefaultAxisSettings();
        this.chartData = prepareChartData();
        this.unitDescriptor = new LineChartDescriptor();
        this.lineDescriptor = new YAxisDescriptor();
        this.barDescriptor = new LineChartDescriptor2();
        this.axisDescriptor = new YAxisDescriptor2();
        this.canvasRenderer = new StaticRenderer();
        this.yAxisRenderer = new TweenedBarRenderer();
        this.unitRenderer = new TweenedPointRenderer();
        this.guideRenderer = new DirectAnimator();
        this.candidateRenderer = new ListForwarder();
        this.legendRenderer = new LegendRenderer();
        this.buttonRenderer = new ButtonRenderer();
        // Both tweened renderers report back to this presenter as their secondary listener.
        this.yAxisRenderer.setSecondaryListener(this);
        this.unitRenderer.setSecondaryListener(this);
        this.chartHandler = new UnitEditHandler();
        this.nameEditor = new ChartEditHandler();
        // Both edit handlers are registered and given the current editor mode. setEditorEnabled
        // keeps that mode in step afterwards.
        this.addHandler(this.nameEditor);
        this.addHandler(this.chartHandler);
        this.chartHandler.setEditorType(this.editor);
        this.nameEditor.setEditorType(this.editor);
        this.chartHandler.setRenderer(this);
        this.nameEditor.setCallback(this);
        // The focused series comes from the constructor argument; -1 means no series is focused.
        this.focusedSeriesIndex = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
        // Edit state and scroll position start from a clean slate before the first draw.
        this.resetEditing();
        this.resetScrollX();
    }

    /**
     * Fills only the Y axis settings that are still absent. Absent is read as -1, and then max
     * becomes 100, min 0 and the mark count 6. A stored max of 250 is left as is. Returns the same
     * userData object it changed.
     */
    private UserData applyDefaultAxisSettings() {
        if (this.userData.getInt(ChartProperty.YAXIS_MAX_VALUE, -1) == -1) {
            this.userData.put(ChartProperty.YAXIS_MAX_VALUE, 100);
        }

        if (this.userData.getInt(ChartProperty.YAXIS_MIN_VALUE, -1) == -1) {
            this.userData.put(ChartProperty.YAXIS_MIN_VALUE, 0);
        }

        if (this.userData.getInt(ChartProperty.YAXIS_MARK_COUNT, -1) == -1) {
            this.userData.put(ChartProperty.YAXIS_MARK_COUNT, 6);
        }

        return this.userData;
    }

    /**
     * Ensures there is a chart to work on. A null chart is replaced, and a chart with no series
     * gets one. Stored values are then capped.
     */
    private ChartData prepareChartData() {
        if (this.chartData == null) {
            this.chartData = new ChartData();
            this.appendSeries();
        } else if (this.chartData.getSeriesCount() == 0) {
            this.appendSeries();
        }

        // The column count is read once for the whole chart. A series whose getUnit returns null
        // at a column is skipped.
        int seriesCount = this.chartData.getSeriesCount();
        int columnCount = this.chartData.getColumnCount();

        for (int i = 0; i < seriesCount; ++i) {
            Series series = this.chartData.getSeries(i);

            for (int j = 0; j < columnCount; ++j) {
                Unit unit = series.getUnit(j);

                if (unit != null) {
                    Double value = unit.getValue();

                    // Values above 999999.0 are capped in place. For example 1234567.0 becomes
                    // 999999.0, while 999999.0 itself and any null value stay unchanged.
                    if (value != null && value > 999999.0) {
                        unit.setValue(999999.0);
                    }
                }
            }
        }

        // A chart with exactly one series always has that series focused.
        if (seriesCount == 1) {
            this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, 0);
        }

        SharedIntState.setCurrentValue(0);
        return this.chartData;
    }

    private void hideLegend() {
        this.legendRenderer.removeLegend(TypeLegend.LEGEND_VERTICAL, this.chartData, this.userData, this.viewState);
    }

    /**
     * Clears ready and sends a plain line-chart guide bubble, without the image and text that
     * setEnabled adds for an empty chart.
     */
    private void showLineGuide() {
        this.ready = false;
        GuideBubble guideBubble = new GuideBubble(TypeChart.TYPE_CHART_LINE);
        this.guideRenderer.notifyDescription(guideBubble);
    }

    /**
     * Builds the preview axis rectangle from the Y axis label positions at the current max. The
     * max is raised to at least 100, so a stored 40 is measured as 100 and a stored 250 as 250.
     * The left edge subtracts the start-margin offset, and the height is the fixed preview axis
     * height.
     */
    private Rect calculateAxisRect() {
        int maxValue = this.userData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);

        if (maxValue < 100) {
            maxValue = 100;
        }

        int left = this.axisDescriptor.getYLabelX(maxValue) -
                ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_start_margin_offset);
        int top = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_margin_top) -
                ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_top_margin_offset);
        int right = this.axisDescriptor.getLabelX(maxValue);
        int bottom = top + ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_height);
        return new Rect(left, top, right, bottom);
    }

    /**
     * The cast assumes unitDescriptor always returns a SeriesDescription.
     */
    private SeriesDescription createUnitDescription(ChartData chartData, UserData userData, UserData viewState) {
        return (SeriesDescription) this.unitDescriptor.describe(chartData, userData, viewState);
    }

    /**
     * Opens the inline editor for the selected X axis item, anchored at the label's top-left
     * corner. Returns at once when nothing is selected (-1).
     */
    void showAxisItemButton(DescriptionRenderer description) {
        int markerIndex = description.getSelectedIndex();
        if (markerIndex == -1) {
            return;
        }

        Rect labelRect = description.getPrimaryLabel(markerIndex).getBounds();
        ButtonInfo buttonInfo;

        // A non-empty column name is offered as editable text. Otherwise the item_num string is
        // formatted with the one-based index, so marker index 0 shows item 1.
        if (this.chartData.getColumnName(markerIndex) != null &&
                !this.chartData.getColumnName(markerIndex).isEmpty()) {
            String columnName = this.chartData.getColumnName(markerIndex);
            buttonInfo = new ButtonInfo(null, columnName, null, 0, null, labelRect);
        } else {
            String itemLabel = this.context.getString(R.string.item_num);
            String txtItem = String.format(itemLabel, markerIndex + 1);
            buttonInfo = new ButtonInfo(null, null, txtItem, 0, null, labelRect);
        }

        Point anchor = new Point();
        anchor.x = labelRect.left;
        anchor.y = labelRect.top;
        this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, anchor, true, buttonInfo, null);
    }

    /**
     * Opens the numeric editor over the selected point's value. The edit box is shifted down and
     * right by the edit-text paddings.
     */
    void showChartUnitButton(SeriesDescription bar) {
        Rect actionRect = bar.getBounds();
        actionRect.top += ResourceUtils.getDimensionPixelSize(R.dimen.edittext_top_padding);
        actionRect.left += ResourceUtils.getDimensionPixelSize(R.dimen.edittext_left_padding);
        int seriesIndex = bar.getExtent();
        int markerIndex = bar.getSelectedIndex();
        // Both the series index (from getExtent) and the marker index must be set. The bounds are
        // already shifted before this check, so an early return still leaves the shifted rectangle
        // behind.
        if (seriesIndex == -1 || markerIndex == -1) {
            return;
        }

        String value = bar.getLabel(markerIndex, seriesIndex).getText();
        // The label text goes through ChartUtils.formatDecimal with 2 before it is offered. The
        // input type is Android's decimal number class.
        value = ChartUtils.formatDecimal(value, 2);
        ButtonInfo buttonInfo = new ButtonInfo(null, value, null,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                6, actionRect);
        this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, true, buttonInfo, null);
    }

    /**
     * Building an axis description first moves yAxisRenderer's index to the Y label position for
     * the current max. Every caller therefore also updates that index.
     */
    private DescriptionRenderer createLineDescription(ChartData chartData, UserData userData, UserData viewState) {
        int maxValue = userData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
        this.onIndexChanged(this.lineDescriptor.getYLabelX(maxValue));
        return (DescriptionRenderer) this.lineDescriptor.describe(chartData, userData, viewState,
                TypeChart.TYPE_CHART_LINE);
    }

    /**
     * Opens the numeric editor for the focused Y axis line value, anchored at the label's top-left
     * corner. A focused index of -1 means there is nothing to edit.
     */
    void showYAxisValueButton(DescriptionRenderer descriptionRenderer) {
        int lineIndex = descriptionRenderer.getFocusedIndex();
        if (lineIndex == -1) {
            return;
        }

        Rect actionRect = descriptionRenderer.getSecondaryLabel(lineIndex).getBounds();
        ButtonInfo buttonInfo = new ButtonInfo(null, descriptionRenderer.getSecondaryLabel(lineIndex).getText(), null,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 6,
                actionRect);
        Point anchor = new Point();
        anchor.x = actionRect.left;
        anchor.y = actionRect.top;
        this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, anchor, true, buttonInfo, null);
    }

    /**
     * Opens the text editor for the Y axis name at the selected label. Unlike the other openers,
     * it has no -1 guard.
     */
    void showUnitNameButton(DescriptionRenderer description) {
        Rect actionRect = description.getSelectedLabel().getBounds();
        ButtonInfo buttonInfo = new ButtonInfo(null, description.getSelectedLabel().getText(),
                null, 0, null, actionRect);
        Point anchor = new Point();
        anchor.x = actionRect.left;
        anchor.y = actionRect.top;
        this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, anchor, true, buttonInfo, null);
    }

    /**
     * Callers receive the transient view state, not the persisted settings.
     */
    @Override
    public final UserData getUserData() {
        return this.viewState;
    }

    /**
     * Stores the horizontal scroll in userData, where applyConfiguration later reads it back to
     * rescale it.
     */
    @Override
    public final void setAxisScale(float scrollX) {
        this.userData.put(ChartProperty.CHART_VIEW_SCROLL_INIT_X, scrollX);
    }

    /**
     * Focuses an X axis item. Any non-negative index dims the legend and highlights the axis
     * frame. A negative index clears both and still stores the index.
     */
    @Override
    public final void setIndex(int index) {
        if (index < 0) {
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
        } else {
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
        }

        this.viewState.put(ChartProperty.XAXIS_FOCUSED_INDEX, index);
    }

    @Override
    public final void setRange(int markCount, int maxValue) {
        this.userData.put(ChartProperty.YAXIS_MARK_COUNT, markCount);
        this.userData.put(ChartProperty.YAXIS_MAX_VALUE, maxValue);
    }

    @Override
    public final void updateItem(int seriesIndex, int markerIndex, boolean toDelete) {
        boolean resizeNeeded = false;
        int markerCount = this.chartData.getColumnCount();

        if (markerIndex >= 0 && markerIndex < markerCount) {
            if (toDelete) {
                this.chartData.getSeries(seriesIndex).setUnit(markerIndex, (Unit) null);
                int seriesCount = this.chartData.getSeriesCount();

                int i;
                for (i = 0; i < seriesCount; ++i) {
                    if (this.chartData.getSeries(i).getUnit(markerIndex) != null) {
                        break;
                    }
                }

                // The scan breaks out early at the first series that still has a unit. The loop
                // index reaches seriesCount only when the whole column is empty, and only then is
                // the column removed. For example, with two series, deleting series 0 at column 3
                // keeps the column if series 1 still has a value there.
                if (i == seriesCount) {
                    resizeNeeded = true;
                }

                if (resizeNeeded) {
                    this.chartData.removeColumn(markerIndex);
                }
            } else {
                // Without toDelete the unit is still cleared, but the column is never removed,
                // even when it ends up empty.
                this.chartData.getSeries(seriesIndex).setUnit(markerIndex, (Unit) null);
            }
        }
    }

    @Override
    public final void setItemValue(int index, Object obj) {
        if (index < 0) {
            this.viewState.put(ChartProperty.LEGEND_ICON_DIMMED, false);
        } else {
            this.viewState.put(ChartProperty.LEGEND_ICON_DIMMED, true);
        }

        this.viewState.put(ChartProperty.UNIT_FOCUSED_INDEX, index);
        this.viewState.put(ChartProperty.UNIT_FOCUSED_ORIGINAL_VALUE, obj);
    }

    @Override
    public final void setItemName(int seriesIndex, String label) {
        String numLabel = this.nameEditor.getLabel(label);
        if (numLabel != null) {
            super.setItemName(seriesIndex, numLabel);
        }

        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        this.handleEditor(TypeEditor.BUILD_CHART);
        this.hideLegend();
    }

    @Override
    public final void applyConfiguration(Configuration configuration) {
        // When the app config allows it, the stored scroll is rescaled by 3/2 on a switch to
        // landscape and by 2/3 otherwise. For example 300 becomes 450 in landscape, and 300
        // becomes 200 in portrait. The new value is stored and also handed to unitDescriptor.
        if (AppConfig.isScrollRescaledOnRotation()) {
            float axisScroll = this.userData.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0.0F);
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                axisScroll = axisScroll * 3.0F / 2.0F;
            } else {
                axisScroll = axisScroll * 2.0F / 3.0F;
            }

            this.setAxisScale(axisScroll);
            this.unitDescriptor.setScrollOffset(axisScroll);
        }

        // The listed value, name and label edit modes keep their editor open across a
        // configuration change. Every other mode is rebuilt as BUILD_CHART.
        switch (this.editor) {
            case EDIT_AXIS_Y_VALUE:
            case EDIT_AXIS_Y_REMOVE_LINE:
            case EDIT_UNIT_VALUE:
            case EDIT_UNIT_VALUE_REMOVE:
            case EDIT_YAXIS_NAME:
            case EDIT_YAXIS_NAME_REMOVE:
            case EDIT_UNIT_LABEL:
            case EDIT_UNIT_LABEL_REMOVE:
            case EDIT_SERIES_NAME:
            case EDIT_SERIES_NAME_REMOVE:
                break;
            default:
                this.handleEditor(TypeEditor.BUILD_CHART);
        }
    }

    @Override
    public final void setBounds(Rect bounds) {
        SeriesDescription bar = this.createUnitDescription(this.chartData, this.userData, this.viewState);

        this.unitRenderer.onBoundsChanged(bar, bounds);
        if (this.description != null && bar != this.description) {
            this.description.invalidate();
            this.description = null;
        }

        this.description = bar;
    }

    @Override
    public final void handleButton(TypeButton type, Point anchor, Boolean dim, Object obj1, Object obj2) {
        // Cancel buttons hide progress only when dim is true. Remove buttons and the legend unit
        // name button leave the keyboard alone. Every other type hides the keyboard.
        switch (type) {
            case BTN_CANCEL_COLUMN:
            case BTN_CANCEL_LINE:
            case BTN_CANCEL_YNAME:
            case BTN_CANCEL_UNIT:
            case BTN_EDIT_LEGEND:
                if (dim != null && dim) {
                    super.hideProgress();
                }
                break;
            case BTN_REMOVE_COLUMN:
            case BTN_REMOVE_LINE:
            case BTN_REMOVE_UNIT:
            case BTN_REMOVE_YNAME:
            case BTN_EDIT_LEGEND_UNIT_NAME:
                break;
            default:
                super.hideKeyboard();
        }

        // A set point in ItemInfo is shifted right by the horizontal rect padding and up by the
        // vertical one. With paddings H and V, the point (x, y) becomes (x+H, y−V).
        if (obj2 instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) obj2;
            if (itemInfo.isPointSet()) {
                Point newPoint = itemInfo.getPoint();
                newPoint.set(newPoint.x + ChartDimens.rectPaddingH,
                        newPoint.y - ChartDimens.rectPaddingV);
                itemInfo.setPoint(newPoint);
            }
        }

        // Hiding either of the two axis edit buttons (dim false) also clears its edit flag. dim is
        // unboxed only for these two types, so it must be non-null for them.
        if (type == TypeButton.BTN_EDIT_AXISY_VALUE && !dim) {
            this.axisValueEditing = false;
        } else if (type == TypeButton.BTN_EDIT_AXIS_ITEM && !dim) {
            this.axisItemEditing = false;
        }

        this.buttonRenderer.onButtonClick(type, anchor, dim, obj1, obj2);
    }

    @Override
    public final void setButtonState(TypeButton type, Boolean enabled, int stateCode) {
        // Reuses onButtonClick with a state code and no anchor or payload.
        this.buttonRenderer.onButtonClick(type, null, enabled, null, null, stateCode);
    }

    @Override
    public final void handleControl(TypeControl type, int index) {
        LineChartDescriptor.setFocusUnitIndex((SeriesDescription) this.description, -1);
        this.unitDescriptor.refreshFocusUnit((SeriesDescription) this.description, index);
        this.setItemValue(-1, null);
        super.handleControl(type, index);
        this.setEnabled(true);
    }

    @Override
    public final void modifyValue(TypeControl type, int seriesIndex, int markerIndex, double delta) {
        if (markerIndex >= this.chartData.getColumnCount()) {
            this.chartData.addColumn(markerIndex);
        } else if (this.chartData.getSeries(seriesIndex).getUnit(markerIndex) != null) {
            this.chartData.addColumn(markerIndex);
        }

        this.chartData.getSeries(seriesIndex).setUnit(markerIndex, new Unit(delta));
        this.setAxisScale(this.unitDescriptor.scrollToItem(this.chartData.getColumnCount(), markerIndex));
    }

    @Override
    public final void modifyBoxedValue(TypeControl type, int seriesIndex, int markerIndex, Double newValue) {
        Series series = this.chartData.getSeries(seriesIndex);
        Unit unit = series.getUnit(markerIndex);
        unit.setValue(newValue);
        series.setUnit(markerIndex, unit);
    }

    @Override
    public final void modifyText(TypeControl type, int index, String label) {
        this.chartData.setColumnName(index, label);
    }

    @Override
    public final void handleEditor(TypeEditor type) {
        super.handleEditor(type);
        this.setEditorEnabled(type, true);
    }

    @Override
    public final void setEditorEnabled(TypeEditor type, boolean flag) {
        super.setEditorEnabled(type, flag);
        DescriptionRenderer descriptionRenderer = (DescriptionRenderer) this.secondaryDescription;
        SeriesDescription bar = (SeriesDescription) this.description;

        // While zoomed out, every mode except EDIT_SERIES_NAME becomes DONT_MODIFY_CHART. This
        // includes BUILD_CHART, which reaches the default branch.
        if (this.viewState.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT)) {
            switch (type) {
                case EDIT_SERIES_NAME:
                    break;
                case EDIT_YAXIS_NAME:
                case EDIT_AXIS_Y_VALUE:
                case EDIT_UNIT_LABEL:
                case EDIT_UNIT_VALUE:
                case EDIT_UNIT_LABEL_REMOVE:
                case EDIT_UNIT_VALUE_REMOVE:
                case EDIT_SERIES_NAME_REMOVE:
                case EDIT_YAXIS_NAME_REMOVE:
                case EDIT_AXIS_Y_REMOVE_LINE:
                default:
                    type = TypeEditor.DONT_MODIFY_CHART;
            }
        }

        // Returning to BUILD_CHART drops any pending remove confirmation, clears the four inline
        // edit flags and hides all five edit buttons.
        if (type == TypeEditor.BUILD_CHART) {
            this.removeLineIndex = -2;
            this.chartUnitEditing = false;
            this.unitNameEditing = false;
            this.axisItemEditing = false;
            this.axisValueEditing = false;
            this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
            this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, null, false, null, null);
            this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
            this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
            this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
        }

        if (type == TypeEditor.BUILD_CHART && this.editEnabled) {
            this.hideKeyboard();
        }

        // The unit label remove mode turns into the item edit only when the axis is dimmed, its
        // label is shown and flag is set. The remove button is hidden, the axis frozen and the
        // item editor opened.
        if (type == TypeEditor.EDIT_UNIT_LABEL_REMOVE && descriptionRenderer.isDimmed() &&
                descriptionRenderer.isLabelShown() && flag) {
            this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, false, null, null);
            descriptionRenderer.freeze();
            this.showAxisItemButton(descriptionRenderer);
        }

        if (type == TypeEditor.EDIT_AXIS_Y_REMOVE_LINE) {
            if (descriptionRenderer.isDimmed() &&
                    descriptionRenderer.getFocusedIndex() == this.removeLineIndex && flag) {
                this.handleButton(TypeButton.BTN_REMOVE_LINE, null, false, null, null);
                descriptionRenderer.freeze();
                this.showYAxisValueButton(descriptionRenderer);
                this.removeLineIndex = -2;
            } else {
                this.removeLineIndex = descriptionRenderer.getFocusedIndex();
            }
        }

        // Same two-step confirmation as the line remove, but it leads to the Y axis name editor
        // and shares removeLineIndex.
        if (type == TypeEditor.EDIT_YAXIS_NAME_REMOVE) {
            if (descriptionRenderer.isDimmed() &&
                    descriptionRenderer.getFocusedIndex() == this.removeLineIndex && flag) {
                this.handleButton(TypeButton.BTN_REMOVE_YNAME, null, false, null, null);
                descriptionRenderer.freeze();
                this.showUnitNameButton(descriptionRenderer);
                this.removeLineIndex = -2;
            } else {
                this.removeLineIndex = descriptionRenderer.getFocusedIndex();
            }
        }

        // The unit value editor opens only while the unit edit handler reports its button shown.
        // The series description is frozen first.
        if (type == TypeEditor.EDIT_UNIT_VALUE_REMOVE &&
                ((UnitEditHandler) this.chartHandler).isButtonShown() && flag) {
            bar.freeze();
            this.showChartUnitButton(bar);
        }

        // The previous mode is kept before the switch so that the clean-up below can see which
        // mode is being left. Both edit handlers are told the new mode.
        TypeEditor outType = this.editor;
        this.editor = type;
        this.chartHandler.setEditorType(type);
        this.nameEditor.setEditorType(type);

        if (type == TypeEditor.BUILD_CHART) {
            this.legendRenderer.setLegendVisible(true);
        }

        // Clean-up runs only on a real change of mode. Leaving a mode resets its own focus. Moving
        // from it into series-name editing or BUILD_CHART also hides its remove button and
        // notifies listeners. When flag is set, the affected part is redrawn.
        if (type != outType) {
            switch (outType) {
                case EDIT_YAXIS_NAME:
                case EDIT_YAXIS_NAME_REMOVE:
                    this.setFocusable(false);
                    switch (type) {
                        case EDIT_SERIES_NAME:
                        case EDIT_SERIES_NAME_REMOVE:
                        case BUILD_CHART:
                            this.handleButton(TypeButton.BTN_REMOVE_YNAME, null, false, null, null);
                            this.notifyChanged();
                            break;
                        default:
                            break;
                    }

                    // Leaving Y axis name editing redraws the axis and also the series without
                    // animation.
                    if (flag) {
                        this.setLocked(false);
                        this.setEnabled(false);
                    }
                    break;
                case EDIT_AXIS_Y_VALUE:
                case EDIT_AXIS_Y_REMOVE_LINE:
                    this.setSelection(-1);
                    switch (type) {
                        case EDIT_SERIES_NAME:
                        case EDIT_SERIES_NAME_REMOVE:
                        case BUILD_CHART:
                            this.handleButton(TypeButton.BTN_REMOVE_LINE, null, false, null, null);
                            this.notifyChanged();
                            break;
                        default:
                            break;
                    }

                    if (flag) {
                        this.setLocked(false);
                    }
                    break;
                case EDIT_UNIT_LABEL:
                case EDIT_UNIT_LABEL_REMOVE:
                    this.setIndex(-1);
                    switch (type) {
                        case EDIT_SERIES_NAME:
                        case EDIT_SERIES_NAME_REMOVE:
                        case BUILD_CHART:
                            this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, false, null, null);
                            this.notifyChanged();
                            break;
                        default:
                            break;
                    }

                    if (flag) {
                        this.setLocked(false);
                    }
                    break;
                case EDIT_UNIT_VALUE:
                case EDIT_UNIT_VALUE_REMOVE:
                    this.setItemValue(-1, null);
                    switch (type) {
                        case EDIT_SERIES_NAME:
                        case EDIT_SERIES_NAME_REMOVE:
                        case BUILD_CHART:
                            this.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
                            this.notifyChanged();
                            break;
                        default:
                            break;
                    }

                    if (flag) {
                        this.setEnabled(false);
                    }
                    break;
                // Leaving series-name editing for its remove mode or BUILD_CHART clears the legend
                // editing flags and shows the legend again.
                case EDIT_SERIES_NAME:
                case EDIT_SERIES_NAME_REMOVE:
                    switch (type) {
                        case EDIT_SERIES_NAME_REMOVE:
                        case BUILD_CHART:
                            this.viewState.put(ChartProperty.LEGEND_ICON_DIMMED, false);
                            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
                            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
                            this.handleButton(TypeButton.BTN_EDIT_LEGEND, null, false, null, null);
                            this.notifyChanged();
                            this.legendRenderer.setLegendVisible(true);
                            break;
                        default:
                            break;
                    }

                    if (flag) {
                        this.hideLegend();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public final void resetData(ChartData chartData, UserData userData) {
        super.resetData(chartData, userData);
        this.setEditorEnabled(TypeEditor.BUILD_CHART, false);
        this.resetEditing();
        this.setLocked(false);
        this.setEnabled(false);
        this.hideKeyboard();
    }

    @Override
    public final void drawChart(RenderListener listener) {
        if (this.canvasRenderer != null) {
            this.canvasRenderer.setListener(listener);
        }

        if (this.yAxisRenderer != null) {
            this.yAxisRenderer.setListener(listener);
        }

        if (this.unitRenderer != null) {
            this.unitRenderer.setListener(listener);
        }

        if (this.guideRenderer != null) {
            this.guideRenderer.setListener(listener);
        }

        if (this.candidateRenderer != null) {
            this.candidateRenderer.setListener(listener);
        }

        if (this.legendRenderer != null) {
            this.legendRenderer.setListener(listener);
        }

        if (this.buttonRenderer != null) {
            this.buttonRenderer.setListener(listener);
        }

    }

    @Override
    public final void onDescriptionStart(Description description) {
        super.onDescriptionStart(description);
        if (description instanceof SeriesDescription) {
            if (this.description != null && description != this.description) {
                this.description.invalidate();
                this.description = null;
            }

            this.description = description;
            // An outdated axis is rebuilt without animation through setLocked(false).
            if (YAxisDescriptor.hasChanged(this.chartData, this.userData, this.viewState,
                    (DescriptionRenderer) this.secondaryDescription)) {
                this.setLocked(false);
            }

            this.hideLegend();
            // While a remove mode is active, its remove button is shown again, dimmed, over the
            // new series description.
            switch (this.editor) {
                case EDIT_UNIT_LABEL_REMOVE:
                    this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, true, null, null);
                    break;
                case EDIT_UNIT_VALUE_REMOVE:
                    this.handleButton(TypeButton.BTN_REMOVE_UNIT, null, true, null, null);
                    break;
                default:
                    break;
            }
        } else if (description instanceof DescriptionRenderer) {
            if (this.secondaryDescription != null && description != this.secondaryDescription) {
                this.secondaryDescription.invalidate();
                this.secondaryDescription = null;
            }

            this.secondaryDescription = description;
            // An outdated series description is rebuilt with animation through setEnabled(true).
            if (LineChartDescriptor.isDescriptionChanged(this.userData, this.viewState,
                    (SeriesDescription) this.description)) {
                this.setEnabled(true);
            }
        }
    }

    @Override
    public final void showText(String text) {
        this.userData.put(ChartProperty.YAXIS_NAME, text);
    }

    @Override
    public final void setItems(List seriesList) {
        int seriesCount = seriesList.size();
        if (seriesCount >= 2 && seriesCount <= 12 && !AppConfig.isCandidateViewDisabled()) {
            ChartSeriesCandidateView candidateView = new ChartSeriesCandidateView(this.getContext());
            candidateView.setSelectListener(this);
            candidateView.addCandidateView(seriesList, this.chartData);
            this.showPopup(candidateView);
        }
    }

    @Override
    public final void setVisible2(boolean isVisible) {
        if (isVisible) {
            this.legendRenderer.setLegendVisible(false);
        } else {
            this.legendRenderer.setLegendVisible(true);
        }

        this.viewState.put(ChartProperty.UNIT_PENMODE_ENABLED, isVisible);
    }

    @Override
    public final void releaseRecognizer() {
        super.releaseRecognizer();
        if (this.description != null) {
            this.description.invalidate();
        }

        if (this.secondaryDescription != null) {
            this.secondaryDescription.invalidate();
        }

        if (this.canvasRenderer != null) {
            this.canvasRenderer.getIndex();
        }

        if (this.yAxisRenderer != null) {
            this.yAxisRenderer.getIndex();
        }

        if (this.unitRenderer != null) {
            this.unitRenderer.getIndex();
        }

        if (this.guideRenderer != null) {
            this.guideRenderer.getIndex();
        }

        if (this.candidateRenderer != null) {
            this.candidateRenderer.getIndex();
        }

        this.notifyChanged();
        this.drawChart(null);
    }

    @Override
    public final void onHorizontalScroll(float scrollX) {
        super.onHorizontalScroll(scrollX);
        this.setAxisScale(scrollX);
        this.unitDescriptor.setScrollOffset(scrollX);
        SeriesDescription bar = this.createUnitDescription(this.chartData, this.userData, this.viewState);
        this.unitRenderer.show(bar);
        if (this.description != null && bar != this.description) {
            this.description.invalidate();
            this.description = null;
        }

        this.description = bar;
    }

    @Override
    public final void setSelection(int index) {
        if (index < 0) {
            this.yAxisRenderer.setEnabled(false);
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
        } else {
            this.yAxisRenderer.setEnabled(true);
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
        }

        this.viewState.put(ChartProperty.YAXIS_FOCUSED_INDEX, index);
    }

    @Override
    public final void onItemBind(int index, Object obj) {
        if (this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1) == index &&
                this.viewState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE)) {
            this.handleButton(TypeButton.BTN_EDIT_LEGEND, (Point) obj, true, null, null);
        } else {
            this.viewState.put(ChartProperty.LEGEND_ICON_DIMMED, true);
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, true);
            this.focusSeries(index);
            this.handleEditor(TypeEditor.EDIT_SERIES_NAME);
            this.setEnabled(false);
            this.legendRenderer.setLegendVisible(false);
            this.handleButton(TypeButton.BTN_EDIT_LEGEND, (Point) obj, true, null, null);
        }

    }

    @Override
    public final void onItemChanged(int index, Object obj) {

    }

    @Override
    public final void renameItem(int seriesIndex, String newName) {
        this.chartData.setColumnName(seriesIndex, newName);
    }

    @Override
    public final void onControlChanged(TypeControl type, int changedValue) {
        if (type == TypeControl.MODIFY_YAXIS_VALUE_MIN) {
            this.userData.put(ChartProperty.YAXIS_MIN_VALUE, changedValue);
        } else {
            this.userData.put(ChartProperty.YAXIS_MAX_VALUE, changedValue);
        }
    }

    /**
     * Adopts finished descriptions the same way as onDescriptionStart. Here an outdated Y axis is
     * reset through updateYAxisRenderer, not through setLocked.
     */
    @Override
    public final void onDescriptionEnd(Description description) {
        super.onDescriptionEnd(description);
        if (description instanceof SeriesDescription) {
            if (this.description != null && description != this.description) {
                this.description.invalidate();
                this.description = null;
            }

            this.description = description;
            if (YAxisDescriptor.hasChanged(this.chartData, this.userData, this.viewState,
                    (DescriptionRenderer) this.secondaryDescription)) {
                this.updateYAxisRenderer();
            }
        } else if (description instanceof DescriptionRenderer) {
            if (this.secondaryDescription != null && description != this.secondaryDescription) {
                this.secondaryDescription.invalidate();
                this.secondaryDescription = null;
            }

            this.secondaryDescription = description;
        }

    }

    @Override
    public final void showMessage(String message) {
        this.showToast2(message);
    }

    @Override
    public final void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        if (this.isChartEmpty()) {
            GuideBubble bubble = new GuideBubble(TypeChart.TYPE_CHART_LINE);
            Drawable image = ResourceUtils.getDrawable(R.drawable.chart_guide_drawing_line);
            Point imageOffset;
            if (ResourceUtils.isFullView()) {
                imageOffset = new Point(
                        ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_image_full_view_margin_left),
                        ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_image_full_view_margin_top));
            } else {
                int topOffset = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_image_margin_top);
                int leftOffset;
                // In right-to-left landscape with mirroring allowed, the image's own width is
                // subtracted so that its right edge lands on the RTL margin.
                if (ChartUtils.isRtlLayout() && !AppConfig.isMirroringDisabled() && ResourceUtils.isLandscape()) {
                    leftOffset = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_image_margin_left_rtl) -
                            image.getIntrinsicWidth();
                } else {
                    leftOffset = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_image_margin_left);
                }

                imageOffset = new Point(leftOffset, topOffset);
            }

            bubble.setGuide(image, imageOffset);
            int talkWidth = ResourceUtils.getDimensionPixelSize(R.dimen.guide_talk_width);
            int talkHeight = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_talk_height);
            int offsetLeft;
            int offsetTop;
            if (ResourceUtils.isFullView()) {
                offsetLeft = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_full_view_guide_talk_margin_right);
                offsetTop = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_full_view_guide_talk_margin_bottom);
                bubble.setText(ResourceUtils.getString(R.string.linechart_guide_talk),
                        new Point(offsetLeft, offsetTop), talkWidth, talkHeight);
            } else {
                offsetLeft = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_talk_margin_right);
                offsetTop = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_talk_margin_bottom);
                bubble.setText(ResourceUtils.getString(R.string.linechart_guide_talk),
                        new Point(offsetLeft, offsetTop), talkWidth, talkHeight);
            }

            this.guideRenderer.notifyDescription(bubble);
        } else {
            this.showLineGuide();
        }

        boolean animated;
        // The series animates from the old description to the new one only when an old one exists
        // and isEnabled is true. Otherwise the new description is shown through showAnimated.
        if (this.description != null && isEnabled) {
            animated = true;
        } else {
            animated = false;
        }

        if (animated) {
            SeriesDescription bar1 = (SeriesDescription) this.description;
            SeriesDescription bar2 = this.createUnitDescription(this.chartData, this.userData, this.viewState);
            this.unitRenderer.animateTo(bar1, bar2);
        } else {
            SeriesDescription bar3 = this.createUnitDescription(this.chartData, this.userData, this.viewState);
            this.unitRenderer.showAnimated(bar3);
        }

    }

    /**
     * unitNameEditing takes the argument, and the other three edit flags are cleared.
     * setChecked, setSelected and setRefreshing follow the same pattern for their own flag.
     */
    @Override
    public final void setConfirmEnabled(boolean isEnabled) {
        // Each turn on or off of this editor is also passed to the base class as its modifying
        // state.
        this.unitNameEditing = isEnabled;
        this.axisItemEditing = false;
        this.axisValueEditing = false;
        this.chartUnitEditing = false;
        if (isEnabled) {
            super.setModifying(true);
        } else {
            super.setModifying(false);
        }

    }

    @Override
    public final void updateEditButtons() {
        super.updateEditButtons();
        if (!this.eventSink.isScrollable() && this.animating) {
            this.animating = false;
        }

        if (!this.animating) {
            this.animating = true;
            this.eventSink.showHorizontalScrollBar();
        }

        // The preview descriptors get the same axis rectangle that requestRefresh uses.
        if (this.barDescriptor != null && this.axisDescriptor != null) {
            Rect newBounds = this.calculateAxisRect();
            this.axisDescriptor.setBounds(newBounds);
            this.barDescriptor.setBounds(newBounds);
        }

        BackgroundDrawer background = new BackgroundDrawer();
        // The background split sits at the left and top line-bar margins. In right-to-left
        // landscape with mirroring allowed, the split is measured from the right edge of the
        // screen width instead.
        if (ChartUtils.isRtlLayout() && !AppConfig.isMirroringDisabled() && ResourceUtils.isLandscape()) {
            background.setSplitPosition(ChartUtils.screenWidth((Activity) this.context) -
                    (int) ChartDimens.boundaryLinebarMarginLeft, (int) ChartDimens.boundaryLinebarMarginTop);
        } else {
            background.setSplitPosition((int) ChartDimens.boundaryLinebarMarginLeft,
                    (int) ChartDimens.boundaryLinebarMarginTop);
        }

        this.canvasRenderer.setDescription(background);
        // The axis and series are redrawn without animation before the remove buttons are placed
        // against their labels.
        this.setLocked(false);
        this.setEnabled(false);
        DescriptionRenderer description = (DescriptionRenderer) this.secondaryDescription;
        Rect labelBounds = description.getSelectedLabel().getBounds();
        // The Y axis name remove button is anchored at the right edge of the selected label,
        // halfway down it.
        Point iconAnchor = new Point(labelBounds.right, labelBounds.top + labelBounds.height() / 2);
        TypeAlign[] alignments = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.BOTTOM};
        ItemInfo iconInfo = new ItemInfo(null, null);
        iconInfo.setPoint(iconAnchor);
        this.handleButton(TypeButton.BTN_REMOVE_YNAME, iconAnchor, null, alignments, iconInfo);
        SeriesDescription bar = (SeriesDescription) this.description;
        int lineIndex = bar.getExtent();
        int seriesCount = bar.getMarkerCount();
        // The unit remove button is placed only for a line index between 0 and the marker count.
        // When the point has no position, the anchor stays at (0, 0). Otherwise the anchor's y
        // moves down by the unit rect padding.
        if (lineIndex >= 0 && lineIndex < seriesCount) {
            Point anchor = bar.getPoint(bar.getSelectedIndex(), lineIndex).getPosition();
            int anchorX = 0;
            int anchorY = 0;
            if (anchor != null) {
                anchorX = anchor.x;
                anchorY = anchor.y + ResourceUtils.getDimensionPixelSize(R.dimen.chart_unit_rect_padding_v);
            }

            int iconRadius = (int) ChartDimens.circleLargeRadius;
            Point iconPoint = LineChartDescriptor.toOffsetPoint(anchorX, anchorY);
            TypeAlign[] labelAlignments = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.BOTTOM};
            Rect offsets = new Rect(ChartDimens.textBoxPadding,
                    ChartDimens.textBoxPadding,
                    ChartDimens.textBoxPadding,
                    ChartDimens.textBoxPadding);
            // The label box is offset vertically by the large circle radius plus the value-box
            // shift, so that it clears the point marker.
            int iconOffsetY = iconRadius + ChartDimens.unitValueBoxYShift;
            int seriesIndex = bar.getSelectedIndex();
            TextLabel barLabel = bar.getLabel(seriesIndex, lineIndex);
            String value = barLabel.getFormattedNumber();
            int color = bar.getBar(seriesIndex).getColor();
            ItemInfo info = new ItemInfo(value, color);
            Point iconPos = LineChartDescriptor.getLabelAnchor(barLabel, value,
                    new Point(anchorX, anchorY),
                    offsets,
                    iconOffsetY);
            info.setPoint(iconPos);
            info.setSelected(false);
            this.handleButton(TypeButton.BTN_REMOVE_UNIT, iconPoint, null, labelAlignments, info);
        }

        DescriptionRenderer primaryDescription = (DescriptionRenderer) this.secondaryDescription;
        int markerIndex = primaryDescription.getSelectedIndex();
        int markerCount = primaryDescription.getPrimaryCount();
        // The column remove button needs a selected marker within the primary label count. It is
        // anchored at the label's right edge, halfway down.
        if (markerIndex >= 0 && markerIndex < markerCount) {
            Rect primaryBounds = primaryDescription.getPrimaryLabel(markerIndex).getBounds();
            Point primaryAnchor = new Point(primaryBounds.right,
                    primaryBounds.top + primaryBounds.height() / 2);
            TypeAlign[] labelAlignments = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.TOP};
            ItemInfo labelInfo = new ItemInfo(null, null);
            labelInfo.setPoint(primaryAnchor);
            this.handleButton(TypeButton.BTN_REMOVE_COLUMN, primaryAnchor, null, labelAlignments, labelInfo);
        }

        DescriptionRenderer descRenderer = (DescriptionRenderer) this.secondaryDescription;
        int lineIdx = descRenderer.getFocusedIndex();
        int lineCount = descRenderer.getSecondaryCount();
        // The line remove button needs a focused line within the secondary label count. It is
        // aligned right and centred on the label's right edge.
        if (lineIdx >= 0 && lineIdx < lineCount) {
            Rect lineBounds = descRenderer.getSecondaryLabel(lineIdx).getBounds();
            Point linePoint = new Point(lineBounds.right,
                    lineBounds.top + lineBounds.height() / 2);
            TypeAlign[] alignments2 = new TypeAlign[]{TypeAlign.RIGHT, TypeAlign.CENTER};
            ItemInfo lineInfo = new ItemInfo(null, null);
            lineInfo.setPoint(linePoint);
            this.handleButton(TypeButton.BTN_REMOVE_LINE, linePoint, null, alignments2, lineInfo);
        }

        // A new Handler binds to the calling thread's Looper, so the task runs on that thread
        // after the rotation delay.
        int delay = ChartDimens.chartRotationShowSipDelay;
        (new Handler()).postDelayed(new RemoveActionTask2(this), delay);
    }

    @Override
    public final void setRemovable(boolean status) {
    }

    @Override
    public final void onIndexChanged(int index) {
        this.yAxisRenderer.setIndex(index);
    }

    @Override
    public final void addItem(int index, String value) {
        DescriptionRenderer description = (DescriptionRenderer) this.secondaryDescription;
        Float floatValue = ChartUtils.parseFloatOrNull(value);
        if (floatValue != null) {
            if (floatValue > 999999.0F) {
                floatValue = 999999.0F;
            }

            if (index >= 0) {
                // The value from calcScrollValue becomes the Y axis minimum and the one from
                // calcMaxValue becomes the maximum. Both are stored through onControlChanged.
                int minDelta = YAxisDescriptor.calcScrollValue(description, index, floatValue);
                int maxDelta = YAxisDescriptor.calcMaxValue(description, index, floatValue);
                this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE_MIN, minDelta);
                this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE, maxDelta);
            }
        }

    }

    @Override
    public final void onValueBind(int index, Object obj) {
    }

    @Override
    public final void showToast(String message) {
        this.userData.put(ChartProperty.YAXIS_NAME, message);
    }

    @Override
    public final void setLocked(boolean isLocked) {
        super.setLocked(isLocked);
        boolean animated;
        if (this.secondaryDescription != null && isLocked) {
            animated = true;
        } else {
            animated = false;
        }

        if (animated) {
            DescriptionRenderer descRenderer = (DescriptionRenderer) this.secondaryDescription;
            DescriptionRenderer newDescRenderer = this.createLineDescription(this.chartData,
                    this.userData, this.viewState);
            this.yAxisRenderer.animateTo(descRenderer, newDescRenderer);
        } else {
            DescriptionRenderer newDescRenderer2 = this.createLineDescription(this.chartData,
                    this.userData, this.viewState);
            this.yAxisRenderer.show(newDescRenderer2);
        }

    }

    @Override
    public final void resetSelection() {
        this.requestRefresh(false);
    }

    @Override
    public final void focusSeries(int index) {
        super.focusSeries(index);
        SeriesDescription bar = (SeriesDescription) this.description;
        if (bar != null) {
            bar.setSelectedIndex(index);
        }

        this.notifyChanged();
    }

    @Override
    public final void showError(String message) {
        SeriesDescription bar = (SeriesDescription) this.description;
        String label = this.nameEditor.getLabel(message);
        if (label != null) {
            super.setItemName(bar.getSelectedIndex(), label);
        }

        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    }

    @Override
    public final void setFocusable(boolean isFocusable) {
        if (!isFocusable) {
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
        } else {
            this.viewState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
            this.viewState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
        }

        this.viewState.put(ChartProperty.YAXIS_NAME_FOCUSED, isFocusable);
    }

    @Override
    public final void releaseChartData() {
        super.releaseChartData();
        this.userData = new UserData();
        this.applyDefaultAxisSettings();
        this.prepareChartData();
    }

    @Override
    public final void onItemSelected(int index) {
        if (index != this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1)) {
            this.focusSeries(index);
        }

        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        this.handleEditor(TypeEditor.BUILD_CHART);
        this.dismissEditor();
    }

    @Override
    public final void onItemEdit(int index, Object obj) {
    }

    @Override
    public final void showTitle(String title) {
    }

    @Override
    public final void onEnabledChanged(boolean flag) {
        if (flag) {
            this.viewState.put(ChartProperty.LEGEND_COLOR_PICKER_SHOWN, true);
        } else {
            this.viewState.put(ChartProperty.LEGEND_COLOR_PICKER_SHOWN, false);
        }

        this.legendRenderer.updateLegend(TypeLegend.LEGEND_VERTICAL, chartData, this.userData, this.viewState);
    }

    @Override
    public final void dismissEditor() {
        SeriesDescription bar = this.createUnitDescription(this.chartData, this.userData, this.viewState);
        this.unitRenderer.onDescriptionSet(bar);
        if (this.description != null && bar != this.description) {
            this.description.invalidate();
            this.description = null;
        }

        this.description = bar;
    }

    @Override
    public final void selectItem(int index) {
        boolean needHide = false;
        if (index != this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1)) {
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
            this.focusSeries(index);
        } else {
            if (this.viewState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
                this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
            } else {
                needHide = true;
                this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, true);
            }

            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
            this.focusSeries(index);
        }

        if (needHide) {
            this.handleEditor(TypeEditor.EDIT_SERIES_NAME_REMOVE);
            this.setEnabled(false);
            this.closeEditor();
        } else {
            this.handleEditor(TypeEditor.BUILD_CHART);
            this.setEnabled(false);
        }
    }

    @Override
    public final void onItemFocusChanged(int index, Object value) {
        // value must be a ButtonInfo. A null rectangle closes the legend unit name editor;
        // otherwise the editor opens at the rectangle's top-left corner and modifying mode is set.
        ButtonInfo buttonInfo = (ButtonInfo) value;
        if (buttonInfo.getRect() == null) {
            this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
            super.setModifying(false);
            this.legendUnitEditing = false;
        } else {
            Point anchor = new Point();
            anchor.x = buttonInfo.getRect().left;
            anchor.y = buttonInfo.getRect().top;
            this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, anchor, true, buttonInfo, null);
            super.setModifying(true);
            this.legendUnitEditing = true;
        }

    }

    @Override
    public final void setNeedsRefresh(boolean flag) {
        super.setNeedsRefresh(flag);
        this.showLineGuide();
    }

    @Override
    public final void updateYAxisRenderer() {
        this.yAxisRenderer.onDescriptionSet(this.createLineDescription(this.chartData, this.userData, this.viewState));
    }

    @Override
    public final void onItemMoved(int index) {
        int seriesCount = chartData.getSeriesCount();
        if (index != userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1)) {
            viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
            viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
            this.focusSeries(index);
        } else {
            if (this.viewState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
                this.focusSeries(index);
            } else if (seriesCount == 1) {
                this.focusSeries(index);
            }

            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        }

        this.handleEditor(TypeEditor.BUILD_CHART);
        this.setEnabled(false);
    }

    @Override
    public final void requestRefresh(boolean flag) {
        super.requestRefresh(flag);
        Rect barRect = this.calculateAxisRect();
        List<Description> renderers = new ArrayList<Description>();
        this.axisDescriptor.setBounds(barRect);
        renderers.add((DescriptionRenderer) axisDescriptor.describe(chartData, userData));
        this.barDescriptor.setBounds(barRect);
        renderers.add((SeriesDescription) barDescriptor.describe(chartData, userData));
        if (this.needsRefresh) {
            boolean chartInfoVisible = ChartPreferences.isChartInfoVisible();
            renderers.add(new ChartInfoDescription(this.chartData, chartInfoVisible));
        }

        // The preview rectangle starts at the origin and takes the fixed line-bar preview width
        // and height.
        Rect previewBounds = new Rect(0, 0, ChartDimens.linebarPreviewWidth, ChartDimens.linebarPreviewHeight);
        candidateRenderer.onDataChanged(renderers, previewBounds);
    }

    @Override
    public final void refresh() {
        this.notifyChanged();
    }

    /**
     * focusSeries(-1) drops focus before the count is checked. When no series is left, a fresh
     * chart is created and cleared. When exactly one is left, it gets focus.
     */
    @Override
    public final void onItemRemoved(int index) {
        chartData.deleteSeriesAndShift(index);
        viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
        viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        this.focusSeries(-1);
        if (chartData.getSeriesCount() == 0) {
            this.chartData = null;
            this.chartData = new ChartData();
            this.appendSeries();
        }

        if (chartData.getSeriesCount() == 1) {
            this.focusSeries(0);
        }

        this.handleEditor(TypeEditor.BUILD_CHART);
        this.resetEditing();
        this.setEnabled(false);
    }

    @Override
    public final void setRefreshing(boolean flag) {
        this.chartUnitEditing = flag;
        this.unitNameEditing = false;
        this.axisItemEditing = false;
        this.axisValueEditing = false;
        if (flag) {
            super.setModifying(true);
        } else {
            super.setModifying(false);
        }

    }

    @Override
    public final void updateView() {
        this.viewState.put(ChartProperty.CHART_VIEW_ZOOM_OUT, false);
        this.handleEditor(TypeEditor.BUILD_CHART);
    }

    @Override
    public final void onColorSelected(int colorResId) {
        super.onColorSelected(colorResId);
        this.setEnabled(false);
    }

    @Override
    public final void setChecked(boolean isChecked) {
        this.axisItemEditing = isChecked;
        this.unitNameEditing = false;
        this.axisValueEditing = false;
        this.chartUnitEditing = false;
        if (isChecked) {
            super.setModifying(true);
        } else {
            super.setModifying(false);
        }

    }

    @Override
    public final void onCancel() {
        this.viewState.put(ChartProperty.CHART_VIEW_ZOOM_OUT, true);
        this.handleEditor(TypeEditor.DONT_MODIFY_CHART);
    }

    @Override
    public final void setSelected(boolean isSelected) {
        this.axisValueEditing = isSelected;
        this.unitNameEditing = false;
        this.axisItemEditing = false;
        this.chartUnitEditing = false;
        if (isSelected) {
            super.setModifying(true);
        } else {
            super.setModifying(false);
        }

    }

    @Override
    public final void onClose() {
        if (this.viewState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
            this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        } else if (chartData.getSeriesCount() != 1) {
            this.focusSeries(-1);
        }

        this.handleEditor(TypeEditor.BUILD_CHART);
        this.setEnabled(false);
    }

    @Override
    public final void onScrollStart() {
        this.hideLegend();
        switch (this.editor) {
            case EDIT_AXIS_Y_VALUE:
            case EDIT_AXIS_Y_REMOVE_LINE:
                break;
            default:
                this.handleEditor(TypeEditor.BUILD_CHART);
        }
    }

    @Override
    public final void setLoading(boolean isLoading) {
    }

    @Override
    public final void appendSeries() {
        super.appendSeries();
        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
        this.viewState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    }

    @Override
    public final void reload() {
    }

    @Override
    public final void onResume() {
        this.setEditorEnabled(TypeEditor.BUILD_CHART, false);
        this.setEnabled(false);
        this.notifyChanged();
    }

    @Override
    public final void onCancelEdit() {
        if (this.axisItemEditing) {
            this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
            super.setModifying(false);
            this.axisItemEditing = false;
        } else if (this.axisValueEditing) {
            this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, null, false, null, null);
            super.setModifying(false);
            this.axisValueEditing = false;
        } else if (this.unitNameEditing) {
            this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
            super.setModifying(false);
            this.unitNameEditing = false;
        } else if (this.chartUnitEditing) {
            this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
            super.setModifying(false);
            this.chartUnitEditing = false;
        } else if (this.legendUnitEditing) {
            this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
            super.setModifying(false);
            this.legendUnitEditing = false;
        }

        this.handleEditor(TypeEditor.BUILD_CHART);
    }
}
