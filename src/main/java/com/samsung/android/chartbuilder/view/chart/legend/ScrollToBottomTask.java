/*
 * Scrolls the legend to its end; 130 is View.FOCUS_DOWN for fullScroll.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class ScrollToBottomTask implements Runnable {
  ScrollToBottomTask(VerticalLegendView view) {
    this.view = view;
  }

  final VerticalLegendView view;

  @Override
  public final void run() {
    this.view.scrollView.fullScroll(130);
  }
}
