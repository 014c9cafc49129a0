/*
 * Dialog click listener that keeps a reference to a ChartEditHandler, but whose onClick ignores
 * both arguments and does nothing.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final ChartEditHandler owner;

  CancelClickListener(ChartEditHandler paramChartEditHandler)
  {
    this.owner = paramChartEditHandler;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
