/*
 * Per-ordinal lookup tables for TypeEditor and TypeControl, built like DialogSwitchMap but with
 * other constants and other numbers: 7 editor constants and 21 control constants. Each table is
 * filled once when the class loads, and every unlisted slot holds 0. Shared constants get
 * different numbers in the two classes; for example, EDIT_UNIT_LABEL is 2 here and 3 there, and
 * MODIFY_UNIT is 1 here and 2 there.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;

final class TableSwitchMap {
    /**
     * Indexed by ordinal(). Constants absent here, such as EDIT_SERIES_NAME and every FOCUS_
     * constant, read 0.
     */
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl;

    static {
        // As in DialogSwitchMap, a NoSuchFieldError from an unresolvable constant is caught for
        // that entry alone, which leaves the slot at 0 and lets the remaining assignments run.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_ADD_GUIDE_LINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_GUIDE_LINE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // EDIT_REMOVE_SERIES and EDIT_REMOVE_UNIT, cases 6 and 7, have no entry in
        // DialogSwitchMap's editor table.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_SERIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_UNIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Created after the editor table, in the same static block, with its length taken from
        // TypeControl.values(). NONE is not listed, so it reads 0 here, while DialogSwitchMap
        // gives it 23.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl = new int[TypeControl.values().length];
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // The four line toggles take cases 2 to 5: ADD_LINE_ON, ADD_LINE_OFF, REMOVE_LINE_ON and
        // REMOVE_LINE_OFF.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_LINE_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_LINE_OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_LINE_ON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_LINE_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // The EDIT_TABLE_CELL_ constants take cases 6 to 8, and the EDIT_TABLE_UNIT_DANWI_
            // pair takes 9 and 10.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_CELL_DONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_CELL_MODIFYING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_CELL_LOOSE_FOCUS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_UNIT_DANWI_MODIFYING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_UNIT_DANWI_DONE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_SERIES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_SERIES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_UNIT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.CHANGE_ROW.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // WINDOW_DETACHED gets case 15 and has no entry in DialogSwitchMap.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.WINDOW_DETACHED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_UNIT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_SERIES_NAME.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_COLUMN_NAME.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_ITEM_PERCENT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_SERIES.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // REMOVE_UNIT closes this table at 21, while DialogSwitchMap numbers it 1. A new entry
            // needs an unused number so it stays distinct.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_UNIT.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
