/*
 * Forwards each edit of editUnitDanwi, trimmed, as an EDIT_TABLE_UNIT_DANWI_MODIFYING control
 * unless buttons.settingText is set.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;

import com.samsung.android.chartbuilder.common.TypeControl;

final class TableUnitTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    TableUnitTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        if (!this.buttons.settingText) {
            // No length limit or blank fallback applies, so empty text is sent as "".
            ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_TABLE_UNIT_DANWI_MODIFYING, this.buttons.editUnitDanwi.getText().toString().trim());
        }
    }
}
