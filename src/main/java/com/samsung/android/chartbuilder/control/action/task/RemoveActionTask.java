package com.samsung.android.chartbuilder.control.action.task;

import com.samsung.android.chartbuilder.control.chartedit.PieChartEditor;

/**
 * Runs before a pie series is deleted: the pie editor drops its pending stroke recognition, so a
 * late result cannot be applied to the series being removed.
 */
public final class RemoveActionTask {
    private final PieChartEditor editor;

    public RemoveActionTask(PieChartEditor editor) {
        this.editor = editor;
    }

    public final void execute() {
        this.editor.commit();
    }
}
