/*
 * Forwards each edit of legendDatasetName, untrimmed, as an EDIT_LEGEND_ITEM_NAME_MODIFYING
 * control unless buttons.settingText is set. beforeTextChanged keeps the prior text, so an edit
 * that goes past 40 characters can be undone with a toast.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.TypeControl;

final class LegendItemNameTextWatcher implements TextWatcher {
    String previousText;
    final ChartViewButtons buttons;

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    LegendItemNameTextWatcher(ChartViewButtons buttons) {
        this.buttons = buttons;
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    public final void afterTextChanged(Editable s) {
        if (!this.buttons.settingText) {
            // A 41-character result is rejected and exactly 40 passes. The restoring setText
            // re-enters this watcher with the old text, which is then forwarded.
            if (s.toString().length() > 40) {
                this.buttons.legendDatasetName.setText(this.previousText);
                this.buttons.legendDatasetName.setSelection(this.buttons.legendDatasetName.getText().length());
                Toast.makeText(this.buttons.context, this.buttons.context.getString(R.string.maximum_number_of_characters_exceeded), Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty or blank names are sent as they are, with no default substituted.
            ChartViewButtons.sendControl(this.buttons, TypeControl.EDIT_LEGEND_ITEM_NAME_MODIFYING, this.buttons.legendDatasetName.getText().toString());
        }
    }
}
