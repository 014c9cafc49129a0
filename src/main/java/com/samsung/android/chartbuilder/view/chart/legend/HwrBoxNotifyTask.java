/*
 * Runnable that reports the pending legend row's HWR box to the layout's actionListener, choosing
 * the callback by the layout's editMode.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

final class HwrBoxNotifyTask implements Runnable {
    final LegendUnitLayout legendUnitLayout;

    HwrBoxNotifyTask(LegendUnitLayout layout) {
        legendUnitLayout = layout;
    }

    @Override
    public final void run() {
        // Does nothing until the adapter has recorded pendingItem for the row at pendingIndex;
        // mode 3 sends the NAME box through onValueBind, mode 5 sends the VALUE box through
        // onItemChanged, and other modes send nothing.
        if (legendUnitLayout.pendingItem != null) {
            if (legendUnitLayout.editMode == 3) {
                legendUnitLayout.actionListener.onValueBind(LegendUnitLayout.pendingIndex, LegendUnitLayout.getHwrBox(legendUnitLayout.pendingItem, LegendUnitLayout.HWR_BOX_TYPE.NAME));
            } else if (legendUnitLayout.editMode == 5) {
                legendUnitLayout.actionListener.onItemChanged(LegendUnitLayout.pendingIndex, LegendUnitLayout.getHwrBox(legendUnitLayout.pendingItem, LegendUnitLayout.HWR_BOX_TYPE.VALUE));
            }
        }
    }
}
