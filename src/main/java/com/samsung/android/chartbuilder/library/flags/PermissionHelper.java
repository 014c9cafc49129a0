/*
 * Checks a runtime permission and, when it is missing, shows a dialog that sends the user to this
 * app's settings screen. ensurePermission starts the system request and reports whether the
 * permission is already held. showPermissionDeniedDialog inflates the permission_alert_dialog
 * layout, fills in an icon and a group name, and attaches SettingsClickListener and
 * CancelClickListener to its two buttons. The last dialog shown is kept in a shared static field,
 * so a second call while it is still showing does not stack another dialog on top.
 */
package com.samsung.android.chartbuilder.library.flags;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

@SuppressWarnings("PMD")
public final class PermissionHelper {
    /**
     * Holds the most recent dialog and stays set after it is dismissed, so only isShowing tells
     * whether it is still on screen.
     */
    public static AlertDialog permissionDialog = null;

    public static boolean ensurePermission(Activity activity,
                                           String permission
    ) {
        boolean hasPermission = true;
        if (activity.getApplicationContext().checkPermission(permission,
                Process.myPid(),
                Process.myUid()) != PackageManager.PERMISSION_GRANTED
        ) {
            // Asks the system using request code 1. The user's answer arrives later in the
            // activity's permission callback, so this method returns false without waiting for it.
            android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
            hasPermission = false;
        }
        return hasPermission;
    }

    public static void showPermissionDeniedDialog(Activity activity,
                                                  String permission) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }

        final String appName = activity.getString(R.string.string_export);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View customView = LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.permission_alert_dialog, null);

        TextView dialogMsg = (TextView) customView.findViewById(R.id.permission_alert_dialog_text);
        ImageView dialogImage = (ImageView) customView.findViewById(R.id.permission_alert_dialog_image);
        TextView dialogName = (TextView) customView.findViewById(R.id.permission_alert_dialog_name);

        dialogMsg.setText(activity.getString(R.string.string_denied_permission_with_never_ask_again_feature, appName));

        int drawableResId = 0;
        // Only the two storage permissions have an icon. Any other permission leaves the id at 0,
        // so the image is cleared and, in the switch below, the name is left empty.
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                drawableResId = R.drawable.perm_group_storage;
                break;

            default:
                break;
        }
        Drawable drawablePerm = drawableResId != 0 ? activity.getDrawable(drawableResId) : null;
        dialogImage.setImageDrawable(drawablePerm);

        String txtNamePerm = "";
        Context applicationCtx = activity.getApplicationContext();
        switch (permission) {
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                txtNamePerm = applicationCtx.getString(R.string.string_storage);
                break;
            default:
                break;
        }
        dialogName.setText(txtNamePerm);

        builder.setView(customView);

        final int positiveClickStringId = R.string.string_settings;

        builder
                .setPositiveButton(positiveClickStringId, new SettingsClickListener(activity))
                .setNegativeButton(R.string.cancel, new CancelClickListener());

        permissionDialog = builder.create();
        // Neither the back key nor a tap outside dismisses it, so the user must pick one of the
        // two buttons.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.show();
    }
}
