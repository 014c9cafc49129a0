/*
 * Runnable that reads the editing flags of a LineChartPresenter and acts on the first one that is
 * set.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;

/**
 * Reopens the editor button of whichever item the presenter is editing, then reports the matching
 * remove button to handleButton.
 */
final class RemoveActionTask2 implements Runnable {
    /**
     * The presenter whose flags and descriptions run() reads. It is the only state this task
     * holds.
     */
    final LineChartPresenter presenter;

    RemoveActionTask2(LineChartPresenter lineChartPresenter) {
        this.presenter = lineChartPresenter;
    }

    @Override
    public final void run() {
        // The checks form an exclusive chain, so if several flags are true, only the first one in
        // this order is acted on. If none is true, run() does nothing.
        if (this.presenter.axisItemEditing) {
            this.presenter.showAxisItemButton((DescriptionRenderer) this.presenter.secondaryDescription);
            // Each branch first shows the editor button and then reports the remove button, always
            // passing Boolean false and nulls for the other arguments.
            this.presenter.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.axisValueEditing) {
            this.presenter.showYAxisValueButton((DescriptionRenderer) this.presenter.secondaryDescription);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_LINE, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.unitNameEditing) {
            this.presenter.showUnitNameButton((DescriptionRenderer) this.presenter.secondaryDescription);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_YNAME, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.chartUnitEditing) {
            // The unit case opens through description, while the other three use
            // secondaryDescription.
            this.presenter.showChartUnitButton((SeriesDescription) this.presenter.description);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
        }
    }
}
