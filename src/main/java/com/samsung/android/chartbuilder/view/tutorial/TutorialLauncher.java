package com.samsung.android.chartbuilder.view.tutorial;

import android.app.FragmentManager;
import android.os.Handler;

import com.samsung.android.chartbuilder.control.common.TypeChart;

public final class TutorialLauncher {
    /**
     * Fragment manager that hosts the tutorial
     */
    final FragmentManager fragmentManager;

    /**
     * Preference key that tells whether the tutorial for the chart type was dismissed for good
     */
    String checkedKey;
    /**
     * Tutorial dialog fragment
     */
    TutorialDialogFragment dialog = null;
    /**
     * Initial box state handed to a newly created dialog.
     */
    boolean checked = false;

    public TutorialLauncher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Try to show tutorial popup
     *
     * @param chart chart type
     */
    public final void show(TypeChart chart) {
        // Runs the show attempt 100 ms later on the calling thread's looper. The calling thread
        // must have a Looper for new Handler().
        new Handler().postDelayed(new ShowTutorialTask(this, chart), 100);
    }
}
