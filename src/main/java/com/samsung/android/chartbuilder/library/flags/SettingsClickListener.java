/*
 * Positive-button handler that opens the system app-details settings screen for this app's
 * package, where the user can grant the permission by hand. The screen is started from the
 * activity given at construction.
 */
package com.samsung.android.chartbuilder.library.flags;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

@SuppressWarnings("PMD")
final class SettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    SettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(
            DialogInterface dialog,
            int which) {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.samsung.android.chartbuilder"));
        activity.startActivity(i);
    }
}
