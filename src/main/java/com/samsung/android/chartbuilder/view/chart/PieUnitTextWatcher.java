/*
 * Checks each edit of the pie unit field after it is applied, and either forwards the new text
 * through notifyControl or puts back the text saved just before the edit and shows a toast.
 * beforeTextChanged stores previousText. afterTextChanged picks numeric or text rules by comparing
 * the field's input type with the decimal-number type. Numeric text must pass the
 * hasExcessDecimals check and an upper bound chosen from SharedIntState, while other text is
 * capped at 40 characters.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeControl;

final class PieUnitTextWatcher implements TextWatcher {
    final ChartViewButtons buttons;

    PieUnitTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    String previousText;

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        // Edits made while buttons.settingText is true are neither checked nor forwarded.
        if (!this.buttons.settingText) {
            String curVal = s.toString();
            int valLength = curVal.length();
            if (this.buttons.pieUnit.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
                this.buttons.invalidCharWarning = true;
                double numCurVal = 0.0d;
                // An empty or unparsable string such as "" or "." throws here and is checked as 0,
                // so it passes both range checks.
                try {
                    numCurVal = Double.valueOf(curVal).doubleValue();
                } catch (NumberFormatException e) {
                    // non-numeric input is checked as 0
                }
                boolean isRatio = true;
                // Any value other than 0 from SharedIntState switches the bound from 999999 to
                // 100.
                if (SharedIntState.getCurrentValue() != 0) {
                    isRatio = false;
                }
                // The decimal check comes first, so its toast is shown even when the value is also
                // out of range.
                if (ChartViewButtons.hasExcessDecimals(curVal)) {
                    // settingText is not set here, so setText runs this watcher again on the
                    // restored text; the cursor is then moved to its end.
                    this.buttons.pieUnit.setText(this.previousText);
                    this.buttons.pieUnit.setSelection(this.buttons.pieUnit.getText().length());
                    Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                } else if (isRatio && numCurVal > 999999.0d) {
                    this.buttons.pieUnit.setText(this.previousText);
                    this.buttons.pieUnit.setSelection(this.buttons.pieUnit.getText().length());
                    Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                } else if (!isRatio && numCurVal > 100.0d) {
                    this.buttons.pieUnit.setText(this.previousText);
                    this.buttons.pieUnit.setSelection(this.buttons.pieUnit.getText().length());
                    Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.items_cannot_exceed_100percentage), Toast.LENGTH_SHORT).show();
                } else {
                    this.buttons.notifyControl(TypeControl.EDIT_PIE_UNIT_MODIFYING, s.toString());
                }
            } else {
                this.buttons.invalidCharWarning = false;
                // A 41-character edit is undone, while 40 characters are still forwarded.
                if (valLength > 40) {
                    this.buttons.pieUnit.setText(this.previousText);
                    this.buttons.pieUnit.setSelection(this.buttons.pieUnit.getText().length());
                    Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                    return;
                }
                this.buttons.notifyControl(TypeControl.EDIT_PIE_UNIT_MODIFYING, s.toString());
            }
        }
    }
}
