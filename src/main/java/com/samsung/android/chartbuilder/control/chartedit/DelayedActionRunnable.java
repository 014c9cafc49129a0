/*
 * Task posted by BaseChartEditor.scheduleDelayed. When it runs, it first clears any further
 * pending posts of itself from the owner's handler, then calls onDelayedAction.
 */
package com.samsung.android.chartbuilder.control.chartedit;

final class DelayedActionRunnable implements Runnable {
    final BaseChartEditor owner;

    DelayedActionRunnable(BaseChartEditor _o) {
        this.owner = _o;
    }

    @Override
    public final void run() {
        this.owner.handler.removeCallbacks(this.owner.delayedRunnable);
        this.owner.onDelayedAction();
    }
}
