/*
 * Animator that does no tweening: notifyDescription passes a description straight to the
 * listener's onDescriptionUpdate, and getIndex does nothing.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.render.description.Description;

public final class DirectAnimator extends BaseAnimator {
    @Override
    public final void getIndex() {

    }

    public final void notifyDescription(Description description) {
        if (listener != null) {
            listener.onDescriptionUpdate(description);
        }
    }
}
