/*
 * A one-row legend that shows a single series name at a time, with left and right buttons to step
 * through the series. bindData builds the LegendItem list from ChartData and picks the focused
 * series, which sets position; position and mode are the shared state that every click handler and
 * the helper Runnables read. A first tap on the name selects the item (mode 1), a second tap opens
 * a name editor (mode 5) through EnterEditTask, and the edit button reports an anchor rectangle
 * and then switches to the handwriting box (mode 2). Results go out through LegendActionListener
 * calls, and bindData also writes default names back into the series.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalLegendView extends RelativeLayout implements View.OnClickListener, LegendView {
    private final Context context;
    private View nameBackground;
    /**
     * Holds one LegendItem per series, in chart order; bindData gives ids 0, 1, 2…, so an item's
     * id equals its index here.
     */
    List items;
    TextView nameText;
    LegendActionListener listener;
    private ImageButton leftButton;
    private ImageButton rightButton;
    Button editButton;
    Button removeButton;
    TextView handwriteBox;
    private LinearLayout middleLayout;
    /**
     * Index into items of the series shown, or -1 when there is none; the handlers index items
     * with it, so it must be valid when they run.
     */
    int position;
    /**
     * Last value passed to setMode: 0 browse, 1 selected, 2 handwriting box, 3 anchor report, 4
     * dimmed, 5 name editor; 5 has no case in setMode, so it gets the same styling as 0.
     */
    int mode;
    private int nameColor;
    private int dimmedColor;
    private ChartFragment chartFragment;
    /**
     * True while a name editor opened by a second tap is still open; the next click or
     * configuration change closes it with notifySelection(false).
     */
    boolean pendingSelect;

    public HorizontalLegendView(Context ctx, LegendActionListener listener) {
        super(ctx);
        this.context = ctx;
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_legend_horizontal_view, this, true);
        this.middleLayout = (LinearLayout) findViewById(R.id.legend_middle_layout);
        this.nameText = (TextView) findViewById(R.id.text_legend_item_name);
        this.leftButton = (ImageButton) findViewById(R.id.btn_legend_left_item);
        this.rightButton = (ImageButton) findViewById(R.id.btn_legend_right_item);
        this.nameBackground = findViewById(R.id.text_legend_item_bg);
        this.editButton = (Button) findViewById(R.id.btn_edit_dataset);
        this.removeButton = (Button) findViewById(R.id.btn_remove_dataset);
        this.handwriteBox = (TextView) findViewById(R.id.view_handwrite_box);
        this.nameText.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.rightButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.removeButton.setOnClickListener(this);
        this.editButton.setContentDescription(ctx.getString(R.string.edit));
        this.removeButton.setContentDescription(ctx.getString(R.string.delete));
        this.leftButton.setContentDescription(ctx.getString(R.string.back));
        this.rightButton.setContentDescription(ctx.getString(R.string.next));
        // Navigation stays disabled until bindData supplies items and updateNavButtons recomputes
        // it.
        this.nameBackground.setVisibility(View.GONE);
        this.leftButton.setEnabled(false);
        this.rightButton.setEnabled(false);
        this.handwriteBox.setTypeface(ResourceUtils.getCustomTypeface());
        this.listener = listener;
        this.dimmedColor = ResourceUtils.getColor(R.color.piechart_dimmed_color);
        this.nameColor = ResourceUtils.getColor(R.color.legend_name_color);
        this.items = new ArrayList();
        // With -1, hasPrevious and hasNext both return false until a position is set.
        this.position = -1;
        this.pendingSelect = false;
        setMode(0);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // Only the two editing modes hold screen positions that go stale after rotation or
        // resizing.
        if (this.mode == 2 || this.mode == 5) {
            if (this.nameText != null && this.pendingSelect) {
                notifySelection(false);
            }
            // The delay lets the new layout be measured before RefreshEditTask reads view
            // positions again.
            new Handler().postDelayed(new RefreshEditTask(this), 500L);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any click first closes an open name editor, so no editor is left attached to a stale
        // item.
        if (this.pendingSelect) {
            notifySelection(false);
            this.pendingSelect = false;
        }
        LegendItem item;
        String text;
        switch (view.getId()) {
            case R.id.btn_edit_dataset:
                this.pendingSelect = false;
                if (this.listener != null) {
                    notifySelection(false);
                    // The anchor is reported before mode 2 hides the name and shows the
                    // handwriting box.
                    this.listener.onBoundsChanged(((LegendItem) this.items.get(this.position)).getId(), getAnchorRect());
                }
                setMode(2);
                return;
            case R.id.btn_remove_dataset:
                this.pendingSelect = false;
                if (this.listener != null) {
                    notifySelection(false);
                    // The item id is sent, not the position; the two are equal as bindData builds
                    // them.
                    this.listener.onItemRemoved(((LegendItem) this.items.get(this.position)).getId());
                    return;
                }
                return;
            case R.id.btn_legend_left_item:
                notifySelection(false);
                this.pendingSelect = false;
                // Example: with position 2 this moves to 1 and shows item 1's label, or its
                // default name if the label is empty.
                if (hasPrevious()) {
                    this.position--;
                    item = (LegendItem) this.items.get(this.position);
                    text = ChartUtils.isNullOrEmpty(item.getLabel()) ? formatItemName(this.position) : item.getLabel();
                    this.nameText.setText(text);
                    if (this.listener != null) {
                        // Passes the position where the name tap passes getId(); both give the
                        // same number for items built by bindData.
                        this.listener.selectItem(this.position);
                    }
                    updateNavButtons();
                    return;
                }
                return;
            case R.id.text_legend_item_name:
                // First tap selects the item and shows edit and remove; a tap while already in
                // mode 1 opens the name editor.
                if (this.mode != 1) {
                    if (this.listener != null) {
                        this.listener.selectItem(((LegendItem) this.items.get(this.position)).getId());
                    }
                    setMode(1);
                    return;
                }
                setMode(5);
                // The editor opens on a short delay, after mode 5 is applied; pendingSelect lets a
                // later click or rotation close it.
                new Handler().postDelayed(new EnterEditTask(this), 100L);
                this.pendingSelect = true;
                return;
            case R.id.btn_legend_right_item:
                notifySelection(false);
                this.pendingSelect = false;
                if (hasNext()) {
                    this.position++;
                    item = (LegendItem) this.items.get(this.position);
                    text = ChartUtils.isNullOrEmpty(item.getLabel()) ? formatItemName(this.position) : item.getLabel();
                    this.nameText.setText(text);
                    if (this.listener != null) {
                        this.listener.selectItem(this.position);
                    }
                    updateNavButtons();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // com.samsung.android.chartbuilder.view.chart.legend.LegendView
    public final void onModeChanged(int mode) {
        setMode(mode);
    }

    /**
     * Builds the anchor rectangle from the right nav button in screen coordinates, below the
     * action bar. Example, left to right: button at screen x 900, measured width 100, gap 10 gives
     * width 90 and left 890, right 980.
     */
    final Rect getAnchorRect() {
        int[] viewLocation = new int[2];
        Rect rect = new Rect();
        int anchorGapX = (int) ChartDimens.legendHroizontalHwrboxCancelbuttonGap;
        rect.left = this.rightButton.getLeft() - anchorGapX;
        rect.top = this.rightButton.getTop();
        rect.right = rect.left + this.rightButton.getMeasuredWidth() - anchorGapX;
        rect.bottom = rect.top + this.rightButton.getMeasuredHeight();
        this.rightButton.getLocationOnScreen(viewLocation);
        // Screen y is made relative to the area below the action bar.
        viewLocation[1] = (int) (viewLocation[1] - ChartDimens.actionbarHeight);
        // In right-to-left layouts the left edge is measured back from layoutWidth instead of
        // taken from the screen x.
        if (ChartUtils.isRtlLayout()) {
            Rect rearRect = new Rect((int) (ChartDimens.layoutWidth - viewLocation[0] + anchorGapX - this.rightButton.getWidth()), viewLocation[1], (viewLocation[0] + rect.width()) - anchorGapX, viewLocation[1] + rect.height());
            return rearRect;
        }
        Rect rearRect2 = new Rect(viewLocation[0] - anchorGapX, viewLocation[1], (viewLocation[0] + rect.width()) - anchorGapX, viewLocation[1] + rect.height());
        return rearRect2;
    }

    private boolean hasPrevious() {
        // True only when a smaller valid index exists; for position 0 or -1 it is false.
        return this.position - 1 >= 0 && this.position - 1 < this.items.size();
    }

    /**
     * With true, enters mode 5 and sends the name text and its bounds so the listener can open an
     * editor; with false, sends null info, which the click paths use to close it. The listener is
     * used without a null check.
     */
    void notifySelection(boolean offset) {
        if (offset) {
            setMode(5);
            int[] offset2 = new int[2];
            Rect bounds = new Rect();
            this.nameText.getLocationOnScreen(offset2);
            offset2[1] -= ChartDimens.actionbarHeight;
            // The left edge is shifted right by the edit-box gap from the name's screen x.
            bounds.set(((int) ChartDimens.legendHroizontalEditboxGap) + offset2[0], offset2[1], this.nameText.getRight(), this.nameText.getWidth());
            ButtonInfo info = new ButtonInfo(null, (String) this.nameText.getText(), null, 0, null, bounds);
            this.listener.onItemEdit(((LegendItem) this.items.get(this.position)).getId(), info);
            return;
        }
        this.listener.onItemEdit(((LegendItem) this.items.get(this.position)).getId(), null);
    }

    @Override // com.samsung.android.chartbuilder.view.chart.legend.LegendView
    public final void setValueVisible(boolean visible) {
    }

    @Override // com.samsung.android.chartbuilder.view.chart.legend.LegendView
    public final void bindData(ChartData chartData, UserData userData, Object arg) {
        // The list is rebuilt from scratch on every bind, so ids and indexes always restart at 0.
        this.items.clear();
        // With no series the list stays empty, the name is cleared and both nav buttons are
        // disabled; mode keeps its current state.
        if (chartData.getSeriesCount() == 0) {
            this.items.clear();
            setPosition(-1);
            updateNavButtons();
            return;
        }
        int i = 0;
        for (Series series : chartData) {
            String label = series.getName();
            // A series that is untouched (dirty state 0) or has no name gets a default name from
            // its 1-based index; example: the third series (i 2) becomes dataset number 3.
            if (series.getDirtyState() == 0 || ChartUtils.isNullOrEmpty(series.getName())) {
                label = formatItemName(i);
                // The default name is written back into the series, so other readers of the chart
                // data see the same label.
                series.setName(label);
            }
            int id = i + 1;
            // The item's value field carries the series position.
            LegendItem item = new LegendItem(i, label, series.getPosition());
            this.items.add(item);
            i = id;
        }
        // Shows the series stored as focused, or the first one; the stored index must be below the
        // item count, or items.get throws.
        setPosition(userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, 0));
        updateNavButtons();
        // A selection that is already open (mode 1) survives a refresh; any other mode is reset to
        // browsing.
        if (this.mode != 1) {
            setMode(0);
        }
    }

    private static String formatItemName(int index) {
        // Example: index 0 fills the dataset_num format with 1.
        return String.format(ResourceUtils.getString(R.string.dataset_num), Integer.valueOf(index + 1));
    }

    @Override // com.samsung.android.chartbuilder.view.chart.legend.LegendView
    public final void refreshData(ChartData chartData, UserData userData, Object arg) {
        // A refresh rebuilds the whole item list, the same as a first bind.
        bindData(chartData, userData, arg);
    }

    public final void setChartFragment(ChartFragment fragment) {
        this.chartFragment = fragment;
    }

    private boolean hasNext() {
        return this.position + 1 < this.items.size();
    }

    private void setMode(int mode) {
        // Nav button backgrounds are re-chosen on every mode change, so a change to the
        // button-background setting takes effect on the next call.
        if (this.context != null) {
            int backgroundId;
            if (ChartUtils.isButtonBackgroundEnabled(this.context)) {
                backgroundId = R.drawable.pie_left_right_btn_shapes_bg;
            } else {
                backgroundId = R.drawable.ripple_pie_button;
            }
            this.leftButton.setBackground(this.context.getResources().getDrawable(backgroundId, null));
            this.rightButton.setBackground(this.context.getResources().getDrawable(backgroundId, null));
        }
        this.mode = mode;
        switch (mode) {
            case 0:
            // Any value without its own case, including 5, gets this browse styling, which also
            // re-enables nav from the current position.
            default:
                this.editButton.setVisibility(View.GONE);
                this.removeButton.setVisibility(View.GONE);
                this.leftButton.setVisibility(View.VISIBLE);
                this.rightButton.setVisibility(View.VISIBLE);
                this.handwriteBox.setVisibility(View.GONE);
                this.nameText.setBackgroundColor(Color.TRANSPARENT);
                this.nameText.setTypeface(Typeface.DEFAULT);
                this.nameText.setVisibility(View.VISIBLE);
                this.nameText.setTextColor(this.nameColor);
                this.leftButton.setEnabled(hasPrevious());
                this.rightButton.setEnabled(hasNext());
                this.middleLayout.setMinimumWidth((int) ChartDimens.legendHorizontalNameWidth);
                return;
            case 1:
                this.leftButton.setEnabled(false);
                this.rightButton.setEnabled(false);
                this.handwriteBox.setVisibility(View.GONE);
                this.nameText.setBackgroundColor(getResources().getColor(R.color.legend_horizontal_name_selected_color));
                this.nameText.setTypeface(Typeface.DEFAULT_BOLD);
                this.nameText.setVisibility(View.VISIBLE);
                this.nameText.setTextColor(Color.WHITE);
                this.middleLayout.setMinimumWidth((int) ChartDimens.legendHorizontalNameSelectWidth);
                // Edit and remove are shown on a later pass of the message loop, after this
                // selection styling is applied.
                post(new ShowButtonsTask(this));
                return;
            case 2:
                // INVISIBLE rather than GONE keeps their layout space while the handwriting box is
                // shown.
                this.editButton.setVisibility(View.INVISIBLE);
                this.removeButton.setVisibility(View.INVISIBLE);
                this.leftButton.setEnabled(false);
                this.rightButton.setEnabled(false);
                this.nameText.setVisibility(View.GONE);
                this.nameText.setBackgroundColor(Color.TRANSPARENT);
                this.nameText.setTypeface(Typeface.DEFAULT);
                this.nameText.setTextColor(this.nameColor);
                this.handwriteBox.setVisibility(View.VISIBLE);
                // The handwriting box starts with the current series name.
                this.handwriteBox.setText(this.nameText.getText());
                return;
            // Dimmed browse styling; unlike mode 0 it leaves nav enabled state and the minimum
            // width unchanged.
            case 4:
                this.editButton.setVisibility(View.GONE);
                this.removeButton.setVisibility(View.GONE);
                this.leftButton.setVisibility(View.VISIBLE);
                this.rightButton.setVisibility(View.VISIBLE);
                this.handwriteBox.setVisibility(View.GONE);
                this.nameText.setBackgroundColor(Color.TRANSPARENT);
                this.nameText.setTypeface(Typeface.DEFAULT);
                this.nameText.setVisibility(View.VISIBLE);
                this.nameText.setTextColor(this.dimmedColor);
                return;
            // Restyles the name and then reports the anchor; the report is delayed 200 ms in
            // right-to-left layouts and posted at once otherwise.
            case 3:
                this.nameText.setBackgroundColor(Color.TRANSPARENT);
                this.nameText.setTextColor(this.nameColor);
                this.nameText.setBackgroundColor(Color.TRANSPARENT);
                this.nameText.setTypeface(Typeface.DEFAULT);
                this.nameText.setVisibility(View.VISIBLE);
                postDelayed(new ReportAnchorTask(this), ChartUtils.isRtlLayout() ? 200 : 0);
                return;
        }
    }

    private void updateNavButtons() {
        this.leftButton.setEnabled(hasPrevious());
        this.rightButton.setEnabled(hasNext());
    }

    /**
     * Shows the label at offset, or its default name when the label is empty; offset must be -1 or
     * a valid index into items.
     */
    private void setPosition(int offset) {
        this.position = offset;
        if (offset < 0) {
            // The name is cleared, but nav buttons are left as they are, so callers call
            // updateNavButtons afterwards.
            this.nameText.setText("");
        } else {
            LegendItem item = (LegendItem) this.items.get(this.position);
            String label = ChartUtils.isNullOrEmpty(item.getLabel()) ? formatItemName(this.position) : item.getLabel();
            this.nameText.setText(label);
            updateNavButtons();
        }
    }
}
