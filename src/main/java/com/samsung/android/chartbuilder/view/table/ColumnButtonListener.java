/*
 * Toggles the column-count drop-down. A click while the popup is showing closes it. Otherwise it
 * opens a new list of TableGuide.columnMenuMax entries anchored to the column button, and the
 * owner receives the pick.
 */
package com.samsung.android.chartbuilder.view.table;

import android.view.View;

final class ColumnButtonListener implements View.OnClickListener {
	final TableGuide owner;

	ColumnButtonListener(TableGuide owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		if (owner.popup != null && owner.popup.isShowing()) {
			owner.popup.dismiss();
		} else {
			owner.popup = new TableDropDown(owner.columnButton, TableGuide.columnMenuMax,
					owner.columns);
			owner.popup.setListener(owner);
			owner.popup.show();
		}
	}
}
