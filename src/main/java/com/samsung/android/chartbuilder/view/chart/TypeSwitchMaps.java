/*
 * Lookup tables that turn an enum constant's ordinal() into a small case number for TypeControl,
 * TypeAlign, ButtonStyle and TypeButton. Each array has values().length slots, so every ordinal is
 * a valid index. Constants given no number keep the default 0. Every entry is filled once, in the
 * static initializer, when the class is first used.
 */
package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;

final class TypeSwitchMaps
{
  /**
   * Only the three cancel controls get numbers 1 to 3; every other TypeControl ordinal maps to 0.
   * The array is created at its declaration, which runs before the static block fills it.
   */
  static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl = new int[TypeControl.values().length];
  /**
   * Created inside the static block just before its five entries are written.
   */
  static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign;
  /**
   * Maps BTN_STYLE_REMOVE, BTN_STYLE_CANCEL and BTN_STYLE_PEN to 1, 2 and 3.
   */
  static final int[] $SwitchMap$com$samsung$android$chartbuilder$view$chart$ChartViewButtons$ButtonStyle;
  /**
   * Holds numbers 1 to 35 for the listed buttons; any TypeButton constant not listed reads 0.
   */
  static final int[] $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton;
  
  /**
   * Each array must be assigned before its entries are written, or the writes would throw
   * NullPointerException and class initialization would fail.
   */
  static
  {
    // Each write sits in its own try so that a missing enum constant raises NoSuchFieldError only
    // for that entry. The slot then stays 0, and the remaining entries are still filled.
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.LEGEND_EDIT_CANCEL.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.LEGEND_UNIT_EDIT_CANCEL.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeControl[TypeControl.CANCEL_UNIT_DANWI.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign = new int[TypeAlign.values().length];
    try
    {
      // For example, if TypeAlign.LEFT has ordinal 0, slot 0 holds 1, and a lookup by that ordinal
      // yields case 1.
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign[TypeAlign.LEFT.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign[TypeAlign.RIGHT.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign[TypeAlign.CENTER.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign[TypeAlign.TOP.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeAlign[TypeAlign.BOTTOM.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    // Three style numbers, in the same remove, cancel, pen order used for the TypeButton triples
    // below.
    $SwitchMap$com$samsung$android$chartbuilder$view$chart$ChartViewButtons$ButtonStyle = new int[ButtonStyle.values().length];
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$view$chart$ChartViewButtons$ButtonStyle[ButtonStyle.BTN_STYLE_REMOVE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$view$chart$ChartViewButtons$ButtonStyle[ButtonStyle.BTN_STYLE_CANCEL.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$view$chart$ChartViewButtons$ButtonStyle[ButtonStyle.BTN_STYLE_PEN.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    // Created only after the ButtonStyle entries are done, because the static block runs in order
    // from top to bottom.
    $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton = new int[TypeButton.values().length];
    try
    {
      // Numbers 1 to 12 come in four triples (YNAME, UNIT, LINE, COLUMN), each ordered remove,
      // cancel, pen. For example, BTN_PEN_LINE gets 9.
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_YNAME.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_YNAME.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_PEN_YNAME.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_UNIT.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_PEN_UNIT.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_LINE.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_LINE.ordinal()] = 8;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_PEN_LINE.ordinal()] = 9;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REMOVE_COLUMN.ordinal()] = 10;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_COLUMN.ordinal()] = 11;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_PEN_COLUMN.ordinal()] = 12;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Numbers 13 to 17 cover the legend, box and unit-danwi edit and cancel buttons.
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND_UNIT.ordinal()] = 13;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND.ordinal()] = 14;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_BOX.ordinal()] = 15;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_UNIT_DANWI.ordinal()] = 16;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CANCEL_UNIT_DANWI.ordinal()] = 17;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Numbers 18 to 24 cover row change, select all, language, undo, redo, write box and add
      // dataset.
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_CHANGE_ROW.ordinal()] = 18;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_SELECT_ALL.ordinal()] = 19;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_LANGUAGE.ordinal()] = 20;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_UNDO.ordinal()] = 21;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_REDO.ordinal()] = 22;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_WRITE_BOX.ordinal()] = 23;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_ADD_DATASET.ordinal()] = 24;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      // Numbers 25 to 35 cover the table, axis, unit and pie edit buttons; 35 is the highest
      // number in this table.
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_TABLE_UNIT.ordinal()] = 25;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_AXIS_ITEM.ordinal()] = 26;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_AXISY_VALUE.ordinal()] = 27;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_UNIT_NAME.ordinal()] = 28;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_CHART_UNIT.ordinal()] = 29;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_LEGEND_UNIT_NAME.ordinal()] = 30;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_UNIT.ordinal()] = 31;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_UNIT_NAME.ordinal()] = 32;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_DATASET_NAME.ordinal()] = 33;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_LEGEND_NAME.ordinal()] = 34;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      $SwitchMap$com$samsung$android$chartbuilder$common$TypeButton[TypeButton.BTN_EDIT_PIE_LEGEND_VALUE.ordinal()] = 35;
    }
    catch (NoSuchFieldError e) {}
  }
}
