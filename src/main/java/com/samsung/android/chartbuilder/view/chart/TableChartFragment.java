/*
 * Builds the chart screen inside the layout inflated by onCreateView, then passes fragment events
 * on to the views it creates. onCreateView must run before setupChart, which finds the layouts in
 * rootView. setupChart must run before the other methods, since it creates the views they use and
 * applies type-specific margins and scroll positions. bindControllers then attaches the stroke
 * recognizer, control router and scroll controller to those views. reset and onRefresh store
 * chartLayout's box and a copy of chartView's box in ChartDimens. Button events go through the
 * overlay's enqueueButton queue.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.control.action.BaseChartController;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlRouter;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.control.input.StrokeRecognizer;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;

/**
 * Hosts a table or chart with a pen canvas, a button overlay and a dual scroll view. All four
 * views are rebuilt on every setupChart call.
 */
public final class TableChartFragment extends AbstractChartFragment {

    /**
     * Null until the first setupChart call; onViewportChanged, onSizeChanged, applyChartLayout and
     * isScrollable use it without a null check.
     */
    private ChartDualScrollView scrollView;
    private PenCanvasView penCanvas;
    private ChartView chartView;
    /**
     * Package-private, unlike the other views, so classes in this package can read it.
     */
    ChartViewButtons buttons;

    /**
     * Looked up again from rootView on every setupChart call; tableLayout receives its margins and
     * background in applyChartLayout.
     */
    private RelativeLayout tableLayout, chartLayout, penCanvasLayout, buttonsLayout, widgetsLayout;

    /**
     * Set by onCreateView; setupChart searches it for every layout.
     */
    private View rootView;
    /**
     * Stored by setupChart and read by refreshChartButtons and applyChartLayout.
     */
    private TypeChart chartType;

    /**
     * Builds a new Rect with each edge passed through float and back to int. Edges of layout size,
     * such as 0 to 1080, come back unchanged, because floats hold whole numbers exactly up to
     * 2^24.
     */
    private static Rect copyRect(Rect source) {
        return new Rect(
                (int) (source.left + 0.0f), (int) (source.top + 0.0f), (int) (source.right + 0.0f),
                (int) (source.bottom + 0.0f)
        );
    }

    /**
     * Both arguments are treated as ratios: x scrolls the horizontal axis and y the vertical one.
     */
    @Override public final void onViewportChanged(float x, float y) {
        scrollView.scrollHorizontalByRatio(x);
        scrollView.scrollVerticalByRatio(y);
    }

    /**
     * Width becomes the horizontal offset and height the vertical offset.
     */
    @Override public final void onSizeChanged(int width, int height) {
        scrollView.setHorizontalOffset(width);
        scrollView.setVerticalOffset(height);
    }

    @Override public final void onFinish() {
        chartView.invalidate();
    }

    /**
     * Passes every argument unchanged to the overlay's queue, the same queue used internally by
     * onDescriptionHide and applyChartLayout.
     */
    @Override public final void onButtonClick(TypeButton type, Point pos, Integer number, Object obj, Object type2, int confirm) {
        buttons.enqueueButton(type, pos, number, obj, type2, confirm);
    }

    /**
     * Needs setupChart to have run first, since penCanvas, buttons and scrollView are created
     * there.
     */
    @Override public final void bindControllers(StrokeRecognizer recognizer, ControlRouter router, LegendRelay relay, ChartScrollController scroller, BaseChartController controller) {
        penCanvas.setListener(recognizer);
        buttons.setControlListener(router);
        scrollView.setDualScrollListener(scroller);
    }

