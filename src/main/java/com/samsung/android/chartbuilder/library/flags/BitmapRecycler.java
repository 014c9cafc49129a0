package com.samsung.android.chartbuilder.library.flags;

import android.graphics.Bitmap;

/**
 * The history thumbnail of a captured chart, and the release of captured bitmaps once stored.
 */
public final class BitmapRecycler {
    /** The widest a history thumbnail gets, in pixels. */
    private static final int THUMBNAIL_WIDTH = 320;

    private BitmapRecycler() {
    }

    /**
     * A copy scaled down to the thumbnail width, keeping the aspect ratio; a bitmap already that
     * narrow is returned as it is. The source is left intact.
     */
    public static Bitmap createThumbnail(Bitmap source) {
        if (source.getWidth() <= THUMBNAIL_WIDTH) {
            return source;
        }
        int height = Math.max(1, source.getHeight() * THUMBNAIL_WIDTH / source.getWidth());
        return Bitmap.createScaledBitmap(source, THUMBNAIL_WIDTH, height, true);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
