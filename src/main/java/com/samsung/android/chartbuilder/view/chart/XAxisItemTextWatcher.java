/*
 * Checks edits of axisXItemText in one of two modes chosen by its input type, and forwards
 * accepted text as EDIT_XAXIS_ITEM_MODIFYING. In numeric mode the value is capped at 999999, and
 * decimal limits are left to ChartViewButtons.hasExcessDecimals; in text mode the length is capped
 * at 40 characters. Rejected edits restore the text saved in beforeTextChanged and show a toast.
 * buttons.settingText is not consulted, so restoring setText calls pass through these checks
 * again.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.TypeControl;

final class XAxisItemTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    XAxisItemTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        String result = s.toString();
        int length = result.length();
        // This is an exact match, so an input type with extra flags, such as a signed number, goes
        // to the text branch.
        if (this.buttons.axisXItemText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            Float value = ChartUtils.parseFloatOrNull(result);
            // If parseFloatOrNull gives null, only hasExcessDecimals can reject the text. For
            // example, 1000000 is rejected and 999999 is accepted.
            if ((value != null && value > 999999.0f) || ChartViewButtons.hasExcessDecimals(result)) {
                this.buttons.axisXItemText.setText(this.previousText);
                this.buttons.axisXItemText.setSelection(this.buttons.axisXItemText.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                return;
            }
            ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_XAXIS_ITEM_MODIFYING, s.toString());
        } else if (length > 40) {
            this.buttons.axisXItemText.setText(this.previousText);
            this.buttons.axisXItemText.setSelection(this.buttons.axisXItemText.getText().length());
            Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
        } else {
            // Accepted text goes to ChartViewButtons.sendControl as an EDIT_XAXIS_ITEM_MODIFYING
            // change, the same as in the numeric branch.
            ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_XAXIS_ITEM_MODIFYING, s.toString());
        }
    }
}
