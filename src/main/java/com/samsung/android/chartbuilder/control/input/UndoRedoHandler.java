/*
 * Undo and redo actions that ControlRouter calls for the UNDO and REDO controls.
 */
package com.samsung.android.chartbuilder.control.input;

public interface UndoRedoHandler {
    void redo();

    void undo();
}
