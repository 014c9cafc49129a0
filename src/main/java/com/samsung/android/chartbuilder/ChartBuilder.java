package com.samsung.android.chartbuilder;

import android.app.Application;

/**
 * The application; code without a context at hand (preferences, resources before an activity
 * exists) reaches it through {@link #getInstance()}.
 */
public class ChartBuilder extends Application {
    private static ChartBuilder instance;

    public static ChartBuilder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
