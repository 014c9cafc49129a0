/*
 * Lays out, scrolls and paints an editable grid of text cells onto an Android Canvas, with a
 * header row, a row-header column and optional delete buttons for each row or column. The caller
 * first supplies paints, drawables and colors through the setters, then calls initialize, which
 * builds one row list per row and one width per column and runs updateLayout. updateLayout sums
 * widths and heights into contentWidth and contentHeight and calls updateScrollLimits, while
 * setBounds and setDeleteMode recompute contentRect. draw reads all of these plus scrollX and
 * scrollY on every call. The button-rect getters repeat the icon geometry that draw uses, so touch
 * handling can match what is drawn.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.Cell;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.render.element.ValueLabel;

import java.util.ArrayList;
import java.util.List;

public final class ChartTableDescription extends BaseDescription implements Cloneable {
    /**
     * Selects which delete-button strip is shown; NONE shows neither. On phones the mode also
     * moves contentRect, and the column mode adds a top offset to the vertical scroll limit on
     * every device.
     */
    public enum DELETE_MODE {
        NONE,
        DELETE_ROW,
        DELETE_COLUMN
    }

    /**
     * Extra gap added to the baseline of the second wrapped line in drawCellText.
     */
    public static final int textGap = (int) ChartDimens.dpToPx(4f);
    /**
     * Static finals are resolved once, when the class is initialized, from the resources available
     * at that moment.
     */
    public static final int deleteColumnTopMargin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_column_top_margin);
    public static final int deleteRowLeftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_row_left_margin);

    private TextPaint headerTextPaint;

    private TextPaint cellTextPaint;
    private TextPaint columnHeaderTextPaint;
    private TextPaint unitTextPaint;

    private Paint headerBackgroundPaint;
    private Paint rowDividerPaint;
    private Paint borderPaint;
    private Paint cellBorderPaint;
    private boolean headerHighlighted;
    /**
     * One Integer width in pixels per column; updateLayout sums the first columnCount entries.
     */
    private List columnWidths;
    private float contentWidth;
    private float maxColumnWidth;
    private float maxRowHeight;
    /**
     * One ElementList per row: its elements are the row's cells and its capacity is read back as
     * the row height in pixels.
     */
    private List rows;
    private int headerBackgroundColor;
    private int defaultCellColor;
    private int dividerColor;
    private Drawable deleteIcon;
    private Drawable deleteIconSelected;
    private int selectedDeleteColumn;
    private int selectedDeleteRow;
    private int headerTextHeight;
    private int textColor;
    private int headerTextColor;
    private int rowHeaderTextColor;
    private int cellTextHeight;
    private boolean keepScrollXAtEnd;
    private boolean keepScrollYAtEnd;
    /**
     * Scroll offsets in pixels, subtracted from drawn coordinates; the setters keep each one
     * between 0 and the matching maxScroll value.
     */
    private float scrollX;
    private float scrollY;
    private boolean hideHeaderText;
    private boolean compactLayout;
    private String caption;
    private int columnCount;
    private final int defaultColumnWidth;
    private float contentHeight;
    private final int defaultRowHeight;
    private int rowCount;
    private int lineColor;
    private int cellBorderColor;
    private int borderColor;
    /**
     * Area the table may occupy, set by setBounds; contentRect is derived from it together with
     * contentWidth and contentHeight.
     */
    private final RectF bounds;
    private int maxScrollX;
    private int maxScrollY;
    private final Paint backgroundPaint;
    private int chartId;
    private int focusRow;
    private int focusColumn;
    private Cell selectedCell;
    /**
     * Stays 1 until setDataSource replaces it with the caller's kind.
     */
    private int dataKind = 1;
    private Cell2 dataSource;
    private final boolean hasHeader;
    private DELETE_MODE deleteMode = DELETE_MODE.NONE;
    private final RectF contentRect;
    private float scale;
    private ArrayList seriesColors;
    private TypeChart chartType2;
    /**
     * Column pieDataOffset + 1 is the single data column shown for a pie chart on tablets, and its
     * value decides whether a pie row header gets the zero-value color.
     */
    private int pieDataOffset;
    private boolean valuesAbsolute;
    private String unit;
    /**
     * Holds the percent text of the pie cell drawn last; it is overwritten for each cell.
     */
    private String percentLabel;

    /**
     * Only the dimensions, flags and chart id are fixed here. borderPaint, cellBorderPaint,
     * rowDividerPaint, headerTextPaint, unitTextPaint and the delete drawables stay null until
     * their setters run, and rows exist only after initialize.
     */
    public ChartTableDescription(boolean hasHeader, int defaultColumnWidth, int defaultRowHeight, int chartId, boolean hideHeaderText, boolean compactLayout) {
        this.hideHeaderText = hideHeaderText;
        this.compactLayout = compactLayout;

        this.hasHeader = hasHeader;
        this.defaultColumnWidth = defaultColumnWidth;
        this.defaultRowHeight = defaultRowHeight;

        maxColumnWidth = defaultColumnWidth;
        maxRowHeight = defaultRowHeight;
        bounds = new RectF();
        contentRect = new RectF();
        focusRow = -1;
        focusColumn = -1;

        this.chartId = chartId;

        cellTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        cellTextPaint.setColor(Color.argb(255, 89, 89, 99));
        cellTextPaint.setTextAlign(Paint.Align.CENTER);
        cellTextPaint.setColor(textColor);
        headerBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerBackgroundPaint.setStyle(Paint.Style.FILL);
        columnHeaderTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        columnHeaderTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        columnHeaderTextPaint.setColor(Color.argb(255, 89, 89, 99));
        columnHeaderTextPaint.setTextAlign(Paint.Align.CENTER);
        columnHeaderTextPaint.setAntiAlias(true);

        // Preview text sizes apply only when header text is hidden and the layout is not compact;
        // every other combination uses the regular table sizes.
        if (this.hideHeaderText && !this.compactLayout) {
            cellTextPaint.setTextSize(ChartDimens.tablePreviewCellTextSize);
            columnHeaderTextPaint.setTextSize(ChartDimens.tablePreviewHeaderTextSize);
        } else {
            cellTextPaint.setTextSize(ChartDimens.tableCellTextSize);
            columnHeaderTextPaint.setTextSize(ChartDimens.tableHeaderTextSize);
        }

        // The measured height of "A" is what drawCellText later receives as the text height for
        // placing baselines.
        cellTextHeight = ChartUtils.textHeight(cellTextPaint, "A");
        headerTextHeight = ChartUtils.textHeight(columnHeaderTextPaint, "A");
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // -1 means no delete button is drawn as selected.
        selectedDeleteColumn = -1;
        selectedDeleteRow = -1;
        defaultCellColor = 0xFFFFFFFF;
        scale = 1f;
    }

    /**
     * Builds the lists from rowCount and columnCount, so both must already be set; the initialize
     * overloads do that first.
     */
    private void initCells() {
        columnWidths = new ArrayList(rowCount + 5);
        rows = new ArrayList(columnCount + 5);
        for (int row = 0; row < rowCount; row++) {
            ElementList columns = new ElementList(defaultRowHeight, columnCount);
            // Row 0 gets the taller first-row height unless header text is hidden, in which case
            // it keeps the default height.
            if (row == 0 && !hideHeaderText) {
                columns.setCapacity(ChartDimens.tableFirstRowHeight);
            }
            rows.add(columns);
        }
        for (int column = 0; column < columnCount; column++) {
            columnWidths.add(defaultColumnWidth);
        }

        // Runs only after both lists are filled, because updateLayout indexes them and reads
        // borderPaint's stroke width.
        updateLayout();
    }

    /**
     * Places contentRect inside bounds: if the table plus any left delete strip fits, it is
     * centered horizontally, otherwise it starts at the left edge and is cut at the right edge.
     * Example: bounds 0 to 1000, contentWidth 600, no offset and half border 1 give left 500 - 300
     * + 1 = 201 and right 201 + 600 - 1 = 800.
     */
    private void updateContentRect() {
        int contentOffsetX = 0;
        int contentOffsetY = 0;
        // On tablets the delete strips do not push the content, so both offsets stay 0.
        if (!ResourceUtils.isTablet()) {
            final int delete_icon_width = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
            final int delete_icon_height = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);
            final int delete_icon_bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_column_bottom_margin);
            if (deleteMode == DELETE_MODE.DELETE_ROW) {
                contentOffsetX = delete_icon_width + deleteRowLeftMargin;
            }
            if (deleteMode == DELETE_MODE.DELETE_COLUMN) {
                contentOffsetY = delete_icon_height + delete_icon_bottom_margin;
            }
        }
        // The cast applies to the stroke width before the integer division, so a 3-pixel stroke
        // gives 3 / 2 = 1. setBorderPaint must have run before this point.
        int borderWidth = (int) this.borderPaint.getStrokeWidth() / 2;

        if (bounds.width() < contentWidth + contentOffsetX) {
            contentRect.left = contentOffsetX + bounds.left + borderWidth;
            contentRect.right = bounds.right - borderWidth;
        } else {
            contentRect.left = contentOffsetX + bounds.centerX() - contentWidth / 2 + borderWidth;
            contentRect.right = contentRect.left + contentWidth - borderWidth;
        }

        contentRect.top = contentOffsetY + bounds.top + borderWidth;
        // A table taller than the bounds is cut at bounds.bottom and reached by vertical
        // scrolling; a shorter one ends at its own height.
        if (bounds.height() < contentHeight) {
            contentRect.bottom = bounds.bottom;
        } else {
            contentRect.bottom = contentRect.top + contentHeight;
        }
        contentRect.bottom -= borderWidth;
    }

    /**
     * Maximum scroll is the part of the content size, plus delete-strip and border offsets, that
     * exceeds the visible size. Example with no delete mode, no window rect and half border 1:
     * widthDiff becomes -1, so 900 pixels of content in 600 pixels of bounds give maxX = 900 + 1 -
     * (600 + 1) = 300.
     */
    private void updateScrollLimits() {
        int contentOffsetXRight = 0;
        int contentOffsetXLeft = 0;
        int contentOffsetYTop = 0;
        // On phones the row delete strip takes room on both sides of the table, so it raises the
        // horizontal limit; tablets add nothing here.
        if (!ResourceUtils.isTablet()) {
            contentOffsetXLeft = deleteMode == DELETE_MODE.DELETE_ROW ? deleteRowLeftMargin : 0;
            contentOffsetXRight = (deleteMode == DELETE_MODE.DELETE_ROW)
                    ? deleteRowLeftMargin * 2 + ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin)
                    : 0;
        }
        // Unlike the horizontal offsets, the column delete strip adds its top margin on every
        // device.
        contentOffsetYTop = deleteMode == DELETE_MODE.DELETE_COLUMN ? deleteColumnTopMargin : 0;

        int borderWidth = (int) this.borderPaint.getStrokeWidth() / 2;
        Rect displayRect = ChartDimens.getCachedRectD();
        Rect windowRect = ChartDimens.getCachedRectF();

        // In multi-window mode the window is smaller than the display
        int widthDiff = 0;
        int heightDiff = 0;
        int multiboardBottom = 0;
        // When the window size differs from the display size, the difference is taken off the
        // visible width and height, and a multi-window bottom margin is also taken off the visible
        // height.
        if (windowRect != null) {
            widthDiff = displayRect.width() - windowRect.width();
            heightDiff = displayRect.height() - windowRect.height();

            if (!(displayRect.width() == windowRect.width() && displayRect.height() == windowRect.height())) {
                multiboardBottom = ResourceUtils.getDimensionPixelSize(R.dimen.table_bottom_margin_multi_window_mode);
            }
        }

        // With no width difference, -borderWidth widens the visible width by half a border, as in
        // the example above.
        widthDiff = widthDiff == 0 ? widthDiff - borderWidth : widthDiff;

        float maxX = contentOffsetXLeft + contentWidth + borderWidth + contentOffsetXRight - (bounds.width() - widthDiff);
        float maxY = contentOffsetYTop + contentHeight + borderWidth - (bounds.height() - heightDiff - multiboardBottom);

        // Zero or negative overflow means no scrolling; positive values round up so the last
        // partial pixel can be reached.
        maxScrollX = maxX <= 0 ? 0 : (int) Math.ceil(maxX);
        maxScrollY = maxY <= 0 ? 0 : (int) Math.ceil(maxY);

        // The pin flags move the scroll to the new maximum every time limits are recomputed, for
        // example after insertColumn adds a column.
        if (keepScrollXAtEnd) {
            scrollX = maxScrollX;
        }

        if (keepScrollYAtEnd) {
            scrollY = maxScrollY;
        }

        // Only the upper bound is enforced here, so a lowered maximum pulls a larger scroll back
        // down.
        scrollX = maxScrollX < scrollX ? maxScrollX : scrollX;
        scrollY = maxScrollY < scrollY ? maxScrollY : scrollY;
    }

    /**
     * Draws one string in a cell given by cellX, cellY, cellW and cellH; the parameter named
     * rowHeight holds the text height the callers pass. A single line's baseline sits half a text
     * height below the cell middle, so the glyphs look vertically centered.
     */
    private void drawCellText(Canvas canvas, String value, float cellX, float cellY, float cellW, float cellH, float rowHeight, TextPaint textPaint) {
        int valueLength = ChartUtils.textWidth(textPaint, value);
        if (value != null) {
            float availableWidth = cellW - ChartDimens.tableCellTextPaddingRight - ChartDimens.tableCellTextPaddingLeft;
            String text = value;
            // For centered paints x moves to the middle of the space between the paddings, because
            // drawText centers around x; left-aligned paints start at the left padding.
            if (textPaint.getTextAlign() == Paint.Align.CENTER) {
                cellX += availableWidth / 2;
            }
            // With no room between the paddings, an empty string is drawn instead.
            text = availableWidth <= 0 ? "" : text;
            cellX += ChartDimens.tableCellTextPaddingLeft;

            // Example: a 30-character string whose layout lines end at 12, 24 and 30 draws
            // characters 0 to 12 on the first line and 12 to 21 followed by "..." on the second.
            if (valueLength > 0 && availableWidth > 0 && valueLength > availableWidth) {
                // Text too wide: wrap onto at most two lines, ellipsizing the second
                ChartLog.debug(this, "'%s', %d, %d", text, valueLength, (int) availableWidth);
                // The layout only finds where lines break at the available width; the text itself
                // is still drawn with drawText.
                StaticLayout layout = new StaticLayout(text, textPaint, (int) availableWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
                int lines = layout.getLineCount();
                if (lines == 1) {
                    canvas.drawText(text, cellX, cellY + cellH / 2 + rowHeight / 2, textPaint);
                } else {
                    int firstLineEnd = layout.getLineEnd(0);
                    int secondLineEnd = layout.getLineEnd(1);
                    String ellipsis = "";
                    // Three characters are dropped from the second line to make room for the
                    // ellipsis when more text follows.
                    if (lines > 2) {
                        secondLineEnd = secondLineEnd - 3;
                        // If trimming goes below zero both lines become empty; if it ends before
                        // the first line's end, the second line shows one character and no
                        // ellipsis.
                        if (secondLineEnd < 0) {
                            firstLineEnd = 0;
                            secondLineEnd = 0;
                        } else {
                            if (firstLineEnd > secondLineEnd) {
                                secondLineEnd = firstLineEnd + 1;
                            } else {
                                ellipsis = "...";
                            }
                        }
                    }
                    // The first line sits a quarter text height above the cell middle, the second
                    // one text height plus textGap below it.
                    canvas.drawText(text.substring(0, firstLineEnd), cellX, cellY + cellH / 2 - rowHeight / 4, textPaint);
                    canvas.drawText(text.substring(firstLineEnd, secondLineEnd) + ellipsis, cellX, cellY + cellH / 2 + rowHeight + textGap, textPaint);
                }
            } else {
                canvas.drawText(text, cellX, cellY + cellH / 2 + rowHeight / 2, textPaint);
            }
        }
    }

    /**
     * Builds a new instance with the same constructor arguments and copies state field by field.
     * The width and row lists are new ArrayLists holding the same row objects, so cell edits
     * through either instance show in both, and paints and drawables are shared too. Selected
     * delete buttons and the header background paint come fresh from the constructor.
     */
    @Override
    public final Object clone() {
        ChartTableDescription other = new ChartTableDescription(hasHeader, defaultColumnWidth, defaultRowHeight, chartId, hideHeaderText, compactLayout);
        other.rowCount = rowCount;
        other.columnCount = columnCount;
        other.caption = caption;
        other.columnWidths = new ArrayList(columnWidths);
        other.maxColumnWidth = maxColumnWidth;
        other.maxRowHeight = maxRowHeight;
        other.rows = new ArrayList(rows);
        other.scrollX = scrollX;
        other.scrollY = scrollY;
        other.maxScrollX = maxScrollX;
        other.maxScrollY = maxScrollY;
        other.keepScrollXAtEnd = keepScrollXAtEnd;
        other.keepScrollYAtEnd = keepScrollYAtEnd;
        other.contentWidth = contentWidth;
        other.contentHeight = contentHeight;
        // borderPaint must be assigned before setBounds below, because setBounds recomputes
        // contentRect from its stroke width.
        other.rowDividerPaint = rowDividerPaint;
        other.borderPaint = borderPaint;
        other.cellBorderPaint = cellBorderPaint;
        other.headerTextPaint = headerTextPaint;
        other.deleteIcon = deleteIcon;
        other.deleteIconSelected = deleteIconSelected;

        other.headerBackgroundColor = headerBackgroundColor;
        other.defaultCellColor = defaultCellColor;
        other.lineColor = lineColor;
        other.cellBorderColor = cellBorderColor;
        other.dividerColor = dividerColor;
        other.borderColor = borderColor;

        other.contentHeight = contentHeight;

        other.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        other.dataKind = dataKind;
        other.dataSource = dataSource;
        other.selectedCell = selectedCell;
        other.focusRow = focusRow;
        other.focusColumn = focusColumn;
        other.chartId = chartId;
        other.deleteMode = deleteMode;
        other.scale = scale;
        other.headerHighlighted = headerHighlighted;

        other.headerTextColor = headerTextColor;
        other.rowHeaderTextColor = rowHeaderTextColor;
        other.textColor = textColor;
        other.unit = unit;
        other.unitTextPaint = unitTextPaint;
        other.hideHeaderText = hideHeaderText;
        other.compactLayout = compactLayout;
        other.chartType2 = chartType2;
        other.pieDataOffset = pieDataOffset;
        other.valuesAbsolute = valuesAbsolute;
        // Series colors go into a new list, so clearing them in one instance leaves the other's
        // list intact.
        other.seriesColors = seriesColors == null ? null : new ArrayList(seriesColors);
        return other;
    }

    /**
     * Clears every row's element list and the row list itself, then drops the references; drawing
     * or cell access needs initialize to build new lists again.
     */
    @Override
    public final void release() {
        // The list given to initialize is kept as is, so this also empties the caller's list.
        if (seriesColors != null) {
            seriesColors.clear();
            seriesColors = null;
        }

        if (rows != null) {
            for (Object row : rows) {
                if (row != null) {
                    ((ElementList) row).clear();
                }
            }
            rows.clear();
            rows = null;
        }
        if (headerBackgroundPaint != null) {
            headerBackgroundPaint = null;
        }

        super.release();
    }

    /**
     * Only contentRect is recomputed here; scroll limits change through updateLayout or
     * setDeleteMode.
     */
    public final void setBounds(float left, float top, float right, float bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
        updateContentRect();
    }

    /**
     * Every method here that changes widths, heights, rows or columns ends by calling this. The
     * maxima restart from the defaults, so getMaxColumnWidth and getMaxRowHeight never report less
     * than them.
     */
    public final void updateLayout() {
        contentWidth = 0;
        contentHeight = 0;
        maxColumnWidth = defaultColumnWidth;
        maxRowHeight = defaultRowHeight;
        float width = 0;
        int borderWidth = (int) this.borderPaint.getStrokeWidth() / 2;
        // For a pie chart on a tablet, columnCount is overwritten with 2, so only the first two
        // widths count toward contentWidth.
        if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
            columnCount = 2;
        }

        for (int column = 0; column < columnCount; column++) {
            width = (Integer) columnWidths.get(column);
            contentWidth += width;
            maxColumnWidth = maxColumnWidth < width ? width : maxColumnWidth;
        }
        for (int row = 0; row < rowCount; row++) {
            float height = ((ElementList) rows.get(row)).getCapacity();
            contentHeight += height;
            maxRowHeight = maxRowHeight < height ? height : maxRowHeight;
        }
        // Half the border is added so the bottom border stroke lies inside the scrollable height.
        contentHeight += borderWidth;
        updateScrollLimits();
    }

    /**
     * Draws in layers: optional delete icons, optional unit label, then body cells, header cells
     * and the outer border inside one clip, so scrolled content stops at the margins. An empty
     * table draws nothing.
     */
    @Override
    public final void draw(final Canvas canvas) {
        if (columnCount == 0 || rowCount == 0) {
            return;
        }
        // Any scale other than 1 is applied to the whole canvas before every coordinate below.
        if (scale != 1f) {
            canvas.scale(scale, scale);
        }

        int table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin);
        int table_top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_top_margin);
        int table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_right_margin);
        int table_bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_bottom_margin);
        final int delete_icon_width = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
        int delete_icon_height = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);

        int borderWidth = (int) this.borderPaint.getStrokeWidth() / 2;
        // On tablets, charts other than the two table types are drawn as sub-tables with their own
        // margins.
        if (ResourceUtils.isTablet() && chartType2 != TypeChart.TYPE_CHART_TABLE && chartType2 != TypeChart.TYPE_TABLE_GENERAL) {
            table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_left_margin);
            table_top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_top_margin);
            table_right_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_right_margin);
            table_bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_subtable_bottom_margin);
        }

        // On phones the clip starts one left margin before the bounds, on tablets half a border
        // before them.
        float clipX = bounds.left - table_left_margin + borderWidth;
        if (ResourceUtils.isTablet()) {
            clipX = bounds.left - borderWidth;
        }

        float clipY = bounds.top - borderWidth;
        final float clipRight = contentRect.right + table_right_margin;
        final float clipBottom = bounds.bottom + table_bottom_margin;

        // Row icons go in a left strip, one per body row, centered on the row and moved by
        // scrollY; y 100, row height 60 and icon height 24 give a rect from 118 to 142. The
        // geometry matches getDeleteRowButtonRects so touches land on the drawn icons; change both
        // together.
        if (deleteMode == DELETE_MODE.DELETE_ROW) {
            final int delete_icon_width0 = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
            final int delete_icon_height0 = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);
            final int delete_button_row_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_row_left_margin);
            final int delete_bottom_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_bottom_margin);
            Rect deleteIconDest = new Rect(0, 0, delete_icon_width0, delete_icon_height0);
            canvas.save();
            canvas.clipRect(delete_button_row_left_margin,
                    bounds.top,
                    delete_button_row_left_margin + deleteIconDest.width() + delete_button_row_left_margin,
                    delete_bottom_margin + bounds.bottom);

            int row = hasHeader ? 1 : 0;
            float top = contentRect.top;

            // y starts below row 0 whatever hasHeader is.
            float y = top + ((ElementList) rows.get(0)).getCapacity() - scrollY;
            for (; row < rowCount; row++) {
                ElementList rowCol = (ElementList) rows.get(row);
                float rowHeight = rowCol.getCapacity();
                Rect destDeleteButton = new Rect();
                destDeleteButton.left = delete_button_row_left_margin;
                destDeleteButton.top = (int) (y + rowHeight / 2 - deleteIconDest.height() / 2f);
                destDeleteButton.right = delete_button_row_left_margin + deleteIconDest.width();
                destDeleteButton.bottom = (int) (y + rowHeight / 2 + deleteIconDest.height() / 2f);
                // The row last marked by setDeleteRowSelected gets the selected drawable.
                if (row == selectedDeleteRow) {
                    deleteIconSelected.setBounds(destDeleteButton);
                    deleteIconSelected.draw(canvas);
                } else {
                    deleteIcon.setBounds(destDeleteButton);
                    deleteIcon.draw(canvas);
                }
                y += rowHeight;
            }
            canvas.restore();

            // On phones the table clip moves right past the icon strip and a gap, so no cell is
            // drawn under the icons.
            if (!ResourceUtils.isTablet()) {
                clipX += deleteRowLeftMargin * 2 + delete_icon_width + ResourceUtils.getDimensionPixelSize(R.dimen.chart_table_delete_button_gap);
            }
        } else if (deleteMode == DELETE_MODE.DELETE_COLUMN) {
            drawDeleteColumnIcons(canvas);
            // The table clip moves down past the column icon strip and a gap in the same way.
            clipY += deleteColumnTopMargin - table_top_margin + delete_icon_height + ResourceUtils.getDimensionPixelSize(R.dimen.chart_table_delete_button_gap);
        }

        if (hideHeaderText) {
            drawUnit(canvas);
        }

        canvas.save();
        canvas.clipRect(clipX, clipY, clipRight, clipBottom);
        // Headers are painted after the body cells and the border after both, so later layers
        // cover earlier ones where they meet.
        drawBodyCells(canvas);
        if (hasHeader) {
            drawHeaderRow(canvas);
        }

        // The border color is applied on each draw, so setBorderColor may come at any time, unlike
        // cell border and divider colors, which are copied when their paint is set.
        borderPaint.setColor(borderColor);
        // The outline follows the content and moves with the scroll offsets.
        canvas.drawRect(contentRect.left - 0 - scrollX, contentRect.top - 0 - scrollY,
                contentRect.left + contentWidth + 0 - scrollX,
                contentRect.top + contentHeight + 0 - scrollY, borderPaint);
        canvas.restore();
    }

    /**
     * Draws "unit : value" above the bounds, ellipsized to the bounds width; unitTextPaint must be
     * set whenever a unit is present.
     */
    private void drawUnit(final Canvas canvas) {
        if (hasUnit()) {
            String unitText = ResourceUtils.getString(R.string.unit) + " : " + unit;
            unitText = ChartUtils.ellipsizeToLines(unitText, unitTextPaint, (int) bounds.width());
            canvas.drawText(unitText,
                    bounds.left,
                    bounds.top - ResourceUtils.getDimensionPixelSize(R.dimen.table_preview_unit_top_margin),
                    unitTextPaint);
        }
    }

    /**
     * Paints the column headers in row 0 and the row-header cell in column 0 of every other row,
     * then fills the top-left corner. Each header cell gets a background, a cell border, its text
     * and a divider line, all shifted by the scroll offsets.
     */
    private void drawHeaderRow(final Canvas canvas) {
        float x = contentRect.left;
        float top = contentRect.top;
        float y = top;
        if (!hasHeader) return;
        if (hideHeaderText) {
            drawUnit(canvas);
        }

        for (int row = 0; row < rowCount; row++) {
            ElementList rowCol = (ElementList) rows.get(row);
            float rowHeight = rowCol.getCapacity();
            // Row 0 holds the column headers, drawn from column 1 rightward.
            if (row == 0) {
                float tx = x + (Integer) columnWidths.get(0);
                for (int j = 1; j < columnCount; j++) {
                    // For a tablet pie chart j jumps to pieDataOffset + 1 and the loop breaks
                    // after that one column.
                    if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
                        j = pieDataOffset + 1;
                    }
                    ValueLabel cell = rowCol.getElement(j);
                    float width = (Integer) columnWidths.get(j);

                    // An unhighlighted general table uses the default cell color; otherwise the
                    // cell's index value serves as the background color. Pie charts always end up
                    // with the default header color.
                    if (!headerHighlighted && chartType2 == TypeChart.TYPE_TABLE_GENERAL) {
                        headerBackgroundPaint.setColor(defaultCellColor);
                    } else {
                        headerBackgroundPaint.setColor(cell.getIndex());
                    }

                    if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                        headerBackgroundPaint.setColor(ResourceUtils.getColor(R.color.table_default_header_color));
                    }

                    canvas.drawRect(tx - scrollX,
                            y - scrollY,
                            tx + width - scrollX,
                            y - scrollY + rowHeight,
                            headerBackgroundPaint);
                    canvas.drawRect(tx - scrollX,
                            y - scrollY,
                            tx + width - scrollX,
                            y - scrollY + (float) rowHeight,
                            cellBorderPaint);
                    // Mode 1 draws centered text with the column-header paint, mode 2 uses
                    // headerTextPaint with a fallback label, and other modes draw only background,
                    // border and divider.
                    if (cell.getMode() == 1) {
                        if (!headerHighlighted && chartType2 == TypeChart.TYPE_TABLE_GENERAL) {
                            columnHeaderTextPaint.setColor(this.textColor);
                        } else {
                            columnHeaderTextPaint.setColor(this.headerTextColor);
                        }

                        if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                            columnHeaderTextPaint.setColor(Color.BLACK);
                        }

                        drawCellText(canvas,
                                cell.getText(),
                                tx - scrollX,
                                y - scrollY,
                                width,
                                rowHeight,
                                (float) headerTextHeight,
                                columnHeaderTextPaint);

                    } else if (cell.getMode() == 2) {
                        if (hideHeaderText && !compactLayout) {
                            headerTextPaint.setTextSize(ChartDimens.tablePreviewHeaderTextSize);
                        } else {
                            headerTextPaint.setTextSize(ChartDimens.tableHeaderTextSize);
                        }

                        String rowHeaderText = cell.getText();

                        // Empty header text falls back to a numbered label formatted with the row
                        // index, or to nothing when header text is hidden.
                        if (!ChartUtils.isNullOrEmpty(rowHeaderText)) {
                            if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                                headerTextPaint.setColor(Color.WHITE);
                            } else {
                                headerTextPaint.setColor(this.rowHeaderTextColor);
                            }
                        } else {
                            if (hideHeaderText) {
                                rowHeaderText = "";
                            } else {
                                rowHeaderText = String.format(ResourceUtils.getString(R.string.item_num), row);
                            }

                            if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                                headerTextPaint.setColor(Color.WHITE);
                            } else {
                                headerTextPaint.setColor(this.rowHeaderTextColor);

                            }
                        }

                        // The text starts 21 to the right and its width is 21 smaller.
                        drawCellText(canvas,
                                rowHeaderText,
                                tx - scrollX + 21f,
                                y - scrollY,
                                width - 21f,
                                rowHeight,
                                (float) headerTextHeight,
                                headerTextPaint);
                    }

                    // A horizontal divider runs along the bottom edge of each column-header cell.
                    canvas.drawLine(tx - scrollX, y - scrollY + rowHeight, tx + width - scrollX, y - scrollY + rowHeight, rowDividerPaint);
                    tx += width;

                    if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
                        break;
                    }
                }
            } else {
                // Every row after row 0 draws only its row-header cell in column 0.
                ValueLabel cell = rowCol.getElement(0);
                float width = (Integer) columnWidths.get(0);
                columnHeaderTextPaint.setColor(textColor);

                // A pie row header shows seriesColors at row - 1 unless the row's data value is
                // null or 0, which gets the zero-value color; seriesColors then needs at least
                // rowCount - 1 entries.
                if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                    if (rowCol.getElement(pieDataOffset + 1).getValue() == null || rowCol.getElement(pieDataOffset + 1).getValue() == 0) {
                        headerBackgroundPaint.setColor(ResourceUtils.getColor(R.color.table_value_zero_cell_color));
                    } else {
                        headerBackgroundPaint.setColor(((Integer) seriesColors.get(row - 1)).intValue());
                    }
                } else {
                    headerBackgroundPaint.setColor(cell.getIndex());
                }

                canvas.drawRect(x - scrollX,
                        y - scrollY,
                        x - scrollX + width,
                        y - scrollY + rowHeight,
                        headerBackgroundPaint);
                canvas.drawRect(x - scrollX,
                        y - scrollY,
                        x - scrollX + width,
                        y - scrollY + (float) rowHeight,
                        cellBorderPaint);

                // Highlighting switches mode-1 row headers to the header text color.
                if (cell.getMode() == 1) {
                    if (headerHighlighted) {
                        columnHeaderTextPaint.setColor(this.headerTextColor);
                    } else {
                        columnHeaderTextPaint.setColor(textColor);
                    }
                    columnHeaderTextPaint.setTextAlign(Paint.Align.CENTER);

                    drawCellText(canvas,
                            cell.getText(),
                            x - scrollX,
                            y - scrollY,
                            width,
                            rowHeight,
                            (float) headerTextHeight,
                            columnHeaderTextPaint);

                } else if (cell.getMode() == 2) {
                    if (hideHeaderText && !compactLayout) {
                        headerTextPaint.setTextSize(ChartDimens.tablePreviewHeaderTextSize);
                    } else {
                        headerTextPaint.setTextSize(ChartDimens.tableHeaderTextSize);
                    }

                    String rowHeaderText = cell.getText();

                    // Non-empty pie labels are white; other charts use the body text color, while
                    // generated fallback labels use the row-header color.
                    if (!ChartUtils.isNullOrEmpty(rowHeaderText)) {
                        if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                            headerTextPaint.setColor(Color.WHITE);
                        } else {
                            headerTextPaint.setColor(textColor);
                        }
                    } else {
                        if (hideHeaderText) {
                            rowHeaderText = "";
                        } else {
                            rowHeaderText = String.format(ResourceUtils.getString(R.string.item_num), row);
                        }

                        if (chartType2 == TypeChart.TYPE_CHART_PIE) {
                            headerTextPaint.setColor(Color.WHITE);
                        } else {
                            headerTextPaint.setColor(this.rowHeaderTextColor);
                        }
                    }
                    // Row headers are left aligned, start 10 to the right and are 21 narrower; the
                    // alignment stays on the shared paint afterwards.
                    headerTextPaint.setTextAlign(Paint.Align.LEFT);
                    drawCellText(canvas,
                            rowHeaderText,
                            x - scrollX + 10f,
                            y - scrollY,
                            width - 21f,
                            rowHeight,
                            (float) headerTextHeight,
                            headerTextPaint);
                }
                // A vertical divider runs down the right edge of each row-header cell.
                canvas.drawLine(x - scrollX + width, y - scrollY, x + width - scrollX, y - scrollY + rowHeight, rowDividerPaint);
            }

            y += rowHeight;
        }

        // Top-left corner cell
        float width = (Integer) columnWidths.get(0);
        // Row 0 skips column 0, so the corner is filled separately with the header background
        // color, using column 0's width and row 0's height.
        float rowHeight = getRowHeight(0);
        headerBackgroundPaint.setColor(headerBackgroundColor);
        canvas.drawRect(x - scrollX,
                top - scrollY,
                x - scrollX + width,
                top - scrollY + rowHeight,
                headerBackgroundPaint);
    }

    /**
     * Starts one column-0 width and one row-0 height into the content, so those positions are
     * always left to the headers. Each cell gets a white background and a cell border before its
     * text.
     */
    private void drawBodyCells(final Canvas canvas) {
        int row = hasHeader ? 1 : 0;
        cellTextPaint.setColor(textColor);
        float x = contentRect.left + (Integer) columnWidths.get(0) - scrollX;
        float y = contentRect.top + ((ElementList) rows.get(0)).getCapacity() - scrollY;
        for (int i = row; i < rowCount; i++) {
            ElementList rowCol0 = (ElementList) rows.get(i);
            float rowHeight = rowCol0.getCapacity();
            float tx = x;
            // Columns start at the same index as rows, so with a header, column 0 is left to
            // drawHeaderRow.
            for (int j = row; j < columnCount; j++) {
                if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
                    j = pieDataOffset + 1;
                }
                ValueLabel cell = rowCol0.getElement(j);
                float width = (Integer) columnWidths.get(j);
                canvas.drawRect(tx, y, tx + width, y + (float) rowHeight, backgroundPaint);
                canvas.drawRect(tx, y, tx + width, y + (float) rowHeight, cellBorderPaint);

                // A tablet pie cell with empty text shows "0"; a pie with percentage values
                // appends "%", so text "25" becomes "25%"; all other cells draw their text as is.
                if (cell.getValue() != null || cell.getText() != null) {
                    if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE && ChartUtils.isNullOrEmpty(cell.getText())) {
                        drawCellText(canvas,
                                "0",
                                tx,
                                y,
                                width,
                                rowHeight,
                                (float) cellTextHeight,
                                cellTextPaint);
                    } else if (chartType2 == TypeChart.TYPE_CHART_PIE && !valuesAbsolute) {
                        percentLabel = cell.getText() + "%";
                        drawCellText(canvas,
                                percentLabel,
                                tx,
                                y,
                                width,
                                rowHeight,
                                (float) cellTextHeight,
                                cellTextPaint);
                    } else {
                        drawCellText(canvas,
                                cell.getText(),
                                tx,
                                y,
                                width,
                                rowHeight,
                                (float) cellTextHeight,
                                cellTextPaint);
                    }
                } else {
                    // A cell with neither value nor text stays blank, except in a tablet pie
                    // chart, where it shows "0".
                    if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
                        drawCellText(canvas,
                                "0",
                                tx,
                                y,
                                width,
                                rowHeight,
                                (float) cellTextHeight,
                                cellTextPaint);
                    }
                }

                tx += width;
                if (ResourceUtils.isTablet() && chartType2 == TypeChart.TYPE_CHART_PIE) {
                    break;
                }
            }
            y += rowHeight;
        }
    }

    /**
     * The new row has the default height and columnCount cells; rows from the index onward move
     * down by one, so the index must lie from 0 to rowCount.
     */
    public final void insertRow(int row) {
        rows.add(row, new ElementList(defaultRowHeight, columnCount));
        rowCount++;

        updateLayout();
    }

    /**
     * Every row gets a new empty cell at the index and a default width is inserted at the same
     * index, keeping cells and widths aligned.
     */
    public final void insertColumn(int column) {
        for (Object row : rows) {
            ((ElementList) row).addElement(column, new ValueLabel());
        }
        columnWidths.add(column, defaultColumnWidth);
        columnCount++;

        updateLayout();
    }

    /**
     * Focus indexes are only stored here and copied by clone; no drawing reads them.
     */
    public final void setFocusRow(int row) {
        this.focusRow = row;
    }

    public final void setFocusColumn(int column) {
        this.focusColumn = column;
    }

    /**
     * Edits the stored cell in place with no relayout; instances made by clone share it.
     */
    public final void setCellValue(int row, int column, Double val) {
        ValueLabel cell = ((ElementList) rows.get(row)).getElement(column);
        cell.setValue(val);
    }

    public final void setCellText(int row, int column, String text) {
        ValueLabel cell = ((ElementList) rows.get(row)).getElement(column);
        cell.setText(text);
    }

    /**
     * Returns the stored cell itself, so changes to it show on the next draw.
     */
    public final ValueLabel getCell(int row, int column) {
        return ((ElementList) rows.get(row)).getElement(column);
    }

    /**
     * Each width or height change relayouts so content size and scroll limits stay in step.
     */
    public final void setColumnWidth(int column, int width) {
        columnWidths.set(column, width);
        updateLayout();
    }

    public final void setRowHeight(int row, int height) {
        ((ElementList) rows.get(row)).setCapacity(height);
        updateLayout();
    }

    /**
     * rowCount and columnCount are set before initCells builds the lists; any earlier rows and
     * widths are replaced.
     */
    public final void initialize(String caption, int rowCount, int columnCount) {
        this.caption = caption;
        this.rowCount = rowCount;
        this.columnCount = columnCount;

        initCells();
    }

    /**
     * Also keeps the given series colors, which pie row headers index by row - 1.
     */
    public final void initialize(String caption, int rowCount, int columnCount, ArrayList seriesColors) {
        this.caption = caption;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.seriesColors = seriesColors;
        initCells();
    }

    public final int getRowCount() {
        return rowCount;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    /**
     * Adds the delta and clamps to 0..maxScrollX; scrollX 280 plus 50 with a maximum of 300 ends
     * at 300.
     */
    public final void scrollXBy(float x) {
        this.scrollX += x;
        if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
        } else if (scrollX < 0) {
            scrollX = 0;
        }
    }

    /**
     * Same clamping as scrollXBy, against maxScrollY.
     */
    public final void scrollYBy(float y) {
        this.scrollY += y;
        if (scrollY > maxScrollY) {
            scrollY = maxScrollY;
        } else if (scrollY < 0) {
            scrollY = 0;
        }
    }

    public final float getScrollX() {
        return scrollX;
    }

    /**
     * Clamps against the limits from the last updateLayout or setDeleteMode.
     */
    public final void setScrollX(float newScrollX) {
        this.scrollX = newScrollX;
        if (this.scrollX > maxScrollX) {
            this.scrollX = maxScrollX;
        } else if (this.scrollX < 0) {
            this.scrollX = 0;
        }
    }

    public final float getScrollY() {
        return scrollY;
    }

    public final void setScrollY(float newScrollY) {
        this.scrollY = newScrollY;
        if (this.scrollY > maxScrollY) {
            this.scrollY = maxScrollY;
        } else if (this.scrollY < 0) {
            this.scrollY = 0;
        }
    }

    public final int getMaxScrollX() {
        return maxScrollX;
    }

    public final int getMaxScrollY() {
        return maxScrollY;
    }

    public final float getContentWidth() {
        return contentWidth;
    }

    public final float getContentHeight() {
        return contentHeight;
    }

    public final float getMaxColumnWidth() {
        return maxColumnWidth;
    }

    public final float getMaxRowHeight() {
        return maxRowHeight;
    }

    /**
     * One-way: no method here sets the flag back to false.
     */
    public final void highlightHeader() {
        headerHighlighted = true;
    }

    public final boolean isKeepScrollXAtEnd() {
        return keepScrollXAtEnd;
    }

    public final boolean isKeepScrollYAtEnd() {
        return keepScrollYAtEnd;
    }

    public final int getColumnWidth(int column) {
        return (Integer) columnWidths.get(column);
    }

    public final int getRowHeight(int row) {
        return ((ElementList) rows.get(row)).getCapacity();
    }

    public final Cell getSelectedCell() {
        return selectedCell;
    }

    /**
     * A negative coordinate on either axis clears the selection; otherwise a new Cell holds the
     * position.
     */
    public final void setSelectedCell(float x, float y) {
        if (x >= 0 && y >= 0) {
            selectedCell = new Cell(x, y);
        } else {
            selectedCell = null;
        }
    }

    public final int getChartId() {
        return chartId;
    }

    public final int getDataKind() {
        return dataKind;
    }

    public final Cell2 getDataSource() {
        return dataSource;
    }

    /**
     * Kind and source are replaced together.
     */
    public final void setDataSource(int kind, Cell2 source) {
        dataKind = kind;
        dataSource = source;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    /**
     * Recomputes only on a real change; both the content rect and the scroll limits depend on the
     * mode's offsets.
     */
    public final void setDeleteMode(DELETE_MODE deleteMode) {
        if (this.deleteMode != deleteMode) {
            this.deleteMode = deleteMode;
            updateContentRect();
            updateScrollLimits();
        }
    }

    public final DELETE_MODE getDeleteMode() {
        return deleteMode;
    }

    /**
     * Always false, whatever the instance state.
     */
    public static boolean isSelectable() {
        return false;
    }

    /**
     * Returns the live RectF; editing it does not recompute contentRect.
     */
    public final RectF getBounds() {
        return bounds;
    }

    public final RectF getContentRect() {
        return contentRect;
    }

    /**
     * Takes effect on the next draw.
     */
    public final void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Deselecting clears the mark even if another column was marked.
     */
    public final void setDeleteColumnSelected(int column, boolean isSelected) {
        if (isSelected) {
            selectedDeleteColumn = column;
        } else {
            selectedDeleteColumn = -1;
        }
    }

    public final void setDeleteRowSelected(int row, boolean isSelected) {
        if (isSelected) {
            selectedDeleteRow = row;
        } else {
            selectedDeleteRow = -1;
        }
    }

    /**
     * Needed before setBounds, updateLayout or initialize, which read its stroke width; draw sets
     * its color from borderColor.
     */
    public final void setBorderPaint(Paint paint) {
        borderPaint = paint;
    }

    /**
     * Copies the current cellBorderColor into the paint, so setCellBorderColor must come first to
     * take effect.
     */
    public final void setCellBorderPaint(Paint paint) {
        cellBorderPaint = paint;
        cellBorderPaint.setColor(cellBorderColor);
    }

    /**
     * Copies the current dividerColor into the paint, so setDividerColor must come first.
     */
    public final void setDividerPaint(Paint paint) {
        rowDividerPaint = paint;
        rowDividerPaint.setColor(dividerColor);
    }

    /**
     * Used for mode-2 header text; drawHeaderRow changes its size, color and alignment on each
     * draw.
     */
    public final void setHeaderTextPaint(TextPaint paint) {
        headerTextPaint = paint;
    }

    public final void setUnitTextPaint(TextPaint paint) {
        unitTextPaint = paint;
    }

    public final void setDeleteIcon(Drawable drawable) {
        deleteIcon = drawable;
    }

    public final void setDeleteIconSelected(Drawable drawable) {
        deleteIconSelected = drawable;
    }

    public final void setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
    }

    /**
     * Used only as the column-header background of an unhighlighted general table.
     */
    public final void setDefaultCellColor(int color) {
        defaultCellColor = color;
    }

    /**
     * Stored and copied by clone only; no drawing here reads it.
     */
    public final void setLineColor(int color) {
        lineColor = color;
    }

    /**
     * Only stored; it reaches the paint when setCellBorderPaint runs afterwards.
     */
    public final void setCellBorderColor(int color) {
        cellBorderColor = color;
    }

    public final void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * Applied to borderPaint on each draw.
     */
    public final void setBorderColor(int color) {
        borderColor = color;
    }

    public final void setHeaderTextColor(int color) {
        headerTextColor = color;
    }

    public final void setRowHeaderTextColor(int color) {
        rowHeaderTextColor = color;
    }

    public final void setTextColor(int color) {
        textColor = color;
    }

    /**
     * When set, every scroll-limit update moves scrollX to its maximum.
     */
    public final void setKeepScrollXAtEnd(boolean x) {
        keepScrollXAtEnd = x;
    }

    public final void setKeepScrollYAtEnd(boolean y) {
        keepScrollYAtEnd = y;
    }

    // Hit areas of the row delete buttons
    public final List getDeleteRowButtonRects() {
        // One rect per body row, built with the same formulas draw uses and moved by scrollY; rows
        // scrolled outside the clip still get rects.
        List deleteRowButtonDests = new ArrayList();
        final int delete_icon_width = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
        final int delete_icon_height = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);
        final int delete_button_row_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_row_left_margin);
        Rect deleteIconDest = new Rect(0, 0, delete_icon_width, delete_icon_height);
        int row = hasHeader ? 1 : 0;
        float top = contentRect.top;
        float y = top + ((ElementList) rows.get(0)).getCapacity() - scrollY;

        for (; row < rowCount; row++) {
            ElementList rowCol = (ElementList) rows.get(row);
            float rowHeight = rowCol.getCapacity();
            Rect destDeleteButton = new Rect();
            destDeleteButton.left = delete_button_row_left_margin;
            destDeleteButton.top = (int) (y + rowHeight / 2 - deleteIconDest.height() / 2f);
            destDeleteButton.right = destDeleteButton.left + deleteIconDest.width();
            destDeleteButton.bottom = (int) (y + rowHeight / 2 + deleteIconDest.height() / 2f);
            deleteRowButtonDests.add(destDeleteButton);
            y += rowHeight;
        }
        return deleteRowButtonDests;
    }

    // Hit areas of the column delete buttons
    public final List getDeleteColumnButtonRects() {
        // One rect per body column, centered on the column after scrollX at a fixed top margin; x
        // 200, width 120 and icon width 24 give left 248 and right 272.
        List deleteColumnButtonDests = new ArrayList();
        final int delete_icon_width = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
        final int delete_icon_height = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);
        final int delete_button_column_top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_column_top_margin);
        Rect deleteIconDest = new Rect(0, 0, delete_icon_width, delete_icon_height);
        int column = hasHeader ? 1 : 0;
        float left = contentRect.left;
        float x = left + (Integer) columnWidths.get(0) - scrollX;

        while (column < columnCount) {
            float columnWidth = (Integer) columnWidths.get(column);
            Rect destDeleteButton = new Rect();
            destDeleteButton.left = (int) (x + columnWidth / 2 - deleteIconDest.width() / 2f);
            destDeleteButton.top = delete_button_column_top_margin;
            destDeleteButton.right = (int) (x + columnWidth / 2 + deleteIconDest.width() / 2f);
            destDeleteButton.bottom = destDeleteButton.top + deleteIconDest.height();
            deleteColumnButtonDests.add(destDeleteButton);
            x += columnWidth;
            column++;
        }
        return deleteColumnButtonDests;
    }

    /**
     * Draws the column icons with the same geometry as getDeleteColumnButtonRects, so change both
     * together; the column last marked by setDeleteColumnSelected gets the selected drawable.
     */
    private void drawDeleteColumnIcons(final Canvas canvas) {
        final int delete_icon_width = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_width);
        final int delete_icon_height = ResourceUtils.getDimensionPixelSize(R.dimen.table_icon_delete_height);
        final int table_left_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_left_margin);
        int left_margin = ResourceUtils.isTablet() ? 0 : table_left_margin;
        final int delete_button_column_top_margin = ResourceUtils.getDimensionPixelSize(R.dimen.table_delete_button_column_top_margin);
        Rect deleteIconDest = new Rect(0, 0, delete_icon_width, delete_icon_height);
        canvas.save();
        // The band runs from one left margin before the bounds on phones, or from the bounds on
        // tablets, to the right margin past them, and covers only the icon height.
        canvas.clipRect(bounds.left - left_margin,
                delete_button_column_top_margin,
                bounds.right + ChartDimens.tableRightMargin,
                delete_button_column_top_margin + deleteIconDest.height());
        int column = hasHeader ? 1 : 0;
        float left = contentRect.left;
        float x = left + (Integer) columnWidths.get(0) - scrollX;

        while (column < columnCount) {
            float columnWidth = (Integer) columnWidths.get(column);
            Rect destDeleteButton = new Rect();
            destDeleteButton.left = (int) (x + columnWidth / 2 - deleteIconDest.width() / 2f);
            destDeleteButton.top = delete_button_column_top_margin;
            destDeleteButton.right = (int) (x + columnWidth / 2 + deleteIconDest.width() / 2f);
            destDeleteButton.bottom = delete_button_column_top_margin + deleteIconDest.height();

            if (column == selectedDeleteColumn) {
                deleteIconSelected.setBounds(destDeleteButton);
                deleteIconSelected.draw(canvas);
            } else {
                deleteIcon.setBounds(destDeleteButton);
                deleteIcon.draw(canvas);
            }

            x += columnWidth;
            column++;
        }
        canvas.restore();
    }

    /**
     * Returns the type given to setChartType, or null before it is called.
     */
    @Override
    public final TypeChart getChartType() {
        return chartType2;
    }

    public final int getPieDataOffset() {
        return pieDataOffset;
    }

    public final boolean isValuesAbsolute() {
        return valuesAbsolute;
    }

    public final void setValuesAbsolute(boolean absolute) {
        this.valuesAbsolute = absolute;
    }

    /**
     * A null or empty unit means no unit label is drawn.
     */
    public final boolean hasUnit() {
        return !ChartUtils.isNullOrEmpty(unit);
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Type and pie offset are set together; calling this before initialize lets updateLayout apply
     * the tablet pie column count.
     */
    public final void setChartType(TypeChart chartType, int pieDataOffset) {
        this.chartType2 = chartType;
        this.pieDataOffset = pieDataOffset;
    }
}
