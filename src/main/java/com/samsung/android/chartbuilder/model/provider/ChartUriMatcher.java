/*
 * Maps the six paths under the authority samsung.chartbuilder.provider to integer codes. Odd codes
 * are directory paths and even codes are the same paths followed by a numeric id. getMimeType
 * turns each code into a directory or item MIME type and rejects every other URI.
 */
package com.samsung.android.chartbuilder.model.provider;

import android.content.UriMatcher;
import android.net.Uri;

public final class ChartUriMatcher extends UriMatcher {
    public ChartUriMatcher() {
        // -1 is the code for the root node, so unregistered URIs make match return -1.
        super(-1);
        addURI("samsung.chartbuilder.provider", "chart_list", 101);
        // "#" matches only an all-digit segment, so "chart_list/abc" does not match 102.
        addURI("samsung.chartbuilder.provider", "chart_list/#", 102);
        addURI("samsung.chartbuilder.provider", "thumbnail_history", 103);
        addURI("samsung.chartbuilder.provider", "thumbnail_history/#", 104);
        addURI("samsung.chartbuilder.provider", "chart_image", 105);
        addURI("samsung.chartbuilder.provider", "chart_image/#", 106);
    }

    public final String getMimeType(Uri uri) {
        switch (match(uri)) {
            case 101:
                return "vnd.samsung.cursor.dir/101";
            case 102:
                return "vnd.samsung.cursor.item/102";
            case 103:
                return "vnd.samsung.cursor.dir/103";
            case 104:
                return "vnd.samsung.cursor.item/104";
            case 105:
                return "vnd.samsung.cursor.dir/105";
            case 106:
                return "vnd.samsung.cursor.item/106";
            default:
                // Rejects every URI with no registered code, including ones with the right
                // authority but an unknown path.
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
    }
}
