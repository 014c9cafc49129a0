/*
 * animateTo hides the old ValueLabelRenderer, flattens both rect grids into four TweenValues per
 * rect and starts the TweenController with this object as target. update rebuilds rects on the old
 * renderer at each step and reports it through onDescriptionHide with a fresh offset and width,
 * and onFinish invalidates it and applies pending with animation. showAnimated, onDescriptionSet,
 * show and onBoundsChanged go to the listener directly and cancel a running tween first. current
 * and pending exist only between animateTo and onFinish, and getIndex clears them and drops the
 * controller.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Rect;

import com.samsung.android.chartbuilder.library.tweener.TweenController;
import com.samsung.android.chartbuilder.library.tweener.TweenTarget;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.descriptor.ItemWidthDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Tweens the rects of a ValueLabelRenderer toward another one, and reports the offset and content
 * width with each frame.
 */
public final class TweenedRectRenderer extends BaseAnimator implements TweenTarget {

    /**
     * Supplies the offset and content width reported to the listener.
     */
    private final ItemWidthDescriptor descriptorHelper;
    /**
     * Old renderer while a tween runs; update writes interpolated rects into it.
     */
    private ValueLabelRenderer current = null;
    /**
     * Renderer applied with animation when the tween finishes.
     */
    private ValueLabelRenderer pending = null;
    /**
     * Nulled by getIndex; every use checks for null, so a disposed renderer no longer tweens.
     */
    private TweenController tweener = new TweenController();

    public TweenedRectRenderer() {
        descriptorHelper = new ItemWidthDescriptor();
    }

    /**
     * When animate is true, this notifies the secondary listener and calls onDescriptionDraw; when
     * false, it calls only onDescriptionHide. Both paths then report the offset and the content width.
     */
    private void applyDescription(ValueLabelRenderer description, boolean animate) {

        if (secondaryListener != null && animate) {
            secondaryListener.onDescriptionStart(description);
        }
        if (listener != null) {
            if (tweener != null) tweener.cancel();
            if (animate) listener.onDescriptionDraw(description);
            else listener.onDescriptionHide(description);

            listener.onSizeChanged(descriptorHelper.computeOffset(description), 0);
            listener.onIndexSelected((int) descriptorHelper.getContentWidth());
        }
    }

    /**
     * Disposes the tween state; direct show calls still reach the listener afterwards but have
     * nothing to cancel.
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
     * Unlike applyDescription, this reports only the content width, not the offset.
     */
    public final void show(Description description) {
        final ValueLabelRenderer valueSet = (ValueLabelRenderer) description;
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
     * Forwards the target rect unchanged and leaves the tween's current and pending as they are.
     */
    @Override
    public final void onBoundsChanged(Description description, Rect target) {
        final ValueLabelRenderer descriptionToChange = (ValueLabelRenderer) description;
        if (listener != null) {
            if (tweener != null) {
                tweener.cancel();
            }
            listener.onDescriptionBounds(descriptionToChange, target);
        }
    }

    public final void animateTo(Description from, Description to) {
        final ValueLabelRenderer oldValue = (ValueLabelRenderer) from;
        final ValueLabelRenderer newValue = (ValueLabelRenderer) to;

        if (tweener != null) {
            // The old renderer is hidden before its rects are copied and before it becomes
            // current.
            oldValue.hide();

            final List<List<Rect>> startGroupRects = ItemWidthDescriptor.copyRects(oldValue);
            final List<List<Rect>> endGroupRects = ItemWidthDescriptor.copyRects(newValue);

            final List<TweenValue> items = new ArrayList<>();

            // Walks the start grid's shape, so the end grid must be at least as large. Each rect
            // adds left, top, right and bottom in that order, and a rect missing on either side
            // adds four nulls so later indices stay aligned. Example: 2 groups of 3 rects give 24
            // values.
            for (int i = 0, length = startGroupRects.size(); i < length; i++) {
                final List<Rect> col0 = startGroupRects.get(i);
                final List<Rect> col1 = endGroupRects.get(i);
                for (int j = 0, length2 = col0.size(); j < length2; j++) {
                    final Rect r0 = col0.get(j);
                    final Rect r1 = col1.get(j);
                    if (r0 != null && r1 != null) {
                        items.add(new TweenValue(r0.left, r1.left));
                        items.add(new TweenValue(r0.top, r1.top));
                        items.add(new TweenValue(r0.right, r1.right));
                        items.add(new TweenValue(r0.bottom, r1.bottom));
                    } else {
                        items.add(null);
                        items.add(null);
                        items.add(null);
                        items.add(null);
                    }
                }
            }

            final TweenValue[] values = items.toArray(new TweenValue[items.size()]);
            // The target and the current/pending pair are set before resume, so the tween's
            // callbacks see this pair.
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
        ValueLabelRenderer description = current;

        // Rebuilds group count × annotation count rects, with a stride of items.length / group
        // count per group and four values per rect. Example: 24 values, 2 groups and 3 annotations
        // give stride 12, so group 1, annotation 2 reads items[20..23]. Group count must be
        // nonzero.
        final int itemGroupCount = description.getEntryGroupCount();
        final int annotationCount = description.getAnnotationCount();

        List<List<Rect>> rectInfos = new ArrayList<>();
        for (int i = 0; i < itemGroupCount; i++) {
            List<Rect> info = new ArrayList<>();
            for (int j = 0; j < annotationCount; j++) {
                TweenValue xTween = items[i * (items.length / itemGroupCount) + j * 4];
                TweenValue yTween = items[i * (items.length / itemGroupCount) + j * 4 + 1];
                TweenValue wTween = items[i * (items.length / itemGroupCount) + j * 4 + 2];
                TweenValue hTween = items[i * (items.length / itemGroupCount) + j * 4 + 3];
                // A rect is rebuilt only when all four of its values are present; otherwise a null
                // keeps its slot.
                if (xTween != null && yTween != null && wTween != null && hTween != null) {
                    final float x = xTween.current;
                    final float y = yTween.current;
                    final float w = wTween.current;
                    final float h = hTween.current;
                    // Rect takes left, top, right and bottom, so w and h here carry the tweened
                    // right and bottom edges, not a width and height.
                    info.add(new Rect((int) x, (int) y, (int) w, (int) h));
                } else {
                    info.add(null);
                }
            }
            rectInfos.add(info);
        }

        // Each frame goes out through onDescriptionHide, the non-animated path, together with the
        // recomputed offset and content width.
        ItemWidthDescriptor.applyRects(description, rectInfos);
        if (listener != null) {
            listener.onDescriptionHide(description);

            listener.onSizeChanged(descriptorHelper.computeOffset(description), 0);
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
        final ValueLabelRenderer descriptionSet = (ValueLabelRenderer) description;
        applyDescription(descriptionSet, false);
    }

    /**
     * Animated apply, the same path onFinish takes for the pending renderer.
     */
    public final void showAnimated(Description description) {
        final ValueLabelRenderer descriptionSet = (ValueLabelRenderer) description;
        applyDescription(descriptionSet, true);
    }

    /**
     * Invalidates and releases the old renderer, then applies pending with animation.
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
