/*
 * Builds a table description from chart data and turns touches and edits on that table into queued
 * model-change events. describe() creates a ChartTableDescription, styles it, sizes it from the
 * series and column counts, fills header and value cells for the current orientation, then fits it
 * inside the cached content rectangle minus margins. Hit-testing helpers turn screen points into
 * fractional row and column positions from the content rectangle, row heights, column widths and
 * scroll offsets. The insert, remove and edit builders change the description at once and return a
 * ControlEventQueue whose indices are one lower when the table has a header. The orientation field
 * is shared by all of these, so it must stay the same between describe() and later hit tests and
 * event builders.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.Cell;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ControlEvent;
import com.samsung.android.chartbuilder.common.ControlEventQueue;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Cell2;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.element.ValueLabel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableDescriptor extends ChartDescriptor {
    /**
     * Per-column colors, rebuilt on each describe() of a pie chart: a column's own value when set,
     * otherwise the default palette entry at the same index. The list is passed to initialize().
     */
    private final ArrayList pieColors;
    /**
     * Width in pixels of the header column in the transposed layout. It is subtracted from the
     * available width before the rest is split among the series columns.
     */
    protected int headerWidth;
    protected boolean hasHeaderRow;
    /**
     * Lower bound for the computed column width. It also serves as the uniform column width in
     * columnAtX's fast path and as the shortest stroke buildRangeSelection accepts.
     */
    protected int minCellWidth;
    /**
     * describe() treats 0 as one series per row and every other value as one series per column.
     * The insert and edit builders test for 0 or 1 explicitly.
     */
    protected int orientation = 1;
    /**
     * Uniform row height given to the description. rowAtY divides by it when all rows have this
     * height.
     */
    protected int rowHeight;

    /**
     * headerRow decides whether row 0 and column 0 are headers, which shifts every model index the
     * event builders produce down by one.
     */
    public TableDescriptor(boolean headerRow) {
        this.hasHeaderRow = headerRow;
        this.pieColors = new ArrayList();
        this.headerWidth = ChartDimens.tableFirstColumnWidth;
        this.minCellWidth = ChartDimens.tableDefaultColumnWidth;
        this.rowHeight = ChartDimens.tableDefaultRowHeight;
    }

    /**
     * Fills the layout used for orientation 0, with series as rows. Each series gets its name in
     * column 0 of row series+1, and its values at (series+1, unit+1). Column names go into row 0.
     */
    protected void fillSeriesCells(ChartTableDescription tableDescription, ChartData chartData) {
        Rect chartRect = ChartDimens.getCachedRectE();
        int table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin);
        int table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_right_margin);
        if (ResourceUtils.isTablet() && !(chartData.getChartType() == TypeChart.TYPE_CHART_TABLE || chartData.getChartType() == TypeChart.TYPE_TABLE_GENERAL)) {
            table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_left_margin);
            table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_right_margin);
        }
        int chartWidth = chartRect.width();
        // Holds the positions already taken. A color picked for an unassigned series is added to
        // the set, so two new series never get the same color.
        Set seriesIds = collectSeriesIds(chartData);
        int seriesCount = chartData.getSeriesCount();
        for (int series = 0; series < seriesCount; series++) {
            Series entry = chartData.getSeries(series);
            // The width read here is written back after the cell is changed, so column 0 ends at
            // the width it had before filling.
            int nameWidth = tableDescription.getColumnWidth(0);
            ValueLabel nameCell = tableDescription.getCell(series + 1, 0);
            nameCell.setText(entry.getName());
            // A series' position doubles as its color. -1 means none was assigned, so a free one
            // is picked.
            int color = entry.getPosition();
            if (color == -1) {
                color = ChartUtils.pickUnusedColor(seriesIds);
                seriesIds.add(Integer.valueOf(color));
            }
            nameCell.setIndex(color);
            // In this class, mode 1 marks series-name cells, mode 2 column-label cells and mode 0
            // value cells.
            nameCell.setMode(1);
            tableDescription.setColumnWidth(0, nameWidth);
            int unitCount = entry.getUnitCount();
            for (int unit = 0; unit < unitCount; unit++) {
                Unit u = entry.getUnit(unit);
                int currentWidth = tableDescription.getColumnWidth(unit + 1);
                // Column labels are written only while filling the first series, so each label is
                // set once. Columns past the first series' unit count get no label.
                if (series == 0) {
                    ValueLabel labelCell = tableDescription.getCell(0, unit + 1);
                    labelCell.setText(chartData.getColumnName(unit));
                    labelCell.setIndex(Color.rgb(242, 242, 242));
                    labelCell.setMode(2);
                    tableDescription.setColumnWidth(unit + 1, currentWidth);
                }
                // A missing unit or a null value leaves that cell as initialize() created it.
                if (u != null && u.getValue() != null) {
                    int valueWidth = tableDescription.getColumnWidth(unit + 1);
                    ValueLabel cell = tableDescription.getCell(series + 1, unit + 1);
                    cell.setValue(u.getValue());
                    cell.setIndex(Color.rgb(253, 253, 253));
                    cell.setMode(0);
                    tableDescription.setColumnWidth(unit + 1, valueWidth);
                }
            }
        }
    }

    /**
     * Fills the transposed layout used for every orientation but 0. Series names go into row 0 at
     * column series+1, column labels into column 0 at row unit+1, and values at (unit+1,
     * series+1). Every series column gets one shared width.
     */
    protected void fillSeriesCellsWithWidth(ChartTableDescription tableDescription, ChartData chartData, int columns) {
        int chartWidth = ChartDimens.getCachedRectE().width();
        int table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin);
        int table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_right_margin);
        if (ResourceUtils.isTablet() && !(chartData.getChartType() == TypeChart.TYPE_CHART_TABLE || chartData.getChartType() == TypeChart.TYPE_TABLE_GENERAL)) {
            table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_left_margin);
            table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_right_margin);
        }
        // The width left after margins and header column is split evenly among columns-1 series
        // columns. For example, width 1080, margins 40 and 40, and headerWidth 200 with columns 4
        // (three series) gives (1080-80-200)/3 = 266. On a tablet pie chart the divisor is fixed
        // at 1, so one value column takes all the remaining width.
        int cellWidth = (((chartWidth - table_left_margin) - table_right_margin) - this.headerWidth) / (((ResourceUtils.isTablet() && chartData.getChartType() == TypeChart.TYPE_CHART_PIE) ? 2 : columns) - 1);
        // When many series leave less than minCellWidth each, the clamp keeps the columns
        // readable, and together they can then be wider than the available space.
        if (cellWidth < this.minCellWidth) {
            cellWidth = this.minCellWidth;
        }
        Set seriesIds = collectSeriesIds(chartData);
        int seriesCount = chartData.getSeriesCount();
        for (int series = 0; series < seriesCount; series++) {
            Series entry = chartData.getSeries(series);
            String seriesName = entry.getName();
            ValueLabel nameCell = tableDescription.getCell(0, series + 1);
            // A series whose dirty state is 0 is shown with the generated label for its index
            // instead of its stored name.
            if (entry.getDirtyState() == 0) {
                seriesName = ChartUtils.datasetLabel(series);
            }
            nameCell.setText(seriesName);
            int color = entry.getPosition();
            if (color == -1) {
                color = ChartUtils.pickUnusedColor(seriesIds);
                seriesIds.add(Integer.valueOf(color));
            }
            nameCell.setIndex(color);
            nameCell.setMode(1);
            tableDescription.setColumnWidth(series + 1, cellWidth);
            int unitCount = entry.getUnitCount();
            for (int unit = 0; unit < unitCount; unit++) {
                if (series == 0) {
                    ValueLabel labelCell = tableDescription.getCell(unit + 1, 0);
                    labelCell.setText(chartData.getColumnName(unit));
                    labelCell.setIndex(Color.rgb(242, 242, 242));
                    labelCell.setMode(2);
                    // Set on the first series pass only, since every label sits in the shared
                    // column 0.
                    tableDescription.setColumnWidth(0, this.headerWidth);
                }
                Unit u = entry.getUnit(unit);
                if (u != null && u.getValue() != null) {
                    ValueLabel cell = tableDescription.getCell(unit + 1, series + 1);
                    cell.setValue(u.getValue());
                    cell.setIndex(Color.rgb(253, 253, 253));
                    cell.setMode(0);
                    tableDescription.setColumnWidth(series + 1, cellWidth);
                }
            }
        }
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Collects the position of every series, including -1 for unassigned ones. Duplicates collapse
     * in the set, so its size can be smaller than the series count.
     */
    protected static Set collectSeriesIds(ChartData chartData) {
        Set usedIds = new HashSet();
        int seriesCount = chartData.getSeriesCount();
        for (int series = 0; series < seriesCount; series++) {
            usedIds.add(Integer.valueOf(chartData.getSeries(series).getPosition()));
        }
        return usedIds;
    }

    @Override
    public Description describe(ChartData chartData, UserData userData) {
        TypeChart chartType = chartData.getChartType();
        // Index of the focused series, or -1 when the property is unset. It goes to the
        // description together with the chart type.
        int pieIndex = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
        int rowCount = 0;
        int columnCount = 0;
        ChartTableDescription tableDescription = new ChartTableDescription(true, this.minCellWidth, this.rowHeight, this.orientation, false, this.hasHeaderRow);
        tableDescription.setChartType(chartType, pieIndex);
        applyDefaultStyle(tableDescription);
        switch (this.orientation) {
            case 0:
                // One extra row and column hold the headers. With 2 series and 5 data columns,
                // orientation 0 gives 3 rows by 6 columns.
                rowCount = chartData.getSeriesCount() + 1;
                columnCount = chartData.getColumnCount() + 1;
                tableDescription.initialize(chartData.getName(), rowCount, columnCount);
                fillSeriesCells(tableDescription, chartData);
                break;
            default:
                // The same counts are passed to initialize() swapped, so units become rows and
                // series become columns. 2 series and 5 data columns give 6 rows by 3 columns.
                rowCount = chartData.getSeriesCount() + 1;
                columnCount = chartData.getColumnCount() + 1;
                if (chartType == TypeChart.TYPE_CHART_PIE) {
                    this.pieColors.clear();
                    // A column with no value of its own takes index i of the default palette, so
                    // the palette needs an entry for each such column.
                    for (int i = 0; i < chartData.getColumnCount(); i++) {
                        if (chartData.getColumnValue(i) == null) {
                            this.pieColors.add(i, Integer.valueOf(ChartUtils.defaultPalette()[i]));
                        } else {
                            this.pieColors.add(i, chartData.getColumnValue(i));
                        }
                    }
                }
                if (chartType == TypeChart.TYPE_CHART_PIE) {
                    tableDescription.initialize(chartData.getName(), columnCount, rowCount, this.pieColors);
                } else {
                    tableDescription.initialize(chartData.getName(), columnCount, rowCount);
                }
                // rowCount (series count plus one) is the number of table columns in this layout,
                // and it drives the width split.
                fillSeriesCellsWithWidth(tableDescription, chartData, rowCount);
                break;
        }
        // The table is placed inside the cached content rectangle, inset by margin resources. The
        // top edge uses the top margin alone, not the rectangle's top.
        Rect contentRect = ChartDimens.getCachedRectE();
        int left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin);
        int top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_top_margin);
        int right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_right_margin);
        int bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_bottom_margin);
        // On tablets every chart type except the two table types uses the subtable margin
        // resources.
        if (ResourceUtils.isTablet() && !(chartType == TypeChart.TYPE_CHART_TABLE || chartType == TypeChart.TYPE_TABLE_GENERAL)) {
            left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_left_margin);
            top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_top_margin);
            right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_right_margin);
            bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_right_margin);
        }
        int left = contentRect.left + left_margin;
        int top = top_margin;
        int right = contentRect.right - right_margin;
        int bottom = contentRect.bottom - bottom_margin;

        tableDescription.setBounds(left, top, right, bottom);
        // Layout is recomputed only after setBounds, so it works from the final rectangle.
        tableDescription.updateLayout();
        // The unit caption comes from the y-axis name, or is empty when none is set.
        tableDescription.setUnit(userData.getString(ChartProperty.YAXIS_NAME, ""));
        // The header is highlighted only when the table type property is TYPE_CHART_TABLE. An
        // unset property counts as that type.
        if (((TypeChart) userData.getPropertyOrDefault(ChartProperty.TABLE_TYPE, TypeChart.TYPE_CHART_TABLE)) == TypeChart.TYPE_CHART_TABLE) {
            tableDescription.highlightHeader();
        }
        tableDescription.setChartType(chartData.getChartType());
        return tableDescription;
    }

    /**
     * Sets the colors from color resources and the strokes and text from shared PaintCache paints.
     * describe() calls it before initialize().
     */
    protected static void applyDefaultStyle(ChartTableDescription description) {
        description.setHeaderBackgroundColor(ResourceUtils.getColor(R.color.table_zerobyzero_cell_color));
        description.setDefaultCellColor(ResourceUtils.getColor(R.color.table_default_header_color));
        description.setLineColor(ResourceUtils.getColor(R.color.table_default_cell_color));
        description.setCellBorderColor(ResourceUtils.getColor(R.color.table_inline_cell_color));
        description.setDividerColor(ResourceUtils.getColor(R.color.table_inline_header_color));
        description.setBorderColor(ResourceUtils.getColor(R.color.table_outline_color));
        description.setHeaderTextColor(ResourceUtils.getColor(R.color.table_series_header_text_color));
        description.setRowHeaderTextColor(ResourceUtils.getColor(R.color.table_column_header_hint_text_color));
        description.setTextColor(ResourceUtils.getColor(R.color.table_text_color));
        description.setDeleteIcon(ResourceUtils.getDrawable(R.drawable.spen_btn_close_1));
        description.setDeleteIconSelected(ResourceUtils.getDrawable(R.drawable.spen_btn_close_1_press));
        description.setBorderPaint(PaintCache.paintSixteen);
        description.setDividerPaint(PaintCache.paintFifteen);
        description.setCellBorderPaint(PaintCache.paintSeventeen);
        description.setHeaderTextPaint(PaintCache.textPaintThree);
        description.setUnitTextPaint(PaintCache.textPaintFour);
    }

    /**
     * Returns the index of the first delete button containing the point, or -1. Which button list
     * is searched follows orientation: series are columns for 1, so column buttons; row buttons
     * otherwise. findColumnAt searches the other list, for units.
     */
    public final int findRowAt(ChartTableDescription description, int x, int y) {
        List rects = this.orientation == 1 ? description.getDeleteColumnButtonRects() : description.getDeleteRowButtonRects();
        int rowIndex = 0;
        for (Rect rect : (List<Rect>) rects) {
            // Each rectangle is enlarged by ChartUtils.inflateRect before the test, which gives
            // the touch a wider target than the drawn button.
            ChartUtils.inflateRect(rect);
            if (rect.contains(x, y)) {
                return rowIndex;
            }
            rowIndex++;
        }
        return -1;
    }

    /**
     * Returns null for the header row or an index outside the table. Otherwise it records
     * data-source code 5 with (index, -1) on the description and queues the model change. Chart id
     * 0 treats rows as series and anything else treats rows as units. Events in this class carry a
     * series index in data slot 0, a unit index in slot 1 and a value or name in slot 2.
     */
    public static ControlEventQueue buildRemoveRow(ChartTableDescription description, int index) {
        if ((description.hasHeader() && index == 0) || index < 0 || index >= description.getRowCount()) {
            return null;
        }
        ControlEventQueue delta = new ControlEventQueue();
        description.setDataSource(5, new Cell2(index, -1));
        if (description.getChartId() == 0) {
            ControlEvent seriesRemove = delta.enqueue(TypeControl.REMOVE_SERIES);
            int correctedIndex = description.hasHeader() ? index - 1 : index;
            seriesRemove.setData(0, Integer.valueOf(correctedIndex));
            // Removing the last data row also queues ADD_SERIES at 0, so the model never ends up
            // without a series. For example, with a header and rowCount 2, removing index 1 queues
            // REMOVE_SERIES 0, then ADD_SERIES 0.
            if ((description.hasHeader() && description.getRowCount() == 2) || (!description.hasHeader() && description.getRowCount() == 1)) {
                delta.enqueue(TypeControl.ADD_SERIES).setData(0, Integer.valueOf(0));
            }
        } else {
            ControlEvent mergeRowRemove = delta.enqueue(TypeControl.REMOVE_UNIT);
            mergeRowRemove.setData(1, Integer.valueOf(description.hasHeader() ? index - 1 : index));
        }
        return delta;
    }

    /**
     * Mirrors findRowAt with the other button list. It searches delete-row buttons in orientation
     * 1 and delete-column buttons otherwise.
     */
    public final int findColumnAt(ChartTableDescription description, int x, int y) {
        List rects = this.orientation == 1 ? description.getDeleteRowButtonRects() : description.getDeleteColumnButtonRects();
        int colIndex = 0;
        for (Rect rect : (List<Rect>) rects) {
            ChartUtils.inflateRect(rect);
            if (rect.contains(x, y)) {
                return colIndex;
            }
            colIndex++;
        }
        return -1;
    }

    /**
     * Column counterpart of buildRemoveRow, recording code 6 with (-1, index). Here chart id 0
     * treats columns as units and anything else treats them as series, again with a replacement
     * series when the last data column goes.
     */
    public static ControlEventQueue buildRemoveColumn(ChartTableDescription description, int index) {
        if ((description.hasHeader() && index == 0) || index < 0 || index >= description.getColumnCount()) {
            return null;
        }
        ControlEventQueue delta = new ControlEventQueue();
        description.setDataSource(6, new Cell2(-1, index));
        if (description.getChartId() == 0) {
            ControlEvent mergeColumnRemove = delta.enqueue(TypeControl.REMOVE_UNIT);
            mergeColumnRemove.setData(1, Integer.valueOf(description.hasHeader() ? index - 1 : index));
        } else {
            ControlEvent seriesRemove = delta.enqueue(TypeControl.REMOVE_SERIES);
            int correctedIndex = description.hasHeader() ? index - 1 : index;
            seriesRemove.setData(0, Integer.valueOf(correctedIndex));
            if ((description.hasHeader() && description.getColumnCount() == 2) || (!description.hasHeader() && description.getColumnCount() == 1)) {
                delta.enqueue(TypeControl.ADD_SERIES).setData(0, Integer.valueOf(0));
            }
        }
        return delta;
    }

    // Screen rectangle of a cell, taking the current scroll offset into account.
    public static Rect cellRect(ChartTableDescription description, int row, int column) {
        // Running sums give the far edge of the cell, and the cell's own width and height are then
        // taken off. With rows 40 high and columns 100 wide, cell (1, 2) ends at left+300 and
        // top+80, so its rectangle spans left+200 to left+300 and top+40 to top+80, minus the
        // scroll offsets.
        RectF contentRect = description.getContentRect();
        int x2 = (int) contentRect.left;
        int y2 = (int) contentRect.top;
        int r = 0;
        while (r <= row) {
            y2 += description.getRowHeight(r);
            x2 = (int) contentRect.left;
            int c = 0;
            while (c <= column) {
                x2 += description.getColumnWidth(c);
                c++;
            }
            r++;
        }
        Rect rect = new Rect();
        rect.left = (int) (x2 - description.getColumnWidth(column) - description.getScrollX());
        rect.top = (int) (y2 - description.getRowHeight(row) - description.getScrollY());
        rect.right = (int) (x2 - description.getScrollX());
        rect.bottom = (int) (y2 - description.getScrollY());
        return rect;
    }

    /**
     * A header shifts the row index up by one. A negative row is passed through unchanged. Rows
     * map to the delete-column buttons, matching findRowAt in orientation 1.
     */
    public static void setRowSelected(ChartTableDescription description, int row, boolean selected) {
        int targetRow = row;
        if (description.hasHeader() && targetRow >= 0) {
            targetRow++;
        }
        description.setDeleteColumnSelected(targetRow, selected);
    }

    /**
     * Same shift as setRowSelected. Columns map to the delete-row buttons.
     */
    public static void setColumnSelected(ChartTableDescription description, int column, boolean selected) {
        int targetCol = column;
        if (description.hasHeader() && targetCol >= 0) {
            targetCol++;
        }
        description.setDeleteRowSelected(targetCol, selected);
    }

    /**
     * Snaps a point to the nearest grid line when it lies close enough. In the Cell, x holds the
     * fractional row and y the fractional column. The result keeps one boundary index and sets the
     * other coordinate to -1. Returns null when the point is off the table, too far from any line,
     * or on the top or left boundary of a header.
     */
    public final Cell snapToCell(ChartTableDescription description, float x, float y) {
        Cell cell = findCellAt(description, x, y);
        if (cell == null) {
            return null;
        }
        // xd and yd become distances to the nearest row and column boundary, each folded into
        // 0..0.5.
        float xd = cell.x - ((float) ((int) cell.x));
        float yd = cell.y - ((float) ((int) cell.y));
        if (xd > 0.5f) {
            xd = 1.0f - xd;
        }
        if (yd > 0.5f) {
            yd = 1.0f - yd;
        }
        int target;
        // The row axis snaps within 0.2 of a cell and the column axis within 0.3, and the closer
        // axis wins. For example, (2.85, 1.5) has xd 0.15 and snaps to row boundary 3, giving (3,
        // -1). (2.5, 1.25) has yd 0.25 and snaps to column boundary 1, giving (-1, 1).
        if (xd <= 0.2 || yd <= 0.3) {
            if (xd <= yd) {
                target = Math.round(cell.x);
                cell.x = (float) target;
                cell.y = -1.0f;
            } else {
                target = Math.round(cell.y);
                cell.x = -1.0f;
                cell.y = (float) target;
            }
            if (target != 0 || !description.hasHeader()) {
                return cell;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the fractional row in x and the fractional column in y for a screen point, in
     * scrolled content coordinates. The integer part is the cell index and the fraction is the
     * position inside it. Returns null outside the content rectangle or when no cell contains the
     * point.
     */
    public final Cell findCellAt(ChartTableDescription description, float x, float y) {
        RectF contentRect = description.getContentRect();
        if (!contentRect.contains(x, y)) {
            return null;
        }
        Cell result = new Cell();
        if (description.hasHeader()) {
            ChartTableDescription.isSelectable();
        }
        x -= contentRect.left;
        y -= contentRect.top;
        x += description.getScrollX();
        y += description.getScrollY();
        if (result.x != 0.0f && description.getContentHeight() == description.getRowCount() * this.rowHeight) {
            result.x = y / ((float) this.rowHeight);
        }
        if (result.y != 0.0f && description.getContentWidth() == description.getColumnCount() * this.minCellWidth) {
            result.y = x / ((float) this.minCellWidth);
        }
        if (result.x >= 0.0f && result.y >= 0.0f) {
            return result;
        }
        // No row is taller than the maximum height, so y divided by it is a safe first row to
        // test: the rows before it cannot reach y. For example, y 250 with a maximum height of 60
        // starts at row 4, since rows 0 to 3 span at most 240. Prefix sums then give that row's
        // top. Columns use the same shortcut.
        int minRow = (int) (y / description.getMaxRowHeight());
        int minCol = (int) (x / description.getMaxColumnWidth());
        int sum = 0;
        int i = 0;
        while (i < minRow) {
            sum += description.getRowHeight(i);
            i++;
        }
        int sumx = 0;
        i = 0;
        while (i < minCol) {
            sumx += description.getColumnWidth(i);
            i++;
        }
        int length = description.getRowCount();
        i = minRow;
        while (i < length) {
            int height = description.getRowHeight(i);
            if (y >= ((float) sum) && y < ((float) (sum + height))) {
                result.x = (y - ((float) sum)) / ((float) height) + i;
            }
            int colCount = description.getColumnCount();
            for (int j = minCol; j < colCount; j++) {
                int width = description.getColumnWidth(j);
                if (x >= ((float) sumx) && x < ((float) (sumx + width))) {
                    result.y = (x - ((float) sumx)) / ((float) width) + j;
                }
                // Returns as soon as both coordinates have been found.
                if (result.x >= 0.0f && result.y >= 0.0f) {
                    return result;
                }
                sumx += width;
            }
            sum += height;
            i++;
        }
        return null;
    }

    /**
     * Ignores a null description. Focuses the column of the given series. The focus row is 0 for a
     * waterfall chart and 1 otherwise.
     */
    public static void setFocusedSeries(ChartTableDescription description, int pieIndex, boolean waterfall) {
        if (description != null) {
            description.setFocusColumn(pieIndex);
            if (waterfall) {
                description.setFocusRow(0);
            } else {
                description.setFocusRow(1);
            }
        }
    }

    /**
     * rowIndex may equal the row count, which appends after the last row. Negative or larger
     * values give null.
     */
    public final ControlEventQueue createRowInsert(ChartTableDescription description, int rowIndex) {
        if (rowIndex < 0 || description.getRowCount() < rowIndex) {
            return null;
        }
        return buildInsertRow(description, rowIndex);
    }

    public final ControlEventQueue createColumnInsert(ChartTableDescription description, int columnIndex) {
        if (columnIndex < 0 || description.getColumnCount() < columnIndex) {
            return null;
        }
        return buildInsertColumn(description, columnIndex);
    }

    /**
     * Reads a single two-point stroke as an insert gesture. A stroke whose endpoints stay inside
     * one row band inserts a row at the nearer row boundary, otherwise one inside a column band
     * inserts a column. Strokes shorter than minCellWidth, or drawn with more than one line, give
     * null.
     */
    public final ControlEventQueue buildRangeSelection(ChartTableDescription rtc, List lines) {
        if (lines == null || lines.size() != 1) {
            return null;
        }
        PointF[] line = (PointF[]) lines.get(0);
        if (ChartUtils.distanceF(line[0], line[1]) < ((float) this.minCellWidth)) {
            return null;
        }
        float column;
        float row = rowAtY(rtc, line[0].y);
        float row2 = rowAtY(rtc, line[1].y);
        // row > 0 rules out the header band (0) and points outside the table (-1). For example,
        // endpoints at rows 2.9 and 2.95 share band 2, and 2.9 rounds to boundary 3.
        if (row > 0.0f && ((int) row) == ((int) row2)) {
            return buildInsertRow(rtc, Math.round(row));
        }
        column = columnAtX(rtc, line[0].x);
        float column2 = columnAtX(rtc, line[1].x);
        if (column > 0.0f && ((int) column) == ((int) column2)) {
            return buildInsertColumn(rtc, Math.round(column));
        }
        return null;
    }

    /**
     * In orientation 0 the description gains a row only while it holds fewer than 12 data rows. At
     * the cap the model event is still queued, but the table is left as it was. Orientation 1
     * reads rows as units, so it queues ADD_UNIT in slot 1. Every other orientation queues
     * ADD_SERIES in slot 0.
     */
    private ControlEventQueue buildInsertRow(ChartTableDescription rtc, int row) {
        ControlEventQueue delta = new ControlEventQueue();
        int rowCount = rtc.hasHeader() ? rtc.getRowCount() - 1 : rtc.getRowCount();
        boolean clip = true;
        switch (this.orientation) {
            case 0:
                if (rowCount < 12) {
                    clip = true;
                } else {
                    clip = false;
                }
                break;
        }
        if (clip) {
            rtc.insertRow(row);
            rtc.setDataSource(3, new Cell2(row, -1));
            if (rtc.hasHeader() && this.orientation == 0) {
                // A new series row gets a default name from the dataset_num string, numbered with
                // the data-row count after the insert.
                rtc.getCell(row, 0).setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(rtc.getRowCount() - 1)}));
            }
        }
        int modelRow = row;
        if (rtc.hasHeader()) {
            modelRow--;
        }
        switch (this.orientation) {
            case 1:
                ControlEvent seriesAdd = delta.enqueue(TypeControl.ADD_UNIT);
                seriesAdd.setData(1, Integer.valueOf(modelRow));
                break;
            default:
                ControlEvent add = delta.enqueue(TypeControl.ADD_SERIES);
                add.setData(0, Integer.valueOf(modelRow));
                break;
        }
        return delta;
    }

    /**
     * Column counterpart of buildInsertRow. Here the 12-column cap and the default series name
     * apply in orientation 1, where columns are series. Orientation 1 queues ADD_SERIES, and every
     * other orientation queues ADD_UNIT.
     */
    private ControlEventQueue buildInsertColumn(ChartTableDescription rtc, int column) {
        ControlEventQueue delta = new ControlEventQueue();
        int columnCount = rtc.hasHeader() ? rtc.getColumnCount() - 1 : rtc.getColumnCount();
        boolean clip = true;
        switch (this.orientation) {
            case 1:
                if (columnCount < 12) {
                    clip = true;
                } else {
                    clip = false;
                }
                break;
        }
        if (clip) {
            rtc.insertColumn(column);
            rtc.setDataSource(4, new Cell2(-1, column));
            if (rtc.hasHeader() && this.orientation == 1) {
                rtc.getCell(0, column).setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(rtc.getColumnCount() - 1)}));
            }
        }
        int modelColumn = column;
        if (rtc.hasHeader()) {
            modelColumn--;
        }
        switch (this.orientation) {
            case 1:
                ControlEvent seriesAdd = delta.enqueue(TypeControl.ADD_SERIES);
                seriesAdd.setData(0, Integer.valueOf(modelColumn));
                break;
            default:
                ControlEvent add = delta.enqueue(TypeControl.ADD_UNIT);
                add.setData(1, Integer.valueOf(modelColumn));
                break;
        }
        return delta;
    }

    /**
     * Returns a fractional row for a screen y, or -1 when y is outside the content rectangle or
     * below the last row. The header test uses the unscrolled y, so the top band of row 0's height
     * always reads as 0. When every row has rowHeight, one division is enough: rowHeight 50 and a
     * scrolled offset of 125 give 2.5. Otherwise it scans from a lower bound, as findCellAt does.
     */
    private float rowAtY(ChartTableDescription rtc, float y) {
        RectF contentRect = rtc.getContentRect();
        if (y < contentRect.top || y > contentRect.bottom) {
            return -1.0f;
        }
        if (rtc.hasHeader() && (y < contentRect.top + ((float) rtc.getRowHeight(0)))) {
            return 0.0f;
        }
        float my = (y - contentRect.top) + rtc.getScrollY();
        if (rtc.getContentHeight() == rtc.getRowCount() * this.rowHeight) {
            return my / ((float) this.rowHeight);
        }
        float result = -1.0f;
        int rowOffset = 0;
        int minRow = (int) (my / ((float) rtc.getMaxRowHeight()));
        for (int i = 0; i < minRow; i++) {
            rowOffset += rtc.getRowHeight(i);
        }
        int maxRow = rtc.getRowCount();
        for (int i2 = minRow; i2 < maxRow; i2++) {
            int height = rtc.getRowHeight(i2);
            if (my >= ((float) rowOffset) && my < ((float) (rowOffset + height))) {
                result = (my - ((float) rowOffset)) / ((float) height) + i2;
                break;
            }
            rowOffset += height;
        }
        return result;
    }

    /**
     * Column counterpart of rowAtY. It uses minCellWidth as the uniform width and the header
     * column's width as the fixed band that reads as 0.
     */
    private float columnAtX(ChartTableDescription rtc, float x) {
        RectF contentRect = rtc.getContentRect();
        if (x < contentRect.left || x > contentRect.right) {
            return -1.0f;
        }
        if (rtc.hasHeader() && (x < contentRect.left + ((float) rtc.getColumnWidth(0)))) {
            return 0.0f;
        }
        float mx = (x - contentRect.left) + rtc.getScrollX();
        if (rtc.getContentWidth() == rtc.getColumnCount() * this.minCellWidth) {
            return mx / ((float) this.minCellWidth);
        }
        float result = -1.0f;
        int colOffset = 0;
        int minCol = (int) (mx / ((float) rtc.getMaxColumnWidth()));
        for (int i = 0; i < minCol; i++) {
            colOffset += rtc.getColumnWidth(i);
        }
        int maxCol = rtc.getColumnCount();
        for (int i2 = minCol; i2 < maxCol; i2++) {
            int width = rtc.getColumnWidth(i2);
            if (mx >= ((float) colOffset) && mx < ((float) (colOffset + width))) {
                result = (mx - ((float) colOffset)) / ((float) width) + i2;
                break;
            }
            colOffset += width;
        }
        return result;
    }

    /**
     * Forwards the two values to setSelectedCell. A null description is ignored.
     */
    public static void setScrollOffset(ChartTableDescription description, float scrollX, float scrollY) {
        if (description != null) {
            description.setSelectedCell(scrollX, scrollY);
        }
    }

    /**
     * Parses the edited text, clamps it, writes it into the description and queues a model event
     * in model indices. Percent mode covers pie charts whose values are not absolute. There the
     * column is kept summing to 100 by rescaling the other rows. Other charts clamp to 0..999999.
     * Each value inside the range is rounded by ChartUtils.roundToCents.
     */
    private ControlEventQueue buildValueChange(ChartTableDescription description, int row, int column, String text) {
        ControlEventQueue delta = null;
        if (description == null) {
            return null;
        }
        delta = new ControlEventQueue();
        Double value = null;
        Double sum = Double.valueOf(0.0d);
        List modelValues = new ArrayList();
        boolean absolute = description.isValuesAbsolute();
        boolean tableChart = (absolute || description.getChartType() != TypeChart.TYPE_CHART_PIE) ? false : true;
        try {
            // In percent mode on a tablet, empty text counts as 0 instead of failing to parse.
            if (ResourceUtils.isTablet() && description.getChartType() == TypeChart.TYPE_CHART_PIE && tableChart && text.isEmpty()) {
                text = "0";
            }
            value = Double.valueOf(Double.parseDouble(text));
            if (tableChart) {
                if (value.doubleValue() < 0.0d) {
                    value = Double.valueOf(0.0d);
                } else if (value.doubleValue() > 100.0d) {
                    value = Double.valueOf(100.0d);
                } else {
                    value = Double.valueOf(ChartUtils.roundToCents(value.doubleValue()));
                }
                int end = description.getRowCount();
                // Sums the other value rows of the column from row 1 on, skipping empty cells.
                for (int i = 1; i < end; i++) {
                    if (i != row) {
                        Double other = description.getCell(i, column).getValue();
                        if (other != null) {
                            sum = Double.valueOf(sum.doubleValue() + other.doubleValue());
                        }
                    }
                }
                // Rescale the other rows so that the column still adds up to 100 percent.
                for (int row2 = 1; row2 < end; row2++) {
                    if (row2 == row) {
                        modelValues.add(value);
                    } else {
                        Double current = description.getCell(row2, column).getValue();
                        if (current != null) {
                            Double scaled;
                            if (sum.doubleValue() > 0.0d) {
                                // Each other row gets an equal share of what the new value leaves.
                                // With others at 30 and 50 (sum 80) and a new value of 60, the
                                // factor is 40/80 = 0.5, giving 15 and 25 for a total of 100. A
                                // zero sum sets them all to 0.
                                scaled = Double.valueOf(current.doubleValue() * ((100.0d - value.doubleValue()) / sum.doubleValue()));
                            } else {
                                scaled = Double.valueOf(0.0d);
                            }
                            modelValues.add(scaled);
                            description.setCellValue(row2, column, scaled);
                        }
                    }
                }
                description.setCellValue(row, column, value);
            } else {
                if (value.doubleValue() < 0.0d) {
                    value = Double.valueOf(0.0d);
                } else if (value.doubleValue() > 999999.0d) {
                    value = Double.valueOf(999999.0d);
                } else {
                    value = Double.valueOf(ChartUtils.roundToCents(value.doubleValue()));
                }
                description.setCellValue(row, column, value);
            }
        } catch (NumberFormatException e) {
            // Text that does not parse is kept as text with no value, so the value queued below is
            // null. On a tablet pie chart the cell is reset to 0 instead.
            if (!ResourceUtils.isTablet() || description.getChartType() != TypeChart.TYPE_CHART_PIE) {
                description.setCellValue(row, column, (Double) null);
                description.setCellText(row, column, text);
            } else {
                value = Double.valueOf(0.0d);
                description.setCellValue(row, column, value);
                description.setCellText(row, column, "0");
            }
        }
        // The description was written in table indices. The event needs model indices, so the
        // header offset is removed only now.
        if (description.hasHeader()) {
            row--;
            column--;
        }
        ControlEvent unitChange;
        // Orientation 0 treats rows as series. Percent mode queues MODIFY_ITEM_PERCENT with the
        // series in slot 0, the table's row count in slot 7 and the rescaled values in slot 8.
        // Otherwise MODIFY_UNIT carries the series, the unit and the value. On a tablet pie chart
        // the description's pie data offset replaces the unit index. Orientations other than 0 and
        // 1 queue nothing.
        switch (this.orientation) {
            case 0:
                if (tableChart) {
                    ControlEvent itemEvent = delta.enqueue(TypeControl.MODIFY_ITEM_PERCENT);
                    itemEvent.setData(0, Integer.valueOf(row));
                    itemEvent.setData(7, Integer.valueOf(description.getRowCount()));
                    itemEvent.setData(8, modelValues);
                    break;
                }
                unitChange = delta.enqueue(TypeControl.MODIFY_UNIT);
                unitChange.setData(0, Integer.valueOf(row));
                if (ResourceUtils.isTablet() && description.getChartType() == TypeChart.TYPE_CHART_PIE) {
                    unitChange.setData(1, Integer.valueOf(description.getPieDataOffset()));
                } else {
                    unitChange.setData(1, Integer.valueOf(column));
                }
                unitChange.setData(2, value);
                break;
            // Orientation 1 treats columns as series, so the column index (or the pie data offset
            // on a tablet pie chart) goes in slot 0 and the row becomes the unit.
            case 1:
                if (tableChart) {
                    ControlEvent seriesItemEvent = delta.enqueue(TypeControl.MODIFY_ITEM_PERCENT);
                    if (ResourceUtils.isTablet() && description.getChartType() == TypeChart.TYPE_CHART_PIE) {
                        seriesItemEvent.setData(0, Integer.valueOf(description.getPieDataOffset()));
                        seriesItemEvent.setData(7, Integer.valueOf(description.getRowCount()));
                        seriesItemEvent.setData(8, modelValues);
                        break;
                    }
                    seriesItemEvent.setData(0, Integer.valueOf(column));
                    seriesItemEvent.setData(7, Integer.valueOf(description.getRowCount()));
                    seriesItemEvent.setData(8, modelValues);
                    break;
                }
                ControlEvent seriesUnitChange = delta.enqueue(TypeControl.MODIFY_UNIT);
                if (ResourceUtils.isTablet() && description.getChartType() == TypeChart.TYPE_CHART_PIE) {
                    seriesUnitChange.setData(0, Integer.valueOf(description.getPieDataOffset()));
                } else {
                    seriesUnitChange.setData(0, Integer.valueOf(column));
                }
                seriesUnitChange.setData(1, Integer.valueOf(row));
                seriesUnitChange.setData(2, value);
                break;
        }
        return delta;
    }

    /**
     * Cells outside the header row and column, or any cell when there is no header, are handled as
     * value edits. A header cell renames a series or a data column. The name goes into the
     * description at once and an event with the header offset removed is queued. Orientations
     * other than 0 and 1 change only the text.
     */
    public final ControlEventQueue updateCellText(ChartTableDescription description, int row, int column, String text) {
        if (!description.hasHeader() || !(row == 0 || column == 0)) {
            return buildValueChange(description, row, column, text);
        }
        // Clearing a row-0 header restores a default name from dataset_num, numbered by the
        // column.
        if (row == 0 && text.isEmpty()) {
            text = String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(column)});
        }
        ControlEventQueue delta = new ControlEventQueue();
        description.setCellText(row, column, text);
        switch (this.orientation) {
            case 0:
                // Column 0 is tested first, so in orientation 0 the corner cell is treated as a
                // series name.
                if (column == 0) {
                    ControlEvent modifyRowChange = delta.enqueue(TypeControl.MODIFY_SERIES_NAME);
                    modifyRowChange.setData(0, Integer.valueOf(row - 1));
                    modifyRowChange.setData(2, text);
                } else if (row == 0) {
                    ControlEvent modifyColumnChange = delta.enqueue(TypeControl.MODIFY_COLUMN_NAME);
                    modifyColumnChange.setData(1, Integer.valueOf(column - 1));
                    modifyColumnChange.setData(2, text);
                }
                break;
            case 1:
                if (row == 0) {
                    ControlEvent modifyColumnChange = delta.enqueue(TypeControl.MODIFY_SERIES_NAME);
                    modifyColumnChange.setData(0, Integer.valueOf(column - 1));
                    modifyColumnChange.setData(2, text);
                } else if (column == 0) {
                    ControlEvent modifySeriesChange = delta.enqueue(TypeControl.MODIFY_COLUMN_NAME);
                    modifySeriesChange.setData(1, Integer.valueOf(row - 1));
                    modifySeriesChange.setData(2, text);
                }
                break;
        }
        return delta;
    }
}
