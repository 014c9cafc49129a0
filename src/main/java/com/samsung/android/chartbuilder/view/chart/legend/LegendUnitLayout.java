package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pie legend: one LegendUnitItem row per slice (column) of the focused series, with its colour,
 * name, value and percentage. Row taps, edit and close buttons go to the chart controller as
 * LegendSelectionListener calls; the controller answers with the editor index (setLevel) and the
 * edit state (showData/hideData), which set the focused row's stage.
 */
public final class LegendUnitLayout extends FrameLayout implements LegendItemListener {

    /**
     * Which HWR box of a row getHwrBox reports.
     */
    enum HWR_BOX_TYPE {
        NAME, VALUE
    }

    /**
     * Row stage per editor index: 0 none, 1 unit focused, 2 name focused, 3 name HWR box, 4 value
     * focused, 5 value HWR box, 6 editing outside the legend, 7 colour picker open.
     */
    private static final int[] STAGES = {0, 1, 2, 5, 3, 6, 1, 8};

    /**
     * Position of the focused row, kept across rebuilds of the layout.
     */
    static int pendingIndex = -1;

    /**
     * The row the adapter last bound at pendingIndex.
     */
    LegendUnitItem pendingItem;
    /**
     * Editor index from setLevel: 3 while the name HWR box is open, 5 while the value box is.
     */
    int editMode;
    LegendSelectionListener actionListener;
    LegendViewCallback viewCallback;
    /**
     * Replaces this layout as the rows' listener when set.
     */
    LegendItemListener itemListener;
    final Context context;
    /**
     * The focused series' display type: 0 puts the value first, other types the percentage.
     */
    int displayMode;
    /**
     * Whether the focused series holds values of its own; without them only percentages show.
     */
    boolean showValues;
    /**
     * The row whose edit button opened the current HWR box, and the list holding it.
     */
    View contentView;
    View containerView;
    ListView listView;
    private final LegendUnitAdapter adapter;
    private final List<LegendItem> items = new ArrayList<>();
    private UserData editState;
    private ChartFragment chartFragment;

