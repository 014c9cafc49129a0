/*
 * Builds two lookup tables that turn TypeButton and TypeEditor constants into small case numbers,
 * indexed by each constant's ordinal(). Both tables are filled once, when the class is first used,
 * and are then only read by package code that switches on these numbers. Each assignment sits in
 * its own try block, so if the loaded enum lacks a constant, the NoSuchFieldError is ignored and
 * that slot stays 0. Every number written here starts at 1, so a 0 matches no case.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeEditor;

/* synthetic */ final class ButtonEditorSwitchMap {
    /**
     * The array is sized to TypeButton.values().length, so every ordinal is a valid index. The ten
     * buttons listed below get 1 through 10, and every other button reads 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton = new int[TypeButton.values().length];
    /**
     * This array is not created at declaration. The static block creates it before writing any
     * TypeEditor entry, because writing into it first would throw NullPointerException.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor;

    static {
        try {
            // For example, the slot at BTN_CANCEL_UNIT's ordinal holds 1, so a lookup for that
            // button gives case 1. These numbers belong to this table alone: BTN_EDIT_LEGEND is 5
            // here but 7 in ChartPropertySwitchMap.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_LINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_YNAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_COLUMN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_UNIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_YNAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND_UNIT_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_COLUMN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_LINE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // The TypeButton entries are all written by this point, and the TypeEditor array must
        // exist before its first entry below.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];
        try {
            // Eleven editor types are numbered 1 to 11 in the order below. BUILD_CHART gets 11
            // here, but it is 1 in EditorSwitchMap and 12 in ChartPropertySwitchMap, so the tables
            // cannot be swapped for one another.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_AXIS_Y_REMOVE_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_AXIS_Y_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE_REMOVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_YAXIS_NAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_YAXIS_NAME_REMOVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL_REMOVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME_REMOVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
