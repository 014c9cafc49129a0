/*
 * Calls show() on the languageAnimator of the ChartViewButtons it was built with, each time it is
 * run.
 */
package com.samsung.android.chartbuilder.view.chart;

final class ChartButtonsRunnable
  implements Runnable
{
  final ChartViewButtons buttons;
  
  ChartButtonsRunnable(ChartViewButtons paramChartViewButtons)
  {
    this.buttons = paramChartViewButtons;
  }
  
  public final void run() {
    this.buttons.languageAnimator.show();
  }
}
