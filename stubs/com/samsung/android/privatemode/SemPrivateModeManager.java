// Stand-in for the vendor framework's private mode manager, which is not available off device.
// It reports that no private storage is mounted.
package com.samsung.android.privatemode;

import android.content.Context;

public class SemPrivateModeManager {

    public static boolean isPrivateStorageMounted(Context context) {
        return false;
    }
}
