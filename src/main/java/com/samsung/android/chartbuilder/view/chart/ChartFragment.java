/*
 * Hosts the chart editing screen: it builds a stack of views (background, axis, chart, guide, pen
 * canvas, buttons, scroll widgets, color picker, legend and legend unit) inside the inflated
 * container, sizes them for the chart type and screen mode, and forwards controller and renderer
 * callbacks to the matching view. onCreateView must run before setupChart, because every layer
 * lookup goes through chartContainer, and setupChart must run before any callback, because it
 * creates the handler and every view. The pickerPinned, legendChanging and selectedView fields
 * together decide when the color picker may close. axisLayout and legendLayout name the layer the
 * axis and legend should sit in, and tasks posted to the handler do the actual moves, while
 * onRefresh stores measured rectangles in static ChartDimens slots.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.control.action.BaseChartController;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlRouter;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.control.input.StrokeRecognizer;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;
import com.samsung.android.chartbuilder.view.chart.legend.LegendUnitLayout;

import java.util.List;

public class ChartFragment extends AbstractChartFragment {

    /**
     * Root view inflated in onCreateView; stays null until then, and setupChart, applyChartType
     * and onDescriptionHide all dereference it.
     */
    private View chartContainer;
    /**
     * Set once in onCreate; showColorPicker reads the screen width through it and detachView gets
     * the input method service from it.
     */
    Activity activity;
    TypeChart chartType;
    /**
     * Created in setupChart, so any method that posts to it (applyChartType, attachView,
     * onEditEnabledChanged, onVisibilityChanged, refreshChartButtons) fails with a
     * NullPointerException if called earlier.
     */
    Handler handler;

    private RelativeLayout widgetsLayout;
    private RelativeLayout chartViewLayout;
    private RelativeLayout guideLayout;
    private RelativeLayout penCanvasLayout;
    private RelativeLayout buttonsLayout;
    RelativeLayout colorPickerLayout;
    private RelativeLayout backgroundLayout;
    /**
     * Always refers to axisUnderLayout or axisAboveLayout; swapAxisLayout compares it by
     * reference, so it must never be set to any other layout.
     */
    RelativeLayout axisLayout;
    RelativeLayout axisUnderLayout;
    RelativeLayout axisAboveLayout;
    /**
     * Always refers to legendAboveLayout or legendUnderLayout and is compared by reference in
     * swapLegendLayout; setupChart starts it at the above layer.
     */
    RelativeLayout legendLayout;
    RelativeLayout legendUnderLayout;
    RelativeLayout legendAboveLayout;
    /**
     * The view whose color detachView last read; onTouchBlocked and refresh clear it, and
     * onLegendHide only closes an open picker through onTouchBlocked while it is non-null.
     */
    View selectedView;

    /**
     * Set by onDescriptionHide from a line or bar description and read by applyScrollMargins to
     * pick the horizontal scroll boundary; stays 0 until the first such description, which selects
     * no boundary.
     */
    private int seriesCount;
    /**
     * Set to true only by onColorSelected; while it is true hideColorPicker does nothing at all,
     * so every path that must close the picker clears it first.
     */
    private boolean pickerPinned = false;
    /**
     * Raised by refreshChartButtons; onLegendHide consumes it to hide the picker after a legend
     * rebuild, and the non-line/bar branch of refreshChartButtons clears it at once.
     */
    private boolean legendChanging = false;

    /**
     * Holds the same Activity as activity; onDataChanged uses it for the layout inflater and the
     * preview dialog builder.
     */
    private Context appContext;

    private BackgroundView backgroundView;
    ChartViewAxis chartViewAxis;
    private ChartView chartView;
    private GuideView guideView;
    ChartViewLegend chartLegend;
    LegendUnitLayout legendUnit;
    ChartViewButtons chartButtons;
    ChartViewColorPicker colorPicker;
    PenCanvasView penCanvas;
    private ChartDualScrollView scrollView;

    /**
     * Replaced on each applyChartType call with a task bound to the requested type and posted 100
     * ms later.
     */
    ChartFragmentTypeRunnable pendingChartTask;
    /**
     * The three tasks are built once in the constructor and reused, so each post sends the same
     * instance to the handler.
     */
    final Runnable axisSwitchTask;
    final Runnable legendSwitchTask;
    final Runnable hideColorPickerTask;

    /**
     * Set only when onDataChanged shows the preview dialog; onRefresh dismisses a showing dialog
     * and resets this to null.
     */
    private AlertDialog previewDialog;
    public static final String TAG = ChartFragment.class.getName();

    /**
     * Returns a new Rect with each edge moved by the matching amount; the int casts truncate
     * toward zero, so left 10 with an offset of -5.5 becomes (int) 4.5 = 4.
     */
    private static Rect offsetRect(Rect rect, float left, float top, float right, float bottom) {
        return new Rect((int) (rect.left + left), (int) (rect.top + top),
                (int) (rect.right + right), (int) (rect.bottom + bottom));
    }

    /**
     * Replaces chartViewLayout's params with fresh ones, dropping any margin set earlier by
     * onIndexSelected. In full view, line and bar get fixed full-view size and the full-view top
     * margin in place of the caller's top; pie gets full width, normal height and zero left, right
     * and top with the caller's bottom kept; other types keep MATCH_PARENT (-1). Outside full
     * view, table types keep MATCH_PARENT and every other type gets the fixed chart size, each
     * with the caller's margins.
     */
    private void setChartLayoutMargins(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        if (ResourceUtils.isFullView()) {
            if (chartType == TypeChart.TYPE_CHART_LINE || chartType == TypeChart.TYPE_CHART_BAR) {
                layoutParams.width = ResourceUtils
                        .getDimensionPixelSize(R.dimen.fragment_chartview_full_width);
                layoutParams.height = ResourceUtils
                        .getDimensionPixelSize(R.dimen.fragment_chartview_full_height);
                top = ResourceUtils.getDimensionPixelSize(R.dimen.chart_full_view_top_margin);
            } else if (chartType == TypeChart.TYPE_CHART_PIE) {
                layoutParams.width = ResourceUtils
                        .getDimensionPixelSize(R.dimen.fragment_chartview_full_width);
                layoutParams.height = ResourceUtils
                        .getDimensionPixelSize(R.dimen.fragment_chartview_height);
                left = 0;
                right = 0;
                top = 0;
            }
        } else if (chartType == TypeChart.TYPE_CHART_TABLE || chartType == TypeChart.TYPE_TABLE_GENERAL) {
            // do nothing
        } else {
            layoutParams.width = ResourceUtils
                    .getDimensionPixelSize(R.dimen.fragment_chartview_width);
            layoutParams.height = ResourceUtils
                    .getDimensionPixelSize(R.dimen.fragment_chartview_height);
        }
        layoutParams.setMargins(left, top, right, bottom);
        chartViewLayout.setLayoutParams(layoutParams);
    }

    /**
     * Static helper that places the picker next to the anchor, loads the color, and locks the pen
     * canvas. Does nothing when setupChart has not found colorPickerLayout yet. The anchor's
     * screen y is reduced by the action bar height before it becomes a top margin.
     */
    static void showColorPicker(ChartFragment fragment, View anchor, int color) {
        if (fragment.colorPickerLayout != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int actionBarHeight = fragment.getActivity().getActionBar().getHeight();
            int pickerHeight = ResourceUtils
                    .getDimensionPixelSize(R.dimen.colorpicker_layout_height);
            int xGap = ResourceUtils
                    .getDimensionPixelSize(R.dimen.colorpicker_x_gap_from_anchor);
            int yGap = ResourceUtils
                    .getDimensionPixelSize(R.dimen.colorpicker_y_gap_from_anchor);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.colorPickerLayout
                    .getLayoutParams();
            int rightMargin;
            int leftMargin;
            // In RTL the picker is aligned by a right margin measured from the screen's right
            // edge: screen width minus the anchor's x minus the RTL gap, with the left margin 0.
            if (ChartUtils.isRtlLayout()) {
                int rtlGap = ResourceUtils
                        .getDimensionPixelSize(R.dimen.colorpicker_x_gap_from_anchor_rtl);
                rightMargin = ChartUtils.screenWidth(fragment.activity) - location[0] - rtlGap;
                leftMargin = 0;
            } else {
                leftMargin = location[0] - xGap;
                rightMargin = 0;
            }
            // place the picker above the anchor, or below it when there is no room above
            int topMargin = location[1] - pickerHeight - actionBarHeight - yGap;
            // Example: anchor y 500, picker height 300, action bar 100, gap 10 gives
            // 500-300-100-10 = 90, which is under 100, so the picker goes below: 500 + anchor
            // height 50 - 100 + 10 = 460.
            layoutParams.setMargins(leftMargin,
                    topMargin < actionBarHeight ? location[1] + anchor.getHeight() - actionBarHeight + yGap
                            : topMargin,
                    rightMargin, 0);
            fragment.colorPickerLayout.setLayoutParams(layoutParams);
            fragment.colorPicker.setChartFragment(fragment);
            fragment.colorPicker.setColor(color);
            fragment.colorPicker.clearColor();
            // Locking the canvas keeps pen input off the chart while the picker is open; the
            // fragment, whose onTouchBlocked closes the picker, becomes the touch-block listener,
            // and hideColorPicker undoes both.
            fragment.penCanvas.setTouchLocked(true);
            fragment.penCanvas.setTouchBlockListener(fragment);
            fragment.colorPickerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a type task 100 ms ahead, then sizes the container, picks chart margins and padding
     * for the type, and applies them through setChartLayoutMargins and applyScrollMargins in that
     * order. The parameter shadows the field; the padding test reads this.chartType, and every
     * caller shown passes the field's current value.
     */
    private void applyChartType(TypeChart chartType) {
        pendingChartTask = new ChartFragmentTypeRunnable(this, chartType);
        handler.postDelayed(pendingChartTask, 100);
        int width = -1;
        int height = -1;
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // -1 is MATCH_PARENT; only outside full view does the container get the fixed chart
        // dimensions.
        if (ResourceUtils.isFullView()) {
            width = -1;
            height = -1;
        } else {
            width = ResourceUtils
                    .getDimensionPixelSize(R.dimen.fragment_chartview_width);
            height = ResourceUtils
                    .getDimensionPixelSize(R.dimen.fragment_chartview_height);
        }
        switch (chartType) {
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
                // The mirrored margins apply only when the layout is RTL, mirroring is not
                // disabled and the screen is landscape; any other combination uses the normal left
                // and right margins.
                if (!(ChartUtils.isRtlLayout() && !AppConfig.isMirrorDisabled() && ResourceUtils.isLandscape())) {
                    left = (int) ChartDimens.chartLeftMarginAlias;
                    right = (int) ChartDimens.chartRightMargin;
                } else {
                    left = (int) ChartDimens.chartLeftMarginRtl;
                    right = (int) ChartDimens.chartRightMarginRtl;
                }
                // Line and bar take top and bottom chart margins, pie only a bottom margin, and
                // all other types no margins.
                top = (int) ChartDimens.chartTopMargin;
                bottom = (int) ChartDimens.chartBottomMargin;
                chartButtons.enqueueButton(TypeButton.BTN_LANGUAGE, null, 8, null, null, 0);
                chartButtons.enqueueButton(TypeButton.BTN_ADD_DATASET, null, 0, null, null, 0);
                break;
            case TYPE_CHART_PIE:
                bottom = (int) ChartDimens.piechartBottomMargin;
                chartButtons.enqueueButton(TypeButton.BTN_LANGUAGE, null, 8, null, null, 0);
                chartButtons.enqueueButton(TypeButton.BTN_ADD_DATASET, null, 0, null, null, 0);
                break;
            default:
                // Types other than line, bar and pie pass 8 instead of 0 for the add-dataset
                // button, and their container is forced to MATCH_PARENT even outside full view.
                chartButtons.enqueueButton(TypeButton.BTN_LANGUAGE, null, 8, null, null, 0);
                chartButtons.enqueueButton(TypeButton.BTN_ADD_DATASET, null, 8, null, null, 0);
                width = -1;
                height = -1;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        chartContainer.setLayoutParams(layoutParams);

        // With a padded layout and a non-table chart, the left padding is the fragment padding
        // minus the chart's own left padding, e.g. 40 - 16 = 24; padded tables get only the right
        // padding, and unpadded layouts get none.
        if (AppConfig.isPaddedLayout() && !(this.chartType == TypeChart.TYPE_CHART_TABLE
                || this.chartType == TypeChart.TYPE_TABLE_GENERAL)) {
            int rightPadding = ChartDimens.chartFragmentRightPadding;
            int chartLeftPadding = ChartDimens.chartFragmentLeftPadding
                    - (int) ChartDimens.chartLeftPadding;
            chartContainer.setPadding(chartLeftPadding, 0, rightPadding, 0);
        } else {
            int rightPadding;
            if (AppConfig.isPaddedLayout()) {
                rightPadding = ChartDimens.chartFragmentRightPadding;
            } else {
                rightPadding = 0;
            }
            chartContainer.setPadding(0, 0, rightPadding, 0);
        }
        setChartLayoutMargins(left, top, right, bottom);
        applyScrollMargins(chartType);
    }

    /**
     * Builds parent-relative bounds from the view's position and measured size; before the first
     * layout pass these are all zero, so the result is an empty rect at the origin.
     */
    private static Rect getLayoutRect(View view) {
        int left = view.getLeft();
        int top = view.getTop();
        int right = view.getWidth() + left;
        int bottom = view.getHeight() + top;
        ChartLog.debug("chartfragment", "getLayoutRect : " + left + ", " + top + ", " + right + ", " + bottom,
                new Object[0]);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Sets horizontal and vertical scroll bounds on scrollView for the type and resets its scroll
     * position. Line and bar derive a horizontal boundary from seriesCount, tables use resource
     * margins, and pie and every other type end with all bounds zero.
     */
    private void applyScrollMargins(TypeChart chartType) {
        int leftMargin;
        int topMargin;
        int rightMargin;
        int bottomMargin;
        int verticalLeftMargin;
        int verticalTopMargin;
        int verticalRightMargin;
        int verticalBottomMargin;
        switch (chartType) {
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
                leftMargin = ChartDimens.linebarScrollHorizontalLeftMargin;
                rightMargin = ChartDimens.linebarScrollHorizontalRightMargin;
                bottomMargin = ChartDimens.linebarScrollHorizontalBottomMargin;
                if (ResourceUtils.isFullView()) {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.linebar_fullview_scroll_horizontal_top_margin);
                } else {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.linebar_scroll_horizontal_top_margin);
                }
                float[] pxArray;
                // Each array holds dp values passed through dpToPx; landscape and portrait use
                // separate tables.
                if (ResourceUtils.isLandscape()) {
                    float[] dpArray = { 682f, 527f, 372f, 217f, 100f };
                    pxArray = dpArray;
                } else {
                    float[] dpArray = { 482f, 378f, 274f, 170f, 100f };
                    pxArray = dpArray;
                }
                int dpValue = 0;
                // Counts 6 to 9 select one entry each, and 10 to 12 share the last one; portrait
                // with 7 series, for example, gives dpToPx(378). Any other count, including the
                // initial 0, leaves dpValue at 0.
                switch (seriesCount) {
                    case 6:
                        dpValue = (int) ChartDimens.dpToPx(pxArray[0]);
                        break;
                    case 7:
                        dpValue = (int) ChartDimens.dpToPx(pxArray[1]);
                        break;
                    case 8:
                        dpValue = (int) ChartDimens.dpToPx(pxArray[2]);
                        break;
                    case 9:
                        dpValue = (int) ChartDimens.dpToPx(pxArray[3]);
                        break;
                    case 10:
                    case 11:
                    case 12:
                        dpValue = (int) ChartDimens.dpToPx(pxArray[4]);
                        break;
                }

                // Only padded layouts pass the boundary on to the scroll view; unpadded ones just
                // scroll horizontally to 0.
                if (AppConfig.isPaddedLayout()) {
                    scrollView.scrollHorizontalBoundary(dpValue);
                } else {
                    scrollView.scrollHorizontalTo(0);
                }
                scrollView.scrollVerticalTo(0);
                verticalLeftMargin = 0;
                verticalTopMargin = 0;
                verticalRightMargin = 0;
                verticalBottomMargin = 0;
                break;
            case TYPE_TABLE_GENERAL:
            case TYPE_CHART_TABLE:
                leftMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_horizontal_left_margin);
                topMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_horizontal_top_margin);
                rightMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_horizontal_right_margin);
                bottomMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_horizontal_bottom_margin);
                verticalLeftMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_vertical_left_margin);
                verticalTopMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_vertical_top_margin);
                verticalRightMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_vertical_right_margin);
                verticalBottomMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.chart_table_scroll_vertical_bottom_margin);
                // Tables move both scroll axes to 1, where line, bar and pie use 0.
                scrollView.scrollHorizontalTo(1);
                scrollView.scrollVerticalTo(1);
                break;
            case TYPE_CHART_PIE:
                // Pie resets both scroll positions and then falls through on purpose, taking the
                // default's zero bounds.
                scrollView.scrollHorizontalTo(0);
                scrollView.scrollVerticalTo(0);
            default:
                leftMargin = 0;
                topMargin = 0;
                rightMargin = 0;
                bottomMargin = 0;
                verticalLeftMargin = 0;
                verticalTopMargin = 0;
                verticalRightMargin = 0;
                verticalBottomMargin = 0;
                break;
        }
        scrollView.setHorizontalBounds(leftMargin, topMargin, rightMargin, bottomMargin);
        scrollView.setVerticalBounds(verticalLeftMargin, verticalTopMargin, verticalRightMargin,
                verticalBottomMargin);
    }

    /**
     * Static helper that moves chartViewAxis into the layer axisLayout names. Both layers are
     * cleared first so the axis has no parent when re-added, since addView throws
     * IllegalStateException for a child that still has one. When axisLayout names neither layer,
     * nothing changes.
     */
    static void swapAxisLayout(ChartFragment fragment) {
        if (fragment.axisLayout == fragment.axisAboveLayout) {
            fragment.axisUnderLayout.removeAllViews();
            fragment.axisAboveLayout.removeAllViews();
            fragment.axisAboveLayout.addView(fragment.chartViewAxis);
        } else if (fragment.axisLayout == fragment.axisUnderLayout) {
            fragment.axisAboveLayout.removeAllViews();
            fragment.axisUnderLayout.removeAllViews();
            fragment.axisUnderLayout.addView(fragment.chartViewAxis);
        }
    }

    /**
     * Moves the legend and its unit layout together into the layer legendLayout names, clearing
     * both layers first for the same parent rule. Moving under also switches the pen canvas to the
     * edit tap tolerance; moving above leaves the tolerance as it is.
     */
    static void swapLegendLayout(ChartFragment fragment) {
        if (fragment.legendLayout == fragment.legendAboveLayout) {
            fragment.legendUnderLayout.removeAllViews();
            fragment.legendAboveLayout.removeAllViews();
            fragment.legendAboveLayout.addView(fragment.chartLegend);
            fragment.legendAboveLayout.addView(fragment.legendUnit);
        } else if (fragment.legendLayout == fragment.legendUnderLayout) {
            fragment.setTapTolerance(true);
            fragment.legendAboveLayout.removeAllViews();
            fragment.legendUnderLayout.removeAllViews();
            fragment.legendUnderLayout.addView(fragment.chartLegend);
            fragment.legendUnderLayout.addView(fragment.legendUnit);
        }
    }

    /**
     * Sets margins on the legend and, for pie only, on the legend unit, which is also stretched to
     * MATCH_PARENT. Both views must already sit in a RelativeLayout layer, as setupChart arranges,
     * because their current layout params are cast and edited in place.
     */
    void updateLegendMargins() {
        int startMargin;
        int endMargin;
        int topMargin;
        View legendView = chartLegend;
        switch (chartType) {
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
                if (ResourceUtils.isFullView()) {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.legend_layout_fullview_top_margin);
                } else {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.legend_layout_top_margin);
                }
                startMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.legend_layout_left_margin);
                endMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.legend_layout_right_margin);
                break;
            case TYPE_CHART_PIE:
                if (ResourceUtils.isFullView()) {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.legend_horizontal_fullview_top_margin);
                    startMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.legend_horizontal_fullview_left_margin);
                } else {
                    topMargin = (int) ChartDimens.legendHorizontalTopMargin;
                    startMargin = 0;
                }
                endMargin = 0;
                break;
            default:
                startMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.legend_layout_left_margin);
                topMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.legend_layout_top_margin);
                endMargin = ResourceUtils
                        .getDimensionPixelSize(R.dimen.legend_layout_right_margin);
                break;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) legendView
                .getLayoutParams();
        // For mirrored RTL landscape, the start margin goes to the right side and the end margin
        // to the left; otherwise start is left and end is right.
        if (ChartUtils.isRtlLayout() && !AppConfig.isMirrorDisabled() && ResourceUtils.isLandscape()) {
            layoutParams.rightMargin = startMargin;
            layoutParams.leftMargin = endMargin;
        } else {
            layoutParams.leftMargin = startMargin;
            layoutParams.rightMargin = endMargin;
        }
        layoutParams.topMargin = topMargin;
        legendView.setLayoutParams(layoutParams);
        // Stays null for every type except pie, so the unit layout's params are left untouched for
        // other types.
        RelativeLayout.LayoutParams layoutParams2 = null;
        View unitLayout = legendUnit;
        switch (chartType) {
            case TYPE_CHART_PIE:
                layoutParams2 = (RelativeLayout.LayoutParams) unitLayout.getLayoutParams();
                startMargin = (int) ChartDimens.legendUnitLeftMargin;
                endMargin = (int) ChartDimens.legendUnitRightMargin;
                if (ResourceUtils.isFullView() && ResourceUtils.isPortrait()) {
                    topMargin = ResourceUtils
                            .getDimensionPixelSize(R.dimen.legend_full_view_unit_top_margin);
                } else {
                    topMargin = (int) ChartDimens.legendUnitTopMargin;
                }
                break;
            default:
                startMargin = 0;
                topMargin = 0;
                endMargin = 0;
                break;
        }
        if (layoutParams2 != null) {
            if (ChartUtils.isRtlLayout() && !AppConfig.isMirrorDisabled() && ResourceUtils.isLandscape()) {
                layoutParams2.rightMargin = startMargin;
                layoutParams2.leftMargin = endMargin;
            } else {
                layoutParams2.leftMargin = startMargin;
                layoutParams2.rightMargin = endMargin;
            }
            layoutParams2.topMargin = topMargin;
            layoutParams2.width = -1;
            layoutParams2.height = -1;
            unitLayout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Redraws the chart and axis; only table charts also report a change to chartCallback.
     */
    @Override
    public final void onFinish() {
        chartView.invalidate();
        chartViewAxis.invalidate();

        if ((chartType == TypeChart.TYPE_CHART_TABLE ||
                chartType == TypeChart.TYPE_TABLE_GENERAL) && chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    @Override
    public final void onViewportChanged(float horizontalRatio, float verticalRatio) {
        scrollView.scrollHorizontalByRatio(horizontalRatio);
        scrollView.scrollVerticalByRatio(verticalRatio);
    }

    /**
     * For line and bar, moves the chart layer's left margin to follow the selected index and keeps
     * the index in ChartDimens.chartLeftMarginAlias, which applyChartType later uses as the
     * non-mirrored left margin. Mirrored layouts shift by the difference from the stored value:
     * alias 40, current margin 30 and index 60 give 60 - 40 + 30 = 50.
     */
    @Override
    public final void onIndexSelected(int index) {
        if (chartType == TypeChart.TYPE_CHART_LINE || chartType == TypeChart.TYPE_CHART_BAR) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chartViewLayout
                    .getLayoutParams();
            if (ChartUtils.isRtlLayout() && !AppConfig.isMirrorDisabled() && ResourceUtils.isLandscape()) {
                layoutParams.setMargins(
                        (int) (index - ChartDimens.chartLeftMarginAlias) + layoutParams.leftMargin,
                        layoutParams.topMargin, layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(index, layoutParams.topMargin,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            chartViewLayout.setLayoutParams(layoutParams);
            // Stored after the margin update so the next mirrored call measures its shift from
            // this index.
            ChartDimens.chartLeftMarginAlias = index;
            if (chartCallback != null) {
                chartCallback.onChartChanged();
            }
        }
    }

    @Override
    public final void onSizeChanged(int horizontalOffset, int verticalOffset) {
        scrollView.setHorizontalOffset(horizontalOffset);
        scrollView.setVerticalOffset(verticalOffset);
    }

    /**
     * Posts the shared hide task 130 ms ahead and records the view, but only when a view is
     * already selected; with no selection the call changes nothing.
     */
    @Override
    public final void attachView(View view) {
        if (selectedView != null) {
            handler.postDelayed(hideColorPickerTask, 130);
            selectedView = view;
        }
    }

    @Override
    public final void onButtonClick(TypeButton typeButton, Point coordinate,
            Integer integer, Object obj, Object obj2, int indexValue) {
        chartButtons.enqueueButton(typeButton, coordinate, integer, obj, obj2, indexValue);
    }

    @Override
    public final void onLegendShow(TypeLegend typeLegend, ChartData chartData, UserData userData,
            Object obj) {
        chartLegend.showLegend(typeLegend, chartData, userData, obj);
    }

    /**
     * Wires each input controller to the view it drives; it dereferences views that setupChart
     * creates, so it must follow setupChart, and every view it touches is replaced on each
     * setupChart call.
     */
    @Override
    public final void bindControllers(StrokeRecognizer strokeRecognizer, ControlRouter controlRouter,
            LegendRelay legendRelay, ChartScrollController scrollController,
            BaseChartController baseChartController) {
        penCanvas.setListener(strokeRecognizer);
        chartButtons.setControlListener(controlRouter);
        chartLegend.setLegendListener(legendRelay);
        legendUnit.setLegendRelay(legendRelay);
        scrollView.setDualScrollListener(scrollController);
        colorPicker.setColorPickListener(baseChartController);
    }

    /**
     * Finds the layer layouts, removes views left from an earlier call, creates a fresh set of
     * views, adds them to their layers, registers the fragment as their callback, then lays out
     * for the type and reports the layout as ready. It can be called again to rebuild for another
     * type; the axis always restarts under the chart and the legend above the pen canvas.
     */
    @Override
    public final void setupChart(TypeChart chartType) {
        handler = new Handler();
        this.chartType = chartType;
        backgroundLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_background);
        axisUnderLayout = (RelativeLayout) chartContainer
                .findViewById(R.id.layout_chartview_axis_under_chartview);
        axisAboveLayout = (RelativeLayout) chartContainer
                .findViewById(R.id.layout_chartview_axis_above_chartview);
        chartViewLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_chartview);
        guideLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_guideview);
        penCanvasLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_pen_canvas);
        buttonsLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_chartview_buttons);
        colorPickerLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_chartview_colorpicker);
        widgetsLayout = (RelativeLayout) chartContainer.findViewById(R.id.layout_chartview_widgets);
        legendUnderLayout = (RelativeLayout) chartContainer
                .findViewById(R.id.layout_chartview_legend_under_pencanvas);
        legendAboveLayout = (RelativeLayout) chartContainer
                .findViewById(R.id.layout_chartview_legend_above_pencanvas);
        axisLayout = axisUnderLayout;
        legendLayout = legendAboveLayout;
        selectedView = null;

        // Each check skips views that do not exist yet on the first call; on later calls it
        // detaches the old instance so repeated setup never stacks duplicate views in a layer.
        if (backgroundView != null) {
            backgroundLayout.removeView(backgroundView);
        }
        if (chartViewAxis != null) {
            axisUnderLayout.removeAllViews();
            axisAboveLayout.removeAllViews();
        }
        if (chartView != null) {
            chartViewLayout.removeView(chartView);
        }
        if (guideView != null) {
            guideLayout.removeView(guideView);
        }
        if (penCanvas != null) {
            penCanvasLayout.removeView(penCanvas);
        }
        if (chartButtons != null) {
            buttonsLayout.removeView(chartButtons);
        }
        if (widgetsLayout != null) {
            widgetsLayout.removeAllViews();
        }
        if (this.colorPicker != null) {
            // The layer is hidden before the old picker is removed, so a rebuild never leaves an
            // open but empty picker layer.
            colorPickerLayout.setVisibility(View.GONE);
            colorPickerLayout.removeView(this.colorPicker);
        }

        // Cleared unconditionally because chartLegend is reused below and must have no parent
        // before legendLayout.addView.
        legendUnderLayout.removeAllViews();
        legendAboveLayout.removeAllViews();

        backgroundView = new BackgroundView(getActivity());
        chartViewAxis = new ChartViewAxis(getActivity());
        chartView = new ChartView(getActivity());
        guideView = new GuideView(getActivity());
        penCanvas = new PenCanvasView(getActivity());
        chartButtons = new ChartViewButtons(getActivity());
        chartButtons.setChartFragment(this);
        scrollView = new ChartDualScrollView(getActivity());
        colorPicker = new ChartViewColorPicker(getActivity());
        colorPicker.setOnHoverListener(new ConsumeHoverListener(ChartFragment.this));

        // The background view is added only on non-tablet devices; it is still created, so
        // onDescriptionShow can use it on tablets too.
        if (!ResourceUtils.isTablet()) {
            backgroundLayout.addView(backgroundView);
        }
        axisLayout.addView(chartViewAxis);
        chartViewLayout.addView(chartView);
        guideLayout.addView(guideView);
        penCanvasLayout.addView(penCanvas);
        buttonsLayout.addView(chartButtons);
        widgetsLayout.addView(scrollView);
        colorPickerLayout.addView(colorPicker);

        // Unlike the other views, the legend is created once and reused across setupChart calls.
        if (chartLegend == null) {
            chartLegend = new ChartViewLegend(getActivity());
        }
        legendLayout.addView(chartLegend);

        if (legendUnit != null) {
            legendUnit = null;
        }

        legendUnit = new LegendUnitLayout(getActivity());
        legendLayout.addView(legendUnit);

        if (legendUnit != null) {
            legendUnit.setChartFragment(this);
        }

        // The fragment is registered as the views' own callback here; the controllers are attached
        // separately in bindControllers.
        chartView.setChartFragment(this);
        colorPicker.setColorPickListener(this);
        chartLegend.setLegendCallback(this);
        legendUnit.setLegendCallback(this);

        // Needs handler, chartContainer, chartButtons, chartViewLayout and scrollView, all set
        // above.
        applyChartType(chartType);

        if (chartListener != null) {
            chartListener.onLayoutReady();
        }

        // Ends setup with the pen canvas unlocked and no block listener, the same state
        // hideColorPicker leaves.
        penCanvas.setTouchLocked(false);
        penCanvas.setTouchBlockListener(null);
    }

    /**
     * Shows the unit data, then hides the picker before clearing pickerPinned, so a pinned picker
     * stays open this once and only later hide calls can close it.
     */
    @Override
    public final void onDataShow(ChartData chartData, UserData userData, Object obj) {
        legendUnit.showData(chartData, userData, obj);

        hideColorPicker();
        pickerPinned = false;

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    @Override
    public final void onDescriptionShow(Description description) {
        backgroundView.setDescription(description);
        backgroundView.invalidate();

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    /**
     * Only the given rect is invalidated, so just that part of the chart redraws.
     */
    @Override
    public final void onDescriptionBounds(Description description, Rect rect) {
        chartView.setDescription(description);
        chartView.invalidate(rect);
    }

    /**
     * Builds a preview holding every description in list order; a null list does nothing, and in
     * the not-visible case a non-Rect obj builds the preview but shows nothing.
     */
    @Override
    public final void onDataChanged(List descriptions, Object obj) {
        if (descriptions != null) {
            // obj is expected to be a Rect. When the preview is not visible, a dialog sized to the
            // rect is shown. Otherwise the preview goes to chartCanvasListener with 30 px of extra
            // height.
            ChartPreview chartPreview = new ChartPreview(getActivity());
            int descriptionCount = descriptions.size();
            for (int i = 0; i < descriptionCount; i++) {
                chartPreview.addDescription((Description) descriptions.get(i));
            }
            chartPreview.invalidate();
            // visible comes from the base class and selects the dialog or the inline preview.
            ChartLog.debug(TAG, "onChartPreviewUpdated - mbPrepareResult = " + visible, new Object[0]);
            if (!visible) {
                if (obj instanceof Rect) {
                    int width = ((Rect) obj).width();
                    int height = ((Rect) obj).height();
                    LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View previewView = layoutInflater.inflate(R.layout.layout_chart_preview, null);
                    LinearLayout linearLayout = (LinearLayout) previewView.findViewById(R.id.preview_layout);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    // The preview layout takes the rect's exact size: a rect (0, 0, 400, 300)
                    // gives a 400 x 300 area.
                    params.height = height;
                    params.width = width;
                    linearLayout.addView(chartPreview);
                    linearLayout.setLayoutParams(params);
                    AlertDialog.Builder previewBuilder = new AlertDialog.Builder(appContext);
                    previewBuilder.setView(previewView);
                    previewBuilder.setPositiveButton(ResourceUtils.getString(R.string.done), new NoOpDialogClickListener(ChartFragment.this));
                    previewDialog = previewBuilder.create();
                    previewDialog.show();
                    // The width is applied after show() through a copy of the current window
                    // attributes, so the other attributes keep their values and only the width
                    // changes.
                    WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
                    dialogParams.copyFrom(previewDialog.getWindow().getAttributes());
                    dialogParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.preview_dialog_width);
                    previewDialog.getWindow().setAttributes(dialogParams);
                }
            } else {
                Rect rect2 = (Rect) obj;
                RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(
                        rect2.width(), rect2.height() + 30);
                chartPreview.setLayoutParams(previewParams);
                chartCanvasListener.onViewChanged(chartPreview);
            }
        }
    }

    /**
     * Editing moves the axis above the chart, and leaving edit mode moves it under; the task is
     * posted only when axisLayout actually changes, so repeated calls with the same flag post
     * nothing.
     */
    @Override
    public final void onEditEnabledChanged(boolean enabled) {
        if (!enabled && axisLayout == axisAboveLayout) {
            axisLayout = axisUnderLayout;
            handler.post(axisSwitchTask);
        } else if (enabled && axisLayout == axisUnderLayout) {
            axisLayout = axisAboveLayout;
            handler.post(axisSwitchTask);
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        colorPicker.setColor(index);
    }

    /**
     * Records the view, reads its color, and toggles the picker: a visible picker closes, a hidden
     * one opens later through a posted task carrying the view and color.
     */
    @Override
    public final void detachView(View view) {
        selectedView = view;
        int color;
        // A background is read as a ColorDrawable; without one, the center pixel of the drawing
        // cache is sampled, e.g. (40, 20) for an 80 x 40 view, and -1 is used when no cache can be
        // built.
        if (view.getBackground() != null) {
            color = ((ColorDrawable) view.getBackground()).getColor();
        } else {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap drawingCache = view.getDrawingCache();
            color = drawingCache != null ? drawingCache.getPixel(view.getWidth() / 2, view.getHeight() / 2) : -1;
        }
        if (colorPickerLayout != null) {
            boolean isInputMethodShown = ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText();
            ChartLog.debug("ChartFragment", "toggleColorPicker - isInputMethodShown : " + isInputMethodShown,
                    new Object[0]);
            // Unpinning first lets hideColorPicker actually close the picker; onTouchBlocked then
            // repeats the hide and clears selectedView.
            if (colorPickerLayout.getVisibility() == View.VISIBLE) {
                pickerPinned = false;
                hideColorPicker();
                onTouchBlocked();
            } else {
                // When the input method is accepting text, opening waits 300 ms; otherwise the
                // task is posted with no delay.
                long delay = isInputMethodShown ? 300 : 0;
                handler.postDelayed(new ChartFragmentColorRunnable(this, view, color), delay);
            }
        }
    }

    /**
     * Passes the arguments to chartLegend.showLegend exactly as onLegendShow does, after linking
     * the legend to this fragment, then settles the picker. A pending legend change hides the
     * picker and clears the flag; otherwise an unpinned picker open for a selected view is closed
     * through onTouchBlocked.
     */
    @Override
    public final void onLegendHide(TypeLegend typeLegend, ChartData chartData, UserData userData,
            Object obj) {
        chartLegend.setChartFragment(this);
        chartLegend.showLegend(typeLegend, chartData, userData, obj);

        if (legendChanging) {
            hideColorPicker();
            legendChanging = false;
        } else if (!pickerPinned && selectedView != null
                && colorPickerLayout.getVisibility() == View.VISIBLE) {
            onTouchBlocked();
        }

        // Cleared after the checks above so pinning only ever survives a single legend callback.
        pickerPinned = false;

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    /**
     * Unlike onDataShow, this unpins the picker without hiding it.
     */
    @Override
    public final void onDataHide(ChartData chartData, UserData userData, Object obj) {
        legendUnit.hideData(chartData, userData, obj);

        pickerPinned = false;

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    /**
     * Draws the description and records the series count that applyScrollMargins uses. A line
     * description must be a SeriesDescription and a bar description a ValueLabelRenderer, or the
     * cast throws ClassCastException.
     */
    @Override
    public final void onDescriptionHide(Description description) {
        chartView.setDescription(description);
        chartView.invalidate();

        switch (chartType) {
            case TYPE_CHART_LINE:
                seriesCount = ((SeriesDescription) description).getBarCount();
                break;
            case TYPE_CHART_BAR:
                seriesCount = ((ValueLabelRenderer) description).getEntryGroupCount();
                break;
        }
        // In full view, line, bar and pie charts are relaid at full container size with the
        // chart_* margins, which setChartLayoutMargins may override per type, and the scroll
        // bounds are recomputed with the new series count.
        if (ResourceUtils.isFullView() && (chartType == TypeChart.TYPE_CHART_LINE
                || chartType == TypeChart.TYPE_CHART_BAR || chartType == TypeChart.TYPE_CHART_PIE)) {
            TypeChart type = chartType;
            int left = ResourceUtils
                    .getDimensionPixelSize(R.dimen.chart_left_margin);
            int top = ResourceUtils
                    .getDimensionPixelSize(R.dimen.chart_top_margin);
            int right = ResourceUtils
                    .getDimensionPixelSize(R.dimen.chart_right_margin);
            int bottom = ResourceUtils
                    .getDimensionPixelSize(R.dimen.chart_bottom_margin);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            chartContainer.setLayoutParams(params);
            setChartLayoutMargins(left, top, right, bottom);
            applyScrollMargins(type);
            chartButtons.enqueueButton(TypeButton.BTN_ADD_DATASET, null, 0, null, null, 0);
        }

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean enabled) {
        super.onVisibilityChanged(enabled);
        // Same pattern as onEditEnabledChanged: legendLayout changes at once and swapLegendLayout's
        // move is deferred to the posted task.
        if (!enabled && legendLayout == legendAboveLayout) {
            legendLayout = legendUnderLayout;
            handler.post(legendSwitchTask);
        } else if (enabled && legendLayout == legendUnderLayout) {
            legendLayout = legendAboveLayout;
            handler.post(legendSwitchTask);
        }
    }

    @Override
    public final void onPositionChanged(int index) {
        chartLegend.setLegendColor(index);
    }

    @Override
    public final void onDescriptionUpdate(Description description) {
        guideView.setDescription(description);
        guideView.invalidate();
    }

    /**
     * Marks a legend change, then reapplies type layout, legend margins and picker colors. For
     * line and bar the flag stays raised until onLegendHide consumes it; other types refresh an
     * open picker, clear the flag, and post the shared hide task 300 ms ahead. A 1000 ms task is
     * finally posted on the buttons view.
     */
    @Override
    public final void refreshChartButtons(boolean isDoubleColorSelected) {
        legendChanging = true;
        chartButtons.clickEnabled = isDoubleColorSelected;
        applyChartType(chartType);
        updateLegendMargins();
        colorPicker.updateColors();
        switch (chartType) {
            case TYPE_CHART_BAR:
            case TYPE_CHART_LINE:
                break;
            case TYPE_CHART_PIE:
            default:
                if (legendChanging && colorPickerLayout.isShown()) {
                    colorPicker.showPicker();
                }
                legendChanging = false;
                handler.postDelayed(hideColorPickerTask, 300);
                break;
        }

        if (chartType == TypeChart.TYPE_CHART_TABLE) {

        } else if (chartType == TypeChart.TYPE_TABLE_GENERAL) {

        }
        chartButtons.postDelayed(new ChartFragmentButtonsEnabler(this), 1000);
    }

    @Override
    public final boolean isScrollable() {
        return scrollView.hasScrollOffset();
    }

    /**
     * Unpins before hiding so the picker always closes, then drops the selected view.
     */
    @Override
    public final void onTouchBlocked() {
        pickerPinned = false;
        hideColorPicker();
        selectedView = null;
    }

    @Override
    public final void setLegendVisible(boolean isVisible) {
        chartLegend.setLegendEnabled(isVisible);
    }

    @Override
    public final void onLevelChanged(int index) {
        legendUnit.setLevel(index);
    }

    @Override
    public final void onDescriptionRemove(Description description) {
        chartViewAxis.setDescription(description);
        chartViewAxis.invalidate();

        if (chartCallback != null) {
            chartCallback.onChartChanged();
        }
    }

    /**
     * Does the same three steps as onTouchBlocked, in the same order.
     */
    @Override
    public final void refresh() {
        pickerPinned = false;
        hideColorPicker();
        selectedView = null;
    }

    /**
     * Unlike onDescriptionRemove, this redraws the axis without notifying chartCallback.
     */
    @Override
    public final void onDescriptionAnimate(Description description) {
        chartViewAxis.setDescription(description);
        chartViewAxis.invalidate();
    }

    /**
     * Measures the chart layer and chart view and stores derived rectangles in ChartDimens, then
     * updates undo and redo buttons, reports a save, closes an open preview dialog, and resets
     * legend margins. The sizes come from getLayoutRect, so they are only meaningful after a
     * layout pass.
     */
    @Override
    public final void onRefresh() {
        Rect layoutRect = getLayoutRect(chartViewLayout);
        // Widens nothing: both edges move left by the fragment paddings, so layout (100, 50, 900,
        // 650) with paddings 40 and 20 becomes (60, 50, 880, 650).
        Rect offsetRect = offsetRect(layoutRect, -ChartDimens.chartFragmentLeftPadding, 0,
                -ChartDimens.chartFragmentRightPadding, 0);
        ChartDimens.setCachedRectA(offsetRect);

        Rect rect4 = getLayoutRect(chartView);
        Rect offsetRect2 = offsetRect(rect4, 0, 0, 0, 0);

        getActivity();
        ChartUtils.isDisabledFeature();

        // Both table types store the unshifted chart view bounds.
        if (chartType == TypeChart.TYPE_CHART_TABLE) {
            ChartDimens.setCachedRectE(offsetRect2);
        } else if (chartType == TypeChart.TYPE_TABLE_GENERAL) {
            ChartDimens.setCachedRectE(offsetRect2);
        }

        int topPadding;
        switch (chartType) {
            case TYPE_CHART_LINE:
            case TYPE_CHART_BAR:
                chartLegend.clearLegendView();
                int leftPadding = (int) ChartDimens.chartLeftPadding;
                topPadding = (int) ChartDimens.chartTopPadding;
                int rightPadding = (int) ChartDimens.chartRightPadding;
                int bottomPadding = (int) ChartDimens.chartBottomPadding;
                // Line and bar offset the stored layer rect and the chart view bounds by the same
                // chart paddings.
                ChartDimens.setCachedRectB(offsetRect(ChartDimens.getCachedRectA(),
                        leftPadding, topPadding, rightPadding, bottomPadding));
                ChartDimens.setCachedRectC(
                        offsetRect(getLayoutRect(chartView), leftPadding, topPadding,
                                rightPadding, bottomPadding));
                break;
            case TYPE_CHART_PIE:
                // For pie, only the bottom edge moves, by chartBottomPadding, despite the
                // variable's name.
                topPadding = (int) ChartDimens.chartBottomPadding;
                ChartDimens.setCachedRectB(
                        offsetRect(ChartDimens.getCachedRectA(), 0, 0, 0, topPadding));
                ChartDimens.setCachedRectC(offsetRect(getLayoutRect(chartView), 0, 0, 0,
                        topPadding));
                break;
            default:
                break;
        }
        // Both buttons are enqueued with index -1, where other calls in this class pass 0.
        chartButtons.enqueueButton(TypeButton.BTN_UNDO, null, 0, null, null, -1);
        chartButtons.enqueueButton(TypeButton.BTN_REDO, null, 0, null, null, -1);

        if (chartListener != null) {
            chartListener.onChartSaved();
        }

        // A showing preview is dismissed, dropped, and reported as cleared; a dialog that is no
        // longer showing is kept.
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
            previewDialog = null;
            if (chartListener != null) {
                chartListener.onChartCleared();
            }
        }

        updateLegendMargins();
    }

    @Override
    public final void onDescriptionDraw(Description description) {
        chartView.setDescription(description);
        chartView.invalidate();
    }

    /**
     * After the base class runs, becoming visible unpins and hides the picker; becoming hidden
     * leaves it alone.
     */
    @Override
    public final void setVisibleState(boolean enabled) {
        super.setVisibleState(enabled);
        if (enabled) {
            pickerPinned = false;
            hideColorPicker();
        }
    }

    public final TypeChart getChartType() {
        return chartType;
    }

    @Override
    public final void setButtonsEnabled(boolean isVisible) {
        chartButtons.setUndoState(true, isVisible);
    }

    /**
     * Does nothing while pinned, not even unlocking the pen canvas. Otherwise it hides the layer
     * when it is on screen (isShown also needs every ancestor visible), calls showPicker on the
     * picker, and always unlocks the canvas. penCanvas is dereferenced unguarded, so setupChart
     * must have run.
     */
    public final void hideColorPicker() {
        if (!pickerPinned) {
            if (colorPickerLayout != null && colorPickerLayout.isShown()) {
                colorPickerLayout.setVisibility(View.GONE);
                colorPicker.showPicker();
            }
            penCanvas.setTouchLocked(false);
            penCanvas.setTouchBlockListener(null);
        }
    }

    @Override
    public final void setButtonsVisible(boolean isVisible) {
        chartButtons.setRedoState(true, isVisible);
    }

    /**
     * Safe to call before setupChart, since a missing button view is skipped.
     */
    public final void refreshButtons() {
        if (chartButtons != null) {
            chartButtons.hideKeyboardForce();
        }
    }

    /**
     * Pins the picker so later hideColorPicker calls leave it open until some path clears
     * pickerPinned.
     */
    @Override
    public final void onColorSelected(int color) {
        pickerPinned = true;
    }

    /**
     * Posts both runnables on the buttons view with the same 100 ms delay; messages due at the
     * same time run in posting order.
     */
    @Override
    public final void postButtonsUpdate(boolean enabled) {
        chartButtons.postDelayed(new ChartFragmentShowButtonsRunnable(this, enabled), 100);
        chartButtons.postDelayed(new ChartFragmentHideButtonsRunnable(this, enabled), 100);
    }

    /**
     * The edit tolerance is used while the picker flag is true and the normal one otherwise;
     * before setupChart creates penCanvas the call does nothing.
     */
    @Override
    public final void setTapTolerance(boolean isColorPickerVisible) {
        if (penCanvas != null) {
            int tolerance;
            if (isColorPickerVisible) {
                tolerance = ResourceUtils
                        .getDimensionPixelSize(R.dimen.tap_touch_tolerence_edit);
            } else {
                tolerance = ResourceUtils
                        .getDimensionPixelSize(R.dimen.tap_touch_tolerence);
            }
            penCanvas.setTapSlop(tolerance);
        }
    }

    /**
     * Stores the full-view flag before reapplying the type layout, since applyChartType and the
     * margin helpers read it. On tablet configurations an open picker is hidden, which still
     * respects pinning, and for pie the shared hide task is also posted 300 ms ahead.
     */
    @Override
    public final void onTabletConfigChanged(boolean enabled) {
        ResourceUtils.setFullView(enabled);
        applyChartType(chartType);
        if (getResources().getBoolean(R.bool.tablet_config)) {
            if (colorPicker != null && colorPickerLayout.isShown()) {
                hideColorPicker();
                if (chartType == TypeChart.TYPE_CHART_PIE) {
                    handler.postDelayed(hideColorPickerTask, 300);
                }
            }
        }
    }

    /**
     * Both fields hold the same Activity, which is already attached when onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getActivity();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout params; applyChartType later
        // gives the container explicit FrameLayout params.
        chartContainer = inflater.inflate(R.layout.fragment_chart, null);
        return chartContainer;
    }

    /**
     * Builds the three reusable tasks, each holding this fragment, so they exist before any
     * handler post; the other assignments repeat the field defaults.
     */
    public ChartFragment() {
        axisSwitchTask = new ChartFragmentRefreshRunnable(this);
        legendSwitchTask = new ChartFragmentUpdateRunnable(this);
        hideColorPickerTask = new ChartFragmentBackgroundRunnable(this);
        pickerPinned = false;
        legendChanging = false;
        previewDialog = null;
    }
}
