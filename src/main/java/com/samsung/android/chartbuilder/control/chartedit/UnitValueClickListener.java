package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.render.description.PieDescription;

/**
 * Clears one pie value at the given index.
 */
final class UnitValueClickListener
  implements DialogInterface.OnClickListener
{
  final int index;
  final PieDescription item;
  final UnitValueEditor owner;

  UnitValueClickListener(UnitValueEditor paramUnitValueEditor, PieDescription paramPieDescription, int paramInt)
  {
    this.owner = paramUnitValueEditor;
    this.item = paramPieDescription;
    this.index = paramInt;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // An inner gap above 1 zeroes the value and keeps it. A gap of 1 or less removes it.
    if (this.item.getInnerGap() > 1)
    {
      // Emphasized items are zeroed through updateValue, others through setValue.
      if (this.item.isEmphasized())
      {
        this.owner.updateValue(this.item, this.index, 0.0D);
        return;
      }
      this.owner.setValue(this.item, this.index, 0.0D);
      return;
    }
    this.owner.removeValue(this.item, this.index);
  }
}
