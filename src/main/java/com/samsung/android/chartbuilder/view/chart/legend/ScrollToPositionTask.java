/*
 * Smoothly scrolls the legend's scroll view to the given vertical offset, keeping the horizontal
 * offset at zero.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class ScrollToPositionTask implements Runnable {
  final VerticalLegendView view;
  final int position;

  ScrollToPositionTask(VerticalLegendView view, int position) {
    this.view = view;
    this.position = position;
  }

  @Override public void run() {
    view.scrollView.smoothScrollTo(0, position);
  }
}
