/*
 * Dialog button listener that queues removal of the line at the stored index: a column if the
 * descriptor orientation is 1, a row otherwise, the reverse pairing of DescriptionApplyListener.
 * After queueing, it either disables the renderer and calls modifyChart, or updates and enables
 * the renderer, and it finishes the dialog in both branches.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;

import com.samsung.android.chartbuilder.common.ControlEventQueue;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;

final class DescriptionConfirmListener implements DialogInterface.OnClickListener {
    final int index;
    final TableEditController owner;
    final ChartTableDescription source;

    DescriptionConfirmListener(TableEditController _o, ChartTableDescription _d, int _i) {
        this.owner = _o;
        this.source = _d;
        this.index = _i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int size;
        ControlEventQueue queue;
        if (this.owner.descriptor.getOrientation() == 1) {
            queue = TableDescriptor.buildRemoveColumn(this.source, this.index);
            size = this.source.getColumnCount();
        } else {
            queue = TableDescriptor.buildRemoveRow(this.source, this.index);
            size = this.source.getRowCount();
        }
        TableEditController.enqueueEvent(this.owner, queue);
        // The count is read after the event has been built. For example, with a header and
        // getRowCount 2 the renderer is disabled, while 3 takes the update branch; without a
        // header only a count of 1 disables.
        if (this.source.hasHeader() && size == 2 || !this.source.hasHeader() && size == 1) {
            this.owner.renderer.setEnabled(false);
            this.owner.renderer.modifyChart();
        } else {
            this.owner.renderer.setItemValue(this.source.getDataKind(), this.source.getDataSource());
            this.owner.renderer.setEnabled(true);
        }
        TableEditController.finishDialog(this.owner);
    }
}
