/*
 * Shows two series candidates from layout_series_candidate_type2. initViews has to inflate the
 * layout before the id lookups in the other methods can succeed. setupItems makes this view the
 * touch and click listener of both items. updateIcons and updateLabels fill icon k and text k from
 * the series whose index is points.get(k - 1).x in mChartData.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType2 extends AbstractSeriesCandidateView {
    public SeriesCandidateViewType2(Context context) {
        super(context);
    }

    public SeriesCandidateViewType2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers this view for touch and click on item1 and item2 and appends both to itemViews. A
     * null lookup here means the layout was not inflated yet.
     */
    @Override
    public final void setupItems() {
        View itemView = findViewById(R.id.series_candidate_type2_item1);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type2_item2);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
    }

    /**
     * Requires at least two Point entries in points. For example, Point(5, 0) at index 0 colors
     * icon1 with getSeries(5).getPosition() used as an ARGB int.
     */
    @Override
    public final void updateIcons() {
        View iconView = findViewById(R.id.series_candidate_type2_icon1);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(0)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type2_icon2);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(1)).x).getPosition());
    }

    @Override
    public final void updateLabels() {
        TextView textView = (TextView) findViewById(R.id.series_candidate_type2_text1);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(0)).x).getName(), ((Point) points.get(0)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type2_text2);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(1)).x).getName(), ((Point) points.get(1)).x));
        postTextUpdate(textView);
    }

    /**
     * Inflates the two-slot layout into this view after the parent's initViews, then appends both
     * items to itemViews without listeners.
     */
    @Override
    public final void initViews() {
        super.initViews();
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_series_candidate_type2, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type2_item1));
        itemViews.add(findViewById(R.id.series_candidate_type2_item2));
    }
}
