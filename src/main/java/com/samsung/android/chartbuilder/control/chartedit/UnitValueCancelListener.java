/*
 * Dialog click listener that holds a PieChartEditor reference, but whose onClick does nothing with
 * the editor or its arguments.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

final class UnitValueCancelListener
  implements DialogInterface.OnClickListener
{
  final PieChartEditor owner;

  UnitValueCancelListener(PieChartEditor paramPieChartEditor)
  {
    this.owner = paramPieChartEditor;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
