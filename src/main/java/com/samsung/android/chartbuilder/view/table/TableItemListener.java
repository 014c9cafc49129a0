/*
 * Receives the anchor view and the 0-based position when a TableDropDown entry is clicked.
 */
package com.samsung.android.chartbuilder.view.table;

import android.view.View;

public interface TableItemListener {
    void onItemSelected(final View view, final int index);
}
