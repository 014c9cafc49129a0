/*
 * Shows four series candidates from layout_series_candidate_type4. initViews inflates that layout
 * into this view and must come first, since every other method finds its views by id among those
 * children. setupItems wires this view as the touch and click listener of the four items and
 * appends them to itemViews. updateIcons and updateLabels read points at indexes 0 to 3. They use
 * each Point's x as a series index into mChartData, so icon k and text k both follow points.get(k
 * - 1).
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType4 extends AbstractSeriesCandidateView {
    public SeriesCandidateViewType4(Context context) {
        super(context);
    }

    public SeriesCandidateViewType4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles item1 to item4 in slot order: this view becomes each item's touch and click
     * listener, and the item is appended to itemViews. Calling this before inflation makes
     * findViewById return null and the first listener call throw.
     */
    @Override
    public final void setupItems() {
        View itemView = findViewById(R.id.series_candidate_type4_item1);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type4_item2);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type4_item3);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type4_item4);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
    }

    /**
     * Colors the four icons from the series chosen by the first four points. Fewer than four
     * entries, or an entry that is not an android.graphics.Point, throws partway through, and
     * earlier icons keep their new colors. getPosition() is used directly as the ARGB background
     * value.
     */
    @Override
    public final void updateIcons() {
        View iconView = findViewById(R.id.series_candidate_type4_icon1);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(0)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type4_icon2);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(1)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type4_icon3);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(2)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type4_icon4);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(3)).x).getPosition());
    }

    /**
     * Uses the same points entries as updateIcons, so slot k's label and icon match. Example:
     * points.get(3) = Point(2, 0) sets text4 to formatLabel(getSeries(2).getName(), 2).
     */
    @Override
    public final void updateLabels() {
        TextView textView = (TextView) findViewById(R.id.series_candidate_type4_text1);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(0)).x).getName(), ((Point) points.get(0)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type4_text2);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(1)).x).getName(), ((Point) points.get(1)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type4_text3);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(2)).x).getName(), ((Point) points.get(2)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type4_text4);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(3)).x).getName(), ((Point) points.get(3)).x));
        postTextUpdate(textView);
    }

    /**
     * Calls the parent's initViews, inflates the four-slot layout with attachToRoot true so the
     * ids resolve inside this view, then appends the four items to itemViews without listeners.
     */
    @Override
    public final void initViews() {
        super.initViews();
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_series_candidate_type4, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type4_item1));
        itemViews.add(findViewById(R.id.series_candidate_type4_item2));
        itemViews.add(findViewById(R.id.series_candidate_type4_item3));
        itemViews.add(findViewById(R.id.series_candidate_type4_item4));
    }
}
