/*
 * Scroll view for the legend that also tells taps from drags. A press records its point, and a
 * move beyond the tap tolerance clears it. A release or cancel with the point still set closes the
 * legend through the owner's listener. Every event first notifies the chart fragment and then goes
 * to ScrollView for normal scrolling.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;

final class LegendScrollView extends ScrollView {
  final VerticalLegendView owner;

  public LegendScrollView(VerticalLegendView owner, Context context) {
    super(context);
    this.owner = owner;
    // 2 is OVER_SCROLL_NEVER, which turns off the overscroll edge effect.
    setOverScrollMode(2);
  }

  private Point downPoint = null;

  @Override
  public final boolean onTouchEvent(MotionEvent ev) {
    if (this.owner.chartFragment != null) {
      this.owner.chartFragment.onTouchBlocked();
    }

    int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        this.downPoint = new Point((int) ev.getX(), (int) ev.getY());
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // onClose is skipped once the hosting activity is gone.
        if ((this.downPoint != null) && (!owner.isActivityGone())) {
          this.owner.listener.onClose();
        }
        this.downPoint = null;
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.owner.nameEditing) {
          this.owner.onItemMoved(this.owner.selectedIndex);
        }
        if ((this.downPoint != null) && ((int) ChartUtils.distance(this.downPoint, new Point((int) ev.getX(), (int) ev.getY())) > (int) ChartDimens.tapTouchTolerence)) {
          this.downPoint = null;
        }
        break;
      default:
        break;
    }

    return super.onTouchEvent(ev);
  }
}
