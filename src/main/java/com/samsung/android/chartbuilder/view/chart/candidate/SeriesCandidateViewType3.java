/*
 * Shows three series candidates from layout_series_candidate_type3. initViews inflates that layout
 * into this view, which every later findViewById needs. setupItems registers this view as touch
 * and click listener on the three items. updateIcons and updateLabels paint icon k and write text
 * k from the series at index points.get(k - 1).x in mChartData, so both read the same three
 * leading entries of points.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType3 extends AbstractSeriesCandidateView {
    public SeriesCandidateViewType3(Context context) {
        super(context);
    }

    public SeriesCandidateViewType3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches touch and click handling to item1 to item3 in order and appends each to itemViews.
     * An id absent from the inflated layout causes a NullPointerException at the listener call.
     */
    @Override
    public final void setupItems() {
        View itemView = findViewById(R.id.series_candidate_type3_item1);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type3_item2);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type3_item3);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
    }

    /**
     * Needs at least three entries in points, each an android.graphics.Point. Only x is used, as
     * the series index. The series' getPosition() value is handed to setBackgroundColor as the
     * ARGB color.
     */
    @Override
    public final void updateIcons() {
        View iconView = findViewById(R.id.series_candidate_type3_icon1);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(0)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type3_icon2);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(1)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type3_icon3);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(2)).x).getPosition());
    }

    /**
     * Example: points.get(2) = Point(0, 4) gives text3 the value
     * formatLabel(getSeries(0).getName(), 0). postTextUpdate then receives that TextView.
     */
    @Override
    public final void updateLabels() {
        TextView textView = (TextView) findViewById(R.id.series_candidate_type3_text1);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(0)).x).getName(), ((Point) points.get(0)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type3_text2);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(1)).x).getName(), ((Point) points.get(1)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type3_text3);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(2)).x).getName(), ((Point) points.get(2)).x));
        postTextUpdate(textView);
    }

    /**
     * Runs the parent's initViews, inflates the three-slot layout as children of this view, and
     * appends the items to itemViews with no listeners yet.
     */
    @Override
    public final void initViews() {
        super.initViews();
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_series_candidate_type3, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type3_item1));
        itemViews.add(findViewById(R.id.series_candidate_type3_item2));
        itemViews.add(findViewById(R.id.series_candidate_type3_item3));
    }
}
