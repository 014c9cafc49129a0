/*
 * Callback that receives a rendered chart bitmap once it is ready.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
