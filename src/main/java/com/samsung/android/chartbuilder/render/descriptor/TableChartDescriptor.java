/*
 * Builds a ChartTableDescription that shows chart data as a grid with one header row and one
 * header column. describe sizes the grid from the series and column counts, fills it through one
 * of two methods chosen by orientation, then sets bounds and recomputes layout. With orientation 0
 * each series is a row; otherwise the grid is transposed, so each series is a column with a fixed
 * cell width. Series lacking a colour get one that no other series uses.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Color;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.element.ValueLabel;

import java.util.Set;

public final class TableChartDescriptor extends TableDescriptor {
    /**
     * When header is false, the header column width comes from a dimension resource, and the
     * minimum cell width and row height come from the arguments; when it is true, these fields
     * keep whatever the superclass sets.
     */
    public TableChartDescriptor(int minWidth, int height, boolean header) {
        super(header);
        if (!header) {
            this.headerWidth = ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_first_column_width);
            this.minCellWidth = minWidth;
            this.rowHeight = height;
        }
    }

    @Override
    public final Description describe(ChartData data, UserData options) {
        TypeChart chartType = data.getChartType();
        // Focused series value, -1 when absent, passed with the chart type to the description.
        int color = options.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);

        ChartTableDescription description = new ChartTableDescription(true, this.minCellWidth, this.rowHeight, this.orientation, true, this.hasHeaderRow);

        description.setChartType(chartType, color);

        applyDefaultStyle(description);

        Rect bounds;
        // The extra row and column hold the headers. Example: 3 series and 4 columns make a 4 x 5
        // grid for orientation 0 and a 5 x 4 grid otherwise.
        switch (this.orientation) {
            case 0:
                int rows = data.getSeriesCount() + 1;
                int columns = data.getColumnCount() + 1;

                description.initialize(data.getName(), rows, columns);

                fillSeriesCells(description, data);
                break;

            default:
                rows = data.getSeriesCount() + 1;
                columns = data.getColumnCount() + 1;

                description.initialize(data.getName(), columns, rows);

                fillSeriesCellsWithWidth(description, data, rows);
                break;
        }

        // Left edge and bottom are inset by table margins, while top is the fixed table top margin
        // rather than an offset from the cached rectangle; layout is updated only after bounds are
        // set.
        bounds = ChartDimens.getCachedRectE();

        description.setBounds(bounds.left + ChartDimens.tableLeftMargin, ChartDimens.tableTopMargin, bounds.right, bounds.bottom - ChartDimens.tableBottomMargin);

        description.updateLayout();

        // Unit text is empty when no y-axis name is set.
        description.setUnit(options.getString(ChartProperty.YAXIS_NAME, ""));

        // A missing table type counts as the chart table, so the header is highlighted unless
        // another type is stored.
        if (((TypeChart) options.getPropertyOrDefault(ChartProperty.TABLE_TYPE, TypeChart.TYPE_CHART_TABLE)) == TypeChart.TYPE_CHART_TABLE) {
            description.highlightHeader();
        }
        return description;
    }

    @Override
    protected final void fillSeriesCells(ChartTableDescription table, ChartData data) {
        ValueLabel valueLabel;
        Set<Integer> activeColors = collectSeriesIds(data);

        int seriesCount = data.getSeriesCount();
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            Series series = data.getSeries(seriesIndex);

            int formattedWidth = table.getColumnWidth(0);
            ValueLabel label = table.getCell(seriesIndex + 1, 0);
            label.setText(series.getName());

            int color = series.getPosition();

            // Series without a colour get one that no other series uses yet.
            if (color == -1) {
                color = ChartUtils.pickUnusedColor(activeColors);
                // Recording the picked colour makes a second uncoloured series get a different
                // one.
                activeColors.add(color);
            }

            label.setIndex(color);
            label.setMode(1);
            table.setColumnWidth(0, formattedWidth);

            int unitCount = series.getUnitCount();
            for (int unitIndex = 0; unitIndex < unitCount; unitIndex++) {
                Unit unit = series.getUnit(unitIndex);
                // Header column unitIndex + 1 keeps its own width.
                int columnWidth = table.getColumnWidth(unitIndex + 1);

                // Column headers are filled only while handling the first series, so their number
                // follows that series' unit count.
                if (seriesIndex == 0) {
                    valueLabel = table.getCell(0, unitIndex + 1);
                    valueLabel.setText(data.getColumnName(unitIndex));
                    valueLabel.setIndex(Color.rgb(242, 242, 242));
                    valueLabel.setMode(2);
                    table.setColumnWidth(unitIndex + 1, columnWidth);
                }

                // Missing units leave their cell as initialize created it.
                if (unit != null && unit.getValue() != null) {
                    int nextColumnWidth = table.getColumnWidth(unitIndex + 1);

                    valueLabel = table.getCell(seriesIndex + 1, unitIndex + 1);
                    valueLabel.setValue(unit.getValue());
                    valueLabel.setIndex(Color.rgb(253, 253, 253));
                    valueLabel.setMode(0);
                    table.setColumnWidth(unitIndex + 1, nextColumnWidth);
                }
            }
        }
    }

    @Override
    protected final void fillSeriesCellsWithWidth(ChartTableDescription table, ChartData data, int count) {
        ValueLabel valueLabel;
        int cellWidth = this.minCellWidth;

        Set<Integer> activeColors = collectSeriesIds(data);

        int seriesCount = data.getSeriesCount();
        for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
            Series series = data.getSeries(seriesIndex);

            ValueLabel label = table.getCell(0, seriesIndex + 1);
            label.setText(series.getName());

            int color = series.getPosition();

            // Series without a colour get one that no other series uses yet.
            if (color == -1) {
                color = ChartUtils.pickUnusedColor(activeColors);
                // Recording the picked colour keeps later uncoloured series from reusing it.
                activeColors.add(color);
            }

            label.setIndex(color);
            label.setMode(1);

            table.setColumnWidth(seriesIndex + 1, cellWidth);

            if (seriesIndex == 0) {
                table.setColumnWidth(0, this.headerWidth);
            }

            int unitCount = series.getUnitCount();
            for (int unitIndex = 0; unitIndex < unitCount; unitIndex++) {
                Unit unit = series.getUnit(unitIndex);

                // Row headers come from the first series only, so their number follows that
                // series' unit count.
                if (seriesIndex == 0) {
                    valueLabel = table.getCell(unitIndex + 1, 0);
                    valueLabel.setText(data.getColumnName(unitIndex));
                    valueLabel.setIndex(Color.rgb(242, 242, 242));
                    valueLabel.setMode(2);
                }
                // Cells for missing values stay as initialize left them.
                if (unit != null && unit.getValue() != null) {
                    valueLabel = table.getCell(unitIndex + 1, seriesIndex + 1);
                    valueLabel.setValue(unit.getValue());
                    valueLabel.setIndex(Color.rgb(253, 253, 253));
                    valueLabel.setMode(0);
                    table.setColumnWidth(seriesIndex + 1, cellWidth);
                }
            }
        }
    }
}
