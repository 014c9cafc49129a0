/*
 * Dialog click handler that acts, through its PieChartEditor, on one pie description item at a
 * stored index. If the item's inner gap exceeds 1, its unit value is set to zero; otherwise the
 * unit is deleted.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.render.description.PieDescription;

final class UnitValueClickListener
  implements DialogInterface.OnClickListener
{
  final int index;
  final PieDescription item;
  final PieChartEditor owner;

  UnitValueClickListener(PieChartEditor paramPieChartEditor, PieDescription paramPieDescription, int paramInt)
  {
    this.owner = paramPieChartEditor;
    this.item = paramPieDescription;
    this.index = paramInt;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // A gap of 1 deletes the unit, while a gap of 2 keeps the unit and sets its value to zero.
    if (this.item.getInnerGap() > 1)
    {
      // Emphasized items are zeroed through applyUnitValue, others through setUnitValue.
      if (this.item.isEmphasized())
      {
        this.owner.applyUnitValue(this.item, this.index, 0.0D);
        return;
      }
      this.owner.setUnitValue(this.item, this.index, 0.0D);
      return;
    }
    this.owner.deleteUnit(this.item, this.index);
  }
}
