package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;

/**
 * Confirms removal of one column. The column and column count are fixed when the dialog is built,
 * so the range check uses the count from that moment.
 */
final class RemoveColumnClickListener
  implements DialogInterface.OnClickListener
{
  final int column;
  final int columnCount;
  final DescriptionRenderer description;
  final ChartEditHandler owner;

  RemoveColumnClickListener(ChartEditHandler paramChartEditHandler, int paramInt1, int paramInt2, DescriptionRenderer paramDescriptionRenderer)
  {
    this.owner = paramChartEditHandler;
    this.column = paramInt1;
    this.columnCount = paramInt2;
    this.description = paramDescriptionRenderer;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Refresh runs first, whether or not the column is valid.
    this.owner.callback.refresh();
    // Only 0 <= column < columnCount leads to removal. Otherwise removal is skipped, but the
    // selection and build-chart editor are still reset.
    if ((this.column >= 0) && (this.column < this.columnCount))
    {
      // The selection is cleared before the column goes, so the chart rebuilt by the removal
      // draws no item highlighted.
      this.description.setSelectedIndex(-1);
      this.owner.callback.setIndex(-1);
      this.owner.callback.handleControl(TypeControl.REMOVE_COLUMN, this.column);
      this.owner.callback.setEditorEnabled(TypeEditor.BUILD_CHART, false);
      this.owner.callback.resetEditing();
      this.owner.callback.setChecked(false);
      return;
    }
    this.owner.callback.setIndex(-1);
    this.owner.callback.setEditorEnabled(TypeEditor.BUILD_CHART, false);
    this.owner.callback.setChecked(false);
  }
}
