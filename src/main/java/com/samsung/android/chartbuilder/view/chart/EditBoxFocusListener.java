/*
 * Focus listener for ChartViewButtons. On gaining focus it sets the static stateFlag, calls
 * updateTableCellEdit with 8 and sends an EDIT_TABLE_UNIT_DANWI_FOCUSSED control with no payload;
 * on losing focus it only clears stateFlag.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;

final class EditBoxFocusListener implements View.OnFocusChangeListener {
    final ChartViewButtons chartButtons;
    EditBoxFocusListener(ChartViewButtons buttons) {
        this.chartButtons = buttons;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // stateFlag is static, so it is shared by every ChartViewButtons instance, not just
            // the one this listener holds.
            ChartViewButtons.stateFlag = true;
            TypeButton button = TypeButton.BTN_EDIT_BOX;
            ChartViewButtons.updateTableCellEdit(this.chartButtons, 8);
            ChartViewButtons.sendControl(this.chartButtons, TypeControl.EDIT_TABLE_UNIT_DANWI_FOCUSSED, null);
            return;
        }
        ChartViewButtons.stateFlag = false;
    }
}
