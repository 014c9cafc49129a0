/*
 * Contract to attach or detach a view and request a refresh.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

public interface LegendViewCallback {
    void attachView(View view);

    void detachView(View view);

    void refresh();
}
