/*
 * Runnable that makes the controller's activity rebuild its options menu through
 * invalidateOptionsMenu.
 */
package com.samsung.android.chartbuilder.control.main;

final class ActionBarRefreshTask implements Runnable {
	final ChartBuilderControl controller;

	ActionBarRefreshTask(ChartBuilderControl aController) {
		controller = aController;
	}

	@Override
	public final void run() {
		controller.activity.invalidateOptionsMenu();
	}
}
