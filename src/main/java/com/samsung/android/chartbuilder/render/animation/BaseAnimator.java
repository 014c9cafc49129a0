/*
 * Gives every animator a main RenderListener and a secondary DescriptionListener, plus empty hooks
 * for subclasses to override. dispatchIndex and dispatchRefresh forward only when a listener is
 * set, so calls made before setListener are dropped without error.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Rect;

import com.samsung.android.chartbuilder.render.description.Description;

import java.util.List;

public abstract class BaseAnimator {
    protected RenderListener listener;
    protected DescriptionListener secondaryListener;

    /**
     * Empty by default. The tweening subclasses override it to cancel and drop their controller,
     * which turns them off for good.
     */
    public void getIndex() {
    }

    public final void setListener(RenderListener listener) {
        this.listener = listener;
    }

    public final void setSecondaryListener(DescriptionListener listener) {
        this.secondaryListener = listener;
    }

    public void onDataChanged(List list, Object data) {
    }

    public void onDescriptionSet(Description description) {
    }

    public void onBoundsChanged(Description description, Rect rect) {
    }

    public final void dispatchIndex(int selection) {
        if (listener != null) {
            listener.onIndexChanged(selection);
        }
    }

    public final void dispatchRefresh() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
