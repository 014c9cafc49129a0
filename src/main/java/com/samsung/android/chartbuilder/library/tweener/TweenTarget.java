package com.samsung.android.chartbuilder.library.tweener;

import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;

/**
 * Receives the frames of a TweenController: update on every frame (null entries stay null), then
 * onFinish after the last frame, or onCancel when a running tween is cancelled.
 */
public interface TweenTarget {
    void update(TweenValue[] values);

    void onCancel();

    void onFinish();
}
