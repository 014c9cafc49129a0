/*
 * A Runnable, posted by SeriesNameRow.showEditing, that turns the anchor view's on-screen position
 * into a point for the listener's onItemBind. setTarget must run first, and anchor must be
 * non-null whenever listener is.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.graphics.Point;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;

final class PopupPositioner
        implements Runnable {
    private LegendActionListener listener;
    private View anchor;
    private int index;

    private PopupPositioner() {
    }

    PopupPositioner(byte b) {
        this();
    }

    public final void setTarget(LegendActionListener listener, View anchor, int index) {
        this.listener = listener;
        this.anchor = anchor;
        this.index = index;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            int[] loc = new int[2];
            this.anchor.getLocationOnScreen(loc);
            int leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_left_margin);
            int topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_top_margin);

            // LTR places x past the anchor's end edge: leftMargin 8, left 100 and width 200 give
            // 308. RTL measures from the layout's right edge: leftMargin 8, layoutWidth 1080 and
            // left 900 give 188.
            int loc_x = ChartUtils.isRtlLayout() ?
                    (int) (leftMargin + (ChartDimens.layoutWidth - loc[0])) :
                    leftMargin + (loc[0] + this.anchor.getMeasuredWidth());
            // Makes y relative to the area below the action bar, lifted by the top margin. For
            // example, screen y 500, action bar 56 and margin 10 give 434.
            int loc_y = (loc[1] - (int) ChartDimens.actionbarHeight) - topMargin;

            this.listener.onItemBind(this.index, new Point(loc_x, loc_y));
        }
    }
}
