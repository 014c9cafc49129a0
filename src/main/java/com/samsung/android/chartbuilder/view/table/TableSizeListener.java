/*
 * Receives the chosen table size, or a cancellation, from the dialog.
 */
package com.samsung.android.chartbuilder.view.table;

public interface TableSizeListener {
    void onSizeSelected(int row, int column);
    void onCancel();
}
