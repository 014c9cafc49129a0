/*
 * Animator that only relays onDataChanged calls to the listener, and drops them when no listener
 * is set.
 */
package com.samsung.android.chartbuilder.render.animation;

import java.util.List;

public final class ListForwarder extends BaseAnimator {
    @Override
    public final void getIndex() {

    }

    @Override
    public final void onDataChanged(List list, Object data) {
        if (listener != null) {
            listener.onDataChanged(list, data);
        }
    }
}
