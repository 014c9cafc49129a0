/*
 * Ten-row series candidate view. initViews inflates a fixed layout of ten items, each with an icon
 * and a text, and bind then wires and fills them from the first ten points. Item k, icon k and
 * text k all use points.get(k - 1). That point's x selects the ChartData series shown, and its x
 * and y are passed to the listener when item k is clicked. Each method looks rows up by id, so it
 * relies on the inflation done in initViews.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType10 extends AbstractSeriesCandidateView {
    public SeriesCandidateViewType10(Context context) {
        super(context);
    }

    public SeriesCandidateViewType10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void updateIcons() {
        // Requires at least ten points; a shorter list throws IndexOutOfBoundsException at the
        // first missing index.
        View v1 = findViewById(R.id.series_candidate_type10_icon1);
        Point p1 = (Point) this.points.get(0);
        // Each icon's background color is the getPosition value of the series at the point's x, so
        // two points with the same x give the same color.
        v1.setBackgroundColor(this.mChartData.getSeries(p1.x).getPosition());
        View v2 = findViewById(R.id.series_candidate_type10_icon2);
        Point p2 = (Point) this.points.get(1);
        v2.setBackgroundColor(this.mChartData.getSeries(p2.x).getPosition());
        View v3 = findViewById(R.id.series_candidate_type10_icon3);
        Point p3 = (Point) this.points.get(2);
        v3.setBackgroundColor(this.mChartData.getSeries(p3.x).getPosition());
        View v4 = findViewById(R.id.series_candidate_type10_icon4);
        Point p4 = (Point) this.points.get(3);
        v4.setBackgroundColor(this.mChartData.getSeries(p4.x).getPosition());
        View v5 = findViewById(R.id.series_candidate_type10_icon5);
        Point p5 = (Point) this.points.get(4);
        v5.setBackgroundColor(this.mChartData.getSeries(p5.x).getPosition());
        View v6 = findViewById(R.id.series_candidate_type10_icon6);
        Point p6 = (Point) this.points.get(5);
        v6.setBackgroundColor(this.mChartData.getSeries(p6.x).getPosition());
        View v7 = findViewById(R.id.series_candidate_type10_icon7);
        Point p7 = (Point) this.points.get(6);
        v7.setBackgroundColor(this.mChartData.getSeries(p7.x).getPosition());
        View v8 = findViewById(R.id.series_candidate_type10_icon8);
        Point p8 = (Point) this.points.get(7);
        v8.setBackgroundColor(this.mChartData.getSeries(p8.x).getPosition());
        View v9 = findViewById(R.id.series_candidate_type10_icon9);
        Point p9 = (Point) this.points.get(8);
        v9.setBackgroundColor(this.mChartData.getSeries(p9.x).getPosition());
        View v10 = findViewById(R.id.series_candidate_type10_icon10);
        Point p10 = (Point) this.points.get(9);
        // The tenth icon reads points.get(9), the highest index this class uses; entries past
        // index 9 are not read here.
        v10.setBackgroundColor(this.mChartData.getSeries(p10.x).getPosition());
    }

    @Override
    public final void updateLabels() {
        TextView t1 = (TextView) findViewById(R.id.series_candidate_type10_text1);
        Point p1 = (Point) this.points.get(0);
        // formatLabel keeps the series name unless ChartUtils.isNullOrEmpty holds for it, and in
        // that case uses ChartUtils.datasetLabel with the same x as the label number.
        t1.setText(formatLabel(this.mChartData.getSeries(p1.x).getName(), p1.x));
        // Posts a TextPaddingAdjuster for t1 to run after the text is set, rather than during this
        // call.
        postTextUpdate(t1);
        TextView t2 = (TextView) findViewById(R.id.series_candidate_type10_text2);
        Point p2 = (Point) this.points.get(1);
        t2.setText(formatLabel(this.mChartData.getSeries(p2.x).getName(), p2.x));
        postTextUpdate(t2);
        TextView t3 = (TextView) findViewById(R.id.series_candidate_type10_text3);
        Point p3 = (Point) this.points.get(2);
        t3.setText(formatLabel(this.mChartData.getSeries(p3.x).getName(), p3.x));
        postTextUpdate(t3);
        TextView t4 = (TextView) findViewById(R.id.series_candidate_type10_text4);
        Point p4 = (Point) this.points.get(3);
        t4.setText(formatLabel(this.mChartData.getSeries(p4.x).getName(), p4.x));
        postTextUpdate(t4);
        TextView t5 = (TextView) findViewById(R.id.series_candidate_type10_text5);
        Point p5 = (Point) this.points.get(4);
        t5.setText(formatLabel(this.mChartData.getSeries(p5.x).getName(), p5.x));
        postTextUpdate(t5);
        TextView t6 = (TextView) findViewById(R.id.series_candidate_type10_text6);
        Point p6 = (Point) this.points.get(5);
        t6.setText(formatLabel(this.mChartData.getSeries(p6.x).getName(), p6.x));
        postTextUpdate(t6);
        TextView t7 = (TextView) findViewById(R.id.series_candidate_type10_text7);
        Point p7 = (Point) this.points.get(6);
        t7.setText(formatLabel(this.mChartData.getSeries(p7.x).getName(), p7.x));
        postTextUpdate(t7);
        TextView t8 = (TextView) findViewById(R.id.series_candidate_type10_text8);
        Point p8 = (Point) this.points.get(7);
        t8.setText(formatLabel(this.mChartData.getSeries(p8.x).getName(), p8.x));
        postTextUpdate(t8);
        TextView t9 = (TextView) findViewById(R.id.series_candidate_type10_text9);
        Point p9 = (Point) this.points.get(8);
        t9.setText(formatLabel(this.mChartData.getSeries(p9.x).getName(), p9.x));
        postTextUpdate(t9);
        TextView t10 = (TextView) findViewById(R.id.series_candidate_type10_text10);
        Point p10 = (Point) this.points.get(9);
        // Same pattern as the first label: the name comes from points.get(9).x, then an adjustment
        // is posted.
        t10.setText(formatLabel(this.mChartData.getSeries(p10.x).getName(), p10.x));
        postTextUpdate(t10);
    }

    @Override
    public final void initViews() {
        super.initViews();
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_series_candidate_type10, this, true);
        // These ten entries are removed by bind's clear and added again by setupItems, so
        // itemViews already holds all ten rows in order before bind runs.
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item1));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item2));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item3));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item4));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item5));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item6));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item7));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item8));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item9));
        this.itemViews.add(findViewById(R.id.series_candidate_type10_item10));
    }

    @Override
    public final void setupItems() {
        // Runs once per bind, after bind has cleared itemViews. Each item gets this view as its
        // touch and click listener, so onTouch tints it and onClick maps it to a point.
        View v1 = findViewById(R.id.series_candidate_type10_item1);
        v1.setOnTouchListener(this);
        v1.setOnClickListener(this);
        // The add order fixes the index: item1 is index 0 and pairs with points.get(0). Example:
        // tapping item3 finds index 2 in onClick and passes points.get(2).x and .y to select.
        this.itemViews.add(v1);
        View v2 = findViewById(R.id.series_candidate_type10_item2);
        v2.setOnTouchListener(this);
        v2.setOnClickListener(this);
        this.itemViews.add(v2);
        View v3 = findViewById(R.id.series_candidate_type10_item3);
        v3.setOnTouchListener(this);
        v3.setOnClickListener(this);
        this.itemViews.add(v3);
        View v4 = findViewById(R.id.series_candidate_type10_item4);
        v4.setOnTouchListener(this);
        v4.setOnClickListener(this);
        this.itemViews.add(v4);
        View v5 = findViewById(R.id.series_candidate_type10_item5);
        v5.setOnTouchListener(this);
        v5.setOnClickListener(this);
        this.itemViews.add(v5);
        View v6 = findViewById(R.id.series_candidate_type10_item6);
        v6.setOnTouchListener(this);
        v6.setOnClickListener(this);
        this.itemViews.add(v6);
        View v7 = findViewById(R.id.series_candidate_type10_item7);
        v7.setOnTouchListener(this);
        v7.setOnClickListener(this);
        this.itemViews.add(v7);
        View v8 = findViewById(R.id.series_candidate_type10_item8);
        v8.setOnTouchListener(this);
        v8.setOnClickListener(this);
        this.itemViews.add(v8);
        View v9 = findViewById(R.id.series_candidate_type10_item9);
        v9.setOnTouchListener(this);
        v9.setOnClickListener(this);
        this.itemViews.add(v9);
        // The tenth row is added last at index 9, matching the points.get(9) used for icon10 and
        // text10.
        View v10 = findViewById(R.id.series_candidate_type10_item10);
        v10.setOnTouchListener(this);
        v10.setOnClickListener(this);
        this.itemViews.add(v10);
    }
}
