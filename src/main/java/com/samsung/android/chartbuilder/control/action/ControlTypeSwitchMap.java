/*
 * Maps the twenty TypeControl constants named below to case numbers 1 through 20, in the order
 * written, using an array indexed by ordinal(). The table is filled once, when the class is first
 * used, and is read-only after that. Each write has its own try block, so a constant the loaded
 * enum lacks is skipped and its slot keeps 0, a value no case uses; the writes after it still run.
 */
package com.samsung.android.chartbuilder.control.action;

import com.samsung.android.chartbuilder.common.TypeControl;

/* synthetic */ final class ControlTypeSwitchMap {
    /**
     * The array is sized to TypeControl.values().length, so any constant's ordinal is in range.
     * Constants not listed below read 0.
     */
    static final /* synthetic */ int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl = new int[TypeControl.values().length];

    static {
        try {
            // For example, the slot at MODIFY_UNIT's ordinal holds 1 and the slot at
            // MODIFY_UNIT_DANWI's ordinal holds 2. The numbers follow the written order, not the
            // enum's own order.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_UNIT_DANWI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_YAXIS_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_COLUMN_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_SERIES_NAME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_ITEM_PERCENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.MODIFY_YAXIS_VALUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_XAXIS_ITEM_MODIFYING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_YAXIS_ITEM_MODIFYING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_CHART_UNIT_MODIFYING.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_CHART_UNIT_VALUE_MODIFYING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_LEGEND_ITEM_NAME_MODIFYING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_UNIT_MODIFYING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_UNIT_NAME_MODIFYING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_DATASET_MODIFYING.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_LEGEND_NAME_MODIFYING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_PIE_LEGEND_VALUE_MODIFYING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_CELL_MODIFYING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_UNIT_DANWI_MODIFYING.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            // EDIT_TABLE_UNIT_DANWI_FOCUSSED takes 20, the last and highest number in this table.
            $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.EDIT_TABLE_UNIT_DANWI_FOCUSSED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
    }
}
