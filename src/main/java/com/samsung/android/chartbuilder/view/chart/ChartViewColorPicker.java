/*
 * RelativeLayout that inflates layout_colorpicker and, when that layout contains the
 * layout_colorpicker container, adds a new ColorChipView to its layout_color_chips child. The
 * public methods pass straight through to that chip view: they add listeners, enable or disable
 * listeners, select a color, and resize the chip layout on request.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.view.chart.colorpicker.ColorChipView;
import com.samsung.android.chartbuilder.view.chart.colorpicker.ColorChipListener;

public class ChartViewColorPicker extends RelativeLayout {
    private LinearLayout colorChipLayout;
    private View colorPickerView;
    private ChartFragment chartFragment = null;
    private ColorChipView colorChipView;

    public ChartViewColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChipLayout(context);
    }

    public ChartViewColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChipLayout(context);
    }

    public ChartViewColorPicker(Context context) {
        super(context);
        initChipLayout(context);
    }

    /**
     * Inflated with attachToRoot set to true, so the returned view is this layout itself, not the
     * inflated child.
     */
    private View initChipLayout(Context context) {
        LinearLayout linearLayout;
        this.colorPickerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_colorpicker, this, true);
        this.colorChipLayout = (LinearLayout) this.colorPickerView.findViewById(R.id.layout_colorpicker);
        linearLayout = this.colorChipLayout;
        // The chip view exists only when the container is found. Every public method below
        // dereferences it, so the inflated layout must contain layout_colorpicker.
        if (linearLayout != null) {
            this.colorChipView = new ColorChipView(context);
            ((LinearLayout) this.colorChipLayout.findViewById(R.id.layout_color_chips)).addView(this.colorChipView);
            new Configuration().orientation = context.getResources().getConfiguration().orientation;
            this.colorChipView.updateLayoutSize();
        }
        return this.colorPickerView;
    }

    /**
     * Turns the chip view's listeners back on; showPicker turns them off.
     */
    public final void clearColor() {
        this.colorChipView.enableListeners();
    }

    public final void setColor(int color) {
        this.colorChipView.selectColor(color);
    }

    public final void setChartFragment(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    public final void setColorPickListener(ColorChipListener listener) {
        this.colorChipView.addListener(listener);
    }

    public final void showPicker() {
        this.colorChipView.disableListeners();
    }

    /**
     * Repeats the sizing step that runs at construction.
     */
    public final void updateColors() {
        this.colorChipView.updateLayoutSize();
    }
}
