/*
 * Runnable posted by ToggleClickListener that shows the presenter's options dropdown once the
 * posted delay has passed.
 */
package com.samsung.android.chartbuilder.control.main;

final class DelayedDismissTask implements Runnable {
    final ToggleClickListener owner;

    DelayedDismissTask(ToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.presenter.optionsDialog.show();
    }
}