    /**
     * Order matters: chartType is set first because applyChartLayout reads the field. The views
     * are created before applyChartLayout because it queues buttons and scrolls scrollView.
     */
    @Override public final void setupChart(TypeChart type) {
        chartType = type;

        tableLayout = rootView.findViewById(R.id.layout_fragment_table);
        chartLayout = rootView.findViewById(R.id.layout_chartview2);
        penCanvasLayout = rootView.findViewById(R.id.layout_pen_canvas2);
        buttonsLayout = rootView.findViewById(R.id.layout_chartview_buttons2);
        widgetsLayout = rootView.findViewById(R.id.layout_chartview_widgets2);

        // Old views are detached by reference before new ones are made; on the first call they are
        // null and skipped.
        if (chartView != null) chartLayout.removeView(chartView);
        if (penCanvas != null) penCanvasLayout.removeView(penCanvas);
        if (buttons != null) buttonsLayout.removeView(buttons);
        // removeAllViews also drops the previous scrollView, the one view not removed by name.
        if (widgetsLayout != null) widgetsLayout.removeAllViews();

        chartView = new ChartView(getActivity());
        penCanvas = new PenCanvasView(getActivity());
        buttons = new ChartViewButtons(getActivity());
        scrollView = new ChartDualScrollView(getActivity());

        buttons.setTableUnitPanel(this);
        chartLayout.addView(chartView);
        penCanvasLayout.addView(penCanvas);
        buttonsLayout.addView(buttons);
        widgetsLayout.addView(scrollView);

        chartView.setChartFragment(this);
        applyChartLayout(type);
        // Runs once all four new views are attached and laid out by type.
        if (chartListener != null) chartListener.onLayoutReady();
        // Set after the listener returns, so these values apply even if the listener changed the
        // canvas.
        penCanvas.setTouchLocked(false);
        penCanvas.setTouchBlockListener(null);
    }

    /**
     * Does nothing until setupChart has created chartLayout and chartView.
     */
    @Override public final void reset() {
        if (chartLayout != null && chartView != null) {
            // D gets chartLayout's box; E gets a copy of chartView's box, both measured relative
            // to each view's parent.
            ChartDimens.setCachedRectD(getLayoutRect(chartLayout));
            ChartDimens.setCachedRectE(copyRect(getLayoutRect(chartView)));
        }
    }

    /**
     * Unlike onDescriptionHide, this only updates the chart view; no callback fires and no buttons
     * are queued.
     */
    @Override public final void onDescriptionDraw(Description description) {
        chartView.setDescription(description);
        chartView.invalidate();
    }

