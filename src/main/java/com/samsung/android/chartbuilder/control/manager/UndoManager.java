/*
 * Keeps undo and redo history of chart data and user settings as stacks of UndoState snapshots,
 * each capped at 50 entries. currentState is the snapshot of the live data. saveSnapshot must set
 * it before pushUndo, hasChangedSince, a non-empty undo or a non-empty redo, since they read it
 * directly. pushUndo moves currentState onto the undo stack when something changed, while undo and
 * redo move it to the opposite stack and pop the other.
 */
package com.samsung.android.chartbuilder.control.manager;

import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

import java.util.Stack;

public final class UndoManager {
    /**
     * Set to true by every successful pushUndo and set freely by setDirty; read by isChanged.
     */
    private boolean changed = false;
    private boolean dirty;
    private Stack undoStack = new Stack();
    private Stack redoStack = new Stack();
    private UndoState currentState;

    /**
     * Compares only the y-axis maximum (default 100), mark count (default 6) and name; other
     * settings are ignored. Two null names count as equal and one null name as different. For
     * example, max 100 against 120 differs even when the names match.
     */
    private static boolean isSameSettings(UserData first, UserData second) {
        boolean same = false;
        int value = first.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
        if (value != second.getInt(ChartProperty.YAXIS_MAX_VALUE, 100)) {
            same = false;
        } else {
            value = first.getInt(ChartProperty.YAXIS_MARK_COUNT, 6);
            if (value != second.getInt(ChartProperty.YAXIS_MARK_COUNT, 6)) {
                same = false;
            } else {
                String firstName = first.getString(ChartProperty.YAXIS_NAME, null);
                String secondName = second.getString(ChartProperty.YAXIS_NAME, null);
                if (firstName != null && secondName == null) {
                    same = false;
                } else if (firstName == null && secondName != null) {
                    same = false;
                } else {
                    same = firstName == null || firstName.equals(secondName);
                }

            }
        }

        return same;
    }

    public final UndoState undo() {
        ChartLog.debug(this, "undo() size:" + this.undoStack.size());
        UndoState state;
        if (this.undoStack.size() == 0) {
            state = null;
        } else {
            ChartData chartData = this.currentState.chartData;
            UserData userData = this.currentState.userData;
            // The Stack's bottom, index 0, holds the oldest entry, so removing it keeps the redo
            // stack at 50 entries or fewer.
            if (this.redoStack.size() == 50) {
                this.redoStack.remove(0);
            }

            this.redoStack.push(this.currentState);
            // currentState becomes a fresh clone of the state just pushed to redo, not the popped
            // state, which is only returned.
            this.saveSnapshot(chartData, userData);
            ChartLog.debug(this, "pushRedo() push, size:" + this.redoStack.size());
            state = (UndoState)this.undoStack.pop();
        }

        return state;
    }

    /**
     * Stores clones rather than the passed objects.
     */
    public final void saveSnapshot(ChartData chartData, UserData userData) {
        ChartData chartClone = (ChartData) chartData.clone();
        UserData userClone = (UserData) userData.clone();
        this.currentState = new UndoState(chartClone, userClone);
    }

    public final void setDirty(boolean dirty) {
        this.changed = dirty;
    }

    public final boolean pushUndo(ChartData workingData, UserData workingSettings,
            boolean persistent) {
        boolean present = false;
        ChartData currentData = this.currentState.chartData;
        UserData currentSettings = this.currentState.userData;
        // A push happens when persistent is true, the chart data differs or the compared settings
        // differ. For example, a y-axis name change alone pushes but keeps the redo stack, since
        // only a chart data difference clears it.
        if (persistent || !currentData.isEqualTo(workingData) || !isSameSettings(currentSettings,
                workingSettings)) {
            if (this.undoStack.size() == 50) {
                this.undoStack.remove(0);
            }
            if (!currentData.isEqualTo(workingData)) {
                this.redoStack.clear();
            }

            // The previous snapshot goes onto the stack and clones of the working objects become
            // currentState, so currentState no longer refers to the caller's instances.
            this.undoStack.push(this.currentState);
            this.saveSnapshot(workingData, workingSettings);
            ChartLog.debug(this, "pushUndo() push, size:" + this.undoStack.size());
            this.changed = true;
            present = true;
        }

        return present;
    }

    public final boolean hasChangedSince(UserData userData) {
        UserData currentUserData = this.currentState.userData;
        // Also compares the focused series index (default -1), which isSameSettings ignores.
        return !(isSameSettings(currentUserData, userData) && currentUserData
                .getInt(ChartProperty.CHART_FOCUSED_SERIES, -1) == userData
                .getInt(ChartProperty.CHART_FOCUSED_SERIES, -1));
    }

    public final UndoState redo() {
        ChartLog.debug(this, "undo() size:" + this.undoStack.size());
        UndoState state;
        if (this.redoStack.size() == 0) {
            state = null;
        } else {
            // A forced push of currentState, with its own data as the working data, so the undo
            // stack grows by one here and changed becomes true.
            this.pushUndo(this.currentState.chartData, this.currentState.userData, true);
            state = (UndoState) this.redoStack.pop();
        }

        return state;
    }

    public final boolean isChanged() {
        return this.changed;
    }

    public final int getUndoCount() {
        return this.undoStack.size();
    }

    public final int getRedoCount() {
        return this.redoStack.size();
    }

    public final void clearRedo() {
        this.redoStack.clear();
    }

    public final void clearHistory() {
        this.undoStack.clear();
        this.redoStack.clear();
    }

    /**
     * Both stacks become null, so any later call that touches history throws.
     */
    public final void release() {
        this.clearHistory();
        this.undoStack = null;
        this.redoStack = null;
    }
}
