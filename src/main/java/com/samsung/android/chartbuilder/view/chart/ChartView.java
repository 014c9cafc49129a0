package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.chartbuilder.render.description.Description;

/**
 * The main chart view: draws the Description it is given, and tells its fragment after each layout
 * change so the fragment can measure its rects again.
 */
public class ChartView extends View {
    private Description description;
    private AbstractChartFragment chartFragment;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context) {
        super(context);
    }

    public final void setDescription(Description description) {
        this.description = description;
    }

    public final void setChartFragment(AbstractChartFragment fragment) {
        this.chartFragment = fragment;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && chartFragment != null) {
            chartFragment.onRefresh();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (description != null) {
            // Descriptions are laid out in the fragment's coordinates (as the axis, guide and pen
            // canvas views that fill it); this view sits inside its margined layout.
            View layout = (View) getParent();
            canvas.save();
            canvas.translate(-layout.getLeft() - getLeft(), -layout.getTop() - getTop());
            description.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