    @Override public final void onDescriptionHide(Description description) {
        chartView.setDescription(description);
        chartView.invalidate();
        // The change callback fires before the two buttons are queued.
        if (chartCallback != null) chartCallback.onChartChanged();
        // Both buttons are queued with number 4 and confirm 0.
        buttons.enqueueButton(TypeButton.BTN_EDIT_BOX, null, 4, null, null, 0);
        buttons.enqueueButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, 4, null, null, 0);
    }

    /**
     * Clicks are set from enabled, then forced back on after 1000 ms whatever enabled was. For
     * example, refreshChartButtons(false) blocks clicks for one second only.
     */
    @Override public final void refreshChartButtons(boolean enabled) {
        // The layout is reapplied for the stored type while clicks stay in the state just set.
        buttons.clickEnabled = enabled;
        applyChartLayout(chartType);
        switch (chartType) {
            case TYPE_CHART_LINE:
                break;
            case TYPE_CHART_BAR:
                break;
            case TYPE_CHART_PIE:
                break;
            case TYPE_TABLE_GENERAL:
                break;
            case TYPE_CHART_TABLE:
                break;
            default:
                break;
        }
        // Each call posts its own task. For example, calls at 0 ms and 500 ms re-enable clicks at
        // 1000 ms from the first task, and the second task sets them again at 1500 ms.
        buttons.postDelayed(new Runnable() {
            @Override public void run() {
                buttons.clickEnabled = true;
            }
        }, 1000L);
    }

    @Override
    public final boolean isScrollable() {
        // Needs setupChart to have created scrollView.
        return scrollView.hasScrollOffset();
    }

    /**
     * Queues the language and add-dataset buttons with 8, and the table unit button for
     * TYPE_CHART_TABLE. It then sets tableLayout's margins and background, picks per-type scroll
     * positions and margins, and finally applies both sets of bounds.
     */
    private void applyChartLayout(TypeChart type) {
        // These stay 0 except for the table types, so line, bar, pie and unlisted types get zero
        // vertical bounds.
        int leftVertical = 0;
        int topVertical = 0;
        int rightVertical = 0;
        int bottomVertical = 0;

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // Reads the chartType field, not the argument. setupChart assigns the field first, so
        // both agree there.
        buttons.enqueueButton(TypeButton.BTN_LANGUAGE, null, 8, null, null, 0);
        buttons.enqueueButton(TypeButton.BTN_ADD_DATASET, null, 8, null, null, 0);
        if (chartType == TypeChart.TYPE_CHART_TABLE) {
            buttons.enqueueButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, 0, null, chartType, 0);
        }

        // Fills the parent in both directions; only the margins depend on layout direction.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        final int margin = ResourceUtils.getDimensionPixelSize(R.dimen.fragment_table_left_margin);
        final int offset = ResourceUtils.getDimensionPixelSize(R.dimen.fragment_table_top_margin);
        // With margin m and offset o, right-to-left gives (0, o, m, 0) and left-to-right gives (m,
        // o, 0, 0).
        if (ChartUtils.isRtlLayout()) {
            params.setMargins(0, offset, margin, 0);
        } else {
            params.setMargins(margin, offset, 0, 0);
        }
        tableLayout.setLayoutParams(params);
        tableLayout.setBackgroundColor(ResourceUtils.getColor(R.color.table_bg));

        switch (type) {
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
                left = ChartDimens.linebarScrollHorizontalLeftMargin;
                top = ChartDimens.linebarScrollHorizontalTopMargin;
                right = ChartDimens.linebarScrollHorizontalRightMargin;
                bottom = ChartDimens.linebarScrollHorizontalBottomMargin;
                // Line and bar reset both scrolls to 0 and set horizontal bounds only.
                scrollView.scrollHorizontalTo(0);
                scrollView.scrollVerticalTo(0);
                break;
            case TYPE_CHART_PIE:
                // all margins are 0 already
                scrollView.scrollHorizontalTo(0);
                scrollView.scrollVerticalTo(0);
                break;
            case TYPE_TABLE_GENERAL:
            case TYPE_CHART_TABLE:
                left = ChartDimens.tableScrollHorizontalLeftMargin;
                top = ChartDimens.tableScrollHorizontalTopMargin;
                right = ChartDimens.tableScrollHorizontalRightMargin;
                bottom = ChartDimens.tableScrollHorizontalBottomMargin;

                leftVertical = ChartDimens.tableScrollVerticalLeftMargin;
                topVertical = ChartDimens.tableScrollVerticalTopMargin;
                rightVertical = ChartDimens.tableScrollVerticalRightMargin;
                bottomVertical = ChartDimens.tableScrollVerticalBottomMargin;

                // Only the table types pass 1 to both scroll setters and set bounds on both
                // axes.
                scrollView.scrollHorizontalTo(1);
                scrollView.scrollVerticalTo(1);
                break;
            // Unlisted types leave the scroll position as it was and get zero bounds.
            default:
                break;
        }

        // Applied for every type, so switching from a table to pie clears earlier bounds to zeros.
        scrollView.setHorizontalBounds(left, top, right, bottom);
        scrollView.setVerticalBounds(leftVertical, topVertical, rightVertical, bottomVertical);
    }

    /**
     * Returns the view's position in its parent plus its current width and height. For example,
     * left 10, top 20, width 300 and height 200 give (10, 20, 310, 220). Before layout, all four
     * values are 0.
     */
    private static Rect getLayoutRect(View view) {
        int left, top, right, bottom;
        left = view.getLeft();
        top = view.getTop();
        right = left + view.getWidth();
        bottom = top + view.getHeight();
        ChartLog.debug("chartfragment", "getLayoutRect : " + left + ", " + top + ", " + right + ", " + bottom);
        return new Rect(left, top, right, bottom);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied. The view is
        // kept for setupChart.
        rootView = inflater.inflate(R.layout.fragment_table, null);
        return rootView;
    }

    @Override
    public final void onRefresh() {
        // Same measurements as reset but without null checks. Needs setupChart first.
        Rect boxes = getLayoutRect(chartLayout);
        // chartLayout and chartView must be non-null here; unlike reset, no check guards these
        // calls.
        ChartDimens.setCachedRectD(boxes);
        boxes = getLayoutRect(chartView);
        ChartDimens.setCachedRectE(copyRect(boxes));
        // Undo and redo are queued with number 0 and confirm -1, while the other calls in this
        // class pass 0 for confirm.
        buttons.enqueueButton(TypeButton.BTN_UNDO, null, 0, null, null, -1);
        buttons.enqueueButton(TypeButton.BTN_REDO, null, 0, null, null, -1);
        // onChartSaved fires last, after both rects are cached and both buttons are queued.
        if (chartListener != null) {
            chartListener.onChartSaved();
        }
    }
}
