/*
 * Defers a click: posts an AddButtonRunnable through a Handler on the current thread, so the
 * legend's onReset runs after onClick returns.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.os.Handler;
import android.view.View;

final class AddButtonClickListener implements View.OnClickListener {
  AddButtonClickListener(VerticalLegendView view) {
    this.view = view;
  }

  final VerticalLegendView view;

  @Override public final void onClick(View arg) {
    new Handler().post(new AddButtonRunnable(this));
  }
}
