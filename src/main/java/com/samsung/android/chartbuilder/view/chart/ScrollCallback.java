/*
 * Scroll callbacks: the scroll view being set, plus stop and move events tagged with an integer
 * id.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.view.View;

public interface ScrollCallback {
    void onViewSet(View scrollView);

    void onScrollStopped(int id);

    void onScrollMoved(int id, float pos);
}
