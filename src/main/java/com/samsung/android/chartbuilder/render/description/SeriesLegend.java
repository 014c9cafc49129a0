/*
 * Builds and draws a pie-chart preview legend for one series: a title and one row per non-zero
 * unit with a colored dot, a name cut with an ellipsis when too wide, and right-aligned value and
 * percentage text. The constructor does the data work: fallback names, each unit's share of the
 * series total, a 12-item cap, paints, and column sizes from ChartDimens and ResourceUtils
 * dimensions. draw paints the title, then rows two per line on tablets or in column groups of six
 * elsewhere. dualLabel and setDisplayMode choose which of value and percentage is the main line.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;

import java.util.ArrayList;
import java.util.List;

public final class SeriesLegend extends BaseDescription {
    private Align itemAlign;
    /**
     * Number of column groups, 2 by default; off tablets it becomes ceil(items / itemsPerGroup),
     * counted before the 12-item cap.
     */
    private int groupCount;
    /**
     * Width of one column; its right edge is where value text ends.
     */
    private int groupWidth;
    private int groupHeight;
    private int columnGap;
    /**
     * Rows per column group in drawGrid; a value of 0 in the constructor would put every item into
     * one group.
     */
    private int itemsPerGroup;
    /**
     * Optional item limit; 0, the value the constructor sets, turns it off.
     */
    private int maxItems;
    private List items = new ArrayList();
    private Paint iconPaint;
    private TextPaint namePaint;
    private int nameHeight;
    private TextPaint valuePaint;
    private int valueHeight;
    private TextPaint subValuePaint;
    private int subValueHeight;
    /**
     * 0 places groups side by side and steps left between them; any other value stacks them and
     * steps top.
     */
    private int groupOrientation;
    private Align titleAlign;
    private String seriesTitle;
    private TextPaint titlePaint;
    private Rect titleBounds;
    private Rect legendBounds;
    private int iconRadius;
    /**
     * Height of one legend row; icon, name and values are centered or spaced within it.
     */
    private int rowHeight;
    private int rowGap;
    private int textOffset;
    /**
     * Name width budget; the draw loops overwrite it before every row, so it depends on that row's
     * main value width.
     */
    private int textMaxWidth;
    private int nameTextSize;
    private int valueTextSize;
    private int subValueTextSize;
    private int seriesColor;
    private int nameColor;
    private int valueColor;
    private int subValueColor;
    /**
     * When false only the percentage is shown, whatever displayMode holds.
     */
    private boolean dualLabel;
    private int displayMode;

    public SeriesLegend(ChartData data, int seriesIdx, boolean dualLabel) {
        this.dualLabel = dualLabel;
        Series series = data.getSeries(seriesIdx);

        // Unnamed series get a 1-based number, so index 0 formats dataset_num with 1.
        if (ChartUtils.isNullOrEmpty(series.getName())) {
            Object[] objArr = new Object[]{Integer.valueOf(seriesIdx + 1)};
            this.seriesTitle = String.format(ResourceUtils.getString(R.string.dataset_num), objArr);
        } else {
            this.seriesTitle = series.getName();
        }

        // The total covers every non-null value, while rows are made only for non-zero ones:
        // values 30, 0 and 10 give two items of 75% and 25%.
        double totalValue = totalValue(series);
        int unitSize = series.getUnitCount();
        for (int i = 0; i < unitSize; i++) {
            Unit unit = series.getUnit(i);
            if (unit != null && unit.getValue() != null && unit.getValue().doubleValue() != 0.0d) {
                String columnName = data.getColumnName(i);
                if (ChartUtils.isNullOrEmpty(columnName)) {
                    // Same 1-based fallback for unnamed columns.
                    columnName = String.format(ResourceUtils.getString(R.string.item_num), new Object[]{Integer.valueOf(i + 1)});
                }
                // The dot color is the column value at the unit's index; percent is the unit's
                // value times 100 over the total.
                this.items.add(new LegendItem(unit, data.getColumnValue(i).intValue(), columnName, 100.0d * unit.getValue().doubleValue() / totalValue));
            }
        }
        // Title and legend areas are fixed rectangles built from ChartDimens margins and sizes,
        // truncated to int.
        this.titleBounds = new Rect();
        this.titleBounds.left = (int) ChartDimens.piechartPreviewSeriesLeftMargin;
        this.titleBounds.top = (int) ChartDimens.piechartPreviewSeriesTopMargin;
        this.titleBounds.right = (int) (ChartDimens.piechartPreviewSeriesLeftMargin + ChartDimens.piechartPreviewSeriesWidth);
        this.titleBounds.bottom = (int) (ChartDimens.piechartPreviewSeriesTopMargin + ChartDimens.piechartPreviewSeriesHeight);

        this.legendBounds = new Rect();
        this.legendBounds.left = (int) ChartDimens.piechartPreviewLegendLeftMargin;
        this.legendBounds.top = (int) ChartDimens.piechartPreviewLegendTopMargin;
        this.legendBounds.right = (int) (ChartDimens.piechartPreviewLegendLeftMargin + ChartDimens.piechartPreviewLegendWidth);
        this.legendBounds.bottom = (int) (ChartDimens.piechartPreviewLegendTopMargin + ChartDimens.piechartPreviewLegendHeight);

        this.itemAlign = Align.CENTER;
        this.titleAlign = Align.CENTER;

        this.groupCount = 2;
        this.columnGap = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_column_gap);
        this.itemsPerGroup = 6;
        this.groupOrientation = 0;
        this.iconRadius = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_icon_radius);
        this.rowHeight = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_row_height);
        this.rowGap = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_row_gap);
        this.textOffset = (int) ChartDimens.piechartPreviewLegendUnitNameMarginLeft;
        this.textMaxWidth = (int) ChartDimens.piechartPreviewLegendUnitMaxWidth;

        this.nameTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_name_text_size);
        this.valueTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_mainvalue_text_size);
        this.subValueTextSize = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_legend_unit_subvalue_text_size);
        this.seriesColor = ResourceUtils.getColor(R.color.piechart_preview_series_name_color);
        this.nameColor = ResourceUtils.getColor(R.color.piechart_preview_legend_unit_name_color);
        this.valueColor = ResourceUtils.getColor(R.color.piechart_preview_legend_unit_mainvalue_color);
        this.subValueColor = ResourceUtils.getColor(R.color.piechart_preview_legend_unit_subvalue_color);

        this.maxItems = 0;

        // Off tablets the group count follows the items: 7 items give ceil(7/6) = 2 groups and 3
        // items give 1; tablets keep 2, which drawPairs uses for column width.
        if (!ResourceUtils.isTablet()) {
            if (this.itemsPerGroup == 0) {
                this.itemsPerGroup = this.items.size();
                this.groupCount = 1;
            } else {
                this.groupCount = (int) Math.ceil((double) this.items.size() / this.itemsPerGroup);
            }
        }

        if (this.maxItems > 0 && this.items.size() > this.maxItems) {
            this.items = this.items.subList(0, this.maxItems);
        }
        // Only the first 12 items are kept, which two groups of six can hold.
        if (this.items.size() > 12) {
            this.items = this.items.subList(0, 12);
        }

        this.iconPaint = new Paint();
        this.iconPaint.setAntiAlias(true);
        this.iconPaint.setStyle(Style.FILL);

        this.namePaint = new TextPaint();
        this.namePaint.setAntiAlias(true);
        this.namePaint.setStyle(Style.FILL);
        this.namePaint.setColor(this.nameColor);
        this.namePaint.setTextSize((float) this.nameTextSize);
        // Text heights measured from "A" are used to center or stack baselines within rowHeight.
        this.nameHeight = ChartUtils.textHeight(this.namePaint, "A");

        this.valuePaint = new TextPaint();
        this.valuePaint.setAntiAlias(true);
        this.valuePaint.setStyle(Style.FILL);
        this.valuePaint.setColor(this.valueColor);
        this.valuePaint.setTextSize((float) this.valueTextSize);
        // Right alignment makes the x passed in drawValues the text's right edge.
        this.valuePaint.setTextAlign(Align.RIGHT);
        this.valueHeight = ChartUtils.textHeight(this.valuePaint, "A");

        this.subValuePaint = new TextPaint();
        this.subValuePaint.setAntiAlias(true);
        this.subValuePaint.setStyle(Style.FILL);
        this.subValuePaint.setColor(this.subValueColor);
        this.subValuePaint.setTextSize((float) this.subValueTextSize);
        this.subValuePaint.setTextAlign(Align.RIGHT);
        this.subValueHeight = ChartUtils.textHeight(this.subValuePaint, "A");

        this.titlePaint = new TextPaint();
        this.titlePaint.setAntiAlias(true);
        this.titlePaint.setStyle(Style.FILL);
        this.titlePaint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.piechart_preview_series_text_size));
        this.titlePaint.setColor(this.seriesColor);
        this.titlePaint.setTextAlign(Align.CENTER);

        // Columns split the legend width after subtracting one columnGap, or the height when
        // stacked: width 400, gap 20 and 2 groups give 190 each; with no groups both sizes are 0.
        if (this.groupCount == 0) {
            this.groupHeight = 0;
            this.groupWidth = 0;
        } else if (this.groupOrientation == 0) {
            this.groupWidth = (this.legendBounds.width() - this.columnGap) / this.groupCount;
            this.groupHeight = this.legendBounds.height();
        } else {
            this.groupWidth = this.legendBounds.width();
            this.groupHeight = (this.legendBounds.height() - this.columnGap) / this.groupCount;
        }
    }

    /**
     * Sums all non-null values; null units and null values add nothing, and an empty series gives
     * 0.
     */
    private static double totalValue(Series series) {
        double sum = 0.0d;
        for (Unit unit : (Iterable<Unit>) series) {
            sum = (unit == null || unit.getValue() == null) ? sum : sum + unit.getValue().doubleValue();
        }
        return sum;
    }

    private void drawIcon(Canvas canvas, int left, int top, float iconRadius, int color) {
        this.iconPaint.setColor(color);
        // The circle's left edge touches left and its center is halfway down the row; the radius
        // parameter is used, not the field.
        canvas.drawCircle(((float) left) + iconRadius, (float) (this.rowHeight / 2 + top), iconRadius, this.iconPaint);
    }

    private void drawName(Canvas canvas, int left, int top, String name) {
        String temp = name;
        // Text starts after the icon's diameter plus textOffset; the baseline sits half a name
        // height below the row's middle, centering capital letters.
        float x = (float) ((this.iconRadius * 2) + left + this.textOffset);
        float y = ((float) top) + (((float) this.rowHeight) / 2.0f) + (((float) this.nameHeight) / 2.0f);
        // Names wider than textMaxWidth are cut where the first line of a textMaxWidth-wide layout
        // ends, and "..." is appended after that cut.
        if (((float) ChartUtils.textWidth(this.namePaint, name)) > ((float) this.textMaxWidth)) {
            // Non-breaking spaces keep the first line from wrapping at word boundaries
            StaticLayout textSplitLayout = new StaticLayout(name.replace(" ", "\u00a0"), this.namePaint, this.textMaxWidth,
                    Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            // Each space became one non-breaking space, so the length is unchanged and the line
            // end index fits the original name.
            temp = name.substring(0, textSplitLayout.getLineEnd(0)) + "...";
        }
        canvas.drawText(temp, x, y, this.namePaint);
    }

    private void drawValues(Canvas canvas, int left, int top, String valueText, String percentText) {
        float totalTxtHeight;
        // x is the column's right edge, where the right-aligned value paints end.
        float x = (float) (this.groupWidth + left);
        float y = (float) top;

        if (valueText == null) {
            valueText = "";
        }
        if (percentText == null) {
            percentText = "";
        }

        // Splits the row's leftover height into three equal gaps, above, between and below the two
        // lines: rowHeight 60 with heights 20 and 14 gives 26 / 3, about 8.67.
        float verticalMargin = (float) ((this.rowHeight - (this.valueHeight + this.subValueHeight)) / 3.0);
        // With both strings present, the main baseline is one gap plus its height below the top
        // and the sub baseline one gap above the row's bottom.
        if ((valueText == null || valueText.isEmpty() || percentText == null || percentText.isEmpty()) ? false : true) {
            float valueY = ((float) this.valueHeight) + y + verticalMargin;
            float percentY = ((float) this.rowHeight) + y - verticalMargin;
            canvas.drawText(valueText, x, valueY, this.valuePaint);
            canvas.drawText(percentText, x, percentY, this.subValuePaint);
            return;
        }
        // A single line is centered in the row using subValueHeight as its height.
        totalTxtHeight = ((((float) this.rowHeight) / 2.0f) + y) + (((float) this.subValueHeight) / 2.0f);
        canvas.drawText(valueText, x, totalTxtHeight, this.valuePaint);
    }

    private void drawGrid(Canvas canvas) {
        canvas.save();
        // All positions below are relative to the legend's top-left corner until restore.
        canvas.translate((float) this.legendBounds.left, (float) this.legendBounds.top);

        int left = 0;
        int groupCount = this.groupCount;
        int itemSize = this.items.size();
        // With several groups and some items, centering uses the groups actually filled: 4 items
        // at 6 per group count as 1; this local count only affects contentWidth.
        if (groupCount <= 1 || itemSize <= 0) {
            groupCount = this.groupCount;
        } else {
            groupCount = (int) Math.ceil((double) itemSize / this.itemsPerGroup);
        }
        // CENTER offsets by half of what the groups and gaps leave free: width 400 and one group
        // of 190 give left 105; RIGHT and other alignments start at 0.
        int contentWidth = (this.groupWidth * groupCount) + (this.columnGap * (groupCount - 1));
        Align align = this.itemAlign;
        switch (align) {
            case CENTER:
                left = (this.legendBounds.width() - contentWidth) / 2;
                break;
            case RIGHT:
                left = 0;
                break;
            default:
                left = 0;
                break;
        }

        int top = 0;
        // Loops over the field's group count; groups starting past the last item draw nothing
        // because endOfGr is clamped to the item count.
        for (int gi = 0; gi < this.groupCount; gi++) {
            // Group gi covers items from gi * itemsPerGroup up to the next multiple, e.g. group 1
            // covers items 6 to 11.
            int itemIndex = gi * this.itemsPerGroup;
            int itemCount = this.itemsPerGroup;
            int endOfGr = itemIndex + itemCount;
            if (endOfGr >= this.items.size()) {
                endOfGr = this.items.size();
            }

            int itemTop = top;
            for (int ii = itemIndex; ii < endOfGr; ii++) {
                LegendItem item = (LegendItem) this.items.get(ii);
                String valueText = null;
                String percentText = null;

                // Mode 0 puts the value first and the percentage below, mode 1 swaps them; without
                // dualLabel only the percentage is shown.
                if (this.dualLabel && this.displayMode == 0) {
                    valueText = item.getValueText();
                    percentText = item.getPercentText();
                } else if (this.dualLabel && this.displayMode == 1) {
                    valueText = item.getPercentText();
                    percentText = item.getValueText();
                } else if (!this.dualLabel) {
                    valueText = item.getPercentText();
                    percentText = "";
                }

                // Name budget: column width minus icon diameter, textOffset, this row's main value
                // width and 15 dp, so the name stops before the value text.
                this.textMaxWidth = this.groupWidth - (this.iconRadius * 2) - this.textOffset - ChartUtils.textWidth(valuePaint, valueText) - (int) ChartDimens.dpToPx(15.0f);

                drawIcon(canvas, left, itemTop, (float) this.iconRadius, item.getColor());
                drawName(canvas, left, itemTop, item.getName());
                drawValues(canvas, left, itemTop, valueText, percentText);
                // Rows in a group stack by row height plus row gap.
                itemTop += this.rowHeight + this.rowGap;
            }

            // Side-by-side groups move right by a column plus gap, stacked ones move down by a
            // group height plus gap; itemTop restarts at top for each group.
            if (this.groupOrientation == 0) {
                left += this.groupWidth + this.columnGap;
            } else {
                top += this.groupHeight + this.columnGap;
            }
        }

        canvas.restore();
    }

    private void drawPairs(Canvas canvas) {
        canvas.save();
        canvas.translate((float) this.legendBounds.left, (float) this.legendBounds.top);

        int top = 0;
        int itemSize = this.items.size();
        // Two items per row, rounded up: 5 items give 3 rows.
        int numberOfRows = itemSize / 2 + itemSize % 2;
        for (int j = 0; j < numberOfRows; j++) {
            int left = 0;
            // Row j holds items 2j and 2j + 1; the second column starts one column width plus gap
            // to the right.
            int startIndex = j * 2;
            int endIndex = startIndex + 2;
            for (int i = startIndex; i < endIndex; i++) {
                try {
                    LegendItem item = (LegendItem) this.items.get(i);
                    String valueText = null;
                    String percentText = null;
                    if (this.dualLabel && this.displayMode == 0) {
                        valueText = item.getValueText();
                        // Unlike drawGrid, the second line is wrapped in parentheses, e.g.
                        // "(25%)".
                        percentText = "(" + item.getPercentText() + ")";
                    } else if (this.dualLabel && this.displayMode == 1) {
                        valueText = item.getPercentText();
                        percentText = "(" + item.getValueText() + ")";
                    } else if (!this.dualLabel) {
                        valueText = item.getPercentText();
                        percentText = "";
                    }

                    this.textMaxWidth = this.groupWidth - (this.iconRadius * 2) - this.textOffset
                            - ChartUtils.textWidth(this.valuePaint, valueText) - (int) ChartDimens.dpToPx(15.0f);
                    drawIcon(canvas, left, top, (float) this.iconRadius, item.getColor());
                    drawName(canvas, left, top, item.getName());
                    drawValues(canvas, left, top, valueText, percentText);
                    left += this.groupWidth + this.columnGap;
                } catch (IndexOutOfBoundsException e) {
                    // An odd item count leaves the last row with a single item
                    left += this.groupWidth + this.columnGap;
                } catch (Throwable th) {
                    throw th;
                }
            }
            // Rows advance by row height plus gap, so a full 12-item list takes 6 rows.
            top += this.rowHeight + this.rowGap;
        }
        canvas.restore();
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    // 0 shows the value first, 1 shows the percentage first
    public final void setDisplayMode(int type) {
        this.displayMode = type;
    }

    @Override
    public final void draw(Canvas canvas) {
        String title;
        this.titlePaint.setTextAlign(this.titleAlign);
        // The title size is reset on every draw from legend_horizontal_text_size, replacing the
        // size set in the constructor, and the title is drawn bold.
        this.titlePaint.setTextSize((float) ResourceUtils.getDimensionPixelSize(R.dimen.legend_horizontal_text_size));
        this.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        float x;
        float y;
        title = this.seriesTitle;
        // The title's baseline is the bottom of its box; x is the box's center, right or left edge
        // to match titleAlign.
        switch (this.titleAlign) {
            case CENTER:
                x = (float) (this.titleBounds.left + (this.titleBounds.width() / 2));
                y = (float) this.titleBounds.bottom;
                break;
            case RIGHT:
                x = (float) this.titleBounds.right;
                y = (float) this.titleBounds.bottom;
                break;
            default:
                x = (float) this.titleBounds.left;
                y = (float) this.titleBounds.bottom;
                break;
        }

        // Newlines are replaced with spaces before the title is measured.
        if (this.seriesTitle == null) {
            this.seriesTitle = "";
        } else {
            title = this.seriesTitle.replace("\n", " ");
        }

        // If the title wraps within the box width it is cut 3 characters before the first line's
        // end and "..." is added: a first line ending at 20 keeps 17 characters.
        StaticLayout staticLayout = new StaticLayout(title, this.titlePaint, this.titleBounds.width(), Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        if (staticLayout.getLineCount() > 1) {
            int lineEnd = staticLayout.getLineEnd(0) - 3;
            // A first line shorter than 3 characters leaves only "...".
            if (lineEnd < 0) {
                title = "...";
            } else {
                title = title.substring(0, lineEnd) + "...";
            }
        }

        canvas.drawText(title, x, y, this.titlePaint);

        // Tablets lay items out two per row, phones in column groups
        if (ResourceUtils.isTablet()) {
            drawPairs(canvas);
        } else {
            drawGrid(canvas);
        }
    }
}
