/*
 * View for an axis Description: onDraw paints the Description, when one is set, and then runs the
 * base View drawing.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.chartbuilder.render.description.Description;

public class ChartViewAxis extends View {
    private Description description;

    public ChartViewAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartViewAxis(Context context) {
        super(context);
    }

    /**
     * Keeps the reference only; a caller who wants the new description shown at once must also
     * invalidate this view.
     */
    public final void setDescription(Description description) {
        this.description = description;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (description != null) {
            description.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
