/*
 * Nine-slot candidate panel for picking a chart series. initViews inflates the nine-item layout
 * into this view and collects the item views in itemViews. setupItems looks the nine items up
 * again, makes this view their touch and click listener and appends them to itemViews. updateIcons
 * and updateLabels read the inherited points list, where entry k's x names the series for slot
 * k+1, and fill that slot's icon background and label from mChartData.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType9 extends AbstractSeriesCandidateView {

    public SeriesCandidateViewType9(Context context) {
        super(context);
    }

    public SeriesCandidateViewType9(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on initViews having inflated the layout first; if an item id is not found,
     * findViewById returns null and the listener calls throw NullPointerException.
     */
    @Override
    public final void setupItems() {
        View item1 = this.findViewById(R.id.series_candidate_type9_item1);
        item1.setOnTouchListener(this);
        item1.setOnClickListener(this);
        // Items are appended from item1 to item9, so each item's place in itemViews follows its
        // slot number.
        itemViews.add(item1);

        View item2 = this.findViewById(R.id.series_candidate_type9_item2);
        item2.setOnTouchListener(this);
        item2.setOnClickListener(this);
        itemViews.add(item2);

        View item3 = this.findViewById(R.id.series_candidate_type9_item3);
        item3.setOnTouchListener(this);
        item3.setOnClickListener(this);
        itemViews.add(item3);

        View item4 = this.findViewById(R.id.series_candidate_type9_item4);
        item4.setOnTouchListener(this);
        item4.setOnClickListener(this);
        itemViews.add(item4);

        View item5 = this.findViewById(R.id.series_candidate_type9_item5);
        item5.setOnTouchListener(this);
        item5.setOnClickListener(this);
        itemViews.add(item5);

        View item6 = this.findViewById(R.id.series_candidate_type9_item6);
        item6.setOnTouchListener(this);
        item6.setOnClickListener(this);
        itemViews.add(item6);

        View item7 = this.findViewById(R.id.series_candidate_type9_item7);
        item7.setOnTouchListener(this);
        item7.setOnClickListener(this);
        itemViews.add(item7);

        View item8 = this.findViewById(R.id.series_candidate_type9_item8);
        item8.setOnTouchListener(this);
        item8.setOnClickListener(this);
        itemViews.add(item8);

        View item9 = this.findViewById(R.id.series_candidate_type9_item9);
        item9.setOnTouchListener(this);
        item9.setOnClickListener(this);
        itemViews.add(item9);
    }

    /**
     * Needs at least nine entries in points, each a Point whose x is a valid series index in
     * mChartData. With fewer, points.get throws IndexOutOfBoundsException. Each icon is filled with
     * its series colour.
     */
    @Override
    public final void updateIcons() {
        // Slot k+1 takes points entry k; only the x of each Point is used, as a series index, and
        // the int returned by getPosition is passed on as an ARGB colour value.
        final View icon1 = this.findViewById(R.id.series_candidate_type9_icon1);
        // Example: if points.get(0) is Point(3, 0), icon1 gets its background from
        // getSeries(3).getPosition().
        icon1.setBackgroundColor(mChartData.getSeries(((Point) points.get(0)).x).getPosition());

        final View icon2 = this.findViewById(R.id.series_candidate_type9_icon2);
        icon2.setBackgroundColor(mChartData.getSeries(((Point) points.get(1)).x).getPosition());

        final View icon3 = this.findViewById(R.id.series_candidate_type9_icon3);
        icon3.setBackgroundColor(mChartData.getSeries(((Point) points.get(2)).x).getPosition());

        final View icon4 = this.findViewById(R.id.series_candidate_type9_icon4);
        icon4.setBackgroundColor(mChartData.getSeries(((Point) points.get(3)).x).getPosition());

        final View icon5 = this.findViewById(R.id.series_candidate_type9_icon5);
        icon5.setBackgroundColor(mChartData.getSeries(((Point) points.get(4)).x).getPosition());

        final View icon6 = this.findViewById(R.id.series_candidate_type9_icon6);
        icon6.setBackgroundColor(mChartData.getSeries(((Point) points.get(5)).x).getPosition());

        final View icon7 = this.findViewById(R.id.series_candidate_type9_icon7);
        icon7.setBackgroundColor(mChartData.getSeries(((Point) points.get(6)).x).getPosition());

        final View icon8 = this.findViewById(R.id.series_candidate_type9_icon8);
        icon8.setBackgroundColor(mChartData.getSeries(((Point) points.get(7)).x).getPosition());

        final View icon9 = this.findViewById(R.id.series_candidate_type9_icon9);
        icon9.setBackgroundColor(mChartData.getSeries(((Point) points.get(8)).x).getPosition());
    }

    /**
     * Uses the same slot mapping and nine-entry requirement as updateIcons; formatLabel receives
     * both the series name and the series index.
     */
    @Override
    public final void updateLabels() {
        final TextView text1 = this.findViewById(R.id.series_candidate_type9_text1);
        // Example: with points.get(0) equal to Point(3, 0), text1 shows formatLabel(name of series
        // 3, 3).
        text1.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(0)).x).getName(), ((Point) points.get(0)).x));
        // postTextUpdate is called after setText for each label, so it always sees that label's
        // new text.
        postTextUpdate(text1);

        final TextView text2 = this.findViewById(R.id.series_candidate_type9_text2);
        text2.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(1)).x).getName(), ((Point) points.get(1)).x));
        postTextUpdate(text2);

        final TextView text3 = this.findViewById(R.id.series_candidate_type9_text3);
        text3.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(2)).x).getName(), ((Point) points.get(2)).x));
        postTextUpdate(text3);

        final TextView text4 = this.findViewById(R.id.series_candidate_type9_text4);
        text4.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(3)).x).getName(), ((Point) points.get(3)).x));
        postTextUpdate(text4);

        final TextView text5 = this.findViewById(R.id.series_candidate_type9_text5);
        text5.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(4)).x).getName(), ((Point) points.get(4)).x));
        postTextUpdate(text5);

        final TextView text6 = this.findViewById(R.id.series_candidate_type9_text6);
        text6.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(5)).x).getName(), ((Point) points.get(5)).x));
        postTextUpdate(text6);

        final TextView text7 = this.findViewById(R.id.series_candidate_type9_text7);
        text7.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(6)).x).getName(), ((Point) points.get(6)).x));
        postTextUpdate(text7);

        final TextView text8 = this.findViewById(R.id.series_candidate_type9_text8);
        text8.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(7)).x).getName(), ((Point) points.get(7)).x));
        postTextUpdate(text8);

        final TextView text9 = this.findViewById(R.id.series_candidate_type9_text9);
        text9.setText(this.formatLabel(mChartData.getSeries(((Point) points.get(8)).x).getName(), ((Point) points.get(8)).x));
        postTextUpdate(text9);
    }

    @Override
    public final void initViews() {
        // The base setup runs before this view inflates its own layout.
        super.initViews();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this view, which is what lets
        // this.findViewById find them here and in the other methods.
        inflater.inflate(R.layout.layout_series_candidate_type9, this, true);
        // Only the views are collected here; their listeners are attached in setupItems.
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item1));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item2));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item3));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item4));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item5));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item6));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item7));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item8));
        itemViews.add(this.findViewById(R.id.series_candidate_type9_item9));
    }

}
