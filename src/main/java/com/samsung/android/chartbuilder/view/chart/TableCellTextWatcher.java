/*
 * Checks each edit of the table cell field once it is applied. Accepted text is forwarded with
 * EDIT_TABLE_CELL_MODIFYING; otherwise the text saved by beforeTextChanged is restored and a toast
 * is shown. The field's input type decides between numeric rules (decimal check, then a bound of
 * 100 or 999999) and a 40-character cap for text. It also sets buttons.filterActive, which
 * DelayedInputFilter reads and clears on its next call.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeControl;

final class TableCellTextWatcher implements TextWatcher {
    final ChartViewButtons buttons;

    TableCellTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    /**
     * Text of the field as it was just before the current edit, filled by beforeTextChanged.
     */
    String previousText;

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void afterTextChanged(Editable s) {
        String curVal = s.toString();
        int valLength = curVal.length();
        if (this.buttons.tableCellEdit.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            this.buttons.invalidCharWarning = true;
            double numCurVal = 0.0d;
            try {
                // Unparsable text such as "" throws and counts as 0.
                numCurVal = Double.valueOf(curVal).doubleValue();
            } catch (NumberFormatException e) {
                // non-numeric input is checked as 0
            }
            // Only the value 2 selects the 100 bound, and any other value keeps 999999. Example:
            // "150" is undone when the value is 2 and forwarded otherwise.
            boolean isPercentage = SharedIntState.getCurrentValue() == 2;
            if (ChartViewButtons.hasExcessDecimals(curVal)) {
                this.buttons.tableCellEdit.setText(this.previousText);
                this.buttons.tableCellEdit.setSelection(this.buttons.tableCellEdit.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (!isPercentage && numCurVal > 999999.0d) {
                this.buttons.tableCellEdit.setText(this.previousText);
                this.buttons.tableCellEdit.setSelection(this.buttons.tableCellEdit.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (isPercentage && numCurVal > 100.0d) {
                this.buttons.tableCellEdit.setText(this.previousText);
                this.buttons.tableCellEdit.setSelection(this.buttons.tableCellEdit.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.items_cannot_exceed_100percentage), Toast.LENGTH_SHORT).show();
            } else {
                // With filterActive set, DelayedInputFilter's next call skips scheduling
                // warnInvalidCharacters and resets the flag to false.
                this.buttons.filterActive = true;
                this.buttons.notifyControl(TypeControl.EDIT_TABLE_CELL_MODIFYING, s.toString());
            }
        } else {
            this.buttons.invalidCharWarning = false;
            if (valLength > 40) {
                // Set before setText, so the filtering run for the restored previousText skips the
                // delayed warning.
                this.buttons.filterActive = true;
                this.buttons.tableCellEdit.setText(this.previousText);
                this.buttons.tableCellEdit.setSelection(this.buttons.tableCellEdit.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                return;
            }
            this.buttons.filterActive = true;
            // Text-mode edits of up to 40 characters are forwarded as typed.
            this.buttons.notifyControl(TypeControl.EDIT_TABLE_CELL_MODIFYING, curVal);
        }
    }
}
