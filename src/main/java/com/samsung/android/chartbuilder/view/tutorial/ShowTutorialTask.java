/*
 * Posted by TutorialLauncher.show, it picks a preference key from the chart argument and shows the
 * tutorial fragment under the tag "tutorial", unless one is already attached or the key's flag is
 * set.
 */
package com.samsung.android.chartbuilder.view.tutorial;

import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;

final class ShowTutorialTask implements Runnable {
    final TypeChart chart;
    final TutorialLauncher launcher;

    ShowTutorialTask(TutorialLauncher tutorialLauncher, TypeChart chart) {
        this.launcher = tutorialLauncher;
        this.chart = chart;
    }

    @Override
    public final void run() {
        // Skips the run when a fragment with this tag already exists, so repeated posts add no
        // second dialog.
        if(this.launcher.fragmentManager.findFragmentByTag("tutorial") == null) {
            // Any chart other than line, bar or pie uses the table key.
            if(chart == TypeChart.TYPE_CHART_LINE) {
                this.launcher.checkedKey = "LineChecked";
            } else if(chart == TypeChart.TYPE_CHART_BAR) {
                this.launcher.checkedKey = "BarChecked";
            } else if(chart == TypeChart.TYPE_CHART_PIE) {
                this.launcher.checkedKey = "PieChecked";
            } else {
                this.launcher.checkedKey = "TableChecked";
            }

            // TutorialOkListener sets these same keys once the user ticks the box and presses OK.
            if(this.launcher.checkedKey != null && !ChartPreferences.getBoolean(this.launcher.checkedKey)) {
                // The launcher creates one fragment and reuses it on later runs; its initial check
                // state comes from launcher.checked.
                if(this.launcher.dialog == null) {
                    this.launcher.dialog = new TutorialDialogFragment();
                    this.launcher.dialog.setChecked(this.launcher.checked);
                }

                if(this.launcher.dialog != null && !this.launcher.dialog.isVisible()) {
                    // show commits a fragment transaction, which throws IllegalStateException if
                    // the activity has already saved its state; catching it keeps the delayed task
                    // from crashing.
                    try {
                        this.launcher.dialog.show(this.launcher.fragmentManager, "tutorial");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
