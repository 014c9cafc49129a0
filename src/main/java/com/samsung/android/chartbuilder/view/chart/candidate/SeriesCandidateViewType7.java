/*
 * Builds a seven-slot candidate strip from layout_series_candidate_type7, where each slot shows
 * the colour and label of one series chosen by an entry of points. Control runs from initViews,
 * which inflates the layout into this view and gathers the item containers, to setupItems, which
 * routes touch and click events on those items back to this view. updateIcons and updateLabels
 * then read each slot's series from mChartData using points.get(k - 1).x as the index. All four
 * methods rely on ids inside the inflated layout, so inflation has to happen before the rest.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType7 extends AbstractSeriesCandidateView {

    /**
     * Constructor for creating the view in code; it only forwards the context.
     */
    public SeriesCandidateViewType7(Context context) {
        super(context);
    }

    /**
     * Constructor for XML inflation, which passes the attribute set on to the parent.
     */
    public SeriesCandidateViewType7(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each of the seven items gets this view as both touch and click listener and is appended to
     * itemViews in slot order. A null lookup, such as a call made before inflation, throws
     * NullPointerException at setOnTouchListener.
     */
    @Override
    public final void setupItems() {
        View view = findViewById(R.id.series_candidate_type7_item1);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item2);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item3);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item4);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item5);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item6);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type7_item7);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);
    }

    /**
     * Reads points indices 0 to 6, so a points with fewer than seven entries fails at the first
     * missing index. For example, points.get(6).x = 2 paints icon7 with getSeries(2).getPosition()
     * as its background colour.
     */
    @Override
    public final void updateIcons() {
        int point = points.get(0).x;
        findViewById(R.id.series_candidate_type7_icon1).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(1).x;
        findViewById(R.id.series_candidate_type7_icon2).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(2).x;
        findViewById(R.id.series_candidate_type7_icon3).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(3).x;
        findViewById(R.id.series_candidate_type7_icon4).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(4).x;
        findViewById(R.id.series_candidate_type7_icon5).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(5).x;
        findViewById(R.id.series_candidate_type7_icon6).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(6).x;
        findViewById(R.id.series_candidate_type7_icon7).setBackgroundColor(mChartData.getSeries(point).getPosition());
    }

    /**
     * The label text is formatLabel applied to the series name and the same index that chose the
     * series, and postTextUpdate runs only after setText. For example, points.get(0).x = 3 gives
     * text1 the result of formatLabel(getSeries(3).getName(), 3).
     */
    @Override
    public final void updateLabels() {
        TextView label = (TextView) findViewById(R.id.series_candidate_type7_text1);
        int point = points.get(0).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text2);
        point = points.get(1).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text3);
        point = points.get(2).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text4);
        point = points.get(3).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text5);
        point = points.get(4).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text6);
        point = points.get(5).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type7_text7);
        point = points.get(6).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);
    }

    /**
     * super.initViews() runs first. The layout is then attached to this view because attachToRoot
     * is true, and the seven items are appended to itemViews without listeners.
     */
    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_series_candidate_type7, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type7_item1));

        itemViews.add(findViewById(R.id.series_candidate_type7_item2));

        itemViews.add(findViewById(R.id.series_candidate_type7_item3));

        itemViews.add(findViewById(R.id.series_candidate_type7_item4));

        itemViews.add(findViewById(R.id.series_candidate_type7_item5));

        itemViews.add(findViewById(R.id.series_candidate_type7_item6));

        itemViews.add(findViewById(R.id.series_candidate_type7_item7));
    }
}
