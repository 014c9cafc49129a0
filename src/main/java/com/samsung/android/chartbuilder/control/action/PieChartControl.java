package com.samsung.android.chartbuilder.control.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.control.chartedit.EditControlView;
import com.samsung.android.chartbuilder.control.chartedit.PieChartEditor;
import com.samsung.android.chartbuilder.control.action.task.RemoveActionTask;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.ButtonRenderer;
import com.samsung.android.chartbuilder.render.animation.DirectAnimator;
import com.samsung.android.chartbuilder.render.animation.LegendRenderer;
import com.samsung.android.chartbuilder.render.animation.ListForwarder;
import com.samsung.android.chartbuilder.render.animation.PieAnimator;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.render.animation.StaticRenderer;
import com.samsung.android.chartbuilder.render.description.BackgroundDrawer;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.GuideBubble;
import com.samsung.android.chartbuilder.render.description.PieDescription;
import com.samsung.android.chartbuilder.render.description.SeriesLegend;
import com.samsung.android.chartbuilder.render.descriptor.ChartPieDescriptor;
import com.samsung.android.chartbuilder.render.element.PieSlice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on inherited state such as chartData, userData, description, secondaryDescription,
 * editor, chartHandler, context and recognitionManager; most methods cast description to
 * PieDescription, so it must hold one whenever it is non-null.
 */
public final class PieChartControl extends BaseChartController {
    /**
     * Receives the GuideBubble built in updateGuide; resetGuide sends it an empty bubble.
     */
    private final DirectAnimator guideRenderer;
    /**
     * Its description is the BackgroundDrawer set up in updateEditButtons.
     */
    private final StaticRenderer bodyRenderer;
    /**
     * Animates between pie descriptions in setEnabled and is stopped in dismissEditor and whenever
     * a callback arrives while the controller is locked.
     */
    private final PieAnimator legendRenderer;
    /**
     * Legend and editor overlay; handleEditor and onEnabledChanged set its offset, index and
     * legend visibility, and the bind helpers push chartData, userData and editState into it.
     */
    private final LegendRenderer editorRenderer;
    private BackgroundDrawer backgroundDrawer;
    /**
     * Every handleButton and setButtonState call ends in this object, whatever the button type.
     */
    private final ButtonRenderer buttonHandler;
    /**
     * Receives the preview list (preview pie plus optional series legend) built in requestRefresh.
     */
    private final ListForwarder listRenderer;
    /**
     * Builds PieDescription objects from chartData and userData; the same instance is handed to
     * PieChartEditor, so both sides describe the chart the same way.
     */
    private final ChartPieDescriptor pieDescriptor;
    /**
     * Editing flags such as UNIT_FOCUSED_INDEX, LEGEND_SERIES_NAME_EDITABLE and
     * LEGEND_SERIES_NAME_SELECTED, kept apart from userData; releaseChartData replaces userData
     * but leaves this object as it is.
     */
    final UserData editState;
    /**
     * Last position passed to setItemValue.
     */
    private int editIndex;
    /**
     * Set by onItemRemoved before the confirmation dialog opens, so the value is still held in
     * this field when the dialog's OK handler, built with this controller, runs later.
     */
    int deletingSeriesIndex;
    /**
     * Raw list; the constructor adds one RemoveActionTask that wraps the PieChartEditor.
     */
    final List removeTasks = new ArrayList();
    /**
     * False after construction and after resetData; the first updateEditButtons call then does its
     * one-time setup and sets it to true.
     */
    private boolean initialized = false;
    /**
     * Read by prepareChart: while false, the per-series "has value" flags are recomputed from the
     * data; while true, existing flags are left as they are.
     */
    private boolean valuesDefaulted;

    /**
     * Assignment order matters: valuesDefaulted and editState are set before prepareChart runs,
     * and prepareChart runs before any renderer exists, so the overrides it reaches here
     * (appendSeries, getDefaultValue) touch only chartData, userData and the value maps.
     */
    public PieChartControl(ChartData chartData, UserData userData, boolean valuesDefaulted) {
        super(chartData, userData);
        this.valuesDefaulted = valuesDefaulted;
        this.editState = new UserData();
        // Passes the field set by the super constructor, not the parameter, so a null argument is
        // replaced inside prepareChart.
        prepareChart(this.chartData, this.userData);
        this.pieDescriptor = new ChartPieDescriptor();
        this.bodyRenderer = new StaticRenderer();
        this.legendRenderer = new PieAnimator();
        this.legendRenderer.setSecondaryListener(this);
        this.editorRenderer = new LegendRenderer();
        this.buttonHandler = new ButtonRenderer();
        this.guideRenderer = new DirectAnimator();
        this.listRenderer = new ListForwarder();
        // The editor shares pieDescriptor, is registered as a handler, wrapped in the remove task,
        // and given this controller as its renderer and the current editor mode.
        this.chartHandler = new PieChartEditor(this.pieDescriptor);
        addHandler(this.chartHandler);
        this.removeTasks.add(new RemoveActionTask((PieChartEditor) this.chartHandler));
        this.chartHandler.setRenderer((EditControlView) this);
        this.chartHandler.setEditorType(this.editor);
    }

    /**
     * Builds a new description from the current data on each call; setEnabled uses it as the
     * target of an animation or as the description that is set directly.
     */
    private PieDescription createDescription() {
        return (PieDescription) this.pieDescriptor.describe(this.chartData, this.userData);
    }

    /**
     * Hands the horizontal legend type, both data sets and editState to
     * editorRenderer.removeLegend; called after name edits, in onDescriptionStart and in
     * updateEditButtons.
     */
    private void bindLegend() {
        this.editorRenderer.removeLegend(TypeLegend.LEGEND_HORIZONTAL, this.chartData, this.userData, this.editState);
    }

    private void bindLegendValues() {
        this.editorRenderer.updateLegend(this.chartData, this.userData, this.editState);
    }

    private void bindEditState() {
        this.editorRenderer.updateData(this.chartData, this.userData, this.editState);
    }

