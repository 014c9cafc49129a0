/*
 * Routes control changes: UNDO and REDO go to the UndoRedoHandler, and every other type goes with
 * its payload to the ControlHandler. Either target may be unset, and then its events are dropped.
 */
package com.samsung.android.chartbuilder.control.input;

import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.view.chart.ControlChangeListener;

public final class ControlRouter implements ControlChangeListener {
    private ControlHandler handler;
    private UndoRedoHandler undoRedo;

    @Override
    public final void onControlChanged(TypeControl type, Object holder) {
        // UNDO and REDO stop here even when no undoRedo is set, so the handler never sees them.
        if (type == TypeControl.UNDO) {
            if (undoRedo != null) {
                undoRedo.undo();
            }
        } else if (type == TypeControl.REDO) {
            if (undoRedo != null) {
                undoRedo.redo();
            }
        } else if (handler != null) {
            this.handler.dispatchControlEvent(type, holder);
        }
    }

    public final void setHandler(ControlHandler handler) {
        this.handler = handler;
    }

    public final void setUndoRedo(UndoRedoHandler undoRedo) {
        this.undoRedo = undoRedo;
    }
}
