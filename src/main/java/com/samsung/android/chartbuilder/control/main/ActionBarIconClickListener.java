package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

/**
 * OK button handler of the reset confirmation: clears all of the held controller's chart data.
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
