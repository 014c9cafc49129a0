/*
 * animateTo suppresses the old SeriesDescription, flattens both point grids into x/y TweenValue
 * pairs and starts the TweenController with this object as target. update writes interpolated
 * points into the old description and pushes it through onDescriptionHide with a fresh offset and
 * width, and onFinish invalidates it and applies pending with animation. showAnimated,
 * onDescriptionSet, show and onBoundsChanged reach the listener directly and cancel a running
 * tween first. current and pending live only between animateTo and onFinish, and getIndex clears
 * them and drops the controller.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.library.tweener.TweenController;
import com.samsung.android.chartbuilder.library.tweener.TweenTarget;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.descriptor.LineChartDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Tweens the point grid of a SeriesDescription toward another one, and reports the label offset
 * and content width with each frame.
 */
public final class TweenedPointRenderer extends BaseAnimator implements TweenTarget {
    /**
     * Computes the label offset and content width and writes tweened points into descriptions.
     */
    private final LineChartDescriptor descriptorHelper;
    /**
     * Old description during a tween; update mutates it.
     */
    private SeriesDescription current = null;
    private SeriesDescription pending = null;
    /**
     * Nulled by getIndex; every use checks for null, so after disposal animateTo does nothing.
     */
    private TweenController tweener = new TweenController();

    public TweenedPointRenderer() {
        descriptorHelper = new LineChartDescriptor();
    }

    /**
     * When animate is true, this notifies the secondary listener and calls onDescriptionDraw; when
     * false, it calls only onDescriptionHide. Both paths then report the label offset and the content width.
     */
    private void applyDescription(SeriesDescription description, boolean animate) {

        if (secondaryListener != null && animate) {
            secondaryListener.onDescriptionStart(description);
        }
        if (listener != null) {
            if (tweener != null) tweener.cancel();
            if (animate) listener.onDescriptionDraw(description);
            else listener.onDescriptionHide(description);

            listener.onSizeChanged(descriptorHelper.getLabelOffset(description), 0);
            listener.onIndexSelected((int) descriptorHelper.getContentWidth());
        }
    }

    /**
     * Disposes the tween state; later direct calls still reach the listener but no longer cancel
     * anything.
     */
    @Override
    public final void getIndex() {
        if (tweener != null) {
            tweener.cancel();
            tweener = null;
        }
        if (current != null) {
            current = null;
        }
        if (pending != null) {
            pending = null;
        }
    }

    /**
     * Reports only the content width, not the label offset.
     */
    public final void show(Description description) {
        final SeriesDescription valueSet = (SeriesDescription) description;
        if (secondaryListener != null) {
            secondaryListener.onDescriptionEnd(valueSet);
        }
        if (listener != null) {
            if (tweener != null) tweener.cancel();
            listener.onDescriptionHide(valueSet);

            listener.onIndexSelected((int) descriptorHelper.getContentWidth());
        }
    }

    /**
     * Passes the target rect to onDescriptionBounds unchanged and leaves current and pending
     * alone.
     */
    @Override
    public final void onBoundsChanged(Description description, Rect target) {
        final SeriesDescription descriptionToChange = (SeriesDescription) description;
        if (listener != null) {
            if (tweener != null) {
                tweener.cancel();
            }
            listener.onDescriptionBounds(descriptionToChange, target);
        }
    }

    public final void animateTo(Description from, Description to) {
        final SeriesDescription oldValue = (SeriesDescription) from;
        final SeriesDescription newValue = (SeriesDescription) to;

        if (tweener != null) {
            oldValue.suppress();

            final List<List<Point>> fromPoints = LineChartDescriptor.getPointGrid(oldValue);
            final List<List<Point>> toPoints = LineChartDescriptor.getPointGrid(newValue);

            final List<TweenValue> items = new ArrayList<>();
            // Uses the from grid's dimensions, so the to grid must be at least as large. Each
            // point adds x then y, and when either endpoint is null both slots get null to keep
            // later indices in place. Example: 3 columns of 2 points give 12 values.
            for (int i = 0, length = fromPoints.size(); i < length; i++) {
                final List<Point> col0 = fromPoints.get(i);
                final List<Point> col1 = toPoints.get(i);
                for (int j = 0, length2 = col0.size(); j < length2; j++) {
                    final Point p0 = col0.get(j);
                    final Point p1 = col1.get(j);
                    if (p0 != null && p1 != null) {
                        items.add(new TweenValue(p0.x, p1.x));
                        items.add(new TweenValue(p0.y, p1.y));
                    } else {
                        items.add(null);
                        items.add(null);
                    }
                }
            }

            final TweenValue[] values = items.toArray(new TweenValue[items.size()]);
            // Cancel, start with duration 300, then set the target and the current/pending pair
            // before resume, so every callback of this tween sees the matching descriptions.
            tweener.cancel();
            tweener.startTween(values, 300);
            tweener.setTarget(this);
            current = oldValue;
            pending = newValue;
            tweener.resume();
        }
    }

    @Override
    public final void update(TweenValue[] items) {
        SeriesDescription description = current;

        // Rebuilds bar count × marker count points, with a stride of items.length / bar count per
        // bar and two values per point. Example: 12 values, 3 bars and 2 markers give stride 4, so
        // bar 2 reads items[8..11]. Bar count must be nonzero.
        final int itemGroupCount = description.getBarCount();
        final int annotationCount = description.getMarkerCount();

        List<List<Point>> rectInfos = new ArrayList<>();
        for (int i = 0; i < itemGroupCount; i++) {
            List<Point> info = new ArrayList<>();
            for (int j = 0; j < annotationCount; j++) {
                TweenValue xTween = items[i * (items.length / itemGroupCount) + j * 2];
                TweenValue yTween = items[i * (items.length / itemGroupCount) + j * 2 + 1];
                if (xTween != null && yTween != null) {
                    final float x = xTween.current;
                    final float y = yTween.current;
                    // The int casts truncate the float positions toward zero.
                    info.add(new Point((int)x, (int)y));
                } else {
                    info.add(null);
                }
            }
            rectInfos.add(info);
        }

        // Each frame goes through onDescriptionHide, the non-animated path, and re-reports the
        // label offset and content width.
        descriptorHelper.updatePoints(description, rectInfos);
        if (listener != null) {
            listener.onDescriptionHide(description);

            listener.onSizeChanged(descriptorHelper.getLabelOffset(description), 0);
            listener.onIndexSelected((int) descriptorHelper.getContentWidth());
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Non-animated apply, so the secondary listener is not told to start.
     */
    @Override
    public final void onDescriptionSet(Description description) {
        final SeriesDescription descriptionSet = (SeriesDescription) description;
        applyDescription(descriptionSet, false);
    }

    /**
     * Animated apply, the same path onFinish uses for the pending description.
     */
    public final void showAnimated(Description description) {
        final SeriesDescription descriptionSet = (SeriesDescription) description;
        applyDescription(descriptionSet, true);
    }

    /**
     * Invalidates and releases the old description, then applies pending with animation.
     */
    @Override
    public final void onFinish() {
        if (current != null) {
            current.invalidate();
            current = null;
        }

        applyDescription(pending, true);
    }
}
