/*
 * Operations a chart editor calls on its host; BaseChartEditor keeps one in its callback field,
 * set through setCallback. The methods cover view state (refresh, visibility, enabled, focus,
 * selection, lock), text and messages, control and editor dispatch, range and scale settings, and
 * dialogs. Only getMode and getUserData return values.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.DialogInterface;
import android.graphics.Point;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.model.data.UserData;

public interface EditorCallback {
    void refresh();
    void closeEditor();
    void setIndex(int index);
    void setAxisScale(float _s);
    void setSelection(int _i);
    void showMessage(String _m);
    void setFocusable(boolean focusable);
    void showText(String _m);
    void setEnabled(boolean _e);
    void resetEditing();
    void setChecked(boolean checked);
    void setLocked(boolean _l);
    void handleControl(TypeControl currentControl, int currentItem);
    void onControlChanged(TypeControl currentControl, int currentItem);
    void setRange(int min, int max);
    void handleEditor(TypeEditor _e);
    void setEditorEnabled(TypeEditor _e, boolean _enabled);
    /**
     * Takes a confirm click listener, a cancel click listener and a dismiss listener. Listener
     * classes in this package, such as DescriptionConfirmListener, ClickCancelListener and
     * DismissCancelListener, have these types.
     */
    void showDialog(String title, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener);
    void setVisible(boolean _v);
    void modifyText(TypeControl currentControl, int currentItem, String _v);
    int getMode();
    void setRefreshing(boolean _r);
    void setSelected(boolean _s);
    UserData getUserData();
    void handleButton(TypeButton _b, Point loc, Boolean dataShown, Object data, Object caller);
}
