/*
 * Hands a description straight to the listener with no tween; getIndex is empty because nothing
 * here needs releasing.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.render.description.Description;

public final class StaticRenderer extends BaseAnimator {
    @Override
    public final void getIndex() {
    }

    public final void setDescription(Description description) {
        if (listener != null) {
            listener.onDescriptionShow(description);
        }
    }
}
