/*
 * Builds three ordinal-indexed tables, for ChartProperty, TypeButton and TypeEditor, that map
 * selected constants to case numbers starting at 1. The first table is created where it is
 * declared. The other two are created inside the static block, each just before its own entries,
 * so the block runs in three passes: properties, then buttons, then editors. Each write is guarded
 * by its own try block, so a constant the loaded enum lacks leaves its slot at 0, which no case
 * uses.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.model.data.ChartProperty;

/* synthetic */ final class ChartPropertySwitchMap {
    /**
     * Only PIE_HAS_VALUE, PIE_DISPLAY_TYPE and YAXIS_NAME get numbers, 1 to 3. Every other
     * ChartProperty reads 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$model$data$ChartProperty = new int[ChartProperty.values().length];
    /**
     * The static block creates this array before the first TypeButton write, with one slot per
     * TypeButton constant.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton;
    /**
     * The static block creates this array once the button entries are done, with one slot per
     * TypeEditor constant.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor;

    static {
        try {
            // For example, the slot at PIE_HAS_VALUE's ordinal becomes 1. A property that does not
            // appear below keeps the default 0.
            $SwitchMap$com$samsung$android$chartbuilder$model$data$ChartProperty[ChartProperty.PIE_HAS_VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$model$data$ChartProperty[ChartProperty.PIE_DISPLAY_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$model$data$ChartProperty[ChartProperty.YAXIS_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // This array must exist before the twelve button writes that follow, or the first write
        // would throw NullPointerException.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton = new int[TypeButton.values().length];
        try {
            // Twelve buttons are numbered 1 to 12. BTN_CANCEL_UNIT is 1 both here and in
            // ButtonEditorSwitchMap, but BTN_EDIT_LEGEND is 7 here and 5 there, so a number is
            // only meaningful within its own table.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT_DANWI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_WRITE_BOX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_LANGUAGE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_UNIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND_UNIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_UNIT_NAME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_UNIT_DANWI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_UNIT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_LEGEND_VALUE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_LEGEND_NAME.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        // The editor table is created only after the button pass has finished, and it is filled
        // with the thirteen entries below.
        $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor = new int[TypeEditor.values().length];
        try {
            // EDIT_UNIT_LABEL is 1 here, 7 in ButtonEditorSwitchMap and 4 in EditorSwitchMap, so
            // each switch must read the table built for it.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_LABEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE_INLEGEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_PORTION_INLEGEND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_SERIES_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_VALUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_PORTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_LABEL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_VALUE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_UNIT_DANWI.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.EDIT_UNIT_DANWI.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            // BUILD_CHART is 12 here. The FOCUS_SERIES entry after it takes 13, the highest number
            // in this table.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.BUILD_CHART.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeEditor[TypeEditor.FOCUS_SERIES.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
    }
}
