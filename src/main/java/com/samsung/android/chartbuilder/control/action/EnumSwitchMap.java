/*
 * Builds two lookup tables, indexed by enum ordinal, that turn a TypeButton or TypeEditor constant
 * into a small case number starting at 1. Both arrays are filled once, in the static initializer,
 * the first time the class is used, and are only read afterwards. A switch can then branch on the
 * table entry instead of the raw ordinal, so its case numbers do not depend on the order in which
 * the enum declares its constants.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeEditor;

/* Ordinal-to-case tables used by switches over TypeButton and TypeEditor. */
final class EnumSwitchMap {
    /**
     * One slot per TypeButton constant, so every ordinal is a valid index. Any button not assigned
     * below keeps the default 0, which matches none of the case numbers 1 to 10 and so falls to a
     * default branch.
     */
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton = new int[TypeButton.values().length];
    /**
     * Left unassigned here because a static final field may be set exactly once; the static block
     * assigns it after all the TypeButton entries are filled.
     */
    static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor;

    static {
        // Each entry has its own try so that if a constant is missing at run time
        // (NoSuchFieldError), only that slot stays 0 and the rest of the table is still built. For
        // example, if BTN_CANCEL_UNIT has ordinal 4, slot 4 holds 1.
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_LINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_YNAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_COLUMN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_UNIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_YNAME.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND_UNIT_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_COLUMN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_LINE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Sized the same way as the button table: one slot per TypeEditor constant, with unlisted
        // editors left at 0.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_AXIS_Y_REMOVE_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_AXIS_Y_VALUE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE_REMOVE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_YAXIS_NAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_YAXIS_NAME_REMOVE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL_REMOVE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME_REMOVE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            // BUILD_CHART gets 11, the highest case. The numbers follow the order of these
            // assignments, not the order of the enum declaration.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
    }
}
