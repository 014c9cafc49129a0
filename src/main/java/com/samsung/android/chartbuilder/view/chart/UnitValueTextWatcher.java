/*
 * Checks each edit of the chart unit value field after it is applied. Accepted text is forwarded
 * with EDIT_CHART_UNIT_VALUE_MODIFYING; otherwise the pre-edit text is restored and a toast is
 * shown. Numeric fields, recognised by the decimal-number input type, face one combined check, and
 * other fields are limited to 40 characters. Nothing is done while buttons.settingText is true.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.TypeControl;

final class UnitValueTextWatcher implements TextWatcher {
    final ChartViewButtons buttons;

    UnitValueTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    String previousText;

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        if (!this.buttons.settingText) {
            String curVal = s.toString();
            int valLength = curVal.length();
            if (this.buttons.chartUnitValue.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                this.buttons.invalidCharWarning = true;
                double numCurVal = 0.0d;
                try {
                    // Text that does not parse, such as "", counts as 0 and so passes the 999999
                    // bound.
                    numCurVal = Double.valueOf(curVal).doubleValue();
                } catch (NumberFormatException e) {
                    // non-numeric input is checked as 0
                }
                // The bound does not depend on SharedIntState. "1000000" (1000000.0 > 999999) is
                // rejected with the same toast as the decimal check.
                if (numCurVal > 999999.0d || ChartViewButtons.hasExcessDecimals(curVal)) {
                    this.buttons.chartUnitValue.setText(this.previousText);
                    this.buttons.chartUnitValue.setSelection(this.buttons.chartUnitValue.getText().length());
                    Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                    return;
                }
                this.buttons.notifyControl(TypeControl.EDIT_CHART_UNIT_VALUE_MODIFYING, s.toString());
                // Returning here keeps numeric edits out of the 40-character text rule below.
                return;
            }
            this.buttons.invalidCharWarning = false;
            // Example: 41 characters restore previousText, while 40 are forwarded.
            if (valLength > 40) {
                this.buttons.chartUnitValue.setText(this.previousText);
                this.buttons.chartUnitValue.setSelection(this.buttons.chartUnitValue.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                return;
            }
            this.buttons.notifyControl(TypeControl.EDIT_CHART_UNIT_VALUE_MODIFYING, s.toString());
        }
    }
}
