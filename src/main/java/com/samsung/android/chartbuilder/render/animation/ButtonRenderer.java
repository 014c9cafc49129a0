/*
 * Forwards button clicks to the listener inherited from BaseAnimator and turns the nullable
 * enabled flag into an Android view visibility constant. With no listener set, calls do nothing.
 */
package com.samsung.android.chartbuilder.render.animation;

import android.graphics.Point;
import android.view.View;

import com.samsung.android.chartbuilder.common.TypeButton;

public final class ButtonRenderer extends BaseAnimator {

    /**
     * Uses priority 0 for callers that give none.
     */
    public final void onButtonClick(TypeButton buttonType, Point anchor, Boolean buttonEnabled, Object drawOption, Object closeOption) {
        onButtonClick(buttonType, anchor, buttonEnabled, drawOption, closeOption, 0);
    }

    public final void onButtonClick(TypeButton buttonType, Point anchor, Boolean buttonEnabled, Object click, Object longClick, int priority) {
        if (listener != null) {
            // Null passes a null visibility through, true becomes View.VISIBLE and false becomes
            // View.INVISIBLE, so View.GONE is never sent.
            if (buttonEnabled == null) {
                listener.onButtonClick(buttonType, anchor, null, click, longClick, priority);
            } else if (buttonEnabled) {
                listener.onButtonClick(buttonType, anchor, Integer.valueOf(View.VISIBLE), click, longClick, priority);
            } else if (!buttonEnabled) {
                listener.onButtonClick(buttonType, anchor, Integer.valueOf(View.INVISIBLE), click, longClick, priority);
            }
        }
    }
}
