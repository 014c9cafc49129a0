/*
 * Holds the chart screens' layout measurements as public static fields, filled from Android
 * dimension and integer resources by loadResources and then read across the process. loadResources
 * has to run before dpToPx, because the display metrics that conversion uses are captured only
 * there; each later call re-reads its resources and resets the stored float to 0. Values taken
 * straight from getDimension stay fractional pixels, values cast or fetched as int lose the
 * fraction, and integer resources are kept unscaled. Six Rect slots keep copies of rectangles
 * passed to their setters, while the getters hand back the stored object itself.
 */
package com.samsung.android.chartbuilder.common;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.samsung.android.chartbuilder.R;

/**
 * Final and made only of static members, so values are read and written through the class itself
 * and stay shared by every caller until the next load overwrites them.
 */
public final class ChartDimens {
    public static float spareFloat;
    /**
     * Axis label and unit value text sizes come from getDimension and stay float, so a size such
     * as 13.5px is kept whole rather than cut to 13.
     */
    public static float axisXTextSize;
    public static float axisYTextSize;
    public static float unitValueTextSize;
    /**
     * Copy of chartLeftMargin taken during loadResources; assigning chartLeftMargin later leaves
     * this at the loaded value until the next load.
     */
    public static float chartLeftMarginAlias;
    /**
     * Chart margins in pixels for the default direction; the right-to-left pair below comes from
     * separate resources, so both sets are filled after a load and picking one is left to the
     * reader.
     */
    public static float chartLeftMargin;
    public static float chartTopMargin;
    public static float chartRightMargin;
    public static float chartBottomMargin;
    public static float chartLeftMarginRtl;
    public static float chartRightMarginRtl;
    /**
     * Inner chart paddings, float pixels straight from getDimension.
     */
    public static float chartLeftPadding;
    public static float chartTopPadding;
    public static float chartRightPadding;
    public static float chartBottomPadding;
    /**
     * These int margins and preview sizes are filled by casting getDimension to int, which drops
     * the fraction: 12.75px becomes 12, and 0.9px becomes 0.
     */
    public static int linebarScrollHorizontalLeftMargin;
    public static int linebarScrollHorizontalTopMargin;
    public static int linebarScrollHorizontalRightMargin;
    public static int linebarScrollHorizontalBottomMargin;
    public static int linebarPreviewWidth;
    public static int linebarPreviewHeight;
    public static int linebarYaxisnameLeftrightOffset;
    public static int seriesCandidateContainerWidth;
    public static int seriesCandidateContainerHeight;
    public static int candidateTextPaddingBottom2line;
    public static int unitButtonLeftMarginWindow;
    /**
     * Float pixel width from getDimension; layoutHeight further down is its partner from the same
     * load.
     */
    public static float layoutWidth;
    public static float piechartTextSize;
    public static float piechartMinTextSize;
    /**
     * Int widths and margin filled by a truncating cast, while the pie text sizes and margins
     * around them stay float.
     */
    public static int piechartTextMaxWidth;
    public static int piechartTextMinWidth;
    public static int piechartValueMargin;
    public static float piechartTextInnerMargin;
    public static float piechartTextOutterMargin;
    /**
     * Float maximum width read by getDimension; the name is used as it stands.
     */
    public static float piechartUnitDanwiMaxwidth;
    public static float piechartTextBoxPadding;
    public static float piechartValueDistanceMargin;
    public static int piechartPreviewWidth;
    public static int piechartPreviewHeight;
    public static float piechartPreviewTextSize;
    public static int piechartPreviewInnercircleRadius;
    public static float piechartPreviewChartLeftMargin;
    public static float piechartPreviewChartTopMargin;
    public static float piechartPreviewRadius;
    public static float piechartPreviewLegendLeftMargin;
    public static float piechartPreviewLegendTopMargin;
    public static float piechartPreviewLegendWidth;
    public static float piechartPreviewLegendHeight;
    public static float piechartPreviewSeriesLeftMargin;
    public static float piechartPreviewSeriesTopMargin;
    public static float piechartPreviewSeriesWidth;
    public static float piechartPreviewSeriesHeight;
    public static float piechartPreviewLegendUnitRowHeight;
    public static int unitButtonRightMarginWindow;
    public static int unitButtonPredictedWidth;
    public static int unitButtonTextNormalSize;
    public static int unitButtonTextSmallSize;
    /**
     * Int stroke width and paddings, each cut to whole pixels by a cast of getDimension.
     */
    public static int outterStrokeWidth;
    public static int textBoxPadding;
    /**
     * Cast toward zero like the others, so a negative resource such as -3.6px becomes -3, not -4.
     */
    public static int unitValueBoxYShift;
    public static int rectPaddingH;
    public static int rectPaddingV;
    public static int unitButtionPadding;
    /**
     * Read with getInteger, so these are plain integers taken as stored, with no density scaling:
     * a value of 8 is 8 on every display.
     */
    public static int bitmapMarginLeft;
    public static int bitmapMarginRight;
    public static int bitmapMarginTop;
    public static int bitmapMarginBottom;
    /**
     * Int paddings from a truncating cast of getDimension.
     */
    public static int chartFragmentLeftPadding;
    public static int chartFragmentRightPadding;
    public static int spareIntFirst;
    public static int spareIntSecond;
    public static int spareIntThird;
    /**
     * Pie radii, margins and centre coordinates as float pixels straight from getDimension.
     */
    public static float piechartDefaultRadius;
    public static float piechartInnercircleRadius;
    public static float piechartHandlerRadius;
    public static float piechartTopMargin;
    public static float piechartBottomMargin;
    public static float piechartCenterX;
    public static float piechartCenterY;
    public static float layoutHeight;
    public static int tableScrollVerticalTopMargin;
    public static int tableScrollVerticalRightMargin;
    public static int tableScrollVerticalBottomMargin;
    /**
     * Cell sizes come from getDimensionPixelOffset and header sizes from a cast of getDimension;
     * both drop the fraction, so 13.9px becomes 13 either way.
     */
    public static int tableCellTextSize;
    public static int tablePreviewCellTextSize;
    public static int tablePreviewHeaderTextSize;
    public static int tableHeaderTextSize;
    public static int tableUnitDanwiLeftMargin;
    public static int tableUnitDanwiTopMargin;
    public static int tablePreviewMaxWidth;
    public static int tablePreviewMaxHeight;
    /**
     * Legend layout values, float pixels from getDimension, except legendTextRightMargin which is
     * cast to int.
     */
    public static float legendLayoutWidth;
    public static float legendLayoutHeight;
    public static float legendLayoutLeftMargin;
    public static float legendLayoutTopMargin;
    public static float legendScrollviewTopPadding;
    public static float legendIconSize;
    public static float legendTextSize;
    public static float legendTextWidth;
    public static float legendTextHeight;
    public static float legendTextLeftMargin;
    public static int legendTextRightMargin;
    public static float legendIconPenWidth;
    public static float legendIconPenHeight;
    public static float legendIconPenMarginLeft;
    public static float legendIconDelWidth;
    public static float piechartPreviewLegendUnitRowGap;
    public static float piechartPreviewLegendUnitIconRadius;
    public static float piechartPreviewLegendUnitNameMarginLeft;
    public static float piechartPreviewLegendUnitMaxWidth;
    public static float piechartPreviewLegendUnitNameTextSize;
    public static float piechartPreviewLegendUnitMainvalueTextSize;
    public static float piechartPreviewLegendUnitSubvalueTextSize;
    /**
     * Float field that receives the int from getDimensionPixelSize, so it always holds a whole
     * pixel count after a load.
     */
    public static float pieLegendNameCancelBtnTopOffset;
    /**
     * Int offsets cut to whole pixels by a cast.
     */
    public static int piechartColorpickerMarginLeft;
    public static int piechartColorpickerMarginTop;
    /**
     * Default and first-row or first-column table sizes as truncated int pixels.
     */
    public static int tableDefaultColumnWidth;
    public static int tableFirstColumnWidth;
    public static int tableDefaultRowHeight;
    public static int tableFirstRowHeight;
    /**
     * Table outer margins kept as float pixels.
     */
    public static float tableLeftMargin;
    public static float tableRightMargin;
    public static float tableTopMargin;
    public static float tableBottomMargin;
    public static int tableCellTextMargin;
    public static int tableCellTextPaddingLeft;
    public static int tableCellTextPaddingRight;
    public static int tableScrollHorizontalLeftMargin;
    public static int tableScrollHorizontalTopMargin;
    public static int tableScrollHorizontalRightMargin;
    public static int tableScrollHorizontalBottomMargin;
    public static int tableScrollVerticalLeftMargin;
    public static float legendIconDelHeight;
    public static float legendIconDelMarginLeft;
    public static float legendLayoutHorizontalWidth;
    public static float legendLayoutHorizontalHeight;
    public static float legendHorizontalTopMargin;
    public static float legendHorizontalLeftMargin;
    public static float legendHorizontalRightMargin;
    public static float legendHorizontalTextSize;
    public static float legendHorizontalHwrboxMaxwidth;
    public static float legendHorizontalHwrboxHeight;
    public static float legendHorizontalNameWidth;
    public static float legendHorizontalNameSelectWidth;
    public static float legendHorizontalHwrboxMinwidth;
    /**
     * Float gaps from getDimension; the spelling matches their resource names.
     */
    public static float legendHroizontalHwrboxCancelbuttonGap;
    public static float legendHroizontalEditboxGap;
    public static float legendEditorLayoutLeftMargin;
    public static float legendEditorLayoutTopMargin;
    public static float legendEditorLayoutRightMargin;
    public static float legendEditorLayoutBottomMargin;
    public static float legendUnitLeftMargin;
    public static float legendUnitTopMargin;
    public static float legendUnitRightMargin;
    public static float legendUnitBottomMargin;
    public static float legendUnitHwrboxMaxwidth;
    public static float legendUnitHwrboxMinwidth;
    public static float legendUnitHwrboxHeight;
    public static float legendUnitHwrboxCancelbuttonGap;
    public static float legendUnitIconSize;
    public static float legendUnitIconHoleRadius;
    public static float legendUnitNameMaxwidth;
    public static float legendUnitNameMinwidth;
    public static float legendSeriesPreviewIconSize;
    public static float legendSeriesNameMaxWidth;
    public static float legendIconRemoveMarginLeft;
    public static float chartButtonviewMarginLeft;
    public static float chartButtonviewMarginTop;
    public static float chartButtonviewMarginRight;
    public static float chartButtonviewLanguageWidth;
    /**
     * Boundary size and margins as float pixels from getDimension.
     */
    public static float boundaryWidth;
    public static float boundaryHeight;
    public static float boundaryLinebarMarginLeft;
    public static float boundaryLinebarMarginTop;
    public static float boundaryPieMarginLeft;
    public static float boundaryPieMarginTop;
    /**
     * Guide bubble sizes, paddings and margins, each cast to int from getDimension, so fractions
     * are dropped.
     */
    public static int guideTalkWidth;
    public static int guideTalkHeight;
    public static int guideTalkPaddingLeft;
    public static int guideTalkPaddingTop;
    public static int guideTalkPaddingRight;
    public static int guideTalkPaddingBottom;
    public static int guideTalkExtendWidth;
    public static int guideTalkExtendMargin;
    public static int guideTalkTailWidth;
    public static int guideTalkTailHeight;
    public static int guideTalkTailMarginTop;
    public static int linechartGuideTalkHeight;
    public static int linechartGuideTalkMarginRight;
    public static int linechartGuideTalkMarginBottom;
    public static int linechartGuideTalkTailMarginLeft;
    public static int linechartGuideImageMarginLeft;
    public static int linechartGuideImageMarginTop;
    public static int barchartGuideTalkHeight;
    public static int barchartGuideTalkMarginRight;
    public static int barchartGuideTalkMarginBottom;
    public static int barchartGuideTalkTailMarginLeft;
    public static int barchartGuideImageMarginLeft;
    public static int barchartGuideImageMarginTop;
    public static int piechartGuideTalkHeight;
    public static int piechartGuideTalkMarginRight;
    public static int piechartGuideTalkMarginBottom;
    public static int piechartGuideTalkTailMarginLeft;
    public static int piechartGuideImageMarginLeft;
    public static int piechartGuideImageMarginTop;
    /**
     * Read with getInteger and kept as the raw stored number, with no density scaling.
     */
    public static int chartRotationShowSipDelay;
    /**
     * Integer resource taken as stored, unlike the neighbouring gaps that come through
     * getDimension and scale with density.
     */
    public static int chartPieEditUnitGap;
    /**
     * Pixel size of a dimension resource, read by getDimension; a 1dp resource on a density 2.0
     * display gives 2.0.
     */
    public static float oneDp;
    public static float normalTextSize;
    /**
     * Free float slot behind getStoredFloat and setStoredFloat; loadResources resets it to 0.
     */
    private static float storedFloat;
    private static float storedFloatAux;
    /**
     * Set only by loadResources; dpToPx reads its density, so conversions need a load first.
     */
    private static DisplayMetrics displayMetrics;
    public static float smallTextSize;
    public static float largeTextSize;
    public static float guideTextSize;
    public static float actionbarHeight;
    /**
     * Touch tolerances as float pixels, so they scale with display density through getDimension.
     */
    public static float touchTolerence;
    public static float tapTouchTolerence;
    public static float longPressTouchTolerence;
    /**
     * Read as a pixel dimension by getDimension, whatever the name suggests.
     */
    public static float roundRectCornerDegree;
    public static float chartMinHeight;
    public static float chartValueTopPadding;
    public static float axisOffsetSize;
    public static float axisMarkWidth;
    public static float circleSmallRadius;
    public static float circleLargeRadius;
    public static float axisTextFocusOffset;
    public static float focusTextMaxWidth;
    public static float textMaxWidth;
    public static float textMaxHeight;
    public static float nearDistanceOffset;
    public static float nearDistanceAxisOffset;
    public static float btnXDistanceOffset;
    public static float btnYDistanceOffset;
    public static float statusHeight;
    /** Portrait display size in pixels, set by the chart activity on each configuration. */
    public static int portraitScreenWidth;
    public static int portraitScreenHeight;
    /** Shift of the legend name editor from the tapped point; no resource sets it. */
    public static int editLegendOffset;
    /**
     * Six rectangle slots; the setters store a fresh Rect built from the argument's four edges.
     */
    private static Rect cachedRectA;
    private static Rect cachedRectB;
    private static Rect cachedRectC;
    private static Rect cachedRectD;
    private static Rect cachedRectE;
    private static Rect cachedRectF;

