/*
 * LinearLayout that turns a list of series candidates into one child view, choosing the child's
 * class from the list's size: SeriesCandidateViewType2 for two entries up to
 * SeriesCandidateViewType12 for twelve. Each child is bound with this view as its select listener,
 * along with the candidate list and the chart data. A selection in any child therefore arrives at
 * select here and is passed on to the one listener set through setSelectListener. Repeated calls
 * append more children, and nothing here removes them.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.view.chart.candidate.AbstractSeriesCandidateView;
import com.samsung.android.chartbuilder.view.chart.candidate.CandidateSelectListener;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType10;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType11;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType12;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType2;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType3;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType4;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType5;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType6;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType7;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType8;
import com.samsung.android.chartbuilder.view.chart.candidate.SeriesCandidateViewType9;

import java.util.List;

public class ChartSeriesCandidateView extends LinearLayout implements CandidateSelectListener {
    /**
     * The single outside receiver for every child's selections. It must be set before any child
     * reports one, because select uses it without a null check.
     */
    private CandidateSelectListener listener;
    public ChartSeriesCandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartSeriesCandidateView(Context context) {
        super(context);
    }

    /**
     * Also takes effect for children that were added earlier, because children call this view
     * rather than the listener itself.
     */
    public final void setSelectListener(CandidateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A list of 5 entries adds a SeriesCandidateViewType5. Sizes 0, 1 or above 12 match no case
     * and add nothing, and a null list throws NullPointerException at size().
     */
    public final void addCandidateView(List candidate, ChartData chartData) {
        // Every case takes the same steps: build the view class for that size, bind it to this
        // view, the list and the chart data, then append it as the last child.
        switch (candidate.size()) {
            case 2:
                AbstractSeriesCandidateView view2 = new SeriesCandidateViewType2(getContext());
                view2.bind(this, candidate, chartData);
                addView(view2);
                break;
            case 3:
                AbstractSeriesCandidateView view3 = new SeriesCandidateViewType3(getContext());
                view3.bind(this, candidate, chartData);
                addView(view3);
                break;
            case 4:
                AbstractSeriesCandidateView view4 = new SeriesCandidateViewType4(getContext());
                view4.bind(this, candidate, chartData);
                addView(view4);
                break;
            case 5:
                AbstractSeriesCandidateView view5 = new SeriesCandidateViewType5(getContext());
                view5.bind(this, candidate, chartData);
                addView(view5);
                break;
            case 6:
                AbstractSeriesCandidateView view6 = new SeriesCandidateViewType6(getContext());
                view6.bind(this, candidate, chartData);
                addView(view6);
                break;
            case 7:
                AbstractSeriesCandidateView view7 = new SeriesCandidateViewType7(getContext());
                view7.bind(this, candidate, chartData);
                addView(view7);
                break;
            case 8:
                AbstractSeriesCandidateView view8 = new SeriesCandidateViewType8(getContext());
                view8.bind(this, candidate, chartData);
                addView(view8);
                break;
            case 9:
                AbstractSeriesCandidateView view9 = new SeriesCandidateViewType9(getContext());
                view9.bind(this, candidate, chartData);
                addView(view9);
                break;
            case 10:
                AbstractSeriesCandidateView view10 = new SeriesCandidateViewType10(getContext());
                view10.bind(this, candidate, chartData);
                addView(view10);
                break;
            case 11:
                AbstractSeriesCandidateView view11 = new SeriesCandidateViewType11(getContext());
                view11.bind(this, candidate, chartData);
                addView(view11);
                break;
            case 12:
                AbstractSeriesCandidateView view12 = new SeriesCandidateViewType12(getContext());
                view12.bind(this, candidate, chartData);
                addView(view12);
                break;
        }
    }

    /**
     * i and j are forwarded unchanged; their meaning comes from the child views that call this
     * method.
     */
    @Override
    public final void select(int i, int j) {
        this.listener.select(i, j);
    }
}
