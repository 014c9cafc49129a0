/*
 * Carries a snapshot of selection and chart state that bindData captures, and applies it later
 * from the legend view's message queue. run applies the selection first, then icon dimming, view
 * dimming and the color picker background, in that order, and finally starts name editing or hands
 * over the color button.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.widget.ImageButton;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;

final class DataRefreshTask implements Runnable {
  final VerticalLegendView owner;
  final int seriesCount;
  final int focusedIndex;
  final boolean nameSelected;
  final boolean nameEditable;
  final ChartData chartData;
  final UserData userData;
  final Object extra;

  DataRefreshTask(VerticalLegendView owner, int seriesCount, int focusedIndex, boolean nameSelected,
                  boolean nameEditable, ChartData chartData, UserData userData, Object extra){
    this.owner = owner;
    this.seriesCount = seriesCount;
    this.focusedIndex = focusedIndex;
    this.nameSelected = nameSelected;
    this.nameEditable = nameEditable;
    this.chartData = chartData;
    this.userData = userData;
    this.extra = extra;
  }

  @Override
  public final void run() {
    // doSmoothScroll is false, so any scroll needed jumps at once instead of posting another task.
    owner.updateSelection(seriesCount, focusedIndex, nameSelected, nameEditable, false);
    owner.applyIconDimmed(chartData, userData, extra);
    owner.applyDimmedView(chartData, extra);
    owner.applyColorPickerState(chartData, userData, extra);

    if (nameEditable) {
      // When name editing is on, the focused item starts its name editor.
      LegendItemView itemView = ((LegendItemView) this.owner.items.get(focusedIndex));
      itemView.startEditing();
    }

    // The color button goes to the callback only when the focus is in range, a callback exists and
    // neither name mode is on.
    if ((focusedIndex >= 0) && (focusedIndex < this.owner.items.size()) && (owner.viewCallback != null) && (!nameSelected) && (!nameEditable)) {
      ImageButton colorButton = ((LegendItemView) this.owner.items.get(focusedIndex)).getColorButton();
      owner.viewCallback.attachView(colorButton);
    }
  }
}
