/*
 * Watches pieUnitName and forwards the trimmed unit as an EDIT_PIE_UNIT_NAME_MODIFYING control
 * unless buttons.settingText is set. beforeTextChanged saves the text so that an edit longer than
 * 20 characters can be undone with a toast. Blank text is sent as the R.string.unit resource.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.TypeControl;

final class PieUnitNameTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    PieUnitNameTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        if (!this.buttons.settingText) {
            // A 21-character result is rejected and 20 passes. The restoring setText fires this
            // watcher again, so the restored text is checked and sent.
            if (s.toString().length() > 20) {
                this.buttons.pieUnitName.setText(this.previousText);
                this.buttons.pieUnitName.setSelection(this.buttons.pieUnitName.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
            } else if (this.buttons.pieUnitName.getText().toString().trim().length() == 0) {
                ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_PIE_UNIT_NAME_MODIFYING, this.buttons.getResources().getString(R.string.unit));
            } else {
                ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_PIE_UNIT_NAME_MODIFYING, this.buttons.pieUnitName.getText().toString().trim());
            }
        }
    }
}
