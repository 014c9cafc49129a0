/*
 * Caps input at 20 characters through InputFilter.LengthFilter. The given message is shown
 * whenever that cap changes what gets entered, and one Toast kept in buttons.toast is reused for
 * it.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

final class LengthLimitToastFilter extends InputFilter.LengthFilter {
    final ChartViewButtons buttons;
    final Context context;
    final String message;

    LengthLimitToastFilter(ChartViewButtons buttons, Context context, String message) {
        super(20);
        this.buttons = buttons;
        this.context = context;
        this.message = message;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // LengthFilter returns null when the edit fits unchanged, so no toast appears. Otherwise
        // it returns the part that fits. For example, 18 existing characters plus a 5-character
        // paste keep 2.
        if (result == null) {
            return null;
        }
        if (this.buttons.toast == null) {
            this.buttons.toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
        }
        // Resetting the text on the shared toast shows one toast on repeated overflow instead of
        // stacking new ones.
        this.buttons.toast.setText(this.message);
        this.buttons.toast.show();
        return result;
    }
}
