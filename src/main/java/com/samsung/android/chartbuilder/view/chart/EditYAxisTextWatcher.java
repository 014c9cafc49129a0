/*
 * Checks each edit of the y-axis item field after it happens. An edit that breaks a limit is
 * reverted to the text captured before it, with a toast. Any other edit is sent to the control as
 * EDIT_YAXIS_ITEM_MODIFYING. beforeTextChanged must store previousText before afterTextChanged can
 * restore it, so both callbacks come from the same watcher on axisYItemText.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.TypeControl;

final class EditYAxisTextWatcher implements TextWatcher {
    final ChartViewButtons buttons;
    /**
     * Text as it was just before the latest edit, and the value restored when an edit is rejected.
     */
    String previousText;

    EditYAxisTextWatcher(ChartViewButtons cvb) {
        buttons = cvb;
    }

    @Override public final void afterTextChanged(Editable s) {
        final String remainToEdit = s.toString();
        int remainToEditLength = remainToEdit.length();

        // Numeric-decimal input is rejected above 999999 or with excess decimals. Any
        // other input is rejected past 40 characters, so a 41-character label reverts.
        if (buttons.axisYItemText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)) {
            // Set true in the decimal branch and false otherwise, whether or not the edit passes.
            buttons.invalidCharWarning = true;
            Float value = ChartUtils.parseFloatOrNull(remainToEdit);
            // For example, "1000000" parses above 999999 and is reverted, while "999999" passes.
            // Unparsable text gives null, so only the decimals check can reject it.
            if ((value != null && value > 999999) || ChartViewButtons.hasExcessDecimals(remainToEdit)) {
                // setText runs this watcher again with the restored text, which is then checked
                // and reported like any other edit.
                buttons.axisYItemText.setText(previousText);
                buttons.axisYItemText.setSelection(buttons.axisYItemText.getText().length());
                Toast.makeText(buttons.context, buttons.context.getString(R.string.maximum_number_of_characters_exceeded),
                        Toast.LENGTH_SHORT).show();
            } else {
                buttons.notifyControl(TypeControl.EDIT_YAXIS_ITEM_MODIFYING, s.toString());
            }
        } else {
            buttons.invalidCharWarning = false;
            if (remainToEditLength > 40) {
                buttons.axisYItemText.setText(previousText);
                buttons.axisYItemText.setSelection(buttons.axisYItemText.getText().length());
                Toast.makeText(buttons.context, buttons.context.getString(R.string.maximum_number_of_characters_exceeded),
                        Toast.LENGTH_SHORT).show();
            } else {
                buttons.notifyControl(TypeControl.EDIT_YAXIS_ITEM_MODIFYING, s.toString());
            }
        }
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Also runs before the revert's own setText, so previousText then holds the rejected text.
        previousText = s.toString();
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        /* Do nothing */
    }
}
