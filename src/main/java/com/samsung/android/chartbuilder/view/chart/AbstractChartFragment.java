/*
 * Base Fragment for chart screens that implements the chart view, render, touch-block, color-chip,
 * legend and refresh callbacks with empty defaults, so a subclass overrides only the events it
 * handles. It holds three listener references, each assigned only through a final setter. It also
 * holds one visibility flag that onVisibilityChanged and setVisibleState both write and
 * isChartVisible reads. None of the methods here calls another, so this class itself needs no
 * particular call order.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.app.Fragment;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.action.BaseChartController;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlRouter;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.control.input.StrokeRecognizer;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.view.chart.canvas.TouchBlockListener;
import com.samsung.android.chartbuilder.view.chart.colorpicker.ColorChipListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendViewCallback;

import java.util.List;

public class AbstractChartFragment extends Fragment implements ChartFragmentView, RenderListener, TouchBlockListener, ColorChipListener, LegendViewCallback, ChartRefreshListener {
    /**
     * Set only by setChartListener and null until then, so subclass code that reads it must handle
     * the unset case.
     */
    protected ChartActionListener chartListener;
    /**
     * Assigned only through setViewChangeListener; null until that call.
     */
    protected ViewChangeListener chartCanvasListener;
    /**
     * Assigned only through setChartChangeListener; null until that call.
     */
    protected ChartChangeListener chartCallback;
    /**
     * Starts false, so isChartVisible reports false until onVisibilityChanged or setVisibleState
     * runs; whichever of the two ran last decides the value.
     */
    protected boolean visible;

    public void reset() {
    }

    /**
     * Empty default; a subclass that needs the stroke, routing, legend, scroll or chart
     * controllers overrides this to keep them.
     */
    public void bindControllers(StrokeRecognizer recognizer, ControlRouter router, LegendRelay relay, ChartScrollController scrollController, BaseChartController chartController) {
    }

    public void setButtonsEnabled(boolean enabled) {
    }

    public void setButtonsVisible(boolean visible) {
    }

    public void refreshChartButtons(boolean undoRedoStateChanged) {
    }

    public void postButtonsUpdate(boolean show) {
    }

    public void setLegendVisible(boolean visible) {
    }

    public void setupChart(TypeChart type) {
    }

    public void setTapTolerance(boolean tolerance) {
    }

    /**
     * The default answer is false; a subclass reports true only by overriding this.
     */
    public boolean isScrollable() {
        return false;
    }

    public void onTabletConfigChanged(boolean tabletLayout) {
    }

    /**
     * Final, so subclasses cannot change how the listener is stored; passing null clears it.
     */
    public final void setChartListener(ChartActionListener chartListener) {
        this.chartListener = chartListener;
    }

    public final void setChartChangeListener(ChartChangeListener callback) {
        this.chartCallback = callback;
    }

    public final void setViewChangeListener(ViewChangeListener listener) {
        this.chartCanvasListener = listener;
    }

    @Override
    public void onDataChanged(List data, Object legendDao) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onDataShow(ChartData data, UserData userData, Object legendDao) {
    }

    @Override
    public void onDataHide(ChartData data, UserData userData, Object legendDao) {
    }

    @Override
    public void onViewportChanged(float offsetX, float offsetY) {
    }

    @Override
    public void onLayoutReady() {
    }

    /**
     * Final with an empty body, so calling it has no effect on this class or on any subclass.
     */
    @Override
    public final void setTouchEnabled(boolean enabled) {
    }

    @Override
    public void onTouchBlocked() {
    }

    /**
     * Writes the same flag as setVisibleState; here the two differ only in name.
     */
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
    }

    public void setVisibleState(boolean visible) {
        this.visible = visible;
    }

    /**
     * Returns the flag kept by the two setters above; it is not derived from the Fragment's own
     * visibility.
     */
    public boolean isChartVisible() {
        return visible;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onEditEnabledChanged(boolean enabled) {
    }

    @Override
    public void onLegendShow(TypeLegend type, ChartData chartData, UserData userData, Object legendDao) {
    }

    @Override
    public void onLegendHide(TypeLegend type, ChartData chartData, UserData userData, Object legendDao) {
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void detachView(View view) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onButtonClick(TypeButton type, Point linkedPoint, Integer integer, Object buttonDao, Object linkedObject, int index) {
    }

    @Override
    public void onIndexSelected(int index) {
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The Description callbacks below are all empty defaults, and a subclass overrides only the
     * ones it needs.
     */
    @Override
    public void onDescriptionStart(Description description) {
    }

    @Override
    public void onDescriptionAnimate(Description description) {
    }

    @Override
    public void onDescriptionDraw(Description description) {
    }

    @Override
    public void onDescriptionUpdate(Description description) {
    }

    @Override
    public void onDescriptionShow(Description description) {
    }

    @Override
    public void onDescriptionHide(Description description) {
    }

    @Override
    public void onDescriptionRemove(Description description) {
    }

    @Override
    public void onDescriptionBounds(Description description, Rect bounds) {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onColorSelected(int color) {
    }
}
