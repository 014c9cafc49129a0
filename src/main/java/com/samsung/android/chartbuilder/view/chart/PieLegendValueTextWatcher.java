/*
 * Checks numeric edits of pieLegendValue and forwards accepted text as
 * EDIT_PIE_LEGEND_VALUE_MODIFYING. The text is parsed as a double, and
 * SharedIntState.getCurrentValue() picks the range: state 0 allows values up to 999999, while any
 * other state caps them at 100. Rejected text is replaced by the value saved in beforeTextChanged
 * and a toast is shown. buttons.settingText is not consulted, so restoring setText calls are
 * checked like typed text.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeControl;

final class PieLegendValueTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    PieLegendValueTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        double itemData = 0.0d;
        try {
            // Double.valueOf throws on "" or "1.2.3", and the exception leaves itemData at 0.
            itemData = Double.valueOf(s.toString()).doubleValue();
        } catch (NumberFormatException e) {
        }
        // A zero result, whether from unparseable text or a typed "0", is neither sent nor
        // rejected.
        if (itemData != 0.0d) {
            boolean isValueBigger_100_Allowed;
            if (SharedIntState.getCurrentValue() == 0) {
                isValueBigger_100_Allowed = true;
            } else {
                isValueBigger_100_Allowed = false;
            }
            // hasExcessDecimals is checked first in both states and uses the length toast.
            if (ChartViewButtons.hasExcessDecimals(s.toString())) {
                this.buttons.pieLegendValue.setText(this.previousText);
                this.buttons.pieLegendValue.setSelection(this.buttons.pieLegendValue.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (isValueBigger_100_Allowed && itemData > 999999.0d) {
                this.buttons.pieLegendValue.setText(this.previousText);
                this.buttons.pieLegendValue.setSelection(this.buttons.pieLegendValue.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (isValueBigger_100_Allowed || itemData <= 100.0d) {
                ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_PIE_LEGEND_VALUE_MODIFYING, this.buttons.pieLegendValue.getText().toString());
            } else {
                this.buttons.pieLegendValue.setText(this.previousText);
                this.buttons.pieLegendValue.setSelection(this.buttons.pieLegendValue.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.items_cannot_exceed_100percentage), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
