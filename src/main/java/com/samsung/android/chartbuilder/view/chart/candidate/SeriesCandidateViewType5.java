/*
 * Turns a list of series indices into a row of five tappable candidates, each with a colour swatch
 * and a text label. initViews inflates layout_series_candidate_type5 into this view, setupItems
 * makes this view the touch and click listener of each item, and updateIcons and updateLabels fill
 * the slots from mChartData. The inflation must come first, because the other three methods look
 * up views with findViewById on this view and dereference the result at once. itemViews, points
 * and mChartData are not declared here and come from AbstractSeriesCandidateView.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

/**
 * Shows five candidate entries from layout_series_candidate_type5. Slot k (1..5) displays the
 * series whose index is points.get(k - 1).x in mChartData.
 */
public class SeriesCandidateViewType5 extends AbstractSeriesCandidateView {

    public SeriesCandidateViewType5(Context context) {
        super(context);
    }

    public SeriesCandidateViewType5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items are visited in slot order, so the entries this call appends to itemViews run from slot
     * 1 to slot 5. A missing id gives a null view, and the next line then throws
     * NullPointerException.
     */
    @Override
    public final void setupItems() {
        View view = findViewById(R.id.series_candidate_type5_item1);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type5_item2);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type5_item3);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type5_item4);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type5_item5);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);
    }

    /**
     * Needs at least five entries in points. The int from getPosition() goes to
     * setBackgroundColor, which reads it as an ARGB colour.
     */
    @Override
    public final void updateIcons() {
        int point = points.get(0).x;
        findViewById(R.id.series_candidate_type5_icon1).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(1).x;
        findViewById(R.id.series_candidate_type5_icon2).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(2).x;
        findViewById(R.id.series_candidate_type5_icon3).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(3).x;
        findViewById(R.id.series_candidate_type5_icon4).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(4).x;
        findViewById(R.id.series_candidate_type5_icon5).setBackgroundColor(mChartData.getSeries(point).getPosition());
    }

    /**
     * For example, points.get(2).x = 4 puts formatLabel(getSeries(4).getName(), 4) into text3, and
     * postTextUpdate is then called on that label.
     */
    @Override
    public final void updateLabels() {
        TextView label = (TextView) findViewById(R.id.series_candidate_type5_text1);
        int point = points.get(0).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type5_text2);
        point = points.get(1).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type5_text3);
        point = points.get(2).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type5_text4);
        point = points.get(3).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type5_text5);
        point = points.get(4).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);
    }

    /**
     * attachToRoot is true, so the inflated children join this view and findViewById on this finds
     * them. The five items are then appended to itemViews without any listeners.
     */
    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_series_candidate_type5, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type5_item1));
        itemViews.add(findViewById(R.id.series_candidate_type5_item2));
        itemViews.add(findViewById(R.id.series_candidate_type5_item3));
        itemViews.add(findViewById(R.id.series_candidate_type5_item4));
        itemViews.add(findViewById(R.id.series_candidate_type5_item5));
    }
}
