/*
 * Declares callbacks for legend navigation, opening and quitting, highlighting and bounds
 * reporting; ints identify an item and Rect arguments carry its bounds.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.graphics.Rect;

public interface LegendSelectionListener {
    void onDeselectBounds(int i, Rect rect);

    void onEditBounds(int i, Rect rect);

    void onHighlight(int i, Rect rect);

    void onItemChanged(int i, Object obj);

    void onMove(int i);

    void onNext(int i);

    void onOpen(int i);

    void onPrevious(int i);

    void onQuit(int i);

    void onSelectBounds(int i, Rect rect);

    void onShown();

    void onValueBind(int i, Object obj);
}
