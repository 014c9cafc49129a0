/*
 * A touchable grid for choosing a table size. Every cell is painted with a normal bitmap, and the
 * block from the top-left cell to the selected cell is painted again with a selected bitmap. setup
 * must run first because it loads the dimensions, paints, bitmaps and initial selection. Touches
 * then move the selection by hit-testing cell edges, and each draw reports the selected row and
 * column to the CellChangeListener.
 */
package com.samsung.android.chartbuilder.view.table;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;

public final class TableGridView extends View {

    private static final int WHITE = Color.rgb(255, 255, 255);

    private Paint backgroundPaint;
    private Paint borderPaint;
    private BitmapDrawable normalDrawable;
    private BitmapDrawable selectedDrawable;
    private int rowCount;
    private int columnCount;
    private int cellCount;
    private int columns;
    private int totalRows;
    private Rect cellRect;
    private int cellWidth;
    private int cellHeight;
    /**
     * selectedRow and selectedColumn are 1-based after setup and setSelection, but 0-based after a
     * touch, which derives them from selectedIndex.
     */
    private int selectedRow;
    private int selectedColumn;
    private int spacingH;
    private int spacingV;
    private int selectedIndex = 0;
    private boolean highlighted;
    private boolean touching;

    private CellChangeListener listener;

    public TableGridView(final Context context) {
        super(context);
    }

    private void drawCells(final Canvas canvas) {
        // selectedIndex is row-major and 0-based. E.g. with 10 columns, index 23 gives row 2 and
        // column 3, so a 3×4 block is painted. With zero columns these divisions throw
        // ArithmeticException.
        int row = selectedIndex / columns;
        int col = selectedIndex % columns;

        Rect rect = new Rect(cellRect);
        for (int r = 0; r < row + 1; r++) {
            for (int c = 0; c < col + 1; c++) {
                this.selectedDrawable.setBounds(rect);
                this.selectedDrawable.draw(canvas);
                rect.offset(rect.width() + spacingH, 0);
            }
            // This moves back to x = 0 and down one row plus spacing. The canvas is already
            // translated by the padding, so cellRect starts at the origin.
            rect.offset(-rect.left, rect.height() + spacingV);
        }

        if (this.listener != null) {
            // The listener is called on every draw, with a 0-based row and column, not only when
            // the selection changes.
            listener.onCellChanged(row, col, highlighted);
        }
    }

    private int toIndex(final int row, final int col) {
        // Turns a 1-based row and column into the 0-based index; e.g. row 3, column 4 with 10
        // columns gives 23.
        return ((row - 1) * columns) + (col - 1);
    }

    public final int getSelectedRow() {
        return (selectedIndex / columns) + 1;
    }

    public final void setSelection(final int row, final int col) {
        this.selectedRow = row;
        this.selectedColumn = col;
        this.selectedIndex = toIndex(this.selectedRow, this.selectedColumn);
        this.highlighted = false;
        this.invalidate();
    }

    public final void setup(final int rows, final int columns, final int selectedRow, final int selectedCol) {
        this.cellWidth = ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_cell_width);
        this.cellHeight = ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_cell_height);
        this.spacingH = ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_cell_spacing_h);
        this.spacingV = ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_cell_spacing_v);

        this.totalRows = rows;
        this.rowCount = rows;
        this.columns = columns;
        this.columnCount = columns;
        this.cellCount = this.rowCount * this.columnCount;

        this.borderPaint = new Paint();
        this.borderPaint.setColor(Color.BLACK);
        this.borderPaint.setStrokeWidth(0);
        this.borderPaint.setStyle(Paint.Style.STROKE);

        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.normalDrawable = new BitmapDrawable(ResourceUtils.getResources(),
                BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.create_table_normal));
        this.selectedDrawable = new BitmapDrawable(ResourceUtils.getResources(),
                BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.create_table_select));

        this.cellRect = new Rect(0, 0, this.cellWidth, this.cellHeight);

        this.selectedRow = selectedRow;
        this.selectedColumn = selectedCol;
        this.selectedIndex = toIndex(this.selectedRow, this.selectedColumn);
    }

    public final void setOnCellChangeListener(final CellChangeListener listener) {
        this.listener = listener;
    }

    public final boolean isTouching() {
        return this.touching;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        canvas.translate(0 + getPaddingLeft(), 0 + getPaddingTop());
        // The normal cells are painted only while the stored selected row or column is below the
        // row or column count.
        if (((this.selectedRow < this.rowCount) || (this.selectedColumn < this.columnCount))) {
            Rect rect = new Rect(this.cellRect);

            for (int r = 0; r < this.totalRows; ++r) {
                for (int c = 0; c < this.columns; ++c) {
                    backgroundPaint.setColor(WHITE);
                    canvas.drawRect(rect, this.backgroundPaint);
                    this.normalDrawable.setBounds(rect);
                    this.normalDrawable.draw(canvas);
                    rect.offset(rect.width() + this.spacingH, 0);
                }
                rect.offset(-rect.left, rect.height() + this.spacingV);
            }
        }
        drawCells(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The size comes from the grid alone, and the measure specs are ignored; e.g. 10 columns
        // of 40px with 4px spacing give 400 + 36 = 436px.
        final int width = (columnCount * cellWidth) + ((columnCount - 1) * spacingH);
        final int height = (rowCount * cellHeight) + ((rowCount - 1) * spacingV);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        float xPosition;
        float yPosition;

        int action = event.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (getParent() != null)) {
            // During a drag the parent is told not to intercept, so a scrolling container does not
            // take over the gesture.
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                xPosition = event.getX();
                yPosition = event.getY();

                int col = 1;
                while (col <= this.columns) {
                    // Finds the first column whose right edge, cellWidth·col plus the gaps before
                    // it, is at or past x, so a touch in a gap counts as the next column. E.g.
                    // 40px cells with 4px gaps have edges 40, 84 and 128, so x = 90 picks column
                    // 3.
                    if (xPosition <= (this.cellRect.width() * col) + ((col - 1) * this.spacingH)) {
                        break;
                    }
                    col++;
                }

                int row = 1;
                while (row <= this.totalRows) {
                    // Rows use the same test with a strict comparison, so a touch exactly on a
                    // row's bottom edge belongs to the next row.
                    if (yPosition < (this.cellRect.height() * row) + ((row - 1) * this.spacingV)) {
                        break;
                    }
                    row++;
                }

                // A touch past the last edge leaves col or row one beyond the grid, and it is
                // clamped to the last one. A touch before the first edge already lands on 1.
                if (col >= this.columns) {
                    col = this.columns;
                }
                if (row >= this.totalRows) {
                    row = this.totalRows;
                }

                this.selectedIndex = ((row - 1) * columns) + (col - 1);
                this.selectedRow = selectedIndex / columns;
                this.selectedColumn = selectedIndex % columns;
                this.touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.touching = false;
                break;
            default:
                break;
        }

        this.highlighted = true;
        this.invalidate();
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
