/*
 * Acts only when a view loses focus. It hides the table cell editor unless the unit editor holds
 * focus. When the view losing focus is the cell editor itself, it sends the editor's text to the
 * control.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

import com.samsung.android.chartbuilder.common.TypeControl;

final class EditTableFocusListener implements View.OnFocusChangeListener {
    final ChartViewButtons buttons;

    EditTableFocusListener(ChartViewButtons cvb) {
        buttons = cvb;
    }

    @Override public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // If focus moved to editUnitDanwi, the cell editor stays visible.
            if (!buttons.editUnitDanwi.hasFocus()) {
                buttons.hideEditText(buttons.tableCellEdit);
            }
            if (v == buttons.tableCellEdit) {
                buttons.notifyControl(TypeControl.EDIT_TABLE_CELL_LOOSE_FOCUS,
                        buttons.tableCellEdit.getText().toString());
            }
        }
    }
}
