/*
 * When run, switches a candidate label to the two-line bottom padding from ChartDimens if the
 * label has wrapped past one line, keeping its other paddings.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.widget.TextView;

import com.samsung.android.chartbuilder.common.ChartDimens;

final class TextPaddingAdjuster implements Runnable {

    final AbstractSeriesCandidateView container;
    final TextView textView;

    TextPaddingAdjuster(AbstractSeriesCandidateView container, TextView textView) {
        this.container = container;
        this.textView = textView;
    }

    public final void run() {
        // getLineCount reflects the last layout; single-line labels are left as they are.
        if (this.textView.getLineCount() > 1) {
            int left = this.textView.getPaddingLeft();
            int top = this.textView.getPaddingTop();
            int right = this.textView.getPaddingRight();
            int bottom = ChartDimens.candidateTextPaddingBottom2line;
            this.textView.setPadding(left, top, right, bottom);
        }

    }

}
