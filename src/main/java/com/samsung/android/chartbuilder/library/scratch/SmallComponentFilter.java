package com.samsung.android.chartbuilder.library.scratch;

import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.library.scratch.util.LineUtils;

import java.util.List;

/**
 * Class for filtering out gestures that result in sizes below a minimum size. Useful for distinguishing
 * unintentional gestures like taps from intentional gestures.
 *
 */
public final class SmallComponentFilter {

    /**
     * The maximum width to detect a small component.
     */
    private static int maxWidth = (int) ChartDimens.dpToPx(8f);

    /**
     * The maximum height to detect a small component.
     */
    private static int maxHeight = (int) ChartDimens.dpToPx(8f);

    /**
     * Determines whether the gesture is too small.
     *
     * @param points The points representing the user drawn path.
     * @return True if the width and height of the drawn path is below the max width and max height,
     * false otherwise.
     */
    public static boolean isSmallComponent(final List<PointF> points) {
        // An empty list throws inside boundingRect.
        RectF bounds = LineUtils.boundingRect(points);

        int rawWidth = (int) bounds.width();
        int rawHeight = (int) bounds.height();

        // Both sizes must be under the limit, so a long thin stroke is not small. Sizes are
        // truncated first, so a width just under a whole pixel past the limit still fails.
        return (rawWidth < maxWidth && rawHeight < maxHeight);
    }
}
