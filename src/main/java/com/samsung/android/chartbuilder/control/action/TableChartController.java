/*
 * Keeps a table chart and its small preview in step with the chart data, user properties and table
 * editing. On construction the data is normalized and a TableDescriptor is configured.
 * buildDescription turns data and properties into a ChartTableDescription, which goes to a
 * TableAnimator for display. The animator reports each started description back through
 * onDescriptionStart, which updates the description field and resumes any pending add-row or
 * add-column edit. Non-empty cell text is saved into userData under TABLE_TEXT_DATA after edits,
 * and written into the next freshly built description. Menu, button and control events are routed
 * to a TableEditController that shares the same descriptor, and the current editor mode is
 * mirrored to it on every change.
 */
package com.samsung.android.chartbuilder.control.action;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.Cell;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.chartedit.TableEditController;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.ButtonRenderer;
import com.samsung.android.chartbuilder.render.animation.DescriptionListener;
import com.samsung.android.chartbuilder.render.animation.ListForwarder;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.render.animation.TableAnimator;
import com.samsung.android.chartbuilder.render.description.Cell2;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription.DELETE_MODE;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.descriptor.TableChartDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.render.element.ValueLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TableChartController extends BaseChartController implements DescriptionListener {
    /**
     * Set while the unit field is being edited, either from the unit button or from the unit-field
     * focus and modifying control events; onCancelEdit clears it.
     */
    protected boolean unitEditing;
    /**
     * Tracks whether the cell edit box button is pressed; onCancelEdit checks it before
     * unitEditing, so box editing is cancelled first.
     */
    private boolean boxEditing;
    /**
     * Registered through onLayoutChanged and notified by modifyChart after the data is committed.
     */
    private OnActionListener changeListener;
    private final TypeChart chartType;
    private final TableAnimator chartRenderer;
    /**
     * Registered through onResizeChanged; notified on any setProperty call and when handleEditor
     * switches from another mode into BUILD_CHART.
     */
    private OnDoneListener refreshListener;
    /**
     * Guards the one-time display of both scroll bars in updateEditButtons.
     */
    private boolean initialized;
    private final ButtonRenderer buttonRouter;
    /**
     * Receives the scaled preview description list and its outer bounds from requestRefresh.
     */
    private final ListForwarder previewRenderer;
    /**
     * The same instance is passed to TableEditController, so orientation set here applies to
     * descriptions built by both objects.
     */
    private final TableDescriptor descriptorFactory;
    /**
     * Ensures updateEditButtons pushes the Y-axis name to the unit field only on its first call.
     */
    private boolean unitNameSet;

    /**
     * Order matters: normalizeData runs first so the descriptor and edit controller never see null
     * chart data or a chart with no series. Orientation defaults to 1 when TABLE_SERIES_DIRECTION
     * is absent, and the table type defaults to TYPE_CHART_TABLE.
     */
    public TableChartController(ChartData chartData, UserData userData) {
        super(chartData, userData);
        this.initialized = false;
        this.unitNameSet = false;
        this.normalizeData();
        this.descriptorFactory = new TableDescriptor(false);
        this.descriptorFactory.setOrientation(userData.getInt(ChartProperty.TABLE_SERIES_DIRECTION, 1));
        this.chartType = (TypeChart) userData.getPropertyOrDefault(ChartProperty.TABLE_TYPE, TypeChart.TYPE_CHART_TABLE);
        this.chartRenderer = new TableAnimator();
        // Registering this controller as the secondary listener is what makes the animator call
        // onDescriptionStart, the only place the description field is updated from rendering.
        this.chartRenderer.setSecondaryListener(this);
        this.buttonRouter = new ButtonRenderer();
        this.previewRenderer = new ListForwarder();
        this.chartHandler = new TableEditController(this.descriptorFactory);
        this.addHandler(this.chartHandler);
        this.chartHandler.setRenderer(this);
        // The edit controller starts in whatever editor mode the base class already holds.
        this.chartHandler.setEditorType(this.editor);
    }

    /**
     * Replaces null data with an empty ChartData, ensures at least one series exists, clamps each
     * non-null unit value above 999999 down to 999999, and resets the shared int state for the two
     * table chart types. Null units and null values are left unchanged.
     */
    private void normalizeData() {
        if (this.chartData == null) {
            this.chartData = new ChartData();
        }
        // With no series, appendSeries runs here, while the description is still null, so no text
        // is saved.
        if (this.chartData.getSeriesCount() == 0) {
            this.appendSeries();
        }
        Iterator seriesIterator = this.chartData.iterator();
        while (seriesIterator.hasNext()) {
            Iterator unitIterator = ((Series) seriesIterator.next()).iterator();
            while (unitIterator.hasNext()) {
                Unit unit = (Unit) unitIterator.next();
                if (unit != null) {
                    Double value = unit.getValue();
                    // Clamp values to the largest one a table cell takes
                    if (value != null && value.doubleValue() > 999999.0d) {
                        unit.setValue(Double.valueOf(999999.0d));
                    }
                }
            }
        }
        if (this.chartData.getChartType() == TypeChart.TYPE_CHART_TABLE || this.chartData.getChartType() == TypeChart.TYPE_TABLE_GENERAL) {
            SharedIntState.setCurrentValue(0);
        }
    }

    /**
     * Each call creates a new description from the current data, then consumes any saved cell
     * text. It sets absolute-value display from the PIE_HAS_VALUE map, looked up by the
     * description's pie data offset. For example, with offset 2 and map {2: true}, values are
     * shown as absolute; a missing key or a false entry leaves them not absolute.
     */
    private ChartTableDescription buildDescription() {
        ChartTableDescription table = (ChartTableDescription) this.descriptorFactory.describe(this.chartData, this.userData);
        restoreTextData(this.userData, table);
        int seriesOffset = table.getPieDataOffset();
        Object o = this.userData.get(ChartProperty.PIE_HAS_VALUE);
        HashMap<Integer, Boolean> showAbsoluteValue = null;
        // If the property is missing or is not a HashMap, an empty map is stored in its place, so
        // later calls and other readers always find a map.
        if (!(o instanceof HashMap)) {
            showAbsoluteValue = new HashMap<>();
            this.userData.put(ChartProperty.PIE_HAS_VALUE, showAbsoluteValue);
        } else {
            showAbsoluteValue = (HashMap<Integer, Boolean>) o;
        }
        Boolean bool = showAbsoluteValue.get(seriesOffset);
        boolean show = bool == null ? false : bool.booleanValue();
        if (show) {
            table.setValuesAbsolute(true);
        } else {
            table.setValuesAbsolute(false);
        }
        // Every rebuild also shows the current Y-axis name in the unit field.
        this.showUnitEditor();
        return table;
    }

    /**
     * Resumes an add-series or add-column edit once a description exists, by opening the cell that
     * holds the new entry. If there is nothing to open, the mode falls back to BUILD_CHART. The
     * method is run after every new description, refresh and updateEditButtons call, so it must
     * stay cheap when no edit is pending.
     */
    private void handlePendingEdit() {
        float f = 1.0f;
        if (this.description != null) {
            ChartTableDescription table = (ChartTableDescription) this.description;
            // After a row deletion leaves no columns, delete mode is turned off and the editor
            // returns to BUILD_CHART, because no row remains to delete.
            if (editor == TypeEditor.EDIT_REMOVE_UNIT && table.getDeleteMode() == DELETE_MODE.DELETE_ROW && this.chartData.getColumnCount() == 0) {
                ((TableEditController) chartHandler).deleteWithMode(table, DELETE_MODE.NONE);
                handleEditor(TypeEditor.BUILD_CHART);
            }
            if (editor == TypeEditor.EDIT_ADD_SERIES) {
                if (this.chartData.getColumnCount() > 0) {
                    Cell cell = new Cell();
                    // A header shifts cell indices by one. With a header and 3 series, the new
                    // cell is (1, 3); without a header it is (0, 2), the last series at the first
                    // data position.
                    cell.x = table.hasHeader() ? 1 : 0;
                    cell.y = (float) (table.hasHeader() ? this.chartData.getSeriesCount() : this.chartData.getSeriesCount() - 1);
                    ((TableEditController) chartHandler).editCell(table, cell);
                    // Returning here keeps the editor in the add mode while the new cell is being
                    // edited.
                    return;
                }
                // The field is set directly instead of through handleEditor, so closeEditor is
                // not run and the refresh listener is not notified.
                editor = TypeEditor.BUILD_CHART;
                chartHandler.setEditorType(editor);
            } else if (editor == TypeEditor.EDIT_ADD_COLUMN) {
                if (this.chartData.getSeriesCount() > 0) {
                    Cell cell2 = new Cell();
                    // With a header and 4 columns the target is (4, 1); without a header it is (3,
                    // 0), because f is dropped from 1 to 0.
                    cell2.x = (float) (table.hasHeader() ? this.chartData.getColumnCount() : this.chartData.getColumnCount() - 1);
                    if (!table.hasHeader()) {
                        f = 0.0f;
                    }
                    cell2.y = f;
                    ((TableEditController) chartHandler).editCell(table, cell2);
                    return;
                }
                editor = TypeEditor.BUILD_CHART;
                chartHandler.setEditorType(editor);
            }
        }
    }

    /**
     * Sends the stored Y-axis name, or an empty string, to the unit editor as a pressed
     * BTN_EDIT_TABLE_UNIT click, tagged with the current chart type.
     */
    private void showUnitEditor() {
        String name = this.userData.getString(ChartProperty.YAXIS_NAME, "");
        this.buttonRouter.onButtonClick(TypeButton.BTN_EDIT_TABLE_UNIT, null, Boolean.valueOf(true), new ButtonInfo(null, name, null, 1, 6, null), this.chartData.getChartType());
    }

    /**
     * Runs only when table text is enabled. Each saved entry is written into the cell at (x, y) of
     * the new description. The map is then removed, so the text is applied once and a later call
     * does nothing until saveTextData stores it again.
     */
    private static void restoreTextData(UserData userData, ChartTableDescription table) {
        if (AppConfig.isTableTextEnabled()) {
            HashMap<Cell, String> map = (HashMap) userData.get(ChartProperty.TABLE_TEXT_DATA);
            if (map != null) {
                for (Cell cell : map.keySet()) {
                    table.getCell((int) cell.x, (int) cell.y).setText((String) map.get(cell));
                }
                userData.remove(ChartProperty.TABLE_TEXT_DATA);
            }
        }
    }

    /**
     * Carries values and text from an old description into its rebuilt replacement. When the old
     * data kind is 5, the row at the data source's xPos is skipped; when it is 6, the column at
     * yPos is skipped. The destination indices advance only for copied cells, so later rows or
     * columns shift back by one. For example, with 4 rows, kind 5 and xPos 1, source rows 0, 2 and
     * 3 land in destination rows 0, 1 and 2.
     */
    private static void copyCells(ChartTableDescription source, ChartTableDescription dest) {
        int rows = source.getRowCount();
        int cols = source.getColumnCount();
        int destRow = 0;
        boolean xVisible = false;
        for (int i = 0; i < rows; i++) {
            // The data source row or column is skipped once
            if (xVisible || source.getDataKind() != 5 || source.getDataSource().xPos != i) {
                int destCol = 0;
                // yVisible is reset for every row, so with kind 6 the yPos column is skipped in
                // each copied row, not only in the first.
                boolean yVisible = false;
                for (int j = 0; j < cols; j++) {
                    if (yVisible || source.getDataKind() != 6 || source.getDataSource().yPos != j) {
                        ValueLabel sourceCell = source.getCell(i, j);
                        ValueLabel destCell = null;
                        // When the two descriptions have different chart ids, the cell is written
                        // transposed at (j, i) using source indices, ignoring destRow and destCol.
                        destCell = source.getChartId() != dest.getChartId() ? dest.getCell(j, i) : dest.getCell(destRow, destCol);
                        destCell.setValue(sourceCell.getValue());
                        destCell.setText(sourceCell.getText());
                        destCol++;
                    } else {
                        yVisible = true;
                    }
                }
                destRow++;
            } else {
                xVisible = true;
            }
        }
    }

    /**
     * Merges the description's non-empty cell texts into the TABLE_TEXT_DATA map, creating and
     * storing the map if absent. Cells whose text is now empty are skipped, so an entry stored
     * earlier for such a cell stays in the map.
     */
    private static void saveTextData(UserData userData, ChartTableDescription table) {
        if (AppConfig.isTableTextEnabled()) {
            int rowCount = table.getRowCount();
            int colCount = table.getColumnCount();
            HashMap<Cell, String> map = (HashMap) userData.get(ChartProperty.TABLE_TEXT_DATA);
            if (map == null) {
                map = new HashMap<>();
                userData.put(ChartProperty.TABLE_TEXT_DATA, map);
            }
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < colCount; j++) {
                    String text = table.getCell(i, j).getText();
                    if (!ChartUtils.isNullOrEmpty(text)) {
                        map.put(new Cell(i, j), text);
                    }
                }
            }
        }
    }

    /**
     * Builds a separate description sized for the preview. The full preview column width is shared
     * among the series: for example, a 600 px width and 3 series give 200 px columns.
     * requestRefresh calls this only with at least one series, so the divisor is never zero there.
     * Values and text are then copied from the main description, so unsaved edits appear in the
     * preview.
     */
    private ChartTableDescription buildPreviewDescription(boolean compact) {
        int columnWidth = Math.round(ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_full_column_width) / this.chartData.getSeriesCount());
        int rowHeight = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_row_height);
        ChartTableDescription table = (ChartTableDescription) new TableChartDescriptor(columnWidth, rowHeight, compact).describe(this.chartData, this.userData);
        restoreTextData(this.userData, table);
        if (this.description != null) {
            ChartTableDescription source = (ChartTableDescription) this.description;
            int cols = table.getColumnCount();
            int rows = table.getRowCount();
            // Indices come from the preview table, so the main description is read at the same row
            // and column positions it uses.
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    ValueLabel sourceCell = source.getCell(i, j);
                    ValueLabel destCell = table.getCell(i, j);
                    destCell.setValue(sourceCell.getValue());
                    destCell.setText(sourceCell.getText());
                }
            }
        }
        return table;
    }

    /**
     * Prepares the data for leaving the editor and always returns false. Each series without a
     * name gets the numbered dataset string, 1-based (the third series becomes number 3). Each
     * series at position -1 gets an unused colour position. Each unit whose value is null is
     * replaced by a null entry. Focus markers are reset to -1, and saved cell text is dropped.
     */
    @Override
    public final boolean isAllowed() {
        if (this.description != null) {
            ((TableEditController) this.chartHandler).refreshEditor((ChartTableDescription) this.description);
        }
        int seriesCount = this.chartData.getSeriesCount();
        int columnCount = this.chartData.getColumnCount();
        Set<Integer> positions = this.getSeriesIds();
        // -1 marks an unassigned series, so it is removed from the set of taken positions before
        // new ones are picked.
        positions.remove(Integer.valueOf(-1));
        for (int i = 0; i < seriesCount; i++) {
            Series series = this.chartData.getSeries(i);
            int position = series.getPosition();
            if (ChartUtils.isNullOrEmpty(series.getName())) {
                series.setName(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(i + 1)}));
            }
            if (position == -1) {
                int newPosition = ChartUtils.pickUnusedColor(positions);
                series.setPosition(newPosition);
                // Recording the chosen position stops a later unassigned series in this loop from
                // receiving the same one.
                positions.add(newPosition);
            }
            for (int j = 0; j < columnCount; j++) {
                Unit unit = series.getUnit(j);
                if (unit != null && unit.getValue() == null) {
                    series.setUnit(j, (Unit) null);
                }
            }
        }
        this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, -1);
        this.userData.put(ChartProperty.UNIT_FOCUSED_INDEX, -1);
        this.userData.remove(ChartProperty.TABLE_TEXT_DATA);
        return false;
    }

    public final void onTableReset() {
    }

    /**
     * Resets the table's scroll offset to (-1, -1) and releases the edit box button;
     * resetSelection does the same.
     */
    public final void clearSelection() {
        TableDescriptor.setScrollOffset((ChartTableDescription) this.description, -1.0f, -1.0f);
        handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(false), null, null);
    }

    /**
     * Swaps the table's series direction. Cell values and text are carried over transposed, so old
     * cell (i, j) becomes new (j, i), and the old delete mode is reapplied. The new description is
     * set directly, with no animation. When chart data is missing, it is only recreated and the
     * swap is skipped. Otherwise a current description is required, since it is cast and cloned.
     */
    @Override
    public final void reload() {
        if (this.chartData == null) {
            this.normalizeData();
            ChartLog.debug(this, "abnormal access to %s", "onChartSeriesDirectionChanged");
            return;
        }
        // The clone snapshots the old cells, dimensions and delete mode before the data is
        // transposed and a new description is built.
        ChartTableDescription oldDesc = (ChartTableDescription) ((ChartTableDescription) this.description).clone();
        DELETE_MODE mode = oldDesc.getDeleteMode();
        this.chartData.transpose();
        ChartTableDescription newDesc = this.buildDescription();
        ((TableEditController) this.chartHandler).deleteWithMode(newDesc, mode);
        int rows = oldDesc.getRowCount();
        int cols = oldDesc.getColumnCount();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                ValueLabel sourceCell = oldDesc.getCell(i, j);
                ValueLabel destCell = newDesc.getCell(j, i);
                destCell.setValue(sourceCell.getValue());
                destCell.setText(sourceCell.getText());
            }
        }
        this.chartRenderer.setDescription(newDesc);
    }

    @Override
    public final void modifyChart() {
        // Column counts are made equal before setEnabled(false) runs, because that switch
        // rebuilds the description from the data.
        this.chartData.normalizeColumnCount();
        this.setEnabled(false);
        if (this.changeListener != null) {
            // Listeners hear about the change only after the description has been rebuilt.
            this.changeListener.onAction();
        }
    }

    @Override
    public final void setScaleRange(float dx, float dy) {
        // Offsets are truncated to whole pixels, and the viewport is re-synced with the table's
        // stored scroll position.
        this.chartRenderer.setOffset((int) dx, (int) dy);
        if (this.description != null) {
            ChartTableDescription table = (ChartTableDescription) this.description;
            this.chartRenderer.updateViewport((int) table.getScrollX(), (int) table.getScrollY());
        }
    }

    @Override
    public final void setItemValue(int seriesDir, Object cell) {
        ((ChartTableDescription) this.description).setDataSource(seriesDir, (Cell2) cell);
    }

    @Override
    public final void applyConfiguration(Configuration config) {
        ((TableEditController) this.chartHandler).commitUnitEdit();
    }

    /**
     * Before items are shown, an active delete mode is cancelled back to BUILD_CHART; in any other
     * mode the unit editor is reset. Dataset and item menu entries are relabelled as columns and
     * rows, and the total and average items are hidden.
     */
    @Override
    public final void prepareMenu(Menu menu) {
        super.prepareMenu(menu);
        if (this.description != null) {
            if (this.editor != TypeEditor.EDIT_REMOVE_SERIES && this.editor != TypeEditor.EDIT_REMOVE_UNIT) {
                ((TableEditController) this.chartHandler).resetUnitAndRefresh((ChartTableDescription) this.description);
            } else {
                ((TableEditController) this.chartHandler).deleteWithMode((ChartTableDescription) this.description, DELETE_MODE.NONE);
                this.handleEditor(TypeEditor.BUILD_CHART);
            }
        }
        Drawable deleteIcon;
        menu.findItem(R.id.menu_show_total_average).setVisible(false);
        menu.findItem(R.id.menu_hide_total_average).setVisible(false);
        menu.findItem(R.id.menu_add_dataset).setVisible(true);
        menu.findItem(R.id.menu_add_dataset).setTitle(R.string.add_column);
        menu.findItem(R.id.menu_add_item).setVisible(true);
        menu.findItem(R.id.menu_add_item).setTitle(R.string.add_row);
        menu.findItem(R.id.menu_delete_dataset).setVisible(true);
        menu.findItem(R.id.menu_delete_dataset).setTitle(R.string.delete_column);
        menu.findItem(R.id.menu_delete_data).setVisible(true);
        menu.findItem(R.id.menu_delete_data).setTitle(R.string.delete_row);
        // Only non-tablet layouts replace the add-dataset icon with the add-column drawable.
        if (!ResourceUtils.isTablet()) {
            deleteIcon = this.getContext().getResources().getDrawable(R.drawable.add_column);
            menu.findItem(R.id.menu_add_dataset).setIcon(deleteIcon);
        }
        MenuItem seriesItem = menu.findItem(R.id.menu_delete_dataset);
        MenuItem unitItem = menu.findItem(R.id.menu_delete_data);
        // With no columns there is no row to delete, so that item is disabled. mutate() lets the
        // grey tint affect only this menu icon, not other users of the same drawable.
        if (this.chartData.getColumnCount() == 0) {
            unitItem.setEnabled(false);
            deleteIcon = unitItem.getIcon();
            if (deleteIcon != null) {
                deleteIcon.mutate().setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
            }
        }
        // When a description exists, the block above has already switched the editor to
        // BUILD_CHART, so these branches take effect only when no description was present.
        if (this.editor == TypeEditor.EDIT_REMOVE_SERIES) {
            seriesItem.setEnabled(false);
            deleteIcon = seriesItem.getIcon();
            if (deleteIcon != null) {
                deleteIcon.mutate().setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
            }
        } else if (this.editor == TypeEditor.EDIT_REMOVE_UNIT) {
            unitItem.setEnabled(false);
            deleteIcon = unitItem.getIcon();
            if (deleteIcon != null) {
                deleteIcon.mutate().setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_delete_data:
                // Row deletion is offered to the edit controller only while at least one column
                // exists.
                if (this.chartData.getColumnCount() > 0) {
                    ((TableEditController) this.chartHandler).onControlEvent(TypeControl.EDIT_TABLE_UNIT, this.description, null, null);
                }
                break;
            case R.id.menu_delete_dataset:
                ((TableEditController) this.chartHandler).onControlEvent(TypeControl.EDIT_TABLE_SERIES, this.description, null, null);
                break;
            case R.id.menu_add_item:
                if (this.description != null) {
                    // The row limit counts the header row, so 12 data rows are allowed either way.
                    // With a header, 13 rows already reach the limit and a toast is shown instead.
                    int maxItems = ((ChartTableDescription) this.description).hasHeader() ? 13 : 12;
                    if (((ChartTableDescription) this.description).getRowCount() < maxItems) {
                        ((TableEditController) this.chartHandler).rebuildSeries((ChartTableDescription) this.description);
                        // Entering EDIT_ADD_COLUMN makes the next handlePendingEdit open the newly
                        // added cell.
                        this.handleEditor(TypeEditor.EDIT_ADD_COLUMN);
                        break;
                    }
                    showToast2(String.format(ResourceUtils.getString(R.string.exceed_units_max_number), new Object[]{Integer.valueOf(12)}));
                    break;
                }
                break;
        }
    }

    /**
     * The box and unit buttons also toggle the base modifying flag and the matching local flag;
     * for those two buttons pressed must not be null. Every button is then forwarded to the button
     * renderer.
     */
    @Override
    public final void handleButton(TypeButton button, Point location, Boolean pressed, Object buttonInfo, Object extra) {
        if (button == TypeButton.BTN_EDIT_BOX) {
            super.setModifying(pressed.booleanValue());
            boxEditing = pressed.booleanValue();
        } else if (button == TypeButton.BTN_EDIT_TABLE_UNIT) {
            super.setModifying(pressed.booleanValue());
            this.unitEditing = pressed.booleanValue();
        }
        this.buttonRouter.onButtonClick(button, location, pressed, buttonInfo, extra);
    }

    @Override
    public final void setButtonState(TypeButton button, Boolean pressed, int click) {
        if (button == TypeButton.BTN_EDIT_BOX) {
            super.setModifying(pressed.booleanValue());
            boxEditing = pressed.booleanValue();
        } else if (button == TypeButton.BTN_EDIT_TABLE_UNIT) {
            super.setModifying(pressed.booleanValue());
            this.unitEditing = pressed.booleanValue();
        }
        this.buttonRouter.onButtonClick(button, null, pressed, null, null, click);
    }

    @Override
    public final void handleControl(TypeControl control, int data) {
        // After the base handling, current cell text is saved so the next rebuilt description can
        // restore it.
        super.handleControl(control, data);
        if (this.description != null) {
            saveTextData(this.userData, (ChartTableDescription) this.description);
        }
    }

    @Override
    public final void dispatchControlEvent(TypeControl control, Object extra) {
        // Focusing or typing in the unit field marks unit editing and cancels any row or column
        // delete mode first, so deletion and unit editing are never active together.
        if (control == TypeControl.EDIT_TABLE_UNIT_DANWI_FOCUSSED || control == TypeControl.EDIT_TABLE_UNIT_DANWI_MODIFYING) {
            this.unitEditing = true;
            if (this.chartHandler != null && (this.editor == TypeEditor.EDIT_REMOVE_SERIES || this.editor == TypeEditor.EDIT_REMOVE_UNIT)) {
                ((TableEditController) this.chartHandler).deleteWithMode((ChartTableDescription) this.description, DELETE_MODE.NONE);
                this.handleEditor(TypeEditor.BUILD_CHART);
            }
        }
        super.dispatchControlEvent(control, extra);
    }

    @Override
    public final void handleEditor(TypeEditor editor) {
        super.handleEditor(editor);
        this.closeEditor();
        switch (editor) {
            case EDIT_ADD_GUIDE_LINE:
                if (this.description != null) {
                    ((TableEditController) this.chartHandler).refreshEditor((ChartTableDescription) this.description);
                    break;
                }
                break;
        }
        if (editor == TypeEditor.EDIT_REMOVE_GUIDE_LINE && this.description != null) {
            ((TableEditController) this.chartHandler).refreshEditor((ChartTableDescription) this.description);
        }
        if (editor == TypeEditor.BUILD_CHART && this.editor != TypeEditor.BUILD_CHART && this.refreshListener != null) {
            this.refreshListener.onDone();
        }
        this.editor = editor;
        this.chartHandler.setEditorType(editor);
    }

    @Override
    public final void setEditorEnabled(TypeEditor editor, boolean flag) {
        // Only enabling BUILD_CHART has an effect; disabling it and all other modes are ignored.
        if (editor == TypeEditor.BUILD_CHART && flag) {
            this.handleEditor(editor);
        }
    }

    @Override
    public final void onLayoutChanged(OnActionListener listener) {
        this.changeListener = listener;
    }

    @Override
    public final void onResizeChanged(OnDoneListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public final void resetData(ChartData newData, UserData newProps) {
        // After the base class takes the new data, the editor returns to BUILD_CHART and the
        // description is rebuilt through updateEditButtons.
        super.resetData(newData, newProps);
        this.handleEditor(TypeEditor.BUILD_CHART);
        this.updateEditButtons();
    }

    @Override
    public final void setProperty(ChartProperty key, Object value) {
        // Every property change, whichever key, notifies the refresh listener.
        super.setProperty(key, value);
        if (this.refreshListener != null) {
            this.refreshListener.onDone();
        }
    }

    @Override
    public final void drawChart(RenderListener listener) {
        if (this.chartRenderer != null) {
            this.chartRenderer.setListener(listener);
        }
        if (this.buttonRouter != null) {
            this.buttonRouter.setListener(listener);
        }
        if (this.previewRenderer != null) {
            this.previewRenderer.setListener(listener);
        }
    }

    @Override
    public final void onDescriptionStart(Description description) {
        super.onDescriptionStart(description);
        this.description = description;
        this.handlePendingEdit();
    }

    @Override
    public final void setItems(List items) {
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
        if (this.chartRenderer != null) {
            this.chartRenderer.getIndex();
        }
        if (this.previewRenderer != null) {
            this.previewRenderer.getIndex();
        }
        this.drawChart((RenderListener) null);
    }

    @Override
    public final void onHorizontalScroll(float dx) {
        super.onHorizontalScroll(dx);
        ChartTableDescription table = (ChartTableDescription) this.description;
        table.setScrollX(dx);
        refresh();
    }

    @Override
    public final void renameItem(int position, String name) {
    }

    @Override
    public final void showMessage(String message) {
        showToast2(message);
    }

    /**
     * When enabled, the rebuilt description keeps the old cells, scroll-at-end flags and delete
     * mode, and is animated from the old one, which must exist. When disabled, as modifyChart
     * does, a fresh description is set without animation or carried-over cells.
     */
    @Override
    public final void setEnabled(boolean flag) {
        super.setEnabled(flag);
        if (flag) {
            ChartTableDescription oldDesc = (ChartTableDescription) this.description;
            ChartTableDescription newDesc = this.buildDescription();
            copyCells(oldDesc, newDesc);
            newDesc.setKeepScrollXAtEnd(oldDesc.isKeepScrollXAtEnd());
            newDesc.setKeepScrollYAtEnd(oldDesc.isKeepScrollYAtEnd());
            newDesc.setDeleteMode(oldDesc.getDeleteMode());
            this.chartRenderer.animateTo(oldDesc, newDesc);
            return;
        }
        this.chartRenderer.setDescription(this.buildDescription());
    }

    /**
     * The first call also shows both scroll bars and pushes the unit name once. Every call
     * rebuilds the description and carries over cells, scroll position, scroll-at-end flags,
     * delete mode and the selected cell. A selection is carried only when both of its coordinates
     * are at least zero.
     */
    @Override
    public final void updateEditButtons() {
        if (!this.initialized) {
            this.initialized = true;
            this.eventSink.showHorizontalScrollBar();
            this.eventSink.showVerticalScrollBar();
        }
        if (!this.unitNameSet) {
            this.showUnitEditor();
            this.unitNameSet = true;
        }
        ChartTableDescription oldDesc = (ChartTableDescription) this.description;
        ChartTableDescription newDesc = this.buildDescription();
        if (oldDesc != null) {
            Cell cell = oldDesc.getSelectedCell();
            copyCells(oldDesc, newDesc);
            newDesc.setScrollX(oldDesc.getScrollX());
            newDesc.setScrollY(oldDesc.getScrollY());
            newDesc.setKeepScrollXAtEnd(oldDesc.isKeepScrollXAtEnd());
            newDesc.setKeepScrollYAtEnd(oldDesc.isKeepScrollYAtEnd());
            newDesc.setDeleteMode(oldDesc.getDeleteMode());
            if (cell != null && cell.x >= 0.0f && cell.y >= 0.0f) {
                newDesc.setSelectedCell(cell.x, cell.y);
            }
        }
        this.chartRenderer.setDescription(newDesc);
        // This reads the description field again; it holds the new description only if the
        // renderer has already reported it through onDescriptionStart during setDescription.
        ChartTableDescription table = (ChartTableDescription) this.description;
        if (table != null) {
            Cell selectedCell = table.getSelectedCell();
            if (selectedCell != null && selectedCell.x >= 0.0f && selectedCell.y >= 0.0f) {
                ((TableEditController) this.chartHandler).editCell(table, selectedCell);
            }
            handlePendingEdit();
        }
    }

    @Override
    public final void onVerticalScroll(float dy) {
        super.onVerticalScroll(dy);
        ChartTableDescription table = (ChartTableDescription) this.description;
        table.setScrollY(dy);
        refresh();
    }

    @Override
    public final void onValueBind(int position, Object item) {
    }

    @Override
    public final void addItem(int position, String name) {
    }

    @Override
    public final void dispatchControl(TypeControl control, int data) {
        // As in handleControl, cell text is saved after the base dispatch so later rebuilds keep
        // it.
        super.dispatchControl(control, data);
        if (this.description != null) {
            saveTextData(this.userData, (ChartTableDescription) this.description);
        }
    }

    @Override
    public final void showToast(String message) {
    }

    @Override
    public final void onRefresh() {
        // Rebuilds the preview at its fitted scale, not at the fixed preview scale.
        requestRefresh(false);
    }

    @Override
    public final void onItemChanged(int position, Object item) {
    }

    @Override
    public final void showError(String msg) {
    }

    @Override
    public final void releaseChartData() {
        if (this.chartData != null) {
            this.chartData.clearColumnNames();
        }
        TypeChart currentType = (TypeChart) this.userData.getPropertyOrDefault(ChartProperty.TABLE_TYPE, TypeChart.TYPE_CHART_TABLE);
        this.userData = new UserData();
        this.userData.put(ChartProperty.TABLE_TYPE, currentType);
    }

    @Override
    public final void onItemEdit(int seriesDir, Object item) {
    }

    @Override
    public final void showTitle(String message) {
    }

    @Override
    public final void refresh() {
        if (this.chartRenderer != null) {
            this.chartRenderer.dispatchRefresh();
            if (this.description != null) {
                ChartTableDescription table = (ChartTableDescription) this.description;
                this.chartRenderer.updateViewport((int) table.getScrollX(), (int) table.getScrollY());
                this.handlePendingEdit();
            }
            super.refresh();
        }
    }

    @Override
    public final void onItemFocusChanged(int position, Object item) {
    }

    @Override
    public final void setNeedsRefresh(boolean flag) {
        super.setNeedsRefresh(flag);
        if (this.description != null) {
            ((TableEditController) this.chartHandler).refreshEditor((ChartTableDescription) this.description);
        }
    }

    @Override
    public final void requestRefresh(boolean isPreview) {
        super.requestRefresh(isPreview);
        if (this.chartData.getSeriesCount() != 0) {
            List<Description> list = new ArrayList();
            ChartTableDescription table = buildPreviewDescription(isPreview);
            saveTextData(this.userData, table);
            boolean hasUnit = table.hasUnit();
            int unitHeight = 0;
            // The unit label adds the height of "A" in the shared text paint to the content
            // height.
            if (hasUnit) {
                unitHeight = ChartUtils.textHeight(PaintCache.textPaintFour, "A");
            }
            Rect bounds = new Rect(0, 0, (int) table.getContentWidth(), ((int) table.getContentHeight()) + unitHeight);
            Rect viewport = new Rect(0, 0, ChartDimens.tablePreviewMaxWidth, ChartDimens.tablePreviewMaxHeight);
            float scale = isPreview ? 0.75f : ChartUtils.fitScale(bounds, viewport);
            int leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_margin_left);
            int topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_margin_top);
            if (!table.hasUnit()) {
                topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_unit_top_margin);
            }
            // Margins are divided by the scale so they come out at the intended pixel size once
            // the table is scaled. For example, a 30 px margin at scale 0.75 becomes 40 unscaled
            // units, which draw as 30 px.
            int left = (int) (((float) leftMargin) / scale);
            int top = (int) (((float) topMargin) / scale);
            table.setBounds(left, top, table.getContentWidth() + left, (table.getContentHeight() + top) + unitHeight);
            table.updateLayout();
            table.setScale(scale);
            list.add(table);
            // maxTop holds the right-margin dimension and maxLeft the bottom-margin dimension.
            int maxTop = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_margin_right);
            int maxLeft = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_margin_bottom);
            Rect maxBounds = new Rect(bounds);
            // Outer bounds are the scaled content plus margins on both sides. For example, 400 px
            // of content at scale 0.75 gives 300 px plus the left and right margins.
            maxBounds.right = maxTop + (((int) (((float) maxBounds.right) * scale)) + leftMargin);
            maxBounds.bottom = (((int) (((float) maxBounds.bottom) * scale)) + topMargin) + maxLeft;
            this.previewRenderer.onDataChanged(list, maxBounds);
        }
    }

    @Override
    public final void setChecked(boolean changed) {
    }

    @Override
    public final void setHighlighted(boolean zoomed) {
    }

    @Override
    public final void setSelected(boolean selected) {
    }

    @Override
    public final void onIndexChanged(int seriesDir) {
        // After the base index change, cell text is saved from the current description.
        super.onIndexChanged(seriesDir);
        if (this.description != null) {
            saveTextData(this.userData, (ChartTableDescription) this.description);
        }
    }

    @Override
    public final void setEditable(boolean empty) {
    }

    @Override
    public final void resetSelection() {
        // Identical to clearSelection: resets the scroll offset to (-1, -1) and releases the edit
        // box button.
        TableDescriptor.setScrollOffset((ChartTableDescription) this.description, -1.0f, -1.0f);
        handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(false), null, null);
    }

    @Override
    public final void setRemovable(boolean flag) {
    }

    @Override
    public final void appendSeries() {
        // Adding a series triggers a save of the current cell text. During construction the
        // description is still null, so nothing is saved then.
        super.appendSeries();
        if (this.description != null) {
            saveTextData(this.userData, (ChartTableDescription) this.description);
        }
    }

    @Override
    public final void setLoading(boolean empty) {
    }

    public final void onDismiss() {
    }

    @Override
    public final void onCancelEdit() {
        super.onCancelEdit();
        if (this.boxEditing) {
            handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(false), null, null);
            super.setModifying(false);
            this.boxEditing = false;
        } else if (this.unitEditing) {
            handleButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, Boolean.valueOf(false), null, null);
            super.setModifying(false);
            this.unitEditing = false;
        }
        this.refresh();
        this.handleEditor(TypeEditor.BUILD_CHART);
    }

    /**
     * The offset argument is ignored: absolute values are always switched on, and a current
     * description is required.
     */
    public final void onSelectionChanged(int offset) {
        ((ChartTableDescription) this.description).setValuesAbsolute(true);
    }

    /**
     * Refreshes the edit controller only when a description exists.
     */
    public final void onEditorRefresh() {
        if (this.description != null) {
            ((TableEditController) this.chartHandler).refreshEditor((ChartTableDescription) this.description);
        }
    }

    /**
     * Resets the unit editor and refreshes only when a description exists.
     */
    public final void onEditorReset() {
        if (this.description != null) {
            ((TableEditController) this.chartHandler).resetUnitAndRefresh((ChartTableDescription) this.description);
        }
    }
}
