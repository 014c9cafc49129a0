/*
 * Wraps one chart fragment, looked up by id in the FragmentManager, and forwards visibility
 * changes and chart settings to it. It also receives the fragment's events as its
 * ChartActionListener. The layout-ready, saved and cleared events reach an optional
 * FragmentListener as attachFragment, refresh and reset, and any event that arrives before
 * setListener is dropped. The fragment must already be in the manager when the constructor runs,
 * because it is cast and given this listener at once.
 */
package com.samsung.android.chartbuilder.control.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.view.chart.AbstractChartFragment;
import com.samsung.android.chartbuilder.view.chart.ChartActionListener;

public final class ChartFragmentController implements ChartActionListener {
    private final FragmentManager fragmentManager;
    private final AbstractChartFragment chartFragment;
    private FragmentListener listener;

    public ChartFragmentController(final FragmentManager manager, final int fragmentId) {
        super();
        this.fragmentManager = manager;

        /* Track the fragment of application. */
        chartFragment = (AbstractChartFragment) fragmentManager.findFragmentById(fragmentId);
        chartFragment.setChartListener(this);
    }

    public final void showChartFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(chartFragment);
        // commit only schedules the transaction, so reset runs on the fragment before the show has
        // been applied.
        ft.commit();

        chartFragment.reset();
    }

    /**
     * Only the two table types and the line, bar and pie types show the fragment and set it up;
     * any other type changes nothing.
     */
    public final void showChartOfType(final TypeChart type) {
        switch (type) {
            case TYPE_TABLE_GENERAL:
            case TYPE_CHART_TABLE:
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
            case TYPE_CHART_PIE:
                showChartFragment();
                // The fragment is shown and reset before setupChart, so the new type is set up on
                // a fragment that has just been reset.
                chartFragment.setupChart(type);
                break;
            default:
                break;
        }
    }

    public final void setListener(final FragmentListener listener) {
        this.listener = listener;
    }

    public final void refreshLayout(final boolean visible) {
        if (chartFragment != null) {
            chartFragment.onTabletConfigChanged(visible);
            // Setting the unchanged parameters back makes the view request a new layout pass after
            // the configuration change.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartFragment.getView().getLayoutParams();
            chartFragment.getView().setLayoutParams(params);
        }
    }

    /**
     * The start and each new configuration lay the chart out again for the current orientation,
     * keeping the full-view flag; the input method's state does not change the layout.
     */
    public final void setKeyboardShown(final boolean keyboardShown) {
        refreshLayout(ResourceUtils.isFullView());
    }

    public final void hideChartFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(chartFragment);
        ft.commit();
    }

    public final void setChartSelectable(final boolean enable) {
        chartFragment.setTapTolerance(enable);
    }

    public final void enableChart() {
        chartFragment.setVisibleState(true);
    }

    public final void setChartEditable(final boolean isEditable) {
        chartFragment.setLegendVisible(isEditable);
    }

    public final void setChartInteractive(final boolean enable) {
        chartFragment.refreshChartButtons(enable);
    }

    public final boolean isChartVisible() {
        return chartFragment.isChartVisible();
    }

    @Override
    public final void onLayoutReady() {
        if (listener != null) {
            // The fragment is handed over only once its layout is ready.
            listener.attachFragment(chartFragment);
        }
    }

    public final void setChartAnimated(final boolean withAni) {
        chartFragment.setButtonsEnabled(withAni);
    }

    @Override
    public final void onChartSaved() {
        if (listener != null) {
            listener.refresh();
        }
    }

    public final void setChartShowLegend(final boolean visible) {
        chartFragment.setButtonsVisible(visible);
    }

    @Override
    public final void onChartCleared() {
        if (listener != null) {
            listener.reset();
        }
    }

    public final void setChartShowGrid(final boolean visible) {
        chartFragment.postButtonsUpdate(visible);
    }

}