    static {
        // All six slots start null, so the getters return null until a setter has filled their
        // slot.
        cachedRectA = null;
        cachedRectB = null;
        cachedRectC = null;
        cachedRectD = null;
        cachedRectE = null;
        cachedRectF = null;
    }

    /**
     * Returns the last value given to setStoredFloat, or 0 if loadResources has run since then, or
     * the language default 0 before either.
     */
    public static float getStoredFloat() {
        return storedFloat;
    }

    /**
     * Stores the value as given, with no range check, so NaN or a negative number is kept as is;
     * it holds only until the next loadResources resets it.
     */
    public static void setStoredFloat(float value) {
        storedFloat = value;
    }

    /**
     * Multiplies dp by the display density captured in loadResources: 16dp at density 2.625 gives
     * 42.0 pixels, 0 gives 0, and -4dp at density 2 gives -8. A later load with other Resources
     * changes the density this uses.
     */
    public static float dpToPx(float dp) {
        // unit 1 is TypedValue.COMPLEX_UNIT_DIP
        return TypedValue.applyDimension(1, dp, displayMetrics);
    }

    /**
     * Reads the dimension and integer resources behind this class's fields in one pass, in order.
     * If a lookup fails part way, Resources throws NotFoundException and the fields already
     * assigned hold new values while the rest keep their previous ones. Calling it again with new
     * Resources refreshes the values, for instance after a configuration change.
     */
    public static void loadResources(Resources resources, int ignored) {
        // Assigned first so dpToPx has metrics; nothing else in this class assigns it.
        displayMetrics = resources.getDisplayMetrics();
        // getDimension returns pixels already scaled for the current display, so 360dp at density
        // 3 yields 1080.0.
        layoutWidth = resources.getDimension(R.dimen.layout_width);
        layoutHeight = resources.getDimension(R.dimen.layout_height);
        statusHeight = resources.getDimension(R.dimen.status_height);
        normalTextSize = resources.getDimension(R.dimen.normal_text_size);
        smallTextSize = resources.getDimension(R.dimen.small_text_size);
        largeTextSize = resources.getDimension(R.dimen.large_text_size);
        guideTextSize = resources.getDimension(R.dimen.guide_text_size);
        actionbarHeight = resources.getDimension(R.dimen.actionbar_height);
        touchTolerence = resources.getDimension(R.dimen.touch_tolerence);
        tapTouchTolerence = resources.getDimension(R.dimen.tap_touch_tolerence);
        longPressTouchTolerence = resources.getDimension(R.dimen.long_press_touch_tolerence);
        roundRectCornerDegree = resources.getDimension(R.dimen.round_rect_corner_degree);
        chartButtonviewMarginLeft = resources.getDimension(R.dimen.chart_buttonview_margin_left);
        chartButtonviewMarginTop = resources.getDimension(R.dimen.chart_buttonview_margin_top);
        chartButtonviewMarginRight = resources.getDimension(R.dimen.chart_buttonview_margin_right);
        // Margins are read before the alias below, which copies chartLeftMargin; reordering would
        // copy a stale or default value.
        chartLeftMargin = resources.getDimension(R.dimen.chart_left_margin);
        chartTopMargin = resources.getDimension(R.dimen.chart_top_margin);
        chartRightMargin = resources.getDimension(R.dimen.chart_right_margin);
        chartBottomMargin = resources.getDimension(R.dimen.chart_bottom_margin);
        // Takes the value just loaded; writes to chartLeftMargin after this line do not reach the
        // alias.
        chartLeftMarginAlias = chartLeftMargin;
        // Right-to-left margins are loaded whatever the current layout direction, so both variants
        // are always ready after a load.
        chartLeftMarginRtl = resources.getDimension(R.dimen.chart_left_margin_rtl);
        chartRightMarginRtl = resources.getDimension(R.dimen.chart_right_margin_rtl);
        chartLeftPadding = resources.getDimension(R.dimen.chart_left_padding);
        chartTopPadding = resources.getDimension(R.dimen.chart_top_padding);
        chartRightPadding = resources.getDimension(R.dimen.chart_right_padding);
        chartBottomPadding = resources.getDimension(R.dimen.chart_bottom_padding);
        chartMinHeight = resources.getDimension(R.dimen.chart_min_height);
        chartValueTopPadding = resources.getDimension(R.dimen.chart_value_top_padding);
        axisOffsetSize = resources.getDimension(R.dimen.axis_offset_size);
        axisMarkWidth = resources.getDimension(R.dimen.axis_mark_width);
        circleSmallRadius = resources.getDimension(R.dimen.circle_small_radius);
        circleLargeRadius = resources.getDimension(R.dimen.circle_large_radius);
        nearDistanceOffset = resources.getDimension(R.dimen.near_distance_offset);
        nearDistanceAxisOffset = resources.getDimension(R.dimen.near_distance_axis_offset);
        btnXDistanceOffset = resources.getDimension(R.dimen.btn_x_distance_offset);
        btnYDistanceOffset = resources.getDimension(R.dimen.btn_y_distance_offset);
        axisTextFocusOffset = resources.getDimension(R.dimen.axis_text_focus_offset);
        focusTextMaxWidth = resources.getDimension(R.dimen.focus_text_max_width);
        textMaxWidth = resources.getDimension(R.dimen.text_max_width);
        textMaxHeight = resources.getDimension(R.dimen.text_max_height);
        // Cast to int truncates the float pixels: 42.75 becomes 42, so small fractions on dense
        // displays are lost.
        guideTalkWidth = (int)resources.getDimension(R.dimen.guide_talk_width);
        guideTalkHeight = (int)resources.getDimension(R.dimen.guide_talk_height);
        guideTalkPaddingLeft = (int)resources.getDimension(R.dimen.guide_talk_padding_left);
        guideTalkPaddingTop = (int)resources.getDimension(R.dimen.guide_talk_padding_top);
        guideTalkPaddingRight = (int)resources.getDimension(R.dimen.guide_talk_padding_right);
        guideTalkPaddingBottom = (int)resources.getDimension(R.dimen.guide_talk_padding_bottom);
        guideTalkExtendWidth = (int)resources.getDimension(R.dimen.guide_talk_extend_width);
        guideTalkExtendMargin = (int)resources.getDimension(R.dimen.guide_talk_extend_margin);
        guideTalkTailWidth = (int)resources.getDimension(R.dimen.guide_talk_tail_width);
        guideTalkTailHeight = (int)resources.getDimension(R.dimen.guide_talk_tail_height);
        guideTalkTailMarginTop = (int)resources.getDimension(R.dimen.guide_talk_tail_margin_top);
        linechartGuideTalkHeight = (int)resources.getDimension(R.dimen.linechart_guide_talk_height);
        linechartGuideTalkMarginRight = (int)resources.getDimension(R.dimen.linechart_guide_talk_margin_right);
        linechartGuideTalkMarginBottom = (int)resources.getDimension(R.dimen.linechart_guide_talk_margin_bottom);
        linechartGuideTalkTailMarginLeft = (int)resources.getDimension(R.dimen.linechart_guide_talk_tail_margin_left);
        linechartGuideImageMarginLeft = (int)resources.getDimension(R.dimen.linechart_guide_image_margin_left);
        linechartGuideImageMarginTop = (int)resources.getDimension(R.dimen.linechart_guide_image_margin_top);
        barchartGuideTalkHeight = (int)resources.getDimension(R.dimen.barchart_guide_talk_height);
        barchartGuideTalkMarginRight = (int)resources.getDimension(R.dimen.barchart_guide_talk_margin_right);
        barchartGuideTalkMarginBottom = (int)resources.getDimension(R.dimen.barchart_guide_talk_margin_bottom);
        barchartGuideTalkTailMarginLeft = (int)resources.getDimension(R.dimen.barchart_guide_talk_tail_margin_left);
        barchartGuideImageMarginLeft = (int)resources.getDimension(R.dimen.barchart_guide_image_margin_left);
        barchartGuideImageMarginTop = (int)resources.getDimension(R.dimen.barchart_guide_image_margin_top);
        piechartGuideTalkHeight = (int)resources.getDimension(R.dimen.piechart_guide_talk_height);
        piechartGuideTalkMarginRight = (int)resources.getDimension(R.dimen.piechart_guide_talk_margin_right);
        piechartGuideTalkMarginBottom = (int)resources.getDimension(R.dimen.piechart_guide_talk_margin_bottom);
        piechartGuideTalkTailMarginLeft = (int)resources.getDimension(R.dimen.piechart_guide_talk_tail_margin_left);
        piechartGuideImageMarginLeft = (int)resources.getDimension(R.dimen.piechart_guide_image_margin_left);
        piechartGuideImageMarginTop = (int)resources.getDimension(R.dimen.piechart_guide_image_margin_top);
        linebarPreviewWidth = (int)resources.getDimension(R.dimen.linebar_preview_width);
        linebarPreviewHeight = (int)resources.getDimension(R.dimen.linebar_preview_height);
        linebarYaxisnameLeftrightOffset = (int)resources.getDimension(R.dimen.linebar_yaxisname_leftright_offset);
        seriesCandidateContainerWidth = (int)resources.getDimension(R.dimen.series_candidate_container_width);
        seriesCandidateContainerHeight = (int)resources.getDimension(R.dimen.series_candidate_container_height);
        candidateTextPaddingBottom2line = (int)resources.getDimension(R.dimen.candidate_text_padding_bottom_2line);
        unitButtonLeftMarginWindow = (int)resources.getDimension(R.dimen.unit_button_left_margin_window);
        unitButtonRightMarginWindow = (int)resources.getDimension(R.dimen.unit_button_right_margin_window);
        unitButtonPredictedWidth = (int)resources.getDimension(R.dimen.unit_button_predicted_width);
        unitButtonTextNormalSize = (int)resources.getDimension(R.dimen.unit_button_text_normal_size);
        unitButtonTextSmallSize = (int)resources.getDimension(R.dimen.unit_button_text_small_size);
        outterStrokeWidth = (int)resources.getDimension(R.dimen.outter_stroke_width);
        textBoxPadding = (int)resources.getDimension(R.dimen.text_box_padding);
        unitValueBoxYShift = (int)resources.getDimension(R.dimen.unit_value_box_y_shift);
        rectPaddingH = (int)resources.getDimension(R.dimen.rect_padding_h);
        rectPaddingV = (int)resources.getDimension(R.dimen.rect_padding_v);
        unitButtionPadding = (int)resources.getDimension(R.dimen.unit_buttion_padding);
        // These text sizes stay float, unlike the int sizes loaded just before them.
        axisXTextSize = resources.getDimension(R.dimen.axis_x_text_size);
        axisYTextSize = resources.getDimension(R.dimen.axis_y_text_size);
        unitValueTextSize = resources.getDimension(R.dimen.unit_value_text_size);
        linebarScrollHorizontalLeftMargin = (int)resources.getDimension(R.dimen.linebar_scroll_horizontal_left_margin);
        linebarScrollHorizontalTopMargin = (int)resources.getDimension(R.dimen.linebar_scroll_horizontal_top_margin);
        linebarScrollHorizontalRightMargin = (int)resources.getDimension(R.dimen.linebar_scroll_horizontal_right_margin);
        linebarScrollHorizontalBottomMargin = (int)resources.getDimension(R.dimen.linebar_scroll_horizontal_bottom_margin);
        piechartDefaultRadius = resources.getDimension(R.dimen.piechart_default_radius);
        piechartInnercircleRadius = resources.getDimension(R.dimen.piechart_innercircle_radius);
        piechartHandlerRadius = resources.getDimension(R.dimen.piechart_handler_radius);
        piechartTopMargin = resources.getDimension(R.dimen.piechart_top_margin);
        piechartBottomMargin = resources.getDimension(R.dimen.piechart_bottom_margin);
        piechartCenterX = resources.getDimension(R.dimen.piechart_center_x);
        piechartCenterY = resources.getDimension(R.dimen.piechart_center_y);
        piechartTextSize = resources.getDimension(R.dimen.piechart_text_size);
        piechartMinTextSize = resources.getDimension(R.dimen.piechart_min_text_size);
        piechartTextMaxWidth = (int)resources.getDimension(R.dimen.piechart_text_max_width);
        piechartTextMinWidth = (int)resources.getDimension(R.dimen.piechart_text_min_width);
        piechartValueMargin = (int)resources.getDimension(R.dimen.piechart_value_margin);
        piechartTextOutterMargin = resources.getDimension(R.dimen.piechart_text_outter_margin);
        piechartTextInnerMargin = resources.getDimension(R.dimen.piechart_text_inner_margin);
        piechartUnitDanwiMaxwidth = resources.getDimension(R.dimen.piechart_unit_danwi_maxwidth);
        piechartTextBoxPadding = resources.getDimension(R.dimen.piechart_text_box_padding);
        piechartValueDistanceMargin = resources.getDimension(R.dimen.piechart_value_distance_margin);
        piechartPreviewWidth = (int)resources.getDimension(R.dimen.piechart_preview_width);
        piechartPreviewHeight = (int)resources.getDimension(R.dimen.piechart_preview_height);
        piechartPreviewTextSize = resources.getDimension(R.dimen.piechart_preview_text_size);
        piechartPreviewInnercircleRadius = (int)resources.getDimension(R.dimen.piechart_preview_innercircle_radius);
        piechartPreviewChartLeftMargin = resources.getDimension(R.dimen.piechart_preview_chart_left_margin);
        piechartPreviewChartTopMargin = resources.getDimension(R.dimen.piechart_preview_chart_top_margin);
        piechartPreviewRadius = resources.getDimension(R.dimen.piechart_preview_radius);
        piechartPreviewLegendLeftMargin = resources.getDimension(R.dimen.piechart_preview_legend_left_margin);
        piechartPreviewLegendTopMargin = resources.getDimension(R.dimen.piechart_preview_legend_top_margin);
        piechartPreviewLegendWidth = resources.getDimension(R.dimen.piechart_preview_legend_width);
        piechartPreviewLegendHeight = resources.getDimension(R.dimen.piechart_preview_legend_height);
        piechartPreviewSeriesLeftMargin = resources.getDimension(R.dimen.piechart_preview_series_left_margin);
        piechartPreviewSeriesTopMargin = resources.getDimension(R.dimen.piechart_preview_series_top_margin);
        piechartPreviewSeriesWidth = resources.getDimension(R.dimen.piechart_preview_series_width);
        piechartPreviewSeriesHeight = resources.getDimension(R.dimen.piechart_preview_series_height);
        piechartPreviewLegendUnitRowHeight = resources.getDimension(R.dimen.piechart_preview_legend_unit_row_height);
        piechartPreviewLegendUnitRowGap = resources.getDimension(R.dimen.piechart_preview_legend_unit_row_gap);
        piechartPreviewLegendUnitIconRadius = resources.getDimension(R.dimen.piechart_preview_legend_unit_icon_radius);
        piechartPreviewLegendUnitNameMarginLeft = resources.getDimension(R.dimen.piechart_preview_legend_unit_name_margin_left);
        piechartPreviewLegendUnitMaxWidth = resources.getDimension(R.dimen.piechart_preview_legend_unit_max_width);
        piechartPreviewLegendUnitNameTextSize = resources.getDimension(R.dimen.piechart_preview_legend_unit_name_text_size);
        piechartPreviewLegendUnitMainvalueTextSize = resources.getDimension(R.dimen.piechart_preview_legend_unit_mainvalue_text_size);
        piechartPreviewLegendUnitSubvalueTextSize = resources.getDimension(R.dimen.piechart_preview_legend_unit_subvalue_text_size);
        // getDimensionPixelSize rounds to the nearest pixel and turns a non-zero value under one
        // pixel into 1: 10.5 becomes 11, 0.4 becomes 1.
        pieLegendNameCancelBtnTopOffset = resources.getDimensionPixelSize(R.dimen.pie_legend_name_cancel_btn_top_offset);
        piechartColorpickerMarginLeft = (int)resources.getDimension(R.dimen.piechart_colorpicker_margin_left);
        piechartColorpickerMarginTop = (int)resources.getDimension(R.dimen.piechart_colorpicker_margin_top);
        tableDefaultColumnWidth = (int)resources.getDimension(R.dimen.table_default_column_width);
        tableFirstColumnWidth = (int)resources.getDimension(R.dimen.table_first_column_width);
        tableDefaultRowHeight = (int)resources.getDimension(R.dimen.table_default_row_height);
        tableFirstRowHeight = (int)resources.getDimension(R.dimen.table_first_row_height);
        tableLeftMargin = resources.getDimension(R.dimen.table_left_margin);
        tableRightMargin = resources.getDimension(R.dimen.table_right_margin);
        tableTopMargin = resources.getDimension(R.dimen.table_top_margin);
        tableBottomMargin = resources.getDimension(R.dimen.table_bottom_margin);
        tableCellTextMargin = (int)resources.getDimension(R.dimen.table_cell_text_margin);
        tableCellTextPaddingLeft = (int)resources.getDimension(R.dimen.table_cell_text_padding_left);
        tableCellTextPaddingRight = (int)resources.getDimension(R.dimen.table_cell_text_padding_right);
        tableScrollHorizontalLeftMargin = (int)resources.getDimension(R.dimen.table_scroll_horizontal_left_margin);
        tableScrollHorizontalTopMargin = (int)resources.getDimension(R.dimen.table_scroll_horizontal_top_margin);
        tableScrollHorizontalRightMargin = (int)resources.getDimension(R.dimen.table_scroll_horizontal_right_margin);
        tableScrollHorizontalBottomMargin = (int)resources.getDimension(R.dimen.table_scroll_horizontal_bottom_margin);
        tableScrollVerticalLeftMargin = (int)resources.getDimension(R.dimen.table_scroll_vertical_left_margin);
        tableScrollVerticalTopMargin = (int)resources.getDimension(R.dimen.table_scroll_vertical_top_margin);
        tableScrollVerticalRightMargin = (int)resources.getDimension(R.dimen.table_scroll_vertical_right_margin);
        tableScrollVerticalBottomMargin = (int)resources.getDimension(R.dimen.table_scroll_vertical_bottom_margin);
        // getDimensionPixelOffset truncates like a cast, so 13.9 becomes 13.
        tableCellTextSize = resources.getDimensionPixelOffset(R.dimen.table_cell_text_size);
        tablePreviewCellTextSize = resources.getDimensionPixelOffset(R.dimen.table_preview_cell_text_size);
        tableHeaderTextSize = (int)resources.getDimension(R.dimen.table_header_text_size);
        tablePreviewHeaderTextSize = (int)resources.getDimension(R.dimen.table_preview_header_text_size);
        tableUnitDanwiLeftMargin = (int)resources.getDimension(R.dimen.table_unit_danwi_left_margin);
        tableUnitDanwiTopMargin = (int)resources.getDimension(R.dimen.table_unit_danwi_top_margin);
        tablePreviewMaxWidth = (int)resources.getDimension(R.dimen.table_preview_max_width);
        tablePreviewMaxHeight = (int)resources.getDimension(R.dimen.table_preview_max_height);
        legendLayoutWidth = resources.getDimension(R.dimen.legend_layout_width);
        legendLayoutHeight = resources.getDimension(R.dimen.legend_layout_height);
        legendLayoutLeftMargin = resources.getDimension(R.dimen.legend_layout_left_margin);
        legendLayoutTopMargin = resources.getDimension(R.dimen.legend_layout_top_margin);
        legendScrollviewTopPadding = resources.getDimension(R.dimen.legend_scrollview_top_padding);
        legendIconSize = resources.getDimension(R.dimen.legend_icon_size);
        legendTextSize = resources.getDimension(R.dimen.legend_text_size);
        legendTextWidth = resources.getDimension(R.dimen.legend_text_width);
        legendTextHeight = resources.getDimension(R.dimen.legend_text_height);
        legendTextLeftMargin = resources.getDimension(R.dimen.legend_text_left_margin);
        legendTextRightMargin = (int)resources.getDimension(R.dimen.legend_text_right_margin);
        legendIconPenWidth = resources.getDimension(R.dimen.legend_icon_pen_width);
        legendIconPenHeight = resources.getDimension(R.dimen.legend_icon_pen_height);
        legendIconPenMarginLeft = resources.getDimension(R.dimen.legend_icon_pen_margin_left);
        legendIconDelWidth = resources.getDimension(R.dimen.legend_icon_del_width);
        legendIconDelHeight = resources.getDimension(R.dimen.legend_icon_del_height);
        legendIconDelMarginLeft = resources.getDimension(R.dimen.legend_icon_del_margin_left);
        legendLayoutHorizontalWidth = resources.getDimension(R.dimen.legend_layout_horizontal_width);
        legendLayoutHorizontalHeight = resources.getDimension(R.dimen.legend_layout_horizontal_height);
        legendHorizontalTopMargin = resources.getDimension(R.dimen.legend_horizontal_top_margin);
        legendHorizontalLeftMargin = resources.getDimension(R.dimen.legend_horizontal_left_margin);
        legendHorizontalRightMargin = resources.getDimension(R.dimen.legend_horizontal_right_margin);
        legendHorizontalTextSize = resources.getDimension(R.dimen.legend_horizontal_text_size);
        legendHorizontalHwrboxMaxwidth = resources.getDimension(R.dimen.legend_horizontal_hwrbox_maxwidth);
        legendHorizontalHwrboxHeight = resources.getDimension(R.dimen.legend_horizontal_hwrbox_height);
        legendHorizontalHwrboxMinwidth = resources.getDimension(R.dimen.legend_horizontal_hwrbox_minwidth);
        legendHorizontalNameWidth = resources.getDimension(R.dimen.legend_horizontal_name_width);
        legendHorizontalNameSelectWidth = resources.getDimension(R.dimen.legend_horizontal_name_select_width);
        legendHroizontalHwrboxCancelbuttonGap = resources.getDimension(R.dimen.legend_hroizontal_hwrbox_cancelbutton_gap);
        legendHroizontalEditboxGap = resources.getDimension(R.dimen.legend_hroizontal_editbox_gap);
        legendEditorLayoutLeftMargin = resources.getDimension(R.dimen.legend_editor_layout_left_margin);
        legendEditorLayoutTopMargin = resources.getDimension(R.dimen.legend_editor_layout_top_margin);
        legendEditorLayoutRightMargin = resources.getDimension(R.dimen.legend_editor_layout_right_margin);
        legendEditorLayoutBottomMargin = resources.getDimension(R.dimen.legend_editor_layout_bottom_margin);
        legendUnitLeftMargin = resources.getDimension(R.dimen.legend_unit_left_margin);
        legendUnitTopMargin = resources.getDimension(R.dimen.legend_unit_top_margin);
        legendUnitRightMargin = resources.getDimension(R.dimen.legend_unit_right_margin);
        legendUnitBottomMargin = resources.getDimension(R.dimen.legend_unit_bottom_margin);
        legendUnitHwrboxMaxwidth = resources.getDimension(R.dimen.legend_unit_hwrbox_maxwidth);
        legendUnitHwrboxMinwidth = resources.getDimension(R.dimen.legend_unit_hwrbox_minwidth);
        legendUnitHwrboxHeight = resources.getDimension(R.dimen.legend_unit_hwrbox_height);
        legendUnitHwrboxCancelbuttonGap = resources.getDimension(R.dimen.legend_unit_hwrbox_cancelbutton_gap);
        legendUnitIconSize = resources.getDimension(R.dimen.legend_unit_icon_size);
        legendUnitIconHoleRadius = resources.getDimension(R.dimen.legend_unit_icon_hole_radius);
        legendUnitNameMinwidth = resources.getDimension(R.dimen.legend_unit_name_minwidth);
        legendUnitNameMaxwidth = resources.getDimension(R.dimen.legend_unit_name_maxwidth);
        legendSeriesPreviewIconSize = resources.getDimension(R.dimen.legend_series_preview_icon_size);
        legendSeriesNameMaxWidth = resources.getDimension(R.dimen.legend_series_name_max_width);
        boundaryWidth = resources.getDimension(R.dimen.boundary_width);
        boundaryHeight = resources.getDimension(R.dimen.boundary_height);
        boundaryLinebarMarginLeft = resources.getDimension(R.dimen.boundary_linebar_margin_left);
        boundaryLinebarMarginTop = resources.getDimension(R.dimen.boundary_linebar_margin_top);
        boundaryPieMarginLeft = resources.getDimension(R.dimen.boundary_pie_margin_left);
        boundaryPieMarginTop = resources.getDimension(R.dimen.boundary_pie_margin_top);
        legendIconRemoveMarginLeft = resources.getDimension(R.dimen.legend_icon_remove_margin_left);
        chartButtonviewLanguageWidth = resources.getDimension(R.dimen.chart_buttonview_language_width);
        // Raw integer resources, not scaled by display density.
        bitmapMarginLeft = resources.getInteger(R.integer.bitmap_margin_left);
        bitmapMarginRight = resources.getInteger(R.integer.bitmap_margin_right);
        bitmapMarginTop = resources.getInteger(R.integer.bitmap_margin_top);
        bitmapMarginBottom = resources.getInteger(R.integer.bitmap_margin_bottom);
        chartFragmentLeftPadding = (int)resources.getDimension(R.dimen.chart_fragment_left_padding);
        chartFragmentRightPadding = (int)resources.getDimension(R.dimen.chart_fragment_right_padding);
        // Float pixel value, kept with its fraction.
        oneDp = resources.getDimension(R.dimen.dimen_1dp);
        // Wipes any value given to setStoredFloat, so callers must set it again after each load.
        storedFloat = 0.0F;
        storedFloatAux = 0.0F;
        // Integer resources read with getInteger and stored unscaled.
        chartRotationShowSipDelay = resources.getInteger(R.integer.chart_rotation_show_sip_delay);
        chartPieEditUnitGap = resources.getInteger(R.integer.chart_pie_edit_unit_gap);
    }