    /**
     * Does nothing until a description exists. It first decides between the empty-chart guide and
     * clearing it, then re-shows the controls that belong to the current editor mode, because a
     * rebuilt description needs them placed again.
     */
    private void updateGuide() {
        if (this.description != null) {
            PieDescription pie = (PieDescription) this.description;
            int visibles = pie.countVisibleSlices();
            int count = pie.getSliceCount();
            // The guide appears only when no slice is visible and there are fewer than 12 slices;
            // for example, 0 visible of 5 builds the guide, while 3 visible of 5 goes to
            // resetGuide.
            if (visibles == 0 && count < 12) {
                int guideMarginLeft;
                int guideMarginTop;
                GuideBubble guideDesc = new GuideBubble(TypeChart.TYPE_CHART_PIE);
                Drawable guideDrawable = ResourceUtils.getDrawable(R.drawable.chart_guide_drawing_pie);
                // Full view has its own margins; otherwise the top margin is fixed and only the
                // left margin depends on layout direction.
                if (ResourceUtils.isFullView()) {
                    guideMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_full_view_guide_image_margin_left);
                    guideMarginTop = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_full_view_guide_image_margin_top);
                } else {
                    guideMarginTop = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_image_margin_top);
                    // The RTL margin is used only when the layout is RTL, AppConfig.isRtlEnabled()
                    // is false and the device is in landscape; the drawable width is then
                    // subtracted so the image's right edge sits on that margin (margin 400, width
                    // 120 gives left 280).
                    if (!ChartUtils.isRtlLayout() || AppConfig.isRtlEnabled() || !ResourceUtils.isLandscape()) {
                        guideMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_image_margin_left);
                    } else {
                        guideMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_image_margin_left_rtl) - guideDrawable.getIntrinsicWidth();
                    }
                }
                // Top-left position of the guide image, in pixels.
                Point location = new Point(guideMarginLeft, guideMarginTop);
                guideDesc.setGuide(guideDrawable, location);
                int guideWidth = ResourceUtils.getDimensionPixelSize(R.dimen.guide_talk_width);
                int guideHeight = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_talk_height);
                int guideTalkMarginRight;
                int guideTalkMarginBottom;
                // The speech-bubble text is placed by right and bottom margins, again with
                // separate values for full view.
                if (ResourceUtils.isFullView()) {
                    guideTalkMarginRight = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_full_view_guide_talk_margin_right);
                    guideTalkMarginBottom = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_full_view_guide_talk_margin_bottom);
                } else {
                    guideTalkMarginRight = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_talk_margin_right);
                    guideTalkMarginBottom = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_talk_margin_bottom);
                }
                guideDesc.setText(ResourceUtils.getString(R.string.piechart_guide_talk), new Point(guideTalkMarginRight, guideTalkMarginBottom), guideWidth, guideHeight);
                this.guideRenderer.notifyDescription(guideDesc);
            } else {
                resetGuide();
            }
            // Restores per-mode controls against the new description; modes that are not listed
            // change nothing here.
            switch (this.editor) {
                case EDIT_SERIES_NAME:
                    if (this.editor == TypeEditor.EDIT_SERIES_NAME) {
                        this.editorRenderer.setOffset(3);
                    }
                    break;
                // A selected index of -1 means no slice is selected, so no unit controls or white
                // cancel button are shown.
                case EDIT_UNIT_PORTION:
                case EDIT_UNIT_VALUE:
                    int selectedIndex = pie.getSelectedIndex();
                    if (selectedIndex >= 0) {
                        ((PieChartEditor) this.chartHandler).showUnitControls(pie, selectedIndex);
                        ItemInfo cancelInfo = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                        handleButton(TypeButton.BTN_CANCEL_UNIT, null, Boolean.valueOf(true), null, cancelInfo);
                    }
                    break;
                // isModifying is set true by the inline-edit callbacks below, so the pen button is
                // not brought back while such an edit is open.
                case FOCUS_UNIT:
                    selectedIndex = pie.getSelectedIndex();
                    if (selectedIndex >= 0 && !isModifying()) {
                        ((PieChartEditor) this.chartHandler).showUnitControls(pie, selectedIndex);
                        ItemInfo penInfo = new ItemInfo(null, ResourceUtils.getColor(R.color.color_dark_gray));
                        handleButton(TypeButton.BTN_PEN_UNIT, null, Boolean.valueOf(true), null, penInfo);
                    }
                    break;
                // In these label, value and in-legend modes the remove-unit button is hidden.
                case EDIT_UNIT_LABEL:
                case EDIT_UNIT_VALUE_INLEGEND:
                case EDIT_UNIT_PORTION_INLEGEND:
                case FOCUS_UNIT_LABEL:
                case FOCUS_UNIT_VALUE:
                    handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                    break;
                case EDIT_UNIT_DANWI:
                    ((PieChartEditor) this.chartHandler).showButton(pie, TypeButton.BTN_CANCEL_UNIT_DANWI, true);
                    break;
                // As in FOCUS_UNIT, the edit button is not shown while an inline edit is in
                // progress.
                case FOCUS_UNIT_DANWI:
                    if (!isModifying()) {
                        ((PieChartEditor) this.chartHandler).showButton(pie, TypeButton.BTN_EDIT_UNIT_DANWI, true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the inherited ready flag and replaces the guide with an empty bubble, which removes
     * any guide drawn before.
     */
    private void resetGuide() {
        this.ready = false;
        this.guideRenderer.notifyDescription(new GuideBubble(TypeChart.TYPE_CHART_PIE));
    }

    /**
     * Returns the per-series "has value" map (series index to Boolean) stored in userData under
     * PIE_HAS_VALUE; if that entry is missing or not a HashMap, a new empty map is stored first,
     * so later writes to the returned map always land in userData.
     */
    private HashMap getValueMap() {
        Object obj = this.userData.get(ChartProperty.PIE_HAS_VALUE);
        if (obj instanceof HashMap) {
            return (HashMap) obj;
        }
        HashMap<Integer, Boolean> map = new HashMap<>();
        this.userData.put(ChartProperty.PIE_HAS_VALUE, map);
        return map;
    }

    /**
     * Same lazy creation for the per-series display type map (series index to Integer) under
     * PIE_DISPLAY_TYPE.
     */
    private HashMap getDisplayTypeMap() {
        Object obj = this.userData.get(ChartProperty.PIE_DISPLAY_TYPE);
        if (obj instanceof HashMap) {
            return (HashMap) obj;
        }
        HashMap<Integer, Integer> map = new HashMap<>();
        this.userData.put(ChartProperty.PIE_DISPLAY_TYPE, map);
        return map;
    }

    /**
     * Gives every column of the series an equal share of 100: 4 columns get 25.0 each, 3 columns
     * get 33.33… each; with 0 columns the loop does not run and nothing is written.
     */
    private static void fillEvenly(ChartData chartData, int seriesIndex) {
        int n = chartData.getColumnCount();
        Series series = chartData.getSeries(seriesIndex);
        double frac = 100.0d / ((double) n);
        for (int i = 0; i < n; i++) {
            series.setValue(i, Double.valueOf(frac));
        }
    }

    /**
     * No-op while there is no description; handleEditor passes type 0, 1 or 2, with the selected
     * slice index as column for type 2 and -1 otherwise.
     */
    private void applyChartType(int type, int column) {
        if (this.description != null) {
            ((PieDescription) this.description).setChartType(type, column);
        }
    }

    /**
     * When chartData is null, the new instance is assigned to this.chartData before appendSeries runs,
     * because appendSeries reads the field, not the parameter.
     */
    private void prepareChart(ChartData chartData, UserData userData) {
        if (chartData == null) {
            chartData = new ChartData();
            this.chartData = chartData;
            appendSeries();
        } else if (chartData.getSeriesCount() == 0) {
            appendSeries();
        }
        // The focused series defaults to 0 and falls back to 0 when getSeries gives null for the
        // stored index; the corrected value is written back further down.
        int focused = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
        if (chartData.getSeries(focused) == null) {
            focused = 0;
        }
        int nSeries = chartData.getSeriesCount();
        int s = 0;
        // Unnamed series get the dataset_num string formatted with their 1-based position, so the
        // series at index 2 is formatted with 3.
        while (s < nSeries) {
            Series series = chartData.getSeries(s);
            if (ChartUtils.isNullOrEmpty(series.getName())) {
                series.setName(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(s + 1)}));
            }
            s++;
        }
        HashMap valueMap = getValueMap();
        int seriesCount = chartData.getSeriesCount();
        int columnCount = chartData.getColumnCount();
        int s2 = 0;
        while (s2 < seriesCount) {
            boolean isUserData = false;
            Series series2 = chartData.getSeries(s2);
            // A series counts as user data as soon as one column has a non-null, non-zero value:
            // [0, 0, 5] is user data, [null, 0] is not.
            for (int c = 0; c < columnCount; c++) {
                Unit unit = series2.getUnit(c);
                if (!(unit == null || unit.getValue() == null || unit.getValue().doubleValue() == 0.0d)) {
                    isUserData = true;
                    break;
                }
            }
            if (!this.valuesDefaulted) {
                valueMap.put(Integer.valueOf(s2), Boolean.valueOf(isUserData));
                this.valuesDefaulted = false;
            }
            // A series without any non-zero value is split evenly
            if (!isUserData) {
                fillEvenly(chartData, s2);
            }
            s2++;
        }
        // Stores the possibly corrected focus so later reads of CHART_FOCUSED_SERIES find a series
        // that exists.
        userData.put(ChartProperty.CHART_FOCUSED_SERIES, focused);
        // getDefaultValue returns the focused series' display type, or -1 when that series has no
        // user value; -1 is replaced by 2 before it is published through SharedIntState.
        int defaultValue = getDefaultValue();
        if (defaultValue == -1) {
            defaultValue = 2;
        }
        SharedIntState.setCurrentValue(defaultValue);
    }

    /**
     * Display type of a series, 0 when none is stored; reading creates the map in userData if it
     * was missing.
     */
    private int getDisplayType(int seriesIndex) {
        Integer boxed = (Integer) getDisplayTypeMap().get(Integer.valueOf(seriesIndex));
        if (boxed != null) {
            return boxed.intValue();
        }
        return 0;
    }

    /**
     * False when no flag is stored for the series, including index -1.
     */
    private boolean hasValue(int seriesIndex) {
        Boolean boxed = (Boolean) getValueMap().get(Integer.valueOf(seriesIndex));
        if (boxed != null) {
            return boxed.booleanValue();
        }
        return false;
    }

    /**
     * Pushes the current chartData, userData and editState to the editor overlay.
     */
    @Override
    public final void finishEditing() {
        bindEditState();
    }

    /**
     * Clears the editor's slice selection once a description exists.
     */
    @Override
    public final void onShown() {
        PieDescription pd = (PieDescription) this.description;
        if (pd != null) {
            ((PieChartEditor) this.chartHandler).resetSelection(pd);
        }
    }

    /**
     * With no focused series stored the index is -1, which normally has no map entry, so hasValue
     * is false and -1 is returned; a series flagged true with display type 1 returns 1.
     */
    @Override
    public final int getDefaultValue() {
        int seriesIndex = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
        int mode = getDisplayType(seriesIndex);
        if (!hasValue(seriesIndex)) {
            return -1;
        }
        return mode;
    }

    /**
     * The unit is cleared before the scan below, so the cleared series does not keep the column
     * alive; the column is removed only when no series still has a unit at that index. With two
     * series and column 1 still set in the other series, the column stays.
     */
    @Override
    public final void updateItem(int position, int column, boolean isUndo) {
        boolean needsRemoval = true;
        setProperty(ChartProperty.UNIT_MODIFIED_INDEX, Integer.valueOf(column));
        this.chartData.getSeries(position).setUnit(column, null);
        // A focus on the cleared column is dropped so the editor does not point at an empty unit.
        if (this.editState.getInt(ChartProperty.UNIT_FOCUSED_INDEX, -1) == column) {
            this.editState.put(ChartProperty.UNIT_FOCUSED_INDEX, Integer.valueOf(-1));
        }
        int count = this.chartData.getSeriesCount();
        int s = 0;
        while (s < count) {
            if (this.chartData.getSeries(s).getUnit(column) != null) {
                needsRemoval = false;
                break;
            }
            s++;
        }
        if (needsRemoval) {
            this.chartData.removeColumn(column);
        }
    }

    /**
     * Hides the legend, switches to series-name editing and places the edit-legend button at the
     * top-left corner of the given bounds.
     */
    @Override
    public final void onBoundsChanged(int position, Rect bounds) {
        this.editorRenderer.setLegendVisible(false);
        handleEditor(TypeEditor.EDIT_SERIES_NAME);
        Point p = new Point();
        p.x = bounds.left;
        p.y = bounds.top;
        handleButton(TypeButton.BTN_EDIT_LEGEND, p, Boolean.valueOf(true), null, null);
        hideProgress();
    }

    /**
     * With a description and a position of 0 or more, the position is recorded as modified and
     * focused and the method returns; a negative position or a missing description clears the
     * focused unit to -1.
     */
    @Override
    public final void setItemValue(int position, Object info) {
        this.editIndex = position;
        PieDescription description = (PieDescription) this.description;
        if (description != null) {
            int seriesIndex = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
            if (position >= 0) {
                setProperty(ChartProperty.UNIT_MODIFIED_INDEX, Integer.valueOf(position));
                this.editState.put(ChartProperty.UNIT_FOCUSED_INDEX, Integer.valueOf(position));
                this.chartData.getSeries(seriesIndex).getUnit(position);
                Double.valueOf(0.0d);
                this.chartData.getColumnValue(position).intValue();
                return;
            }
        }
        this.editState.put(ChartProperty.UNIT_FOCUSED_INDEX, Integer.valueOf(-1));
    }

    /**
     * The name is passed through chartHandler.getLabel before the base class stores it; the
     * modified index -1 marks that no unit changed, and the controller then returns to
     * BUILD_CHART.
     */
    @Override
    public final void setItemName(int position, String name) {
        setProperty(ChartProperty.UNIT_MODIFIED_INDEX, Integer.valueOf(-1));
        super.setItemName(position, this.chartHandler.getLabel(name));
        this.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
        bindLegend();
        bindLegendValues();
        dismissEditor();
        handleEditor(TypeEditor.BUILD_CHART);
    }

    /**
     * Stops a running animation if locked and cancels recognition; the configuration itself is not
     * read.
     */
    @Override
    public final void applyConfiguration(Configuration config) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        this.recognitionManager.cancel();
    }

    /**
     * Starts from the base menu, hides both total/average items, shows add-dataset except on
     * tablets, and shows the pie display value item.
     */
    @Override
    public final void prepareMenu(Menu menu) {
        super.prepareMenu(menu);
        menu.findItem(R.id.menu_show_total_average).setVisible(false);
        menu.findItem(R.id.menu_hide_total_average).setVisible(false);
        if (!ResourceUtils.isTablet()) {
            menu.findItem(R.id.menu_add_dataset).setVisible(true);
        }
        menu.findItem(R.id.menu_pie_display_value).setVisible(true);
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
    }

    /**
     * Decides whether to hide progress or the keyboard before forwarding; every type reaches
     * buttonHandler at the end. For example BTN_PEN_UNIT is not listed, so it goes to the default
     * branch and hides the keyboard.
     */
    @Override
    public final void handleButton(TypeButton type, Point position, Boolean visible, Object info, Object dummy) {
        ChartLog.debug("ChartPieControl", " TypeButton type : " + type.toString(), new Object[0]);
        switch (type) {
            case BTN_REMOVE_UNIT:
                break;
            case BTN_LANGUAGE:
            case BTN_WRITE_BOX:
            case BTN_CANCEL_UNIT_DANWI:
            case BTN_CANCEL_UNIT:
                // Only a visible value of true hides progress; false or null falls through into
                // the following group, which does nothing.
                if (visible != null && visible.booleanValue()) {
                    super.hideProgress();
                    break;
                }
            case BTN_EDIT_PIE_LEGEND_NAME:
            case BTN_EDIT_PIE_LEGEND_VALUE:
            case BTN_EDIT_UNIT_DANWI:
            case BTN_EDIT_PIE_UNIT_NAME:
            case BTN_EDIT_LEGEND:
            case BTN_EDIT_LEGEND_UNIT:
            case BTN_EDIT_PIE_UNIT:
                break;
            default:
                super.hideKeyboard();
                break;
        }
        this.buttonHandler.onButtonClick(type, position, visible, info, dummy);
    }

    /**
     * Forwards with an index and without the progress or keyboard handling that handleButton does.
     */
    @Override
    public final void setButtonState(TypeButton type, Boolean visible, int index) {
        this.buttonHandler.onButtonClick(type, null, visible, null, null, index);
    }

    /**
     * After the base class stores the value, the same column is set to 0.0 in every other series:
     * with 3 series, position 1 and column 2, series 0 and 2 get 0.0 at column 2.
     */
    @Override
    public final void modifyValue(TypeControl type, int position, int column, double value) {
        setProperty(ChartProperty.UNIT_MODIFIED_INDEX, Integer.valueOf(column));
        super.modifyValue(type, position, column, value);
        int count = this.chartData.getSeriesCount();
        int s = 0;
        while (s < count) {
            if (s != position) {
                this.chartData.getSeries(s).setValue(column, Double.valueOf(0.0d));
            }
            s++;
        }
    }

    @Override
    public final void modifyBoxedValue(TypeControl type, int position, int column, Double value) {
        super.modifyBoxedValue(type, position, column, value);
    }

    /**
     * Text is normalized by chartHandler.getLabel first, then the slice selection is cleared.
     */
    @Override
    public final void modifyText(TypeControl type, int position, String text) {
        super.modifyText(type, position, this.chartHandler.getLabel(text));
        if (this.description != null) {
            ((PieChartEditor) this.chartHandler).resetSelection((PieDescription) this.description);
        }
    }

    /**
     * The base class handles the mode first; the cases below then set the editor overlay and
     * buttons for it.
     */
    @Override
    public final void handleEditor(TypeEditor type) {
        super.handleEditor(type);
        switch (type) {
            // Editing a unit label: legend overlay hidden, pen and unit edit buttons hidden, chart
            // type 1.
            case EDIT_UNIT_LABEL:
                this.editorRenderer.setOffset(4);
                this.editorRenderer.setIndex(3);
                handleButton(TypeButton.BTN_PEN_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(1, -1);
                dismissEditor();
                bindEditState();
                this.editorRenderer.setLegendVisible(false);
                refresh();
                break;
            // Both in-legend editing modes share offset 4 and index 5 and also hide the
            // edit-legend button.
            case EDIT_UNIT_PORTION_INLEGEND:
            case EDIT_UNIT_VALUE_INLEGEND:
                this.editorRenderer.setOffset(4);
                this.editorRenderer.setIndex(5);
                handleButton(TypeButton.BTN_PEN_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(1, -1);
                dismissEditor();
                bindEditState();
                refresh();
                break;
            // Focusing a series hides every unit and legend edit button, sets chart type 0 and
            // closes the editor.
            case FOCUS_SERIES:
                this.editorRenderer.setLegendVisible(true);
                this.editorRenderer.setOffset(1);
                this.editorRenderer.setIndex(0);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(0, -1);
                closeEditor();
                break;
            case FOCUS_UNIT_DANWI:
                this.editorRenderer.setLegendVisible(true);
                this.editorRenderer.setOffset(0);
                this.editorRenderer.setIndex(0);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(true), null, null);
                applyChartType(0, -1);
                dismissEditor();
                bindEditState();
                closeEditor();
                break;
            // The FOCUS_UNIT cases call getSelectedIndex on description without a null check, so a
            // description must exist before these modes are entered.
            case FOCUS_UNIT_LABEL:
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                this.editorRenderer.setOffset(0);
                this.editorRenderer.setIndex(2);
                applyChartType(2, ((PieDescription) this.description).getSelectedIndex());
                this.editorRenderer.setLegendVisible(true);
                bindEditState();
                closeEditor();
                break;
            // Unlike FOCUS_UNIT_LABEL and FOCUS_UNIT_VALUE, the remove-unit button is not hidden
            // here and editState is not rebound.
            case FOCUS_UNIT:
                this.editorRenderer.setOffset(0);
                this.editorRenderer.setIndex(1);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(2, ((PieDescription) this.description).getSelectedIndex());
                this.editorRenderer.setLegendVisible(true);
                closeEditor();
                break;
            case FOCUS_UNIT_VALUE:
                this.editorRenderer.setOffset(0);
                this.editorRenderer.setIndex(4);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(2, ((PieDescription) this.description).getSelectedIndex());
                this.editorRenderer.setLegendVisible(true);
                bindEditState();
                closeEditor();
                break;
            // The editor field is assigned here, ahead of the common assignment at the end, so
            // anything in this case that reads editor already sees EDIT_UNIT_VALUE.
            case EDIT_UNIT_VALUE:
                this.editor = type;
                this.editorRenderer.setOffset(4);
                this.editorRenderer.setIndex(6);
                bindEditState();
                ItemInfo valueCancelInfo = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                handleButton(TypeButton.BTN_CANCEL_UNIT, null, Boolean.valueOf(true), null, valueCancelInfo);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(1, -1);
                dismissEditor();
                this.editorRenderer.setLegendVisible(false);
                refresh();
                break;
            // Same overlay settings and buttons as EDIT_UNIT_VALUE, but editor is only updated
            // after the switch.
            case EDIT_UNIT_PORTION:
                this.editorRenderer.setOffset(4);
                this.editorRenderer.setIndex(6);
                ItemInfo portionCancelInfo = new ItemInfo(null, ResourceUtils.getColor(R.color.color_white));
                handleButton(TypeButton.BTN_CANCEL_UNIT, null, Boolean.valueOf(true), null, portionCancelInfo);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(1, -1);
                dismissEditor();
                bindEditState();
                this.editorRenderer.setLegendVisible(false);
                refresh();
                break;
            // The edit-legend button is the one edit button made visible in this mode.
            case EDIT_SERIES_NAME:
                this.editorRenderer.setOffset(2);
                this.editorRenderer.setIndex(6);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(true), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                applyChartType(1, -1);
                dismissEditor();
                bindEditState();
                refresh();
                break;
            // Shows the cancel, write-box and language buttons; through handleButton each of these
            // visible calls also hides progress.
            case EDIT_UNIT_DANWI:
                this.editorRenderer.setLegendVisible(false);
                this.editorRenderer.setOffset(4);
                this.editorRenderer.setIndex(6);
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_CANCEL_UNIT_DANWI, null, Boolean.valueOf(true), null, null);
                handleButton(TypeButton.BTN_WRITE_BOX, null, Boolean.valueOf(true), null, null);
                handleButton(TypeButton.BTN_LANGUAGE, null, Boolean.valueOf(true), null, null);
                applyChartType(1, -1);
                dismissEditor();
                bindEditState();
                refresh();
                break;
            // Return to the plain chart: both editState flags are reset, all edit buttons
            // including the dataset-name button are hidden, the overlay goes back to offset 0 and
            // index 0, and the modifying flag is cleared.
            case BUILD_CHART:
                this.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
                this.editState.put(ChartProperty.UNIT_FOCUSED_INDEX, Integer.valueOf(-1));
                handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_UNIT_DANWI, null, Boolean.valueOf(false), null, null);
                handleButton(TypeButton.BTN_EDIT_PIE_DATASET_NAME, null, Boolean.valueOf(false), null, null);
                this.editorRenderer.setLegendVisible(true);
                this.editorRenderer.setOffset(0);
                this.editorRenderer.setIndex(0);
                applyChartType(0, -1);
                refresh();
                setModifying(false);
                break;
            // Other modes only refresh.
            default:
                refresh();
                break;
        }
        // Recorded after the switch, so calls made from the cases above (other than
        // EDIT_UNIT_VALUE) still see the previous mode in this.editor.
        this.editor = type;
        this.chartHandler.setEditorType(this.editor);
    }

    /**
     * The visible flag is ignored; any call switches to the given mode.
     */
    @Override
    public final void setEditorEnabled(TypeEditor type, boolean visible) {
        handleEditor(type);
    }

    /**
     * initialized is cleared so the following updateEditButtons redoes its one-time setup against
     * the new data; BUILD_CHART runs first so no edit buttons stay on screen.
     */
    @Override
    public final void resetData(ChartData chartData, UserData userData) {
        super.resetData(chartData, userData);
        this.initialized = false;
        handleEditor(TypeEditor.BUILD_CHART);
        updateEditButtons();
        hideKeyboard();
        bindEditState();
    }

    /**
     * The two pie maps are keyed by the focused series and return early, so these values never
     * reach userData as plain entries; with no focused series (-1) the value is dropped. value
     * must be an Integer or Boolean respectively, or the cast throws ClassCastException.
     */
    @Override
    public final void setProperty(ChartProperty type, Object value) {
        switch (type) {
            case PIE_DISPLAY_TYPE:
                int seriesIndex = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
                if (seriesIndex >= 0) {
                    getDisplayTypeMap().put(Integer.valueOf(seriesIndex), (Integer) value);
                    return;
                }
                return;
            case PIE_HAS_VALUE:
                int index = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
                if (index >= 0) {
                    getValueMap().put(Integer.valueOf(index), (Boolean) value);
                    return;
                }
                return;
            // Newlines become spaces and text longer than 20 characters is cut to its first 20
            // after a toast; the cleaned text goes to the description and is what gets stored
            // below.
            case YAXIS_NAME:
                String unit = (String) value;
                if (unit != null) {
                    unit = unit.replace("\n", " ");
                }
                if (!ChartUtils.isNullOrEmpty(unit) && unit.length() > 20) {
                    showToast2(ResourceUtils.getString(R.string.maximum_number_of_characters_exceeded));
                    unit = unit.substring(0, 20);
                }
                if (this.description != null) {
                    ((PieDescription) this.description).setUnit(unit);
                }
                value = unit;
                break;
        }
        // Every other property, such as UNIT_MODIFIED_INDEX, is stored in userData unchanged.
        this.userData.put(type, value);
    }

    /**
     * Attaches one listener to all six renderers; releaseRecognizer passes null to detach them.
     */
    @Override
    public final void drawChart(RenderListener listener) {
        if (this.bodyRenderer != null) {
            this.bodyRenderer.setListener(listener);
        }
        if (this.legendRenderer != null) {
            this.legendRenderer.setListener(listener);
        }
        if (this.guideRenderer != null) {
            this.guideRenderer.setListener(listener);
        }
        if (this.listRenderer != null) {
            this.listRenderer.setListener(listener);
        }
        if (this.editorRenderer != null) {
            this.editorRenderer.setListener(listener);
        }
        if (this.buttonHandler != null) {
            this.buttonHandler.setListener(listener);
        }
    }

    /**
     * The description is stored before the legend binding and updateGuide, both of which read
     * this.description.
     */
    @Override
    public final void onDescriptionStart(Description description) {
        super.onDescriptionStart(description);
        this.description = description;
        bindLegend();
        bindLegendValues();
        // Recomputes the centered layout of the new description before the guide decides what to
        // show.
        ChartPieDescriptor.applyCenterLayout((PieDescription) this.description);
        updateGuide();
    }

    @Override
    public final void setItems(List list) {
    }

    /**
     * Invalidates both descriptions, then detaches the render listener from every renderer through
     * drawChart(null).
     */
    @Override
    public final void releaseRecognizer() {
        super.releaseRecognizer();
        if (this.description != null) {
            this.description.invalidate();
        }
        if (this.secondaryDescription != null) {
            this.secondaryDescription.invalidate();
        }
        if (this.bodyRenderer != null) {
            this.bodyRenderer.getIndex();
        }
        if (this.legendRenderer != null) {
            this.legendRenderer.getIndex();
        }
        if (this.guideRenderer != null) {
            this.guideRenderer.getIndex();
        }
        if (this.listRenderer != null) {
            this.listRenderer.getIndex();
        }
        drawChart(null);
    }

    /**
     * Tapping a highlighted item opens label editing; the position and bounds are not used.
     */
    @Override
    public final void onHighlight(int position, Rect bounds) {
        this.editorRenderer.setLegendVisible(false);
        handleEditor(TypeEditor.EDIT_UNIT_LABEL);
        hideProgress();
    }

    @Override
    public final void renameItem(int index, String text) {
    }

    @Override
    public final void showToast(String text) {
        showToast2(text);
    }

    /**
     * With a current description and enabled true, the change is animated from the old description
     * to a newly built target; otherwise the new description is set directly. The guide is cleared
     * once the resulting description has any visible slice.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        PieDescription description;
        super.setEnabled(enabled);
        if (this.description != null && enabled) {
            PieDescription descn = (PieDescription) this.description;
            PieDescription target = createDescription();
            // enteringPie starts as a clone of the target and receives null placeholders before
            // the animation runs.
            PieDescription enteringPie = (PieDescription) target.clone();
            int count = descn.getSliceCount();
            for (int i = 0; i < count; i++) {
                PieSlice slice = descn.getSlice(i);
                // A null is inserted at index i only when the old slice exists, the slice counts
                // differ and bit 32 is set in the slice flags; with equal counts nothing is
                // inserted. Old count 5, target count 4 and bit 32 on slice 2 insert a null at
                // index 2.
                if (!(slice == null || target.getSliceCount() == count || (slice.getFlags() & 32) != 32)) {
                    enteringPie.insertSlice(i, null);
                }
            }
            this.legendRenderer.animateTo(descn, enteringPie, target);
            description = target;
        } else {
            description = createDescription();
            this.legendRenderer.setDescription(description);
        }
        if (description.countVisibleSlices() != 0) {
            resetGuide();
        }
    }

    /**
     * The block guarded by initialized runs once after construction or resetData: it replays
     * onDescriptionStart if a description exists, or otherwise builds one through
     * setEnabled(false) without animation.
     */
    @Override
    public final void updateEditButtons() {
        if (!this.initialized) {
            if (this.description != null) {
                dismissEditor();
                onDescriptionStart(this.description);
            } else {
                setEnabled(false);
            }
            this.initialized = true;
        }
        if (this.description != null) {
            ChartPieDescriptor.applyCenterLayout((PieDescription) this.description);
        }
        dismissEditor();
        bindEditState();
        bindLegend();
        // The background drawer is created once and reused on later calls.
        if (this.backgroundDrawer == null) {
            this.backgroundDrawer = new BackgroundDrawer();
        }
        // The split position is mirrored only for an RTL layout in landscape with
        // AppConfig.isRtlEnabled() false; then x is screen width minus the left margin (1920 minus
        // 100 gives 1820), y uses the line/bar top margin, and context must be an Activity for the
        // cast.
        if (!ChartUtils.isRtlLayout() || AppConfig.isRtlEnabled() || !ResourceUtils.isLandscape()) {
            this.backgroundDrawer.setSplitPosition((int) ChartDimens.boundaryPieMarginLeft, (int) ChartDimens.boundaryPieMarginTop);
        } else {
            this.backgroundDrawer.setSplitPosition(ChartUtils.screenWidth((Activity) this.context) - ((int) ChartDimens.boundaryPieMarginLeft), (int) ChartDimens.boundaryLinebarMarginTop);
        }
        this.bodyRenderer.setDescription(this.backgroundDrawer);
        updateGuide();
    }

    /**
     * Switches to in-legend portion editing.
     */
    @Override
    public final void onSelectBounds(int index, Rect bounds) {
        this.editorRenderer.setLegendVisible(false);
        handleEditor(TypeEditor.EDIT_UNIT_PORTION_INLEGEND);
        hideProgress();
    }

    /**
     * info must be a ButtonInfo and description must exist. Empty text is replaced by the slice
     * label from formatLabel; other text is parsed as a double and formatted with two decimals and
     * a percent sign, so "12.5" becomes "12.50%" and "1234.5" becomes "1,234.50%"; text that does
     * not parse makes Double.parseDouble throw NumberFormatException.
     */
    @Override
    public final void onItemChanged(int index, Object info) {
        PieDescription description = (PieDescription) this.description;
        if (info != null) {
            ButtonInfo buttonInfo = (ButtonInfo) info;
            String text = buttonInfo.getText();
            if (TextUtils.isEmpty(text)) {
                String label = description.formatLabel(description.getSlice(index));
                buttonInfo = new ButtonInfo(null, label, null, 8194, 6, buttonInfo.getRect());
            } else if (text != null) {
                String label = ChartUtils.formatWithPattern(Double.parseDouble(text), "#,##0.00") + "%";
                buttonInfo = new ButtonInfo(null, label, null, 8194, 6, buttonInfo.getRect());
            }
            handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, Boolean.valueOf(true), buttonInfo, null);
            description.setIconVisible(true);
            setModifying(true);
            return;
        }
        // A null info closes this inline edit: button hidden, icon flag off and modifying cleared.
        handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, Boolean.valueOf(false), null, null);
        description.setIconVisible(false);
        setModifying(false);
    }

    @Override
    public final void addItem(int position, String name) {
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onRefresh() {
        requestRefresh(false);
    }

    /**
     * Switches to in-legend value editing.
     */
    @Override
    public final void onDeselectBounds(int index, Rect bounds) {
        this.editorRenderer.setLegendVisible(false);
        handleEditor(TypeEditor.EDIT_UNIT_VALUE_INLEGEND);
        hideProgress();
    }

    /**
     * Same open/close pattern as onItemChanged, using the legend-name button and the leader
     * visibility flag; the ButtonInfo is passed on unchanged.
     */
    @Override
    public final void onValueBind(int unitIndex, Object info) {
        PieDescription description = (PieDescription) this.description;
        if (info != null) {
            ButtonInfo buttonInfo = (ButtonInfo) info;
            handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, Boolean.valueOf(true), buttonInfo, null);
            description.setLeaderVisible(true);
            setModifying(true);
            return;
        }
        handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, Boolean.valueOf(false), null, null);
        description.setLeaderVisible(false);
        setModifying(false);
    }

    /**
     * A non-null error is stored with the base setItemName at the position taken from
     * getStrokeWidth, so a description must exist in that case; both series-name flags are cleared
     * in every case.
     */
    @Override
    public final void showError(String error) {
        PieDescription pd = (PieDescription) this.description;
        if (error != null) {
            super.setItemName(pd.getStrokeWidth(), error);
        }
        this.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
        this.editState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, Boolean.valueOf(false));
    }

    /**
     * The new, empty userData resets the focus to series 0 and recreates both pie maps inside
     * prepareChart; editState is kept.
     */
    @Override
    public final void releaseChartData() {
        super.releaseChartData();
        this.userData = new UserData();
        prepareChart(this.chartData, this.userData);
    }

    /**
     * Ignored while locked. A different series is focused only if series exist and the position
     * differs; the description is then rebuilt without animation. The editor is notified of the
     * position, with -1 as the second argument, whether or not the focus changed.
     */
    @Override
    public final void onItemSelected(int position) {
        if (!isLocked()) {
            int current = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
            if (this.chartData.getSeriesCount() > 0 && position != current) {
                this.recognitionManager.cancel();
                this.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
                super.focusSeries(position);
                this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, Integer.valueOf(position));
                handleEditor(TypeEditor.BUILD_CHART);
                setEnabled(false);
            }
            if (this.description != null) {
                ((PieChartEditor) this.chartHandler).onItemChanged(position, -1, this.description);
            }
        }
    }

    /**
     * Places the cancel button next to the edit box. The vertical position is the box centre minus
     * half the pen width minus an offset: top 100, height 40, width 20 and offset 4 give 100 + 20
     * - 10 - 4 = 106; height/2 is integer division, so a height of 41 counts as 20.
     */
    @Override
    public final void onEditBounds(int unitIndex, Rect bounds) {
        float radius = ChartDimens.legendIconPenWidth;
        Point point = new Point();
        switch (this.editor) {
            case EDIT_UNIT_LABEL:
                // The RTL x equals layoutWidth - left + gap: layout 1000, left 600, right 700, gap
                // 10 gives 1000 - 700 + 100 + 10 = 410.
                if (ChartUtils.isRtlLayout()) {
                    point.x = (int) ((ChartDimens.layoutWidth - bounds.right) + bounds.width() + ChartDimens.legendUnitHwrboxCancelbuttonGap);
                } else {
                    point.x = (int) (bounds.right + ChartDimens.legendUnitHwrboxCancelbuttonGap);
                }
                point.y = (int) (((((float) bounds.top) + ((float) (bounds.height() / 2))) - (radius / 2.0f)) - ChartDimens.pieLegendNameCancelBtnTopOffset);
                break;
            case EDIT_UNIT_VALUE_INLEGEND:
            case EDIT_UNIT_PORTION_INLEGEND:
                if (ChartUtils.isRtlLayout()) {
                    // For in-legend editing the button goes to the left of the box, moved a
                    // further pen width outward.
                    point.x = (int) (((ChartDimens.layoutWidth - bounds.right) - ChartDimens.legendUnitHwrboxCancelbuttonGap) - radius);
                } else {
                    point.x = (int) ((((float) bounds.left) - ChartDimens.legendUnitHwrboxCancelbuttonGap) - radius);
                }
                point.y = (int) (((((float) bounds.top) + ((float) (bounds.height() / 2))) - (radius / 2.0f)) - ChartDimens.pieLegendNameCancelBtnTopOffset);
                break;
            // In any other mode the point stays at (0, 0), but the button is still shown.
            default:
                break;
        }
        handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT, point, Boolean.valueOf(true), null, null);
    }

    /**
     * With info, the dataset-name button opens at the top-left of its rect, the remove, legend and
     * edit-box buttons are hidden and labels are marked visible; a null info hides
     * BTN_EDIT_LEGEND_UNIT_NAME and clears the labels flag and modifying.
     */
    @Override
    public final void onItemEdit(int unitIndex, Object info) {
        PieDescription description = (PieDescription) this.description;
        if (info != null) {
            ButtonInfo buttonInfo = (ButtonInfo) info;
            Point point = new Point();
            point.x = buttonInfo.getRect().left;
            point.y = buttonInfo.getRect().top;
            handleButton(TypeButton.BTN_EDIT_PIE_DATASET_NAME, point, Boolean.valueOf(true), buttonInfo, null);
            handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
            handleButton(TypeButton.BTN_EDIT_LEGEND, null, Boolean.valueOf(false), null, null);
            handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(false), null, null);
            description.setLabelsVisible(true);
            setModifying(true);
            return;
        }
        handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, Boolean.valueOf(false), null, null);
        description.setLabelsVisible(false);
        setModifying(false);
    }

    /**
     * Renames the column at the description's selected slice index; a description must exist.
     */
    @Override
    public final void showTitle(String text) {
        this.chartData.setColumnName(((PieDescription) this.description).getSelectedIndex(), text);
    }

    /**
     * Index 7 while enabled; when disabled, 6 for EDIT_UNIT_VALUE and 1 for every other mode.
     */
    @Override
    public final void onEnabledChanged(boolean enabled) {
        if (enabled) {
            this.editorRenderer.setIndex(7);
        } else if (this.editor == TypeEditor.EDIT_UNIT_VALUE) {
            this.editorRenderer.setIndex(6);
        } else {
            this.editorRenderer.setIndex(1);
        }
    }

    /**
     * Stops the animation before the base class dismisses the editor, so no animation runs on
     * after the editor closes.
     */
    @Override
    public final void dismissEditor() {
        this.legendRenderer.stop();
        super.dismissEditor();
    }

    /**
     * Ignored while locked. With a description, the selection is reset and FOCUS_SERIES entered
     * first; if the focus then moves to a different existing series, BUILD_CHART replaces that
     * mode and the description is rebuilt.
     */
    @Override
    public final void selectItem(int position) {
        if (!isLocked()) {
            if (this.description != null) {
                ((PieChartEditor) this.chartHandler).resetSelection((PieDescription) this.description);
                handleEditor(TypeEditor.FOCUS_SERIES);
            }
            int current = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
            if (this.chartData.getSeriesCount() > 0 && position != current) {
                this.recognitionManager.cancel();
                this.editState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, Boolean.valueOf(false));
                super.focusSeries(position);
                this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, Integer.valueOf(position));
                handleEditor(TypeEditor.BUILD_CHART);
                setEnabled(false);
            }
        }
    }

    @Override
    public final void onItemFocusChanged(int unitIndex, Object info) {
    }

    /**
     * Besides the base flag, hides the remove-unit button and clears the guide.
     */
    @Override
    public final void setNeedsRefresh(boolean needsRefresh) {
        super.setNeedsRefresh(needsRefresh);
        handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
        resetGuide();
    }

    /**
     * The preview is a separate description, not this.description: a square of side 2 × radius at
     * the preview margins, so left 20, top 30 and radius 50 give rect (20, 30, 120, 130), centre
     * (70, 80) and radius 50. Nothing is sent when there are no series.
     */
    @Override
    public final void requestRefresh(boolean needsRefresh) {
        super.requestRefresh(needsRefresh);
        if (this.chartData.getSeriesCount() != 0) {
            int selected = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
            List style = new ArrayList<>();
            PieDescription piePreviewDescription = (PieDescription) this.pieDescriptor.describe(this.chartData, this.userData);
            Rect previewRect = new Rect();
            previewRect.left = (int) ChartDimens.piechartPreviewChartLeftMargin;
            previewRect.top = (int) ChartDimens.piechartPreviewChartTopMargin;
            previewRect.right = (int) (ChartDimens.piechartPreviewChartLeftMargin + (ChartDimens.piechartPreviewRadius * 2.0f));
            previewRect.bottom = (int) (ChartDimens.piechartPreviewChartTopMargin + (ChartDimens.piechartPreviewRadius * 2.0f));
            piePreviewDescription.setGeometry(previewRect.exactCenterX(), previewRect.exactCenterY(), ((float) previewRect.width()) / 2.0f);
            piePreviewDescription.useLargeText();
            // The inner circle radius is truncated to a whole pixel before being set.
            piePreviewDescription.setInnerCircleRadius((float) ((int) ChartDimens.piechartInnercircleRadius));
            style.add(piePreviewDescription);
            // The inherited field decides whether a legend is added, not the parameter just passed
            // to the base class.
            if (this.needsRefresh) {
                SeriesLegend legend = new SeriesLegend(this.chartData, selected, hasValue(selected));
                legend.setDisplayMode(getDisplayType(selected));
                style.add(legend);
            }
            // The bounds passed with the list are the full preview area starting at (0, 0).
            this.listRenderer.onDataChanged(style, new Rect(0, 0, ChartDimens.piechartPreviewWidth, ChartDimens.piechartPreviewHeight));
        }
    }

    /**
     * With one series and no columns only a warning toast is shown. Otherwise a dialog names the
     * series; Cancel has no listener and only closes it, and OK runs a ResetDataClickListener
     * built with this controller.
     */
    @Override
    public final void onItemRemoved(int position) {
        this.deletingSeriesIndex = position;
        int seriesCount = this.chartData.getSeriesCount();
        int columnCount = this.chartData.getColumnCount();
        if (seriesCount == 1 && columnCount == 0) {
            Toast.makeText(this.context, this.context.getString(R.string.warn_last_series), Toast.LENGTH_SHORT).show();
            return;
        }
        Series s = this.chartData.getSeries(this.deletingSeriesIndex);
        String message = String.format(this.context.getString(R.string.warn_series_will_be_deleted), new Object[]{s.getName()});
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(message);
        builder.setNegativeButton(this.context.getString(R.string.cancel), null);
        builder.setPositiveButton(this.context.getString(R.string.ok), new ResetDataClickListener(this)).show();
    }

    @Override
    public final void setRefreshing(boolean enabled) {
    }

    /**
     * Returns early when the focused series is out of range. In BUILD_CHART the base class applies
     * the colour and the description is rebuilt; in FOCUS_UNIT the chosen value is written to the
     * selected column and slice only if that column exists and the focused series has a unit
     * there; in other modes nothing happens.
     */
    @Override
    public final void onColorSelected(int which) {
        PieDescription pd = (PieDescription) this.description;
        int selected = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
        int s = pd.getSelectedIndex();
        if (selected < 0 || selected >= this.chartData.getSeriesCount()) {
            return;
        }
        if (this.editor == TypeEditor.BUILD_CHART) {
            super.onColorSelected(which);
            setEnabled(false);
        } else if (this.editor == TypeEditor.FOCUS_UNIT && this.chartData.getColumnCount() > s && this.chartData.getSeries(selected).getUnit(s) != null) {
            this.chartData.setColumnValue(s, which);
            pd.getSlice(s).setOrder(which);
            dismissEditor();
            this.editorRenderer.setIndex(1);
            bindEditState();
        }
    }

    @Override
    public final void setConfirmEnabled(boolean enabled) {
    }

    @Override
    public final void setChecked(boolean checked) {
    }

    @Override
    public final void setSelected(boolean selected) {
    }

    /**
     * After the base deletion, the two map entries stored under the deleted index are removed.
     */
    @Override
    public final void deleteSeries(int position) {
        super.deleteSeries(position);
        HashMap valueMap = getValueMap();
        HashMap displayTypeMap = getDisplayTypeMap();
        valueMap.remove(Integer.valueOf(position));
        displayTypeMap.remove(Integer.valueOf(position));
    }

    /**
     * Also passes the new count to the animator through dispatchIndex.
     */
    @Override
    public final void setColumnCount(int columnCount) {
        super.setColumnCount(columnCount);
        this.legendRenderer.dispatchIndex(columnCount);
    }

    /**
     * Opening takes the selected slice's label with commas stripped ("1,250" becomes "1250") and
     * the bounding box truncated to ints, shows the unit edit button and hides the selected label;
     * closing hides the button and clears modifying. A description must exist.
     */
    @Override
    public final void setRemovable(boolean removable) {
        PieDescription description = (PieDescription) this.description;
        if (removable) {
            PieSlice slice = description.getSlice(description.getSelectedIndex());
            Rect rect = new Rect();
            RectF bounds = description.getBoundingBox();
            rect.left = (int) bounds.left;
            rect.right = (int) bounds.right;
            rect.top = (int) bounds.top;
            rect.bottom = (int) bounds.bottom;
            ButtonInfo buttonInfo = new ButtonInfo(null, description.formatLabel(slice).replace(",", ""), null, 8194, 6, rect);
            handleButton(TypeButton.BTN_EDIT_PIE_UNIT, null, Boolean.valueOf(true), buttonInfo, null);
            description.invalidate2();
            description.setSelectedLabelVisible(false);
            setModifying(true);
            return;
        }
        handleButton(TypeButton.BTN_EDIT_PIE_UNIT, null, Boolean.valueOf(false), null, null);
        setModifying(false);
    }

    @Override
    public final void appendSeries() {
        // The count is taken before super.appendSeries runs. If there were fewer than 12 series
        // before, the last series afterwards is split evenly and flagged as having no user value.
        boolean needsDefault = this.chartData.getSeriesCount() < 12;
        super.appendSeries();
        if (needsDefault) {
            // The even split uses the column count: with 4 columns the new last series gets 25.0
            // in each and its "has value" flag is false.
            int last = this.chartData.getSeriesCount() - 1;
            fillEvenly(this.chartData, last);
            getValueMap().put(Integer.valueOf(last), Boolean.valueOf(false));
        }
    }

    /**
     * Stops a locked animation. Moving onto the slice that is already selected in FOCUS_UNIT
     * clears the selection; any other move passes the getStrokeWidth value and the unit index to
     * the editor.
     */
    @Override
    public final void onMove(int unitIndex) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        if (this.description != null) {
            PieDescription description = (PieDescription) this.description;
            int selectedIndex = description.getSelectedIndex();
            if (this.editor == TypeEditor.FOCUS_UNIT && selectedIndex == unitIndex) {
                ((PieChartEditor) this.chartHandler).resetSelection(description);
            } else {
                ((PieChartEditor) this.chartHandler).onItemChanged(description.getStrokeWidth(), unitIndex, description);
            }
        }
    }

    /**
     * Opening shows the unit-name button at the top-left of the bounding box, filled with the
     * description's unit text, and marks the legend visible; closing reverses both and clears
     * modifying. A description must exist.
     */
    @Override
    public final void setLoading(boolean enabled) {
        PieDescription description = (PieDescription) this.description;
        if (enabled) {
            RectF bounds = description.getBoundingBox();
            Point point = new Point();
            point.x = (int) bounds.left;
            point.y = (int) bounds.top;
            String name = description.getUnit();
            ButtonInfo buttonInfo = new ButtonInfo(null, name, null, 0, null, null);
            handleButton(TypeButton.BTN_EDIT_PIE_UNIT_NAME, point, Boolean.valueOf(true), buttonInfo, null);
            description.setLegendVisible(true);
            setModifying(true);
            return;
        }
        handleButton(TypeButton.BTN_EDIT_PIE_UNIT_NAME, null, Boolean.valueOf(false), null, null);
        description.setLegendVisible(false);
        setModifying(false);
    }

    /**
     * Only clears the guide.
     */
    @Override
    public final void reload() {
        resetGuide();
    }

    /**
     * Stops a locked animation and passes the getStrokeWidth value and the unit index to the
     * editor.
     */
    @Override
    public final void onNext(int unitIndex) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        if (this.description != null) {
            PieDescription description = (PieDescription) this.description;
            ((PieChartEditor) this.chartHandler).onItemChanged(description.getStrokeWidth(), unitIndex, description);
        }
    }

    /**
     * BUILD_CHART runs first to clear the previous mode and buttons, then the item is reset, and
     * FOCUS_UNIT_LABEL reads the selected index that results.
     */
    @Override
    public final void onOpen(int position) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        handleEditor(TypeEditor.BUILD_CHART);
        if (this.description != null) {
            PieDescription description = (PieDescription) this.description;
            ((PieChartEditor) this.chartHandler).resetItem(position, description);
        }
        handleEditor(TypeEditor.FOCUS_UNIT_LABEL);
    }

    /**
     * Checked in this order and only the first active inline edit is closed: invalidated, then
     * legend, labels, leader, icon. Afterwards the description is rebuilt with animation and the
     * controller returns to BUILD_CHART; a description must exist.
     */
    @Override
    public final void onCancelEdit() {
        PieDescription description = (PieDescription) this.description;
        if (description.isInvalidated()) {
            setRemovable(false);
        } else if (description.isLegendVisible()) {
            setLoading(false);
        } else if (description.isLabelsVisible()) {
            handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, Boolean.valueOf(false), null, null);
            description.setLabelsVisible(false);
            setModifying(false);
        } else if (description.isLeaderVisible()) {
            handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_NAME, null, Boolean.valueOf(false), null, null);
            description.setLeaderVisible(false);
            setModifying(false);
        } else if (description.isIconVisible()) {
            handleButton(TypeButton.BTN_EDIT_PIE_LEGEND_VALUE, null, Boolean.valueOf(false), null, null);
            description.setIconVisible(false);
            setModifying(false);
        }
        setEnabled(true);
        handleEditor(TypeEditor.BUILD_CHART);
    }

    /**
     * Same sequence as onOpen, ending in FOCUS_UNIT_VALUE.
     */
    @Override
    public final void onPrevious(int unitIndex) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        handleEditor(TypeEditor.BUILD_CHART);
        if (this.description != null) {
            PieDescription description = (PieDescription) this.description;
            ((PieChartEditor) this.chartHandler).resetItem(unitIndex, description);
        }
        handleEditor(TypeEditor.FOCUS_UNIT_VALUE);
    }

    /**
     * Opens the editor's delete dialog only for non-negative indices and an existing description.
     */
    @Override
    public final void onQuit(int unitIndex) {
        if (isLocked()) {
            this.legendRenderer.stop();
        }
        int selected = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
        if (selected >= 0 && unitIndex >= 0) {
            PieDescription description = (PieDescription) this.description;
            if (description != null) {
                ((PieChartEditor) this.chartHandler).showDeleteDialog(description, unitIndex);
            }
        }
    }

    /**
     * The display type is published through SharedIntState and stored, with a "has value" flag of
     * true, under the key from getStrokeWidth; once that key is the focused series,
     * getDefaultValue returns this type. The chart then returns to BUILD_CHART and the description
     * is rebuilt without animation.
     */
    @Override
    public final void setDisplayType(int displayType) {
        PieDescription description = (PieDescription) this.description;
        HashMap map = getDisplayTypeMap();
        Integer num = Integer.valueOf(displayType);
        SharedIntState.setCurrentValue(displayType);
        map.put(Integer.valueOf(description.getStrokeWidth()), num);
        getValueMap().put(Integer.valueOf(description.getStrokeWidth()), Boolean.valueOf(true));
        description.setDisplayMode(num.intValue());
        description.setEmphasized(true);
        hideKeyboard();
        handleEditor(TypeEditor.BUILD_CHART);
        setEnabled(false);
    }
}
