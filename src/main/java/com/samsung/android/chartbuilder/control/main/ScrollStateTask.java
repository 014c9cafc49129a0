package com.samsung.android.chartbuilder.control.main;

final class ScrollStateTask implements Runnable {
    final ChartBuilderControl owner;

    ScrollStateTask(ChartBuilderControl owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each button is enabled only when its history count is above zero.
        if (this.owner.undoManager.getUndoCount() <= 0) {
            this.owner.toolbar.setUndoEnabled(false);
        } else {
            this.owner.toolbar.setUndoEnabled(true);
        }

        if (this.owner.undoManager.getRedoCount() <= 0) {
            this.owner.toolbar.setRedoEnabled(false);
        } else {
            this.owner.toolbar.setRedoEnabled(true);
        }

    }
}
