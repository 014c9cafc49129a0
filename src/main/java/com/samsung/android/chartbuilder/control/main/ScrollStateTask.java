/*
 * Runnable that mirrors undo and redo state onto the fragment controller. A non-empty undo stack
 * turns chart animation on, and a non-empty redo stack turns legend display on. An empty stack
 * turns the matching setting off.
 */
package com.samsung.android.chartbuilder.control.main;

final class ScrollStateTask implements Runnable {
    final ChartBuilderControl owner;

    ScrollStateTask(ChartBuilderControl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.undoManager.getUndoCount() <= 0) {
            this.owner.fragmentController.setChartAnimated(false);
        } else {
            this.owner.fragmentController.setChartAnimated(true);
        }

        if (this.owner.undoManager.getRedoCount() <= 0) {
            this.owner.fragmentController.setChartShowLegend(false);
        } else {
            this.owner.fragmentController.setChartShowLegend(true);
        }

    }
}
