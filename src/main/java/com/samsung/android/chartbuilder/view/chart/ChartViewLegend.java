/*
 * RelativeLayout that owns at most one legend view, either vertical or horizontal, and relays
 * legend events to an outside LegendActionListener. showLegend reuses the current legend when it
 * already has the requested orientation. Otherwise it builds a new one, binds the data, sets its
 * layout params and posts updateRunnable on the Handler. A reused horizontal legend instead keeps
 * the new data in legendData and posts postRunnable, while a reused vertical legend is refreshed
 * at once. Every listener callback except onItemChanged is forwarded to the delegate.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.legend.HorizontalLegendView;
import com.samsung.android.chartbuilder.view.chart.legend.LegendActionListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendView;
import com.samsung.android.chartbuilder.view.chart.legend.LegendViewCallback;
import com.samsung.android.chartbuilder.view.chart.legend.VerticalLegendView;

public class ChartViewLegend extends RelativeLayout implements LegendActionListener {
    /**
     * Set through setLegendListener. Each forwarded callback calls it without a null check, so it
     * must be set before the legend raises any event.
     */
    private LegendActionListener delegate;
    /**
     * Created in init without a Looper argument, so it posts to the looper of the thread that
     * built this view.
     */
    Handler handler;
    /**
     * Replaced only when an existing legend is reused; the build path passes its data straight to
     * bindData and leaves this field unchanged.
     */
    ChartDataBundle legendData;
    /**
     * Null until the first showLegend and again after clearLegendView; in both cases the next
     * showLegend builds a fresh legend.
     */
    LegendView legendView;
    /**
     * Passed only to the VerticalLegendView constructor; a horizontal legend never receives it.
     */
    private LegendViewCallback legendCallback;
    /**
     * Posted when an existing HorizontalLegendView is reused. Both runnables are built with this
     * view in the constructor, before init runs.
     */
    final Runnable postRunnable;
    /**
     * Posted after showLegend builds a new legend view.
     */
    final Runnable updateRunnable;
    /**
     * Handed to the legend view on every showLegend, so it should be set before that call if it is
     * to reach the legend.
     */
    private ChartFragment chartFragment = null;
    public ChartViewLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.updateRunnable = new LegendAttachRunnable(this);
        this.postRunnable = new LegendUpdateRunnable(this);
        init();
    }

    public ChartViewLegend(Context context) {
        super(context);
        this.updateRunnable = new LegendAttachRunnable(this);
        this.postRunnable = new LegendUpdateRunnable(this);
        init();
    }

    /**
     * The vertical legend fills the parent width (-1) only in landscape with
     * ResourceUtils.isFullView and no tablet layout, and otherwise uses legend_layout_width. Its
     * height truncates ChartDimens.legendLayoutHeight to int.
     */
    private static void applyLayoutParams(TypeLegend type, View view) {
        switch (type) {
            case LEGEND_VERTICAL:
                int width;
                if (ResourceUtils.isFullView() && ResourceUtils.isLandscape() && !AppConfig.isTabletLayout()) {
                    width = -1;
                } else {
                    width = ResourceUtils.getDimensionPixelSize(R.dimen.legend_layout_width);
                }
                view.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) ChartDimens.legendLayoutHeight));
                break;
            case LEGEND_HORIZONTAL:
                view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(R.dimen.legend_layout_horizontal_width), ResourceUtils.getDimensionPixelSize(R.dimen.legend_layout_horizontal_height)));
                break;
        }
    }

    private void init() {
        this.legendView = null;
        this.handler = new Handler();
    }

    @Override
    public final void onReset() {
        this.delegate.onReset();
    }

    public final void clearLegendView() {
        this.legendView = null;
    }

    /**
     * Silently ignored while no legend view exists.
     */
    public final void setLegendColor(int color) {
        if (this.legendView != null) {
            this.legendView.onModeChanged(color);
        }
    }

    @Override
    public final void onBoundsChanged(int width, Rect rect) {
        this.delegate.onBoundsChanged(width, rect);
    }

    /**
     * With a VerticalLegendView present, a LEGEND_VERTICAL call refreshes it on the calling thread
     * and returns without posting. A LEGEND_HORIZONTAL call falls through to the switch below and
     * replaces it with a new HorizontalLegendView.
     */
    public final void showLegend(TypeLegend type, ChartData chartData, UserData userData, Object configuration) {
        if (this.legendView != null) {
            switch (type) {
                case LEGEND_VERTICAL:
                    if (this.legendView instanceof VerticalLegendView) {
                        this.legendData = new ChartDataBundle(chartData, userData, configuration);
                        ((VerticalLegendView) this.legendView).setChartFragment(this.chartFragment);
                        this.legendView.refreshData(this.legendData.chartData, this.legendData.userData, this.legendData.payload);
                        return;
                    }
                    break;
                case LEGEND_HORIZONTAL:
                    if (this.legendView instanceof HorizontalLegendView) {
                        this.legendData = new ChartDataBundle(chartData, userData, configuration);
                        ((HorizontalLegendView) this.legendView).setChartFragment(this.chartFragment);
                        // Horizontal reuse defers the work: the data stays in legendData until
                        // postRunnable runs on the Handler.
                        this.handler.post(this.postRunnable);
                        return;
                    }
                    break;
            }
        }
        switch (type) {
            case LEGEND_VERTICAL:
                this.legendView = new VerticalLegendView(getContext(), this, this.legendCallback);
                ((VerticalLegendView) this.legendView).setChartFragment(this.chartFragment);
                this.legendView.bindData(chartData, userData, configuration);
                // This method does not add the new view as a child; only updateRunnable is posted
                // afterwards.
                applyLayoutParams(type, (View) this.legendView);
                break;
            case LEGEND_HORIZONTAL:
                this.legendView = new HorizontalLegendView(getContext(), this);
                ((HorizontalLegendView) this.legendView).setChartFragment(this.chartFragment);
                this.legendView.bindData(chartData, userData, configuration);
                applyLayoutParams(type, (View) this.legendView);
                break;
        }
        // If the type matches neither case, legendView keeps its previous value and updateRunnable
        // is still posted.
        this.handler.post(this.updateRunnable);
    }

    public final void setChartFragment(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    public final void setLegendListener(LegendActionListener listener) {
        this.delegate = listener;
    }

    public final void setLegendCallback(LegendViewCallback legendCallback) {
        this.legendCallback = legendCallback;
    }

    /**
     * Unlike setLegendColor, this has no null check, so a legend must first have been built by
     * showLegend.
     */
    public final void setLegendEnabled(boolean enabled) {
        this.legendView.setValueVisible(enabled);
    }

    @Override
    public final void onItemBind(int position, Object view) {
        this.delegate.onItemBind(position, view);
    }

    /**
     * The only callback not passed to the delegate; item changes stop here.
     */
    @Override
    public final void onItemChanged(int position, Object data) {
    }

    @Override
    public final void onItemSelected(int position) {
        this.delegate.onItemSelected(position);
    }

    @Override
    public final void onItemEdit(int position, Object view) {
        this.delegate.onItemEdit(position, view);
    }

    @Override
    public final void selectItem(int position) {
        this.delegate.selectItem(position);
    }

    @Override
    public final void onItemFocusChanged(int position, Object view) {
        this.delegate.onItemFocusChanged(position, view);
    }

    @Override
    public final void onItemMoved(int position) {
        this.delegate.onItemMoved(position);
    }

    @Override
    public final void onItemRemoved(int position) {
        this.delegate.onItemRemoved(position);
    }

    @Override
    public final void onClose() {
        this.delegate.onClose();
    }
}
