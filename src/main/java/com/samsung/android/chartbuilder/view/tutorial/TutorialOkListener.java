/*
 * When OK is pressed with the box ticked, sets the preference flag for the dialog's chart type,
 * which stops ShowTutorialTask from showing that tutorial again.
 */
package com.samsung.android.chartbuilder.view.tutorial;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;

final class TutorialOkListener implements DialogInterface.OnClickListener {
    final TutorialDialogFragment owner;

    TutorialOkListener(TutorialDialogFragment tutorialDialogFragment) {
        this.owner = tutorialDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(this.owner.checkBox.isChecked()) {
            // Mirrors ShowTutorialTask's key choice, but goes by the fragment's intent chart type:
            // any type other than line, bar or pie sets "TableChecked". An unticked box writes
            // nothing.
            if(TypeChart.fromLabel(this.owner.chartType) == TypeChart.TYPE_CHART_LINE) {
                ChartPreferences.setFlag("LineChecked");
            } else if(TypeChart.fromLabel(this.owner.chartType) == TypeChart.TYPE_CHART_BAR) {
                ChartPreferences.setFlag("BarChecked");
            } else if(TypeChart.fromLabel(this.owner.chartType) == TypeChart.TYPE_CHART_PIE) {
                ChartPreferences.setFlag("PieChecked");
            } else {
                ChartPreferences.setFlag("TableChecked");
            }
        }

    }
}
