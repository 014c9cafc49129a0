/*
 * While the user drags over the preview grid, scrolls the enclosing scroll view 10 pixels down
 * when the selected row index is above 4 and up when below 3. It returns false so the grid still
 * handles the touch.
 */
package com.samsung.android.chartbuilder.view.table;

import android.view.MotionEvent;
import android.view.View;

final class TableGuideTouchListener implements View.OnTouchListener {
	final TableGuide owner;

	TableGuideTouchListener(TableGuide owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (owner.scrollView != null && owner.grid.getSelectedRow() > 4)
					owner.scrollView.scrollBy(0, 10);
				else if (owner.scrollView != null && owner.grid.getSelectedRow() < 3)
					owner.scrollView.scrollBy(0, -10);
				break;
		}
		return false;
	}
}
