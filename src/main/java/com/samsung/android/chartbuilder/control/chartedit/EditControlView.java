/*
 * Declares, as an interface only, the calls a chart-editing screen must answer: adding, renaming,
 * selecting and updating indexed items; inserting, focusing and deleting series; applying numeric
 * or text edits tagged by a TypeControl; toggling buttons and editors; setting scale range and
 * bounds; and showing dialogs, messages and progress. It fixes no call order and no shared state.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.render.description.Cell2;

import java.util.List;

public abstract interface EditControlView
{
  public abstract void addItem(int paramInt, String paramString);

  public abstract void appendSeries();

  public abstract void closeEditor();

  public abstract void dismissEditor();

  public abstract void dispatchControl(TypeControl paramTypeControl, int paramInt);

  public abstract void finishEditing();

  /**
   * Takes the flag as a boxed Boolean and two untyped Objects, so callers may pass null for any of
   * them and the implementation must cast the objects itself.
   */
  public abstract void handleButton(TypeButton paramTypeButton, Point paramPoint, Boolean paramBoolean, Object paramObject1, Object paramObject2);

  public abstract void handleControl(TypeControl paramTypeControl, int paramInt);

  public abstract void handleEditor(TypeEditor paramTypeEditor);

  public abstract void hideKeyboard();

  public abstract void hideProgress();

  public abstract void loadChart();

  /**
   * Differs from modifyValue only in taking a Double, which, unlike the primitive double there,
   * can carry null.
   */
  public abstract void modifyBoxedValue(TypeControl paramTypeControl, int paramInt1, int paramInt2, Double paramDouble);

  public abstract void modifyChart();

  public abstract void modifyText(TypeControl paramTypeControl, int paramInt, String paramString);

  public abstract void modifyValue(TypeControl paramTypeControl, int paramInt1, int paramInt2, double paramDouble);

  public abstract void onCancel();

  public abstract void refresh();

  public abstract void reload();

  public abstract void insertSeries(int paramInt);

  public abstract void focusSeries(int paramInt);

  public abstract void renameItem(int paramInt, String paramString);

  public abstract void resetEditing();

  public abstract void selectItem(int paramInt);

  public abstract void setAxisScale(float paramFloat);

  public abstract void setBounds(Rect paramRect);

  public abstract void setButtonState(TypeButton paramTypeButton, Boolean paramBoolean, int paramInt);

  public abstract void setColumnCount(int paramInt);

  public abstract void setConfirmEnabled(boolean paramBoolean);

  public abstract void setEditable(boolean paramBoolean);

  public abstract void deleteSeries(int paramInt);

  public abstract void setEditorEnabled(TypeEditor paramTypeEditor, boolean paramBoolean);

  public abstract void setEnabled(boolean paramBoolean);

  public abstract void setItemName(int paramInt, String paramString);

  /**
   * Accepts any Object as the value, so the type check happens in the implementation at run time.
   */
  public abstract void setItemValue(int paramInt, Object paramObject);

  /**
   * Raw List: the compiler checks no element type, so a mismatch surfaces only where elements are
   * cast.
   */
  public abstract void setItems(List paramList);

  public abstract void setLoading(boolean paramBoolean);

  public abstract void setProperty(ChartProperty paramChartProperty, Object paramObject);

  public abstract void setRefreshing(boolean paramBoolean);

  public abstract void setRemovable(boolean paramBoolean);

  /**
   * The interface sets no order between the two bounds, so it does not require the first to be the
   * smaller.
   */
  public abstract void setScaleRange(float paramFloat1, float paramFloat2);

  public abstract void setHighlighted(boolean paramBoolean);

  public abstract void setVisible2(boolean paramBoolean);

  public abstract void showDescription(int paramInt, Cell2 paramCell2);

  /**
   * Takes two strings, two DialogInterface click listeners (an interface the listener classes in
   * this package implement) and a dismiss listener, all handed over in a single call.
   */
  public abstract void showDialog(String paramString1, String paramString2, DialogInterface.OnClickListener paramOnClickListener1, DialogInterface.OnClickListener paramOnClickListener2, DialogInterface.OnDismissListener paramOnDismissListener);

  public abstract void showError(String paramString);

  public abstract void showMessage(String paramString);

  public abstract void showTitle(String paramString);

  public abstract void showToast(String paramString);

  public abstract void updateItem(int paramInt1, int paramInt2, boolean paramBoolean);

  public abstract void updateView();
}
