/*
 * Holds three content URIs that share one provider authority, for the chart list, chart image and
 * thumbnail history paths. Each is parsed once, when the class loads.
 */
package com.samsung.android.chartbuilder.model.provider.database;

import android.net.Uri;

public final class ChartProviderUris {
    public static final Uri chartListUri = Uri.parse("content://samsung.chartbuilder.provider/chart_list");
    public static final Uri chartImageUri = Uri.parse("content://samsung.chartbuilder.provider/chart_image");
    public static final Uri thumbnailHistoryUri = Uri.parse("content://samsung.chartbuilder.provider/thumbnail_history");
}
