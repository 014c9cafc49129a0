/*
 * Lays out six series candidates from layout_series_candidate_type6, each an item container
 * holding a colour icon and a text label that are driven by one entry of points. initViews
 * inflates the layout and appends the items to itemViews, and setupItems wires touch and click on
 * them to this view. updateIcons and updateLabels then read mChartData through the indices in
 * points. Those last three methods depend on initViews having inflated the layout into this view;
 * otherwise findViewById returns null. Slot k always matches points.get(k - 1) and the item, icon
 * and text ids ending in k.
 */
package com.samsung.android.chartbuilder.view.chart.candidate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

public class SeriesCandidateViewType6 extends AbstractSeriesCandidateView {

    /**
     * Constructor for creating the view in code; it only passes the context on to the parent.
     */
    public SeriesCandidateViewType6(Context context) {
        super(context);
    }

    /**
     * Constructor the framework uses when the view is declared in XML, with attrs holding that
     * tag's attributes.
     */
    public SeriesCandidateViewType6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * this is registered as both touch listener and click listener on every item, so the parent
     * class implements both interfaces. Items are appended in slot order from 1 to 6.
     */
    @Override
    public final void setupItems() {
        View view = findViewById(R.id.series_candidate_type6_item1);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type6_item2);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type6_item3);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type6_item4);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type6_item5);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);

        view = findViewById(R.id.series_candidate_type6_item6);
        view.setOnTouchListener(this);
        view.setOnClickListener(this);
        itemViews.add(view);
    }

    @Override
    public final void updateIcons() {
        // Points 0..5 are read, so points needs at least six entries. Each x is passed straight to
        // mChartData.getSeries, so it must be a valid series index.
        int point = points.get(0).x;
        // getPosition() supplies the int that setBackgroundColor treats as an ARGB colour for
        // icon1.
        findViewById(R.id.series_candidate_type6_icon1).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(1).x;
        findViewById(R.id.series_candidate_type6_icon2).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(2).x;
        findViewById(R.id.series_candidate_type6_icon3).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(3).x;
        findViewById(R.id.series_candidate_type6_icon4).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(4).x;
        findViewById(R.id.series_candidate_type6_icon5).setBackgroundColor(mChartData.getSeries(point).getPosition());

        point = points.get(5).x;
        findViewById(R.id.series_candidate_type6_icon6).setBackgroundColor(mChartData.getSeries(point).getPosition());
    }

    /**
     * Walks the six text ids in the same order as updateIcons. Each label is set to
     * formatLabel(name, index) and then passed to postTextUpdate. The casts throw
     * ClassCastException if a text id does not name a TextView.
     */
    @Override
    public final void updateLabels() {
        TextView label = (TextView) findViewById(R.id.series_candidate_type6_text1);
        int point = points.get(0).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type6_text2);
        point = points.get(1).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type6_text3);
        point = points.get(2).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type6_text4);
        point = points.get(3).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type6_text5);
        point = points.get(4).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);

        label = (TextView) findViewById(R.id.series_candidate_type6_text6);
        point = points.get(5).x;
        label.setText(formatLabel(mChartData.getSeries(point).getName(), point));
        postTextUpdate(label);
    }

    @Override
    public final void initViews() {
        // The parent's initViews runs before inflation. The six items are then added in slot
        // order, with no listeners attached.
        super.initViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_series_candidate_type6, this, true);
        itemViews.add(findViewById(R.id.series_candidate_type6_item1));

        itemViews.add(findViewById(R.id.series_candidate_type6_item2));

        itemViews.add(findViewById(R.id.series_candidate_type6_item3));

        itemViews.add(findViewById(R.id.series_candidate_type6_item4));

        itemViews.add(findViewById(R.id.series_candidate_type6_item5));

        itemViews.add(findViewById(R.id.series_candidate_type6_item6));
    }
}
