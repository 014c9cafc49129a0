/*
 * Forwards each edit of pieLegendName, untrimmed, as an EDIT_PIE_LEGEND_NAME_MODIFYING control
 * unless buttons.settingText is set. The text saved in beforeTextChanged is restored, with a
 * toast, when an edit goes past 40 characters.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.TypeControl;

final class PieLegendNameTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    PieLegendNameTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        if (!this.buttons.settingText) {
            // A 41-character result is rejected and 40 passes. The restoring setText re-enters
            // this watcher, so the old text is then forwarded.
            if (s.toString().length() > 40) {
                this.buttons.pieLegendName.setText(this.previousText);
                this.buttons.pieLegendName.setSelection(this.buttons.pieLegendName.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty or blank legend names are sent as they are, with no default.
            ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_PIE_LEGEND_NAME_MODIFYING, this.buttons.pieLegendName.getText().toString());
        }
    }
}
