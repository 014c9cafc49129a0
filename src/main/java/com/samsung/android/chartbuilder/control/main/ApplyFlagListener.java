/*
 * Dialog click handler that calls refreshChart on the owning control with the boolean fixed at
 * construction, whatever the clicked button index.
 */
package com.samsung.android.chartbuilder.control.main;

import android.content.DialogInterface;

final class ApplyFlagListener implements DialogInterface.OnClickListener {
    final ChartBuilderControl owner;
    final boolean flag;

    ApplyFlagListener(ChartBuilderControl owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.refreshChart(this.flag);
    }
}
