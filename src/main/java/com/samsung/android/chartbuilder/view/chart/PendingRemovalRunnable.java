/*
 * Posted to buttons.handler. The stored event is consumed on the first run, and the reference is
 * cleared afterwards.
 */
package com.samsung.android.chartbuilder.view.chart;

/**
 * One-shot handler task that hands its ButtonEvent to ChartViewButtons.applyButtonEvent.
 */
final class PendingRemovalRunnable implements Runnable {
	private ButtonEvent task;
	final ChartViewButtons buttons;

	public PendingRemovalRunnable(ChartViewButtons buttons, ButtonEvent task) {
		this.buttons = buttons;
		this.task = task;
	}

	public final void run() {
		ChartViewButtons.applyButtonEvent(this.buttons, this.task);
		// Drops any further queued posts of this same instance, so it does not fire again.
		this.buttons.handler.removeCallbacks(this);
		this.task = null;
	}
}
