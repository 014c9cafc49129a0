/*
 * Deferred click work: calls onReset on the listener's legend view, which passes it on.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class AddButtonRunnable implements Runnable {
  AddButtonRunnable(AddButtonClickListener listener) {
    this.listener = listener;
  }

  final AddButtonClickListener listener;

  @Override public final void run() {
    listener.view.onReset();
  }
}
