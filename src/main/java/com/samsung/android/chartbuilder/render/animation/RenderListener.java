/*
 * Callback interface through which animators report rendering, data, legend, layout, index, scroll
 * and touch events. Among the animators shown, onDescriptionHide receives each tweened or
 * dispatched description, and onFinish is what BaseAnimator.dispatchRefresh calls.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;

import java.util.List;

public interface RenderListener {
    void onButtonClick(TypeButton type, Point location, Integer index, Object source, Object mark, int count);

    /**
     * ListForwarder relays its arguments here unchanged.
     */
    void onDataChanged(List list, Object object);
    void onDataHide(ChartData chartData, UserData userData, Object object);
    void onDataShow(ChartData chartData, UserData userData, Object object);

    void onDescriptionAnimate(Description description);
    void onDescriptionBounds(Description description, Rect rect);
    void onDescriptionDraw(Description description);
    void onDescriptionHide(Description description);
    void onDescriptionRemove(Description description);
    void onDescriptionShow(Description description);
    void onDescriptionStart(Description description);
    void onDescriptionUpdate(Description description);

    void onFinish();

    void onLayoutReady();
    void setTouchEnabled(boolean enabled);

    void onIndexChanged(int index);
    void onIndexSelected(int index);

    void onEditEnabledChanged(boolean enabled);
    void onLegendHide(TypeLegend typeLegend, ChartData chartData, UserData userData, Object object);
    void onLegendShow(TypeLegend typeLegend, ChartData chartData, UserData userData, Object object);
    void onPositionChanged(int position);
    /**
     * TableAnimator sends a table's maximum scroll X and Y here rather than a view size, and sends
     * raw values through setOffset.
     */
    void onSizeChanged(int width, int height);
    void onLevelChanged(int level);
    void onVisibilityChanged(boolean visible);

    /**
     * TableAnimator passes integer scroll offsets here, which are widened to float.
     */
    void onViewportChanged(float offsetX, float offsetY);
}
