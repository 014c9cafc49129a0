/*
 * Base for candidate views that list series as tappable rows and report the chosen row's point to
 * a CandidateSelectListener. The constructors call initViews. bind then stores the listener,
 * points and ChartData and has the subclass build its rows, icons and labels. The row at index i
 * in itemViews is paired with points.get(i): a click passes that point's x and y to select, and a
 * touch tints the row while it is pressed.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSeriesCandidateView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private final int highlightColor = Color.rgb(214, 215, 216);
    protected List<View> itemViews;
    protected ChartData mChartData;
    protected CandidateSelectListener mListener;
    /**
     * Same grey as highlightColor but with alpha 0, so a released row becomes fully transparent.
     */
    private final int normalColor = Color.argb(0, 214, 215, 216);
    protected List<Point> points;

    public abstract void setupItems();

    public abstract void updateIcons();

    public abstract void updateLabels();

    public AbstractSeriesCandidateView(Context context) {
        super(context);
        // initViews is called from the constructor, so an override runs before the subclass's own
        // field initializers.
        initViews();
    }

    public AbstractSeriesCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The fields are set first because setupItems, updateIcons and updateLabels read points and
     * mChartData. The entries that initViews listed are listed again by setupItems, so the list is
     * emptied first.
     */
    public final void bind(CandidateSelectListener listener, List<Point> points, ChartData chartData) {
        this.mListener = listener;
        this.points = points;
        this.mChartData = chartData;
        this.itemViews.clear();
        setupItems();
        updateIcons();
        updateLabels();
    }

    protected void initViews() {
        this.itemViews = new ArrayList();
    }

    protected static String formatLabel(String label, int datasetNum) {
        return ChartUtils.isNullOrEmpty(label) ? ChartUtils.datasetLabel(datasetNum) : label;
    }

    public void onClick(View v) {
        // A click on a view not in itemViews does nothing, and points needs at least as many
        // entries as itemViews.
        int itemViewLength = this.itemViews.size();
        for (int ix = 0; ix < itemViewLength; ix++) {
            if (((View) this.itemViews.get(ix)) == v) {
                Point point = (Point) this.points.get(ix);
                this.mListener.select(point.x, point.y);
                return;
            }
        }
    }

    public boolean onTouch(View treed, MotionEvent tmotionEvent) {
        // 0, 1 and 3 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_CANCEL: a press tints the
        // row, and a release or cancel clears it.
        switch (tmotionEvent.getAction()) {
            case 0:
                treed.setBackgroundColor(this.highlightColor);
                break;
            case 1:
            case 3:
                treed.setBackgroundColor(this.normalColor);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives it.
        return false;
    }

    protected final void postTextUpdate(TextView textView) {
        textView.post(new TextPaddingAdjuster(this, textView));
    }
}
