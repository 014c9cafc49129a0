package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

/**
 * Dialog button handler that updates the held controller's action bar icon, whichever button was
 * pressed.
 */
final class ActionBarIconClickListener implements DialogInterface.OnClickListener {
	final ChartBuilderControl controller;

	ActionBarIconClickListener(ChartBuilderControl aController) {
		controller = aController;
	}

	@Override
	public final void onClick(final DialogInterface d, final int w) {
		ChartBuilderControl.resetAllData(controller);
	}
}
