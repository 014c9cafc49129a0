/*
 * Callback for description start and end events; the animators shown call only onDescriptionStart.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.render.description.Description;

public interface DescriptionListener {
    void onDescriptionEnd(Description targetDescription);
    void onDescriptionStart(Description currentDescription);
}
