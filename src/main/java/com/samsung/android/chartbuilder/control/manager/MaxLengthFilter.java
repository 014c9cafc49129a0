/*
 * Limits the file name to 50 characters and shows a warning toast whenever an edit gets cut short.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

final class MaxLengthFilter extends InputFilter.LengthFilter {
    final ExportManager manager;
    private Context context;
    private String message;

    MaxLengthFilter(ExportManager exportManager, Context context, String message) {
        super(50);
        this.manager = exportManager;
        this.context = context;
        this.message = message;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the edit fits and a shortened, possibly empty,
        // replacement when it does not. A non-null result therefore means the limit was hit. For
        // example, pasting 10 characters into a 45-character name keeps 5 of them and shows the
        // warning.
        CharSequence ret = super.filter(source, start, end, dest, dstart, dend);
        if (ret != null) {
            // The shared toast is created once and its text is reset each time, so quick repeated
            // overflows reuse one toast.
            if (this.manager.toast == null) {
                this.manager.toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
            }
            this.manager.toast.setText(this.message);
            this.manager.toast.show();
        }
        return ret;
    }
}
