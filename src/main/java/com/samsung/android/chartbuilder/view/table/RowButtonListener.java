/*
 * Toggles the row-count drop-down. A click while the popup is showing closes it. Otherwise it
 * opens a list of TableGuide.rowMenuMax entries on the row button and sends picks to the owner.
 */
package com.samsung.android.chartbuilder.view.table;

import android.view.View;

final class RowButtonListener implements View.OnClickListener {
	final TableGuide owner;

	RowButtonListener(TableGuide owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {

		if (owner.popup != null && owner.popup.isShowing()) {
			owner.popup.dismiss();
		} else {
			owner.popup = new TableDropDown(owner.rowButton, TableGuide.rowMenuMax, owner.rows);
			owner.popup.setListener(owner);
			owner.popup.show();
		}
	}
}
