/*
 * Watches axisUnitText and forwards the trimmed unit as an EDIT_CHART_UNIT_MODIFYING control
 * through ChartViewButtons.sendControl. beforeTextChanged saves the current text so that
 * afterTextChanged can put it back when an edit goes past 20 characters. Blank text is sent as the
 * R.string.unit resource instead.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.TypeControl;

final class ChartUnitTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    ChartUnitTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        // Edits made while buttons.settingText is true are ignored and send nothing.
        if (!this.buttons.settingText) {
            if (s.toString().length() > 20) {
                // The restoring setText fires this watcher again, so the restored text goes
                // through the same checks. For example, typing a 21st character brings back the
                // 20-character text.
                this.buttons.axisUnitText.setText(this.previousText);
                this.buttons.axisUnitText.setSelection(this.buttons.axisUnitText.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (this.buttons.axisUnitText.getText().toString().trim().length() == 0) {
                ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_CHART_UNIT_MODIFYING, this.buttons.getResources().getString(R.string.unit));
            } else {
                ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_CHART_UNIT_MODIFYING, this.buttons.axisUnitText.getText().toString().trim());
            }
        }
    }
}
