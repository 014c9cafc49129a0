/*
 * Dialog button listener that removes one line of the source table description at the stored
 * index. If the descriptor orientation is 1 it builds a row removal, otherwise a column removal.
 * It queues that event on the owner, passes the description's data kind and data source to the
 * renderer, enables the renderer and finishes the dialog. Unlike DescriptionConfirmListener, it
 * never disables the renderer.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;

final class DescriptionApplyListener implements DialogInterface.OnClickListener {
    final int index;
    final TableEditController owner;
    final ChartTableDescription source;

    DescriptionApplyListener(TableEditController _o, ChartTableDescription _d, int _i) {
        this.owner = _o;
        this.source = _d;
        this.index = _i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TableEditController.enqueueEvent(this.owner, this.owner.descriptor.getOrientation() == 1 ? TableDescriptor.buildRemoveRow(this.source, this.index) : TableDescriptor.buildRemoveColumn(this.source, this.index));
        this.owner.renderer.setItemValue(this.source.getDataKind(), this.source.getDataSource());
        this.owner.renderer.setEnabled(true);
        TableEditController.finishDialog(this.owner);
    }
}
