/*
 * A horizontal strip inside a legend item that holds the series name chip, an edit pen button and
 * a remove button, in that order. LegendItemView picks between two modes: showNameOnly, with the
 * buttons always hidden, or showAll. setNameSelected switches the chip between a plain look on the
 * series colour and a selected look on white with the custom typeface. showEditing selects the
 * chip and posts the shared PopupPositioner, so the listener's onItemBind gets the chip's screen
 * point once queued layout work has run. Chip taps call back into the owner through
 * NameEditClickListener.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.RoundedBorderDrawable;

final class SeriesNameRow
        extends LinearLayout {
    /**
     * Text colour for the unselected chip. whiteColor2 reads the same resource but is used as the
     * selected chip's fill.
     */
    private final int whiteColor = ResourceUtils.getColor(R.color.color_white);
    private final int textGrayColor = ResourceUtils.getColor(R.color.color_text_gray);
    private final int whiteColor2 = ResourceUtils.getColor(R.color.color_white);
    /**
     * A single positioner is reused. Each showEditing call overwrites its target before posting,
     * and a run uses whatever target is set at that moment.
     */
    private PopupPositioner positioner = new PopupPositioner((byte) 0);
    private String seriesName;
    /**
     * The fill for the unselected chip. It comes from the constructor and setColorValue, and
     * makeBackground reads it each time.
     */
    private int color;
    private ImageButton editButton;
    private ImageButton removeButton;
    final LegendItemView owner;
    int seriesIndex;
    TextView nameView;
    LegendActionListener listener;

    public SeriesNameRow(final LegendItemView owner, final Context context, final LegendActionListener listener, final int n, final String s, int n2, final boolean b) {
        super(context);
        this.owner = owner;
        this.listener = listener;
        this.seriesIndex = n;
        this.seriesName = s;
        this.color = n2;
        final LayoutParams layoutParams = new LayoutParams(-2, -2);
        // The colour argument has already been stored in color, so reusing the variable for the
        // margin is safe.
        n2 = ResourceUtils.getDimensionPixelSize(R.dimen.legend_text_left_margin);
        layoutParams.gravity = 17;
        layoutParams.setMarginStart(n2);
        final TextView nameView = new TextView(this.getContext());
        nameView.setMaxWidth(owner.maxNameWidth);
        // The chip starts unselected. The setNameSelected call near the end of the constructor
        // rebuilds it when the flag is true.
        nameView.setBackground((Drawable) this.makeBackground(false));
        nameView.setGravity(8388627);
        nameView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        nameView.setSingleLine();
        // These padding values are raw pixels, not dimension resources, so they do not scale with
        // density.
        nameView.setPadding(20, 5, 20, 5);
        nameView.setTextSize(0, ChartDimens.legendTextSize);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setText((CharSequence) this.seriesName);
        nameView.setOnClickListener((View.OnClickListener) new NameEditClickListener(this, nameView));
        this.nameView = nameView;
        final String textString = ChartUtils.getTextString(this.nameView);
        // set LayoutParams pen icon
        final ImageButton editButton = new ImageButton(this.getContext());
        // The pen's params come from buildNameParams, which setName calls again whenever the name
        // changes.
        editButton.setLayoutParams((ViewGroup.LayoutParams) buildNameParams(textString, nameView));
        editButton.setBackgroundResource(R.drawable.selector_ic_edit_pen);
        editButton.setOnClickListener((View.OnClickListener) new EditClickListener(this));
        this.editButton = editButton;
        // remove icon
        final LayoutParams layoutParams2 = new LayoutParams((int) ChartDimens.legendIconDelWidth, (int) ChartDimens.legendIconDelHeight);
        layoutParams2.gravity = 17;
        final ImageButton removeButton = new ImageButton(this.getContext());
        removeButton.setLayoutParams((ViewGroup.LayoutParams) layoutParams2);
        // The margin is set after setLayoutParams. It still applies because the button holds this
        // same params object and has not been laid out yet.
        if (ChartUtils.isRtlLayout())
            layoutParams2.rightMargin = (int) ChartDimens.legendIconRemoveMarginLeft;
        else
            layoutParams2.leftMargin = (int) ChartDimens.legendIconRemoveMarginLeft;

        removeButton.setBackgroundResource(R.drawable.selector_ic_edit_remove);
        removeButton.setOnClickListener((View.OnClickListener) new RemoveClickListener(this));
        this.removeButton = removeButton;
        // Applies the initial selected state before the children are added. This also sets the
        // chip's typeface and text colour.
        this.setNameSelected(b);

        this.addView((View) this.nameView);
        this.addView((View) this.editButton);
        this.addView((View) this.removeButton);
        this.editButton.setContentDescription(this.owner.context.getString(R.string.edit));
        this.removeButton.setContentDescription(this.owner.context.getString(R.string.delete));
    }

    /**
     * s must not be null. The text is measured with the default typeface, and the view's own
     * typeface is put back afterwards.
     */
    private static LayoutParams buildNameParams(final String s, final TextView textView) {
        final Rect rect = new Rect();
        final Typeface typeface = textView.getTypeface();
        textView.setTypeface(null);
        textView.getPaint().getTextBounds(s, 0, s.length(), rect);
        textView.setTypeface(typeface);
        final LayoutParams layoutParams = new LayoutParams((int) ChartDimens.legendIconPenWidth, (int) ChartDimens.legendIconPenHeight);
        if (ChartUtils.isRtlLayout()) {
            layoutParams.rightMargin = (int) ChartDimens.legendIconPenMarginLeft;

        } else {
            layoutParams.leftMargin = (int) ChartDimens.legendIconPenMarginLeft;
        }
        layoutParams.gravity = 17;
        return layoutParams;
    }

    /**
     * Returns a new drawable on every call. Selected uses whiteColor2 with textGrayColor, while
     * unselected uses the stored color with no second colour. Colour changes must therefore call
     * this again rather than edit the old drawable.
     */
    private Drawable makeBackground(final boolean b) {
        final RoundedBorderDrawable roundedBorderDrawable = new RoundedBorderDrawable();
        if (b) {
            roundedBorderDrawable.setColors(this.whiteColor2, this.textGrayColor);
            roundedBorderDrawable.clearPadding();
        } else {
            roundedBorderDrawable.setColors(this.color, (Integer) null);
            roundedBorderDrawable.clearPadding();
        }
        return (Drawable) roundedBorderDrawable;
    }

    /**
     * Selects the chip, then posts the positioner so the screen position is read on the UI thread
     * after work already queued, such as layout, has run.
     */
    public final void showEditing() {
        this.setNameSelected(true);
        this.invalidate();
        this.positioner.setTarget(this.listener, this.nameView, this.seriesIndex);
        this.post((Runnable) this.positioner);
    }

    public final void setNameMaxWidth(final int maxWidth) {
        this.nameView.setMaxWidth(maxWidth);
    }

    /**
     * A null name fails in buildNameParams after the text is set, because that method measures the
     * string's length.
     */
    public final void setName(final String seriesName) {
        this.seriesName = seriesName;
        this.nameView.setText((CharSequence) seriesName);
        this.editButton.setLayoutParams((ViewGroup.LayoutParams) buildNameParams(seriesName, this.nameView));
    }

    /**
     * Selected uses the custom typeface and gray text on the white background. Unselected uses the
     * default typeface and white text on the series colour.
     */
    public final void setNameSelected(final boolean b) {
        this.nameView.setBackground(this.makeBackground(b));
        if (b) {
            this.nameView.setTypeface(ResourceUtils.getCustomTypeface());
            this.nameView.setTextColor(this.textGrayColor);
        } else {
            this.nameView.setTypeface(null);
            this.nameView.setTextColor(this.whiteColor);
        }
    }

    /**
     * Only the unselected background is rebuilt, so a chip that is currently selected shows the
     * new colour once it is deselected.
     */
    public final void setColorValue(final int color) {
        this.color = color;
        this.nameView.setBackground(this.makeBackground(false));
    }

    /**
     * The row always becomes visible and both buttons are always hidden. With false, the visible
     * row has no visible children.
     */
    public final void showNameOnly(final boolean b) {
        this.setVisibility(View.VISIBLE);
        if (b) {
            this.nameView.setVisibility(View.VISIBLE);
        } else {
            this.nameView.setVisibility(View.GONE);
        }
        this.editButton.setVisibility(View.GONE);
        this.removeButton.setVisibility(View.GONE);
    }

    /**
     * True only when the row itself is gone while the chip is visible and both buttons are gone.
     * Neither showNameOnly nor showAll leaves this state, since both make the row visible.
     */
    public final boolean isHidden() {
        return this.getVisibility() == View.GONE && this.nameView.getVisibility() == View.VISIBLE && this.editButton.getVisibility() == View.GONE && this.removeButton.getVisibility() == View.GONE;
    }

    public final void showAll() {
        this.setVisibility(View.VISIBLE);
        this.nameView.setVisibility(View.VISIBLE);
        this.editButton.setVisibility(View.VISIBLE);
        this.removeButton.setVisibility(View.VISIBLE);
    }
}