    /**
     * Returns the stored Rect itself, so changing the returned object changes what later callers
     * of this getter see.
     */
    public static Rect getCachedRectA() {
        return cachedRectA;
    }

    /**
     * Stores a new Rect holding the argument's edges, so changes to the argument afterwards do not
     * reach the cache.
     */
    public static void setCachedRectA(Rect rect) {
        // Cleared before the copy; if rect is null, reading rect.left throws NullPointerException
        // and the slot is left null rather than holding the earlier rectangle.
        cachedRectA = null;
        cachedRectA = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Same copy rule as setCachedRectA: a fresh Rect from the four edges, and a null argument
     * throws after the slot has been cleared.
     */
    public static void setCachedRectB(Rect rect) {
        cachedRectB = null;
        cachedRectB = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the stored instance, not a copy, or null before setCachedRectB has run.
     */
    public static Rect getCachedRectB() {
        return cachedRectB;
    }

    /**
     * Returns the stored object, not a copy, or null before setCachedRectC has run.
     */
    public static Rect getCachedRectC() {
        return cachedRectC;
    }

    /**
     * Copies the four edges into a new Rect; with a null argument the slot ends up null and
     * NullPointerException propagates.
     */
    public static void setCachedRectC(Rect rect) {
        cachedRectC = null;
        cachedRectC = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the stored object, not a copy, or null before setCachedRectD has run.
     */
    public static Rect getCachedRectD() {
        return cachedRectD;
    }

    /**
     * Copies the four edges into a new Rect; with a null argument the slot ends up null and
     * NullPointerException propagates.
     */
    public static void setCachedRectD(Rect rect) {
        cachedRectD = null;
        cachedRectD = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the stored object, not a copy, or null before setCachedRectE has run.
     */
    public static Rect getCachedRectE() {
        return cachedRectE;
    }

    /**
     * Copies the four edges into a new Rect; with a null argument the slot ends up null and
     * NullPointerException propagates.
     */
    public static void setCachedRectE(Rect rect) {
        cachedRectE = null;
        cachedRectE = new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the stored object itself, not a copy.
     */
    public static Rect getCachedRectF() {
        return cachedRectF;
    }
}
