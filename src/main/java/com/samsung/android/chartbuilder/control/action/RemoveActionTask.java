/*
 * Runs the removal for whichever element the controller is currently editing. It checks four
 * editing flags in a fixed order and acts only on the first one that is true. It calls the
 * matching controller helper with a description renderer, then sends the matching remove button
 * through handleButton with false as the third argument. If no flag is set, it does nothing.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;

final class RemoveActionTask implements Runnable {
    /**
     * Shared with whoever created the task. The flags and renderers are read when run executes,
     * not when the task is constructed.
     */
    final ChartEditController editor;

    RemoveActionTask(ChartEditController chartEditController) {
        this.editor = chartEditController;
    }

    @Override
    public final void run() {
        // The order of checks decides which removal wins. For example, if both axisItemEditing and
        // chartUnitEditing are true, only the column removal runs.
        if (this.editor.axisItemEditing) {
            ChartEditController.access$1800(this.editor, (DescriptionRenderer) this.editor.secondaryDescription);
            this.editor.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, Boolean.valueOf(false), null, null);
        } else if (this.editor.axisValueEditing) {
            ChartEditController.access$2100(this.editor, (DescriptionRenderer) this.editor.secondaryDescription);
            this.editor.handleButton(TypeButton.BTN_REMOVE_LINE, null, Boolean.valueOf(false), null, null);
        } else if (this.editor.unitNameEditing) {
            ChartEditController.access$2300(this.editor, (DescriptionRenderer) this.editor.secondaryDescription);
            this.editor.handleButton(TypeButton.BTN_REMOVE_YNAME, null, Boolean.valueOf(false), null, null);
        } else if (this.editor.chartUnitEditing) {
            // Unlike the other branches, this one casts the primary description field to
            // ValueLabelRenderer. If that field holds any other type, the cast throws
            // ClassCastException.
            ChartEditController.access$1900(this.editor, (ValueLabelRenderer) this.editor.description);
            this.editor.handleButton(TypeButton.BTN_REMOVE_UNIT, null, Boolean.valueOf(false), null, null);
        }
    }
}
