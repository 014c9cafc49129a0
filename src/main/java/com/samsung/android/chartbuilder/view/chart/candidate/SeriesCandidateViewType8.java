/*
 * Drives an eight-slot series candidate view inflated from layout_series_candidate_type8, with a
 * colour icon and a text label in every slot. initViews inflates the layout into this view and
 * appends the eight item containers to itemViews. setupItems attaches this view as touch and click
 * listener on the same items. updateIcons and updateLabels both map slot k to the series at index
 * points.get(k - 1).x in mChartData, so they show the same series in each slot as long as points
 * is unchanged between the two calls. Every lookup goes through findViewById on this view, so the
 * layout must be inflated before any of them runs.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType8 extends AbstractSeriesCandidateView {

    /**
     * Constructor for creating the view in code; it only forwards the context to the parent.
     */
    public SeriesCandidateViewType8(Context context) {
        super(context);
    }

    /**
     * Constructor the framework calls when the view appears in an XML layout; attrs carries that
     * tag's attributes.
     */
    public SeriesCandidateViewType8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Visits the eight items in slot order, sets this view as both touch and click listener on
     * each, and appends each to itemViews. A missing id yields null and throws
     * NullPointerException at setOnTouchListener.
     */
    @Override
    public final void setupItems() {
        View view = findViewById(R.id.series_candidate_type8_item1);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item2);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item3);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item4);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item5);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item6);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item7);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type8_item8);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);
    }

    @Override
    public final void updateIcons() {
        // Indices 0..7 are read, so points needs at least eight entries. Each x goes straight to
        // mChartData.getSeries as a series index; for example, points.get(3).x = 5 colours icon4
        // with series 5's colour.
        int point = points.get(0).x;
        findViewById(R.id.series_candidate_type8_icon1).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(1).x;
        findViewById(R.id.series_candidate_type8_icon2).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(2).x;
        findViewById(R.id.series_candidate_type8_icon3).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(3).x;
        findViewById(R.id.series_candidate_type8_icon4).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(4).x;
        findViewById(R.id.series_candidate_type8_icon5).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(5).x;
        findViewById(R.id.series_candidate_type8_icon6).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(6).x;
        findViewById(R.id.series_candidate_type8_icon7).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(7).x;
        // icon8 reads index 7, the last entry this method needs; any entries after it are not
        // read.
        findViewById(R.id.series_candidate_type8_icon8).setBackgroundColor(mChartData.getSeries(point).getPosition());
    }

    /**
     * Each label is cast to TextView, given formatLabel(series name, series index), and then
     * passed to postTextUpdate. For example, points.get(7).x = 0 puts
     * formatLabel(getSeries(0).getName(), 0) into text8. Like updateIcons, this needs at least
     * eight entries in points and a valid series index in each.
     */
    @Override
    public final void updateLabels() {
        TextView label = (TextView) findViewById(R.id.series_candidate_type8_text1);
        int point = points.get(0).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text2);
        point = points.get(1).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text3);
        point = points.get(2).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text4);
        point = points.get(3).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text5);
        point = points.get(4).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text6);
        point = points.get(5).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text7);
        point = points.get(6).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type8_text8);
        point = points.get(7).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);
    }

    /**
     * The parent's initViews runs before inflation. attachToRoot is true, so the layout's children
     * become children of this view and later findViewById calls on this find them. The eight items
     * are appended in slot order with no listeners set here.
     */
    @Override
    public final void initViews() {
        super.initViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_series_candidate_type8, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type8_item1));

        itemViews.add(findViewById(R.id.series_candidate_type8_item2));

        itemViews.add(findViewById(R.id.series_candidate_type8_item3));

        itemViews.add(findViewById(R.id.series_candidate_type8_item4));

        itemViews.add(findViewById(R.id.series_candidate_type8_item5));

        itemViews.add(findViewById(R.id.series_candidate_type8_item6));

        itemViews.add(findViewById(R.id.series_candidate_type8_item7));

        itemViews.add(findViewById(R.id.series_candidate_type8_item8));
    }
}
