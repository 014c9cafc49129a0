package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;

/**
 * Removes whichever item the presenter is editing, then reports the matching remove button to
 * handleButton.
 */
final class RemoveActionTask2 implements Runnable {
    final LineChartPresenter presenter;

    RemoveActionTask2(LineChartPresenter lineChartPresenter) {
        this.presenter = lineChartPresenter;
    }

    @Override
    public final void run() {
        // Flags are checked in this order and only the first one set acts. With none set, run does
        // nothing.
        if (this.presenter.axisItemEditing) {
            LineChartPresenter.removeColumn(this.presenter, (DescriptionRenderer) this.presenter.descriptionRenderer);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.axisValueEditing) {
            LineChartPresenter.removeLine(this.presenter, (DescriptionRenderer) this.presenter.descriptionRenderer);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_LINE, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.unitNameEditing) {
            LineChartPresenter.removeYName(this.presenter, (DescriptionRenderer) this.presenter.descriptionRenderer);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_YNAME, null, Boolean.valueOf(false), null, null);
        } else if (this.presenter.chartUnitEditing) {
            // The unit case removes through seriesDescription, while the other three use
            // descriptionRenderer.
            LineChartPresenter.removeUnit(this.presenter, (SeriesDescription) this.presenter.seriesDescription);
            this.presenter.handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
        }
    }
}
