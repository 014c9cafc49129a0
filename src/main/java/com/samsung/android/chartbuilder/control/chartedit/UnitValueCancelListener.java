package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

/**
 * Cancel button for the unit-value dialog. Clicking it leaves every value as it was.
 */
final class UnitValueCancelListener
  implements DialogInterface.OnClickListener
{
  final UnitValueEditor owner;

  UnitValueCancelListener(UnitValueEditor paramUnitValueEditor)
  {
    this.owner = paramUnitValueEditor;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
