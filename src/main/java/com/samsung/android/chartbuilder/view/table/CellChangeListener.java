/*
 * Receives TableGridView's 0-based selected row and column and its touch-highlight flag on each
 * draw.
 */
package com.samsung.android.chartbuilder.view.table;

public interface CellChangeListener {
    void onCellChanged(final int row, final int col, final boolean hasSelection);
}
