/*
 * Two static lookup tables that map TypeEditor and TypeControl constants to fixed case numbers, so
 * a switch can branch on a number that does not depend on the enums' declaration order. Each table
 * is indexed by ordinal() and filled once in the static initializer when the class loads. Any
 * constant not listed holds 0. The numbers are local to this class: TableSwitchMap gives some of
 * the same constants other numbers, so a value from one table means nothing in the other.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;

final class DialogSwitchMap {
    /**
     * The length follows TypeEditor.values(), so every ordinal is a valid index. Sixteen constants
     * get cases 1 to 16; unlisted ones, such as EDIT_REMOVE_SERIES, keep 0.
     */
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];
    /**
     * Assigned in the static block once the TypeEditor entries are done. Only the array references
     * are final; their elements can still be written.
     */
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl;

    static {
        // Each assignment has its own try block. An enum constant that cannot be resolved at run
        // time then throws NoSuchFieldError for that entry alone; the error is swallowed, that
        // slot stays 0 and the later entries are still filled.
        try {
            // For example, table[BUILD_CHART.ordinal()] yields case 1 wherever BUILD_CHART sits in
            // the enum.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_PORTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_PORTION_INLEGEND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE_INLEGEND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_DANWI.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_ADD_GUIDE_LINE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_GUIDE_LINE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The five FOCUS_ constants take the consecutive cases 11 to 15.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_SERIES.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_LABEL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_VALUE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_DANWI.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // EDIT_MERGE_UNIT closes the editor table at 16. A new entry needs an unused number,
        // because a repeated number would make two constants indistinguishable through this table.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_MERGE_UNIT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // Sized by TypeControl.values() in the same way. Twenty-three constants get cases 1 to 23;
        // any other constant, such as ADD_LINE_ON, reads 0.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl = new int[TypeControl.values().length];
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.CANCEL_UNIT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_SERIES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT_DANWI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.REMOVE_UNIT_DANWI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.CANCEL_UNIT_DANWI.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.SET_COLOR_ON.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.SET_COLOR_OFF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.LEGEND_EDIT_CANCEL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.LEGEND_UNIT_EDIT_CANCEL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.LEGEND_EDIT_CONFIRM.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // Cases 13 to 17 go to the five EDIT_PIE_ constants in order.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_UNIT_MODIFYING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_UNIT_NAME_MODIFYING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_DATASET_MODIFYING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_LEGEND_NAME_MODIFYING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_LEGEND_VALUE_MODIFYING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_CHART_DONE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT_PORTION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_COLUMN_NAME.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_SERIES_NAME.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.ADD_UNIT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        // NONE gets its own case 23, so it can be told apart from an unlisted constant, which
        // reads 0.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.NONE.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
    }
}
