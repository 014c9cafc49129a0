/*
 * Tweens the bar points of one DescriptionRenderer toward another's. animateTo flattens both point
 * grids into TweenValue pairs and starts the TweenController with this object as its TweenTarget.
 * update turns each set of values back into points on the old description and has the listener
 * redraw it, and onFinish then invalidates the old description and shows the new one. current and
 * pending carry the two descriptions across that span, and getIndex discards them with the
 * controller, after which animateTo does nothing.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Point;

import com.samsung.android.chartbuilder.library.tweener.TweenController;
import com.samsung.android.chartbuilder.library.tweener.TweenTarget;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;

import java.util.ArrayList;
import java.util.List;

public final class TweenedBarRenderer extends BaseAnimator implements TweenTarget {
    private final YAxisDescriptor descriptorHelper;
    /**
     * Old description while a tween runs; update writes interpolated points into it.
     */
    private DescriptionRenderer current = null;
    /**
     * Description applied by onFinish.
     */
    private DescriptionRenderer pending = null;
    /**
     * Nulled by getIndex; every use checks for null first.
     */
    private TweenController tweener = new TweenController();

    public TweenedBarRenderer() {
        descriptorHelper = new YAxisDescriptor();
    }

    /**
     * Cancels any tween before reaching the main listener, so a direct show stops an animation in
     * flight.
     */
    private void applyDescription(DescriptionRenderer description) {
        if (secondaryListener != null) {
            secondaryListener.onDescriptionStart(description);
        }
        if (listener != null) {
            if (tweener != null) tweener.cancel();
            listener.onDescriptionAnimate(description);
        }
    }

    /**
     * After this, show and onDescriptionSet still reach the listeners but skip the cancel step.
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

    public final void setIndex(int index) {
        if (listener != null) {
            listener.onIndexChanged(index);
        }
    }

    public final void show(Description description) {
        applyDescription((DescriptionRenderer) description);
    }

    public final void animateTo(Description from, Description to) {
        final DescriptionRenderer oldValue = (DescriptionRenderer) from;
        final DescriptionRenderer newValue = (DescriptionRenderer) to;

        if (tweener != null) {
            final List<List<Point>> fromPoints = YAxisDescriptor.getPoints(oldValue);
            final List<List<Point>> toPoints = YAxisDescriptor.getPoints(newValue);
            final List<TweenValue> items = new ArrayList<>();
            // Iterates by the from grid's sizes, so the to grid needs at least as many columns and
            // points. Each point adds x then y, and a point missing on either side adds two nulls
            // so later positions stay aligned. Example: 2 columns of 2 points give 8 values.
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
            // current and pending are set before resume, so callbacks from this tween see this
            // pair.
            tweener.cancel();
            tweener.startTween(values, 300);
            tweener.setTarget(this);
            current = oldValue;
            pending = newValue;
            tweener.resume();
        }
    }

    public final void setEnabled(boolean enabled) {
        if (listener != null) {
            listener.onEditEnabledChanged(enabled);
        }
    }

    @Override
    public final void update(TweenValue[] items) {
        DescriptionRenderer description = current;

        // items.length divided by the secondary count gives the stride per group, so that count
        // must be nonzero. Each group yields two points from its first four values. Example: 8
        // values and a count of 2 give stride 4, so group 1 reads items[4..7].
        final int itemGroupCount = description.getSecondaryCount();
        final int groupSize = items.length / itemGroupCount;
        final int annotationCount = 2;

        List<List<Point>> rectInfos = new ArrayList<>();
        for (int i = 0; i < itemGroupCount; i++) {
            List<Point> info = new ArrayList<>();
            for (int j = 0; j < annotationCount; j++) {
                TweenValue xTween = items[i * groupSize + j * 2];
                TweenValue yTween = items[i * groupSize + j * 2 + 1];
                if (xTween != null && yTween != null) {
                    final float x = xTween.current;
                    final float y = yTween.current;
                    info.add(new Point((int) x, (int) y));
                } else {
                    info.add(null);
                }
            }
            rectInfos.add(info);
        }

        // The points go into current, the old description, which the listener then redraws.
        YAxisDescriptor.updatePoints(description, rectInfos);

        if (listener != null) {
            listener.onDescriptionAnimate(description);
        }
    }

    @Override
    public final void onCancel() {
    }

    /**
     * Ends the description for the secondary listener, then has the main listener remove it after
     * cancelling any tween.
     */
    @Override
    public final void onDescriptionSet(Description description) {

        final DescriptionRenderer descriptionSet = (DescriptionRenderer) description;

        if (secondaryListener != null) {
            secondaryListener.onDescriptionEnd(descriptionSet);
        }
        if (listener != null) {
            if (tweener != null) {
                tweener.cancel();
            }
            listener.onDescriptionRemove(descriptionSet);
        }
    }

    /**
     * Releases the old description, then shows pending exactly as show would.
     */
    @Override
    public final void onFinish() {
        if (current != null) {
            current.invalidate();
            current = null;
        }

        applyDescription(pending);
    }
}
