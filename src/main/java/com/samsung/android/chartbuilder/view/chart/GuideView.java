/*
 * View that draws its Description, when one is set, onto the canvas ahead of the base View
 * drawing; with none, only the base drawing runs.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.chartbuilder.render.description.Description;

public class GuideView extends View {
    private Description description;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context) {
        super(context);
    }

    /**
     * Stores the reference only; nothing is redrawn until the next onDraw.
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
