/*
 * Shows eleven series candidates from layout_series_candidate_type11, each made of an item view, a
 * colored icon and a text label found by id. initViews inflates that layout into this view and has
 * to run before any other method here, because every findViewById call depends on the inflated
 * children and returns null without them. setupItems makes this view the touch and click listener
 * of each item and appends it to the inherited itemViews list. updateIcons and updateLabels read
 * the inherited points list at indexes 0 to 10. They take each Point's x as a series index into
 * mChartData, so icon k and label k are both driven by points.get(k - 1).
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

/**
 * The eleven slots are fixed to the ids item1 to item11, icon1 to icon11 and text1 to text11. A
 * different number of candidates therefore needs its own layout and class, not a change to the
 * counts in this one.
 */
public class SeriesCandidateViewType11 extends AbstractSeriesCandidateView {
    public SeriesCandidateViewType11(Context context) {
        super(context);
    }

    /**
     * This two-argument form is the one Android's layout inflater calls when the view is declared
     * in XML. Both constructors only forward to the parent.
     */
    public SeriesCandidateViewType11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires the eleven items in slot order, item1 to item11. Each item gets this view as both its
     * touch and its click listener, so the parent's handlers receive events from every item. Each
     * item is also appended to itemViews after whatever the list already held. If an id is missing
     * from the inflated layout, findViewById returns null and the following setOnTouchListener
     * throws a NullPointerException.
     */
    @Override
    public final void setupItems() {
        View itemView = findViewById(R.id.series_candidate_type11_item1);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item2);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item3);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item4);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item5);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item6);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item7);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item8);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item9);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item10);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
        itemView = findViewById(R.id.series_candidate_type11_item11);
        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);
        itemViews.add(itemView);
    }

    /**
     * Colors icon k (1 to 11) from the series chosen by points.get(k - 1).x. The points list must
     * hold at least eleven entries, each an android.graphics.Point, or the get or the cast throws.
     * Only x is read; y plays no part here. The int returned by getPosition() is passed unchanged
     * to setBackgroundColor, which treats it as an ARGB color.
     */
    @Override
    public final void updateIcons() {
        View iconView = findViewById(R.id.series_candidate_type11_icon1);
        // Example: if points.get(0) is Point(3, 0), icon1 takes its background from
        // mChartData.getSeries(3).getPosition().
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(0)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon2);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(1)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon3);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(2)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon4);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(3)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon5);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(4)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon6);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(5)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon7);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(6)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon8);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(7)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon9);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(8)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon10);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(9)).x).getPosition());
        iconView = findViewById(R.id.series_candidate_type11_icon11);
        iconView.setBackgroundColor(mChartData.getSeries(((Point) points.get(10)).x).getPosition());
    }

    /**
     * Fills text k from the same points.get(k - 1) entry that updateIcons uses for icon k, so the
     * icon and label of one slot always describe the same series. formatLabel receives both the
     * series name and its index. Each TextView is handed to postTextUpdate right after its text is
     * set.
     */
    @Override
    public final void updateLabels() {
        TextView textView = (TextView) findViewById(R.id.series_candidate_type11_text1);
        // Example: with points.get(0) = Point(3, 0), the first label becomes
        // formatLabel(getSeries(3).getName(), 3).
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(0)).x).getName(), ((Point) points.get(0)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text2);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(1)).x).getName(), ((Point) points.get(1)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text3);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(2)).x).getName(), ((Point) points.get(2)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text4);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(3)).x).getName(), ((Point) points.get(3)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text5);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(4)).x).getName(), ((Point) points.get(4)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text6);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(5)).x).getName(), ((Point) points.get(5)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text7);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(6)).x).getName(), ((Point) points.get(6)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text8);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(7)).x).getName(), ((Point) points.get(7)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text9);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(8)).x).getName(), ((Point) points.get(8)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text10);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(9)).x).getName(), ((Point) points.get(9)).x));
        postTextUpdate(textView);
        textView = (TextView) findViewById(R.id.series_candidate_type11_text11);
        textView.setText(formatLabel(mChartData.getSeries(((Point) points.get(10)).x).getName(), ((Point) points.get(10)).x));
        postTextUpdate(textView);
    }

    @Override
    public final void initViews() {
        // The parent's setup runs first. The layout is then inflated with attachToRoot true, so
        // its children become children of this view and the id lookups below can find them.
        super.initViews();
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_series_candidate_type11, this, true);
        // Items are appended here without listeners; touch and click handling is attached only in
        // setupItems.
        itemViews.add(findViewById(R.id.series_candidate_type11_item1));
        itemViews.add(findViewById(R.id.series_candidate_type11_item2));
        itemViews.add(findViewById(R.id.series_candidate_type11_item3));
        itemViews.add(findViewById(R.id.series_candidate_type11_item4));
        itemViews.add(findViewById(R.id.series_candidate_type11_item5));
        itemViews.add(findViewById(R.id.series_candidate_type11_item6));
        itemViews.add(findViewById(R.id.series_candidate_type11_item7));
        itemViews.add(findViewById(R.id.series_candidate_type11_item8));
        itemViews.add(findViewById(R.id.series_candidate_type11_item9));
        itemViews.add(findViewById(R.id.series_candidate_type11_item10));
        itemViews.add(findViewById(R.id.series_candidate_type11_item11));
    }
}
