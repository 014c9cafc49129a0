/*
 * Receives the end of the export flow: either a cancellation or a chosen format index with an
 * option flag.
 */
package com.samsung.android.chartbuilder.control.manager;

public interface ExportCallback {
    void onCancel();

    void onExport(int format, boolean useFirstOption);
}
