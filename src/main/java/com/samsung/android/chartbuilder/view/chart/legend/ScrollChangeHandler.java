/*
 * While a series name is being edited, each scroll change reports the selected item as moved, so
 * its position can be refreshed.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

final class ScrollChangeHandler implements View.OnScrollChangeListener {
  ScrollChangeHandler(VerticalLegendView view) {
    this.view = view;
  }

  final VerticalLegendView view;
  @Override public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    if (view.nameEditing) {
      view.onItemMoved(view.selectedIndex);
    }
  }
}
