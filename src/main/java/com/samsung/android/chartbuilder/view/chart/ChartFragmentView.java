package com.samsung.android.chartbuilder.view.chart;

import com.samsung.android.chartbuilder.control.action.BaseChartController;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlRouter;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.control.input.StrokeRecognizer;
import com.samsung.android.chartbuilder.render.animation.RenderListener;

/**
 * What the control side sees of a chart fragment: the controllers it binds, the two listeners it
 * registers, and the render callbacks the chart controller draws into.
 */
public interface ChartFragmentView extends RenderListener {
    void bindControllers(StrokeRecognizer recognizer, ControlRouter router, LegendRelay relay,
            ChartScrollController scrollController, BaseChartController chartController);

    void setViewChangeListener(ViewChangeListener listener);

    void setChartChangeListener(ChartChangeListener listener);
}
