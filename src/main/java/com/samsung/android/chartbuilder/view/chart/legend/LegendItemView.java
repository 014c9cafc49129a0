/*
 * One legend entry for a series, built entirely in the constructor: a colour button, a rounded
 * highlight behind the name, a plain name text, an editable SeriesNameRow and a total/average
 * text. Constructor flags and later applyState, highlightSeries and dimSeries calls pick colours
 * and choose which of the plain name and the name row is visible. Click listeners created here
 * read legendListener, selectionListener and seriesIndex from this object at tap time. Clearing or
 * changing those fields therefore changes what later taps do, without rebuilding any listener.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;
import com.samsung.android.chartbuilder.view.chart.widget.RoundRectView;

public final class LegendItemView extends RelativeLayout {
    /**
     * Package-visible so ColorButtonClickListener can compare the button's fill against it. A
     * button painted this colour, for example by highlightSeries or dimSeries, turns its next tap
     * into a move.
     */
    final int lightGrayColor = ResourceUtils.getColor(R.color.color_light_gray);
    private final int separatorColor = Color.rgb(188, 189, 190);
    private final int darkGrayColor = ResourceUtils.getColor(R.color.color_dark_gray);
    private final int darkGray2Color = ResourceUtils.getColor(R.color.color_dark_gray2);
    /**
     * Same colour resource as lightGrayColor. Used for value text in the unselected looks.
     */
    private final int defaultTextColor = ResourceUtils.getColor(R.color.color_light_gray);
    /**
     * Null after clearListener. NameClickListener and ColorButtonClickListener check for null,
     * while RowClickListener, reportTextBounds and one applyState branch call it directly.
     */
    LegendActionListener legendListener;
    LegendViewCallback selectionListener;
    ChartFragment chartFragment;
    /**
     * Passed to every listener call. The click listeners read it at tap time, so setSeriesIndex
     * applies to later taps.
     */
    int seriesIndex;
    /**
     * SeriesNameRow reads this in its constructor as the max width for its name chip.
     */
    int maxNameWidth = (int) ChartDimens.legendSeriesNameMaxWidth;

    private int itemHeight;

    ColorButton colorButton;
    private RoundRectView roundRectView;
    TextView nameView;
    private SeriesNameRow nameRow;
    private TextView valueView;

    /**
     * The chip last tapped in the name row, stored by NameEditClickListener before its bounds are
     * reported.
     */
    TextView editingView;
    /**
     * Starts as s.getPosition() and is replaced by setColor. applyState, highlightSeries and
     * refreshBackground reuse it as the button, value and highlight colour.
     */
    private int seriesColor;
    LegendValidator callback;

    final Context context;

    public LegendItemView(Context context, LegendActionListener legendActionListener, LegendViewCallback callback, Series s, int n, boolean bl, boolean bl2, boolean bl3, boolean bl4, boolean bl5, boolean bl6, boolean bl7) {
        super(context);
        this.context = context;
        this.seriesColor = s.getPosition();
        this.legendListener = legendActionListener;
        this.selectionListener = callback;
        this.seriesIndex = n;
        // The full-view width applies only when full view and landscape are both true. Any other
        // combination uses the normal item width.
        int n2 = ResourceUtils.isFullView() && ResourceUtils.isLandscape() ? ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_fullView_width) : ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_width);
        this.itemHeight = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_height);
        LinearLayout.LayoutParams legendParams = new LinearLayout.LayoutParams(n2, this.itemHeight);

        // Margins are mirrored in RTL so the start side always gets legend_item_left_margin and
        // the end side gets the right or full-view right margin.
        if (ChartUtils.isRtlLayout()) {
            legendParams.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_left_margin);
            if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                legendParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_fullView_right_margin);
            } else {
                legendParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_right_margin);
            }
        } else {
            legendParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_left_margin);
            if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                legendParams.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_fullView_right_margin);
            } else {
                legendParams.rightMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_right_margin);
            }
        }
        legendParams.bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.legend_item_bottom_margin);

        this.setLayoutParams(legendParams);
        // The width variable is reused for the button colour, starting from the series'
        // getPosition() value.
        n2 = s.getPosition();
        final int n5 = ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_size);
        final int n6 = ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_left_margin);
        LayoutParams layoutParams = new LayoutParams(n5, n5);
        layoutParams.addRule(ALIGN_PARENT_START);
        layoutParams.addRule(CENTER_VERTICAL);
        if (ChartUtils.isRtlLayout()) {
            layoutParams.rightMargin = n6;
        } else {
            layoutParams.leftMargin = n6;
        }
        // The button turns light gray when bl4 is set without bl, or whenever bl5 is set. For
        // example, bl=true, bl4=true, bl5=false keeps the series value.
        if (bl4 && !bl) {
            n2 = this.lightGrayColor;
        } else if (bl5) {
            n2 = this.lightGrayColor;
        }
        ColorButton colorButton = new ColorButton(this.getContext());
        colorButton.setLayoutParams(layoutParams);
        colorButton.setBackgroundColor(n2);
        colorButton.setOnClickListener((View.OnClickListener)new ColorButtonClickListener(this));
        this.colorButton = colorButton;

        int n7 = s.getPosition();
        layoutParams = new LayoutParams(-1, this.itemHeight);
        layoutParams.addRule(ALIGN_PARENT_START);
        layoutParams.addRule(CENTER_VERTICAL);
        RoundRectView roundRectView  = new RoundRectView(this.getContext());
        roundRectView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        // bl5 paints the highlight light gray. Otherwise the highlight uses the getPosition()
        // value, with a different third argument.
        if (bl5) {
            roundRectView.setColors(this.lightGrayColor, this.lightGrayColor, 90);
        } else {
            roundRectView.setColors(n7, n7, 70);
        }
        this.roundRectView = roundRectView;
        double d = s.getSum();
        double d2 = s.getAverage();
        int n8 = ResourceUtils.getDimensionPixelSize(R.dimen.legend_text_right_margin);
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.addRule(CENTER_VERTICAL);
        if (ChartUtils.isRtlLayout()) {
            layoutParams.leftMargin = n8;
        } else {
            layoutParams.rightMargin = n8;
        }

        String text = ChartUtils.totalAndAverageText(d, d2);
        // Value text colour: separatorColor if bl4 or bl5 is set, else seriesColor if bl is set,
        // else defaultTextColor. For example, bl=true, bl4=false, bl5=false gives seriesColor.
        n7 = this.defaultTextColor;
        if (!bl4 && !bl5) {
            if (bl) {
                n7 = this.seriesColor;
            }
        } else {
            n7 = this.separatorColor;
        }
        TextView valueView = new TextView(this.getContext());
        valueView.setGravity(8388629);
        valueView.setLayoutParams(layoutParams);
        valueView.setTextSize(0, (float)ResourceUtils.getDimensionPixelSize(R.dimen.legend_text_sub_size));
        valueView.setEllipsize(TextUtils.TruncateAt.END);
        valueView.setTextColor(n7);
        valueView.setText(text);
        valueView.setLines(2);
        this.valueView = valueView;
        text = s.getName();
        // A dirty state of 0 replaces the stored name with the generated label. An empty name
        // falls back too; seriesIndex equals n here, so both paths give the same label.
        if (s.getDirtyState() == 0) {
            text = ChartUtils.datasetLabel(n);
        }
        if (ChartUtils.isNullOrEmpty(text)) {
            text = ChartUtils.datasetLabel(this.seriesIndex);
        }
        n8 = ResourceUtils.getDimensionPixelSize(R.dimen.legend_text_left_padding);
        // The start margin clears the icon. For example, a 24 px icon plus an 8 px text margin
        // places the name 32 px from the start edge.
        n7 = n5 + ResourceUtils.getDimensionPixelSize(R.dimen.legend_text_left_margin);
        layoutParams = new LayoutParams(-2, -2);
        layoutParams.addRule(ALIGN_PARENT_START);
        layoutParams.addRule(CENTER_VERTICAL);
        if (ChartUtils.isRtlLayout()) {
            layoutParams.rightMargin = n7;
        } else {
            layoutParams.leftMargin = n7;
        }
        TextView nameView = new TextView(this.getContext());
        nameView.setMaxWidth(this.maxNameWidth);
        nameView.setGravity(8388627);
        nameView.setLayoutParams(layoutParams);
        nameView.setPadding(n8, 0, n8, 0);
        nameView.setSingleLine();
        nameView.setTextSize(0, ChartDimens.legendTextSize);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTypeface(null);
        nameView.setOnClickListener((View.OnClickListener)new NameClickListener(this));
        // Checked in order: bl6 or an unset bl gives dark gray; bl5 gives separatorColor;
        // otherwise the name is bold in darkGray2Color.
        if (bl6) {
            nameView.setTextColor(this.darkGrayColor);
        } else if (!bl) {
            nameView.setTextColor(this.darkGrayColor);
        } else if (bl5) {
            nameView.setTextColor(this.separatorColor);
        } else {
            nameView.setTypeface(null, 1);
            nameView.setTextColor(this.darkGray2Color);
        }
        nameView.setText((CharSequence)text);
        this.nameView = nameView;
        // The row gets the raw series name, not the fallback label, so an unnamed series can show
        // a label here and an empty chip in the row.
        String text2 = s.getName();
        n7 = s.getPosition();
        LayoutParams layoutParams2 = new LayoutParams(-2, -1);
        layoutParams2.addRule(ALIGN_PARENT_START);
        layoutParams2.addRule(CENTER_VERTICAL);
        if (ChartUtils.isRtlLayout()) {
            // The row copies the plain name's start margin so its chip lines up where the plain
            // name sits.
            layoutParams2.rightMargin = ((LayoutParams)this.nameView.getLayoutParams()).rightMargin;
        } else {
            layoutParams2.leftMargin = ((LayoutParams)this.nameView.getLayoutParams()).leftMargin;
        }
        SeriesNameRow seriesNameRow = new SeriesNameRow(this, this.getContext(), legendActionListener, this.seriesIndex, text2, n7, bl3);
        seriesNameRow.setLayoutParams(layoutParams2);
        this.nameRow = seriesNameRow;

        this.colorButton.setContentDescription(this.context.getString(R.string.colour));
        // Visibility is chosen by priority: bl6, then an unset bl, then bl3, then bl7, then bl2.
        // Only the first matching flag applies.
        if (bl6) {
            this.roundRectView.setVisibility(View.GONE);
            this.nameView.setVisibility(View.VISIBLE);
            this.nameRow.showNameOnly(false);
        } else if (!bl) {
            this.roundRectView.setVisibility(View.GONE);
            this.nameView.setVisibility(View.VISIBLE);
            this.nameRow.showNameOnly(false);
        } else if (bl3) {
            this.roundRectView.setVisibility(View.VISIBLE);
            this.nameView.setVisibility(View.GONE);
            this.nameRow.showNameOnly(true);
        } else if (bl7) {
            // In this branch the views keep their default visibility. After 300 ms, once layout
            // has run, the name's screen bounds are sent to the listener.
            new Handler().postDelayed(new TextBoundsReporter(this), 300L);
        } else {
            this.roundRectView.setVisibility(View.VISIBLE);
            if (bl2) {
                this.nameView.setVisibility(View.GONE);
                this.nameRow.showAll();
            } else {
                this.nameView.setVisibility(View.VISIBLE);
                this.nameRow.showNameOnly(false);
            }
        }
        // A tap anywhere else on the item goes to RowClickListener, which reports a move.
        this.setOnClickListener((View.OnClickListener)new RowClickListener(this));

        // Children are drawn in the order they are added, so the rounded highlight sits under the
        // colour button and the name views.
        this.addView((View) this.valueView);
        this.addView((View) this.roundRectView);
        this.addView((View)colorButton);
        this.addView((View) this.nameView);
        this.addView((View) this.nameRow);
        // Runs last because it touches both valueView and nameRow, which must exist by now.
        this.setValueVisible(ChartPreferences.isChartInfoVisible());
    }

    public final void clearListener() {
        this.legendListener = null;
    }

    /**
     * Rebuilds the total/average text with the same formatter the constructor used.
     */
    public final void setValueText(double d, double d2) {
        String text = ChartUtils.totalAndAverageText(d, d2);
        this.valueView.setText((CharSequence)text);
        this.valueView.getPaint();
    }

    public final void setSeriesIndex(int n) {
        this.seriesIndex = n;
    }

    /**
     * Sends the view's screen position, with y taken below the action bar, and text to the
     * listener, using the generated label for empty text. A null view is ignored. legendListener
     * is used without a null check, so this must not run after clearListener().
     */
    public final void reportTextBounds(TextView textView) {
        if (textView != null) {
            int[] arrn = new int[2];
            textView.getLocationOnScreen(arrn);
            arrn[1] -= ChartDimens.actionbarHeight;
            Rect rect = new Rect();
            rect.set(arrn[0], arrn[1], textView.getRight(), textView.getWidth());
            String text = (String)textView.getText();
            String string = ChartUtils.isNullOrEmpty(text) ? ChartUtils.datasetLabel(this.seriesIndex) : text;
            ButtonInfo buttonInfo = new ButtonInfo(null, string, null, 0, null, rect);
            this.legendListener.onItemFocusChanged(this.seriesIndex, buttonInfo);
        }
    }

    public final void setChartFragment(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    public final void setCallback(LegendValidator legendValidator) {
        this.callback = legendValidator;
    }

    public final void setName(String string) {
        this.nameView.setText((CharSequence)string);
        this.nameRow.setName(string);
    }

    /**
     * After toggling the value text, a row in the hidden state (row gone, chip visible, buttons
     * gone) is switched into editing through showEditing.
     */
    public final void setValueVisible(boolean bl) {
        if (bl) {
            this.valueView.setVisibility(View.VISIBLE);
        } else {
            this.valueView.setVisibility(View.GONE);
        }
        this.valueView.getPaint();
        ChartUtils.getTextString(this.valueView);

        if (this.nameRow.isHidden()) {
            this.nameRow.showEditing();
        }
    }

    /**
     * bl4 wins over everything. Otherwise bl selects the item, with bl3 for the name-editing look
     * and bl2 for showing the edit and remove buttons.
     */
    public final void applyState(boolean bl, boolean bl2, boolean bl3, boolean bl4) {
        // Resets the typeface first so bold text from an earlier selected state does not carry
        // into the new state.
        this.nameView.setTypeface(null);
        // bl4 gives the unselected look, but the button keeps the full series colour.
        if (bl4) {
            this.nameView.setTextColor(this.darkGrayColor);
            this.valueView.setTextColor(this.defaultTextColor);
            colorButton.setBackgroundColor(this.seriesColor);
            this.roundRectView.setVisibility(View.GONE);
            this.nameView.setVisibility(View.VISIBLE);
            this.nameRow.showNameOnly(false);
        } else if (bl) {
            colorButton.setBackgroundColor(this.seriesColor);
            this.valueView.setTextColor(this.seriesColor);
            // Editing look: the plain name is hidden and the row shows only its selected chip over
            // the visible highlight.
            if (bl3) {
                this.nameView.setTextColor(-1);
                this.nameView.setVisibility(View.GONE);
                this.nameRow.setNameSelected(true);
                this.roundRectView.setVisibility(View.VISIBLE);
                this.nameRow.showNameOnly(true);
            } else {
                this.nameView.setTypeface(this.nameView.getTypeface(), 1);
                this.nameView.setTextColor(this.darkGray2Color);
                this.nameRow.setNameSelected(false);
                this.roundRectView.setVisibility(View.VISIBLE);
                // bl2 shows the edit and remove buttons, so the chip gets the narrower
                // average-layout width limit.
                if (bl2) {
                    this.nameView.setVisibility(View.GONE);
                    this.nameRow.setNameMaxWidth(ResourceUtils.getDimensionPixelSize(R.dimen.legend_series_name_max_width_with_average));
                    this.nameRow.showAll();
                } else {
                    this.nameView.setVisibility(View.VISIBLE);
                    // Sends an empty ButtonInfo for this index. legendListener must be non-null
                    // here, as it is called without a check.
                    legendListener.onItemFocusChanged(seriesIndex, new ButtonInfo(null, null , null, 0 , null, null));
                    this.nameRow.showNameOnly(false);
                }
            }
        } else {
            this.nameView.setTextColor(this.darkGrayColor);
            this.valueView.setTextColor(this.defaultTextColor);
            // Not selected: the button colour comes from withTransparency with 0, and the
            // highlight is hidden.
            colorButton.setBackgroundColor(ChartUtils.withTransparency(this.seriesColor, 0));
            this.roundRectView.setVisibility(View.GONE);
            this.nameView.setVisibility(View.VISIBLE);
            this.nameRow.showNameOnly(false);
        }
    }

    public final void clearSelectionListener() {
        this.selectionListener = null;
    }

    /**
     * Pushes the new colour to the button, the highlight (with 90), the chip background and the
     * value text. Later applyState calls then reuse it as seriesColor.
     */
    public final void setColor(int n) {
        this.seriesColor = n;
        colorButton.setBackgroundColor(n);
        this.roundRectView.setColors(n, n, 90);
        this.nameRow.setColorValue(n);
        this.valueView.setTextColor(n);
    }

    public final int getSeriesIndex() {
        return this.seriesIndex;
    }

    public final int getColor() {
        return this.seriesColor;
    }

    public final String getNameText() {
        return ChartUtils.getTextString(this.nameView);
    }

    public final String getValueText() {
        return ChartUtils.getTextString(this.valueView);
    }

    public final void startEditing() {
        this.nameRow.showEditing();
    }

    /**
     * Same as dimSeries except that the highlight keeps the series colour. Both paint the button
     * light gray, so its next tap reports a move.
     */
    public final void highlightSeries() {
        colorButton.setBackgroundColor(this.lightGrayColor);
        this.nameView.setTextColor(this.separatorColor);
        this.valueView.setTextColor(this.separatorColor);
        this.roundRectView.setColors(this.seriesColor, this.seriesColor, 90);
        this.nameView.setVisibility(View.VISIBLE);
        this.nameRow.showNameOnly(false);
    }

    /**
     * The highlight and button are both light gray, and the text uses separatorColor.
     */
    public final void dimSeries() {
        colorButton.setBackgroundColor(this.lightGrayColor);
        this.nameView.setTextColor(this.separatorColor);
        this.valueView.setTextColor(this.separatorColor);
        this.roundRectView.setColors(this.lightGrayColor, this.lightGrayColor, 90);
        this.nameView.setVisibility(View.VISIBLE);
        this.nameRow.showNameOnly(false);
    }

    /**
     * Goes through setSelectedColor instead of setBackgroundColor. getBackground still reports
     * just this fill colour.
     */
    public final void refreshBackground() {
        colorButton.setSelectedColor(this.seriesColor);
    }

    // get methods
    public final ImageButton getColorButton() {
       return this.colorButton;
    }
}