    public LegendUnitLayout(Context context) {
        super(context);
        this.context = context;
        this.adapter = new LegendUnitAdapter(this);
        this.adapter.setItems(this.items);
        this.listView = new ListView(context);
        this.listView.setDivider(null);
        this.listView.setAdapter(this.adapter);
        addView(this.listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.containerView = this.listView;
    }

    public final void setChartFragment(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    public final void setLegendCallback(LegendViewCallback callback) {
        this.viewCallback = callback;
    }

    public final void setLegendRelay(LegendRelay relay) {
        this.actionListener = relay;
    }

    /**
     * Rows from new data, e.g. after a value or name change.
     */
    public final void showData(ChartData chartData, UserData userData, Object state) {
        bindData(chartData, userData, state);
    }

    /**
     * Rows for a new edit state of the same data.
     */
    public final void hideData(ChartData chartData, UserData userData, Object state) {
        bindData(chartData, userData, state);
    }

    /**
     * Takes the controller's editor index and restyles the focused row.
     */
    public final void setLevel(int level) {
        this.editMode = level;
        applyStages();
    }

    private void bindData(ChartData chartData, UserData userData, Object state) {
        if (state instanceof UserData) {
            this.editState = (UserData) state;
        }
        int seriesIndex = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0);
        Object hasValue = userData.get(ChartProperty.PIE_HAS_VALUE);
        this.showValues = hasValue instanceof Map && Boolean.TRUE.equals(((Map) hasValue).get(seriesIndex));
        Object displayTypes = userData.get(ChartProperty.PIE_DISPLAY_TYPE);
        Object displayType = displayTypes instanceof Map ? ((Map) displayTypes).get(seriesIndex) : null;
        this.displayMode = displayType instanceof Integer ? (Integer) displayType : 0;

        this.items.clear();
        if (seriesIndex >= 0 && seriesIndex < chartData.getSeriesCount()) {
            Series series = chartData.getSeries(seriesIndex);
            int columnCount = chartData.getColumnCount();
            double total = 0.0d;
            for (int i = 0; i < columnCount; i++) {
                total += valueAt(series, i);
            }
            // Percentages divide by the sum over all units, as in the preview legend: values 30,
            // 10 and a missing one give 75%, 25% and 0%.
            for (int i = 0; i < columnCount; i++) {
                double value = valueAt(series, i);
                LegendItem item = new LegendItem(i, chartData.getColumnName(i), chartData.getColumnValue(i));
                item.setMaxValue(value);
                item.setMinValue(total > 0.0d ? 100.0d * value / total : 0.0d);
                this.items.add(item);
            }
        }
        applyStages();

        if (pendingIndex >= 0 && pendingIndex < this.items.size()) {
            post(new ScrollToSelectionTask(this));
            // The boxes are read once the rows are laid out again.
            if (this.editMode == 3) {
                postDelayed(new NameBoxLayoutTask(this), 100L);
            } else if (this.editMode == 5) {
                postDelayed(new ValueBoxLayoutTask(this), 100L);
            }
            postDelayed(new HwrBoxNotifyTask(this), 100L);
        }
    }

    private static double valueAt(Series series, int column) {
        Unit unit = column < series.getUnitCount() ? series.getUnit(column) : null;
        return unit != null && unit.getValue() != null ? unit.getValue().doubleValue() : 0.0d;
    }

    /**
     * The focused row gets the stage of the editor index, the others the plain look. While an
     * editor outside the legend is open (6) every row is read-only.
     */
    private void applyStages() {
        if (this.editState != null) {
            pendingIndex = this.editState.getInt(ChartProperty.UNIT_FOCUSED_INDEX, -1);
        }
        int stage = this.editMode >= 0 && this.editMode < STAGES.length ? STAGES[this.editMode] : 0;
        for (LegendItem item : this.items) {
            item.setStage(item.getId() == pendingIndex ? stage : 0);
            item.setSelected(this.editMode == 6);
        }
        this.pendingItem = null;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The name box carries its width in bottom, as the name editor reads it; the value box is the
     * box's screen rect, and its empty text lets the controller fill in the slice's label.
     */
    static Object getHwrBox(LegendUnitItem item, HWR_BOX_TYPE type) {
        if (type == HWR_BOX_TYPE.NAME) {
            Rect bounds = item.getNameHwrBounds();
            bounds.bottom = bounds.width();
            return new ButtonInfo(null, item.getNameHwrText(), item.getNameHwrHint(), 0, null, bounds);
        }
        return new ButtonInfo(null, "", null, 8194, 6, item.getValueHwrBounds());
    }

    /**
     * Reports the name box so the controller can put its cancel button beside it. Nothing is sent
     * once the row has left the list.
     */
    final void layoutNameBox(View content, View container) {
        if (content instanceof LegendUnitItem && content.getParent() == container) {
            this.actionListener.onEditBounds(pendingIndex, ((LegendUnitItem) content).getNameHwrBounds());
        }
    }

    final void layoutValueBox(View content, View container) {
        if (content instanceof LegendUnitItem && content.getParent() == container) {
            this.actionListener.onEditBounds(pendingIndex, ((LegendUnitItem) content).getValueHwrBounds());
        }
    }

    private static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Focuses the slice, then toggles the colour picker at the icon.
     */
    @Override
    public final void onIconClick(View itemView, int index) {
        pendingIndex = index;
        this.actionListener.onNext(index);
        post(new ViewNotifyTask(this, itemView));
    }

    /**
     * Opens the name HWR box.
     */
    @Override
    public final void onEditNameClick(View itemView, int index) {
        pendingIndex = index;
        this.contentView = itemView;
        this.actionListener.onHighlight(index, getScreenRect(itemView));
    }

    /**
     * Focuses the slice's name.
     */
    @Override
    public final void onNameClick(View itemView, int index) {
        pendingIndex = index;
        this.actionListener.onOpen(index);
    }

    /**
     * Opens the value HWR box: for the value when it is shown first, otherwise for the percentage.
     */
    @Override
    public final void onEditPortionClick(View itemView, int index) {
        pendingIndex = index;
        this.contentView = itemView;
        if (this.displayMode == 0 && this.showValues) {
            this.actionListener.onDeselectBounds(index, getScreenRect(itemView));
        } else {
            this.actionListener.onSelectBounds(index, getScreenRect(itemView));
        }
    }

    /**
     * Focuses the slice's value.
     */
    @Override
    public final void onMainValueClick(View itemView, int index) {
        pendingIndex = index;
        this.actionListener.onPrevious(index);
    }

    /**
     * The close button asks to delete the slice.
     */
    @Override
    public final void onEditNameCloseClick(int index) {
        this.actionListener.onQuit(index);
    }

    @Override
    public final void onEditPortionCloseClick(int index) {
        this.actionListener.onQuit(index);
    }

    /**
     * Focuses the slice.
     */
    @Override
    public final void onItemClick(int index) {
        pendingIndex = index;
        this.actionListener.onNext(index);
    }
}
