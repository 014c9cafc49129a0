/*
 * Callbacks the legend view sends out; HorizontalLegendView uses selectItem, onItemEdit,
 * onBoundsChanged and onItemRemoved, passing an item id.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.graphics.Rect;

public interface LegendActionListener {
    void onBoundsChanged(int i, Rect rect);

    void onClose();

    void onItemBind(int i, Object obj);

    void onItemChanged(int i, Object obj);

    void onItemEdit(int i, Object obj);

    void onItemFocusChanged(int i, Object obj);

    void onItemMoved(int i);

    void onItemRemoved(int i);

    void onItemSelected(int i);

    void onReset();

    void selectItem(int i);
}
