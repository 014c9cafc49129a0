/*
 * Draws an on-chart guide: an optional guide drawable at an anchor, sized per chart type, and an
 * optional speech bubble of body and tail drawables around wrapped text. setGuide and setText
 * store the state that draw reads, and either part is skipped while its drawable or text is null.
 * The bubble is placed by offsets from the canvas's right and bottom edges, except in RTL,
 * non-mirrored landscape, where x counts from the left. draw widens the bubble to meet its height
 * limit and writes the new maxWidth, position.x and textHeight back, so later draws start from
 * those values.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;

public final class GuideBubble extends BaseDescription {
    private final Drawable tailDrawable;
    private final Drawable bodyDrawable;
    /**
     * Chart type fixed at construction, selecting guide size and tail margins; this constructor
     * leaves the base class's chartType unset.
     */
    private final TypeChart chartType2;
    private String text;
    private Point position;
    /**
     * Height limit from setText; after each draw it holds the laid-out text height instead.
     */
    private int textHeight;
    private TextPaint textPaint;
    private Drawable guideDrawable;
    private Point anchor;
    /**
     * Full bubble width including horizontal padding; the text wraps at this width minus the left
     * and right padding.
     */
    private int maxWidth;

    public GuideBubble(TypeChart chartType) {
        this.chartType2 = chartType;
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeWidth(1.0f);
        this.textPaint.setStyle(Style.FILL);
        // Opaque black as an ARGB int.
        this.textPaint.setColor(-16777216);
        this.textPaint.setTextSize((float) ChartDimens.guideTextSize);
        this.textPaint.setTextAlign(Align.LEFT);
        this.bodyDrawable = ResourceUtils.getDrawable(R.drawable.spen_guide_talk);
        this.tailDrawable = ResourceUtils.getDrawable(R.drawable.spen_guide_talk_tail);
        this.guideDrawable = null;
        this.text = null;
    }

    /**
     * Left-aligned layout wrapping at width pixels, with single line spacing, no extra spacing and
     * no font padding.
     */
    private static StaticLayout createLayout(String text, TextPaint textPaint, int width) {
        return new StaticLayout(text, textPaint, width, Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public final void invalidate() {
        if (this.textPaint != null) {
            this.textPaint = null;
        }
        super.invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (this.guideDrawable != null) {
            int guideWidth = 0;
            int guideHeight = 0;
            // Chart types other than line, bar and pie keep size 0, so the guide gets empty bounds
            // at the anchor.
            switch (this.chartType2) {
                case TYPE_CHART_LINE:
                    guideWidth = ResourceUtils.getDimensionPixelSize(R.dimen.line_guide_width);
                    guideHeight = ResourceUtils.getDimensionPixelSize(R.dimen.line_guide_height);
                    break;
                case TYPE_CHART_BAR:
                    guideWidth = ResourceUtils.getDimensionPixelSize(R.dimen.bar_guide_width);
                    guideHeight = ResourceUtils.getDimensionPixelSize(R.dimen.bar_guide_height);
                    break;
                case TYPE_CHART_PIE:
                    guideWidth = ResourceUtils.getDimensionPixelSize(R.dimen.pie_guide_width);
                    guideHeight = ResourceUtils.getDimensionPixelSize(R.dimen.pie_guide_height);
                    break;
            }
            // The sizes become right and bottom coordinates, so bounds run from the anchor to
            // anchor plus size.
            guideWidth += this.anchor.x;
            guideHeight += this.anchor.y;
            this.guideDrawable.setBounds(this.anchor.x, this.anchor.y, guideWidth, guideHeight);
            this.guideDrawable.draw(canvas);
        }
        if (this.text != null) {
            int paddingL = ChartDimens.guideTalkPaddingLeft;
            int paddingT = ChartDimens.guideTalkPaddingTop;
            int paddingR = ChartDimens.guideTalkPaddingRight;
            int paddingB = ChartDimens.guideTalkPaddingBottom;
            StaticLayout layout = createLayout(this.text, this.textPaint, (this.maxWidth - paddingL) - paddingR);
            // Widen the bubble until the text fits the allowed height or no longer wraps
            while (layout.getHeight() > this.textHeight && layout.getWidth() < StaticLayout.getDesiredWidth(this.text, this.textPaint)) {
                // Each step also lowers position.x by guideTalkExtendMargin; e.g. maxWidth 300
                // with an extend width of 40 becomes 340 and the layout is rebuilt at 340 minus
                // padding.
                this.maxWidth += ChartDimens.guideTalkExtendWidth;
                this.position.x -= ChartDimens.guideTalkExtendMargin;
                layout = createLayout(this.text, this.textPaint, (this.maxWidth - paddingL) - paddingR);
            }
            // From here textHeight is the real text height, which sets the body height.
            this.textHeight = layout.getHeight();
            int x = this.position.x;
            int y = this.position.y;
            int w = (layout.getWidth() + paddingL) + paddingR;
            int h = (this.textHeight + paddingT) + paddingB;
            // Outside RTL, non-mirrored landscape, position.x is the gap between the canvas's
            // right edge and the bubble's right edge: width 1000, position.x 40 and w 300 give x
            // 660.
            if (!(ChartUtils.isRtlLayout() && !AppConfig.isMirrored() && ResourceUtils.isLandscape())) {
                x = width - x;
                x -= w;
            }
            // position.y is the gap from the canvas bottom to the bubble bottom: height 800, y 100
            // and h 60 give top 640 and bottom 700.
            y = height - y;
            Rect rect = new Rect(x, y - h, x + w, y);
            int tailWidth = ChartDimens.guideTalkTailWidth;
            int tailHeight = ChartDimens.guideTalkTailHeight;
            // tailLeft is an absolute canvas x, not an offset into rect; it stays 0 for chart
            // types other than line, bar and pie.
            int tailLeft = 0;
            if (this.chartType2 == TypeChart.TYPE_CHART_LINE) {
                // For line charts full view alone picks the full-view margin, whereas bar and pie
                // also require landscape.
                if (ResourceUtils.isFullView()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_full_view_guide_talk_tail_margin_left);
                } else if (!ChartUtils.isRtlLayout() || AppConfig.isMirrored() || !ResourceUtils.isLandscape()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_talk_tail_margin_left);
                } else if (ChartUtils.isRtlLayout()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.linechart_guide_talk_tail_margin_left_rtl);
                }
            } else if (this.chartType2 == TypeChart.TYPE_CHART_BAR) {
                if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_full_view_guide_talk_tail_margin_left);
                } else if (!ChartUtils.isRtlLayout() || AppConfig.isMirrored() || !ResourceUtils.isLandscape()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_talk_tail_margin_left);
                } else if (ChartUtils.isRtlLayout()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_talk_tail_margin_left_rtl);
                }
            } else if (this.chartType2 == TypeChart.TYPE_CHART_PIE) {
                if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_full_view_guide_talk_tail_margin_left);
                } else if (!ChartUtils.isRtlLayout() || AppConfig.isMirrored() || !ResourceUtils.isLandscape()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_talk_tail_margin_left);
                } else if (ChartUtils.isRtlLayout()) {
                    tailLeft = ResourceUtils.getDimensionPixelSize(R.dimen.piechart_guide_talk_tail_margin_left_rtl);
                }
            }
            // The tail's top sits guideTalkTailMarginTop above the body's bottom, so it overlaps
            // the body and extends tailHeight down from there.
            Rect tail = new Rect(tailLeft, rect.bottom - ChartDimens.guideTalkTailMarginTop, tailLeft + tailWidth, (rect.bottom - ChartDimens.guideTalkTailMarginTop) + tailHeight);
            // Body is drawn before the tail so the tail paints over the body where they overlap.
            this.bodyDrawable.setBounds(rect);
            this.bodyDrawable.draw(canvas);
            this.tailDrawable.setBounds(tail);
            this.tailDrawable.draw(canvas);
            // save and restore keep the translation off later drawing on this canvas; the
            // translate moves the layout origin inside the top-left padding.
            canvas.save();
            canvas.translate((float) (rect.left + paddingL), (float) (rect.top + paddingT));
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Stores both references as given; a null drawable turns the guide off.
     */
    public final void setGuide(Drawable reference, Point anchor) {
        this.guideDrawable = reference;
        this.anchor = anchor;
    }

    /**
     * position is held by reference and draw changes its x; height is the text height allowed
     * before widening starts.
     */
    public final void setText(String text, Point position, int maxWidth, int height) {
        this.text = text;
        this.position = position;
        this.maxWidth = maxWidth;
        this.textHeight = height;
    }
}
