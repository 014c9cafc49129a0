/*
 * Maps nine TypeEditor constants to case numbers 1 through 9 by ordinal, filling the table once
 * when the class is first used. A constant the loaded enum lacks is skipped through the caught
 * NoSuchFieldError, so its slot stays 0, which no case uses.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeEditor;

/* synthetic */ final class EditorSwitchMap {
    /**
     * The array has one slot per TypeEditor constant. Editor types not listed below read 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];

    static {
        try {
            // BUILD_CHART is 1 here, unlike its 11 in ButtonEditorSwitchMap and 12 in
            // ChartPropertySwitchMap.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_ADD_GUIDE_LINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_GUIDE_LINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_SERIES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_REMOVE_UNIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_ADD_SERIES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_ADD_COLUMN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
