package com.samsung.android.chartbuilder.library.tweener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.samsung.android.chartbuilder.library.tweener.easing.manager.EasingManager;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;

import java.lang.reflect.Method;

/**
 * Runs one tween at a time on the main thread. Callers cancel, then startTween, setTarget and resume.
 * Each frame sets every non-null value to the global easing curve at the elapsed time and calls
 * update; the last frame sets each value to its end, calls update once more, then onFinish.
 */
public class TweenController implements Runnable {
    private static final long FRAME_DELAY = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TweenValue[] values;
    private int duration;
    private TweenTarget target;
    private Method easing;
    private long startTime;
    private boolean running;

    /**
     * Stores the values and the duration in milliseconds; nothing runs until resume.
     */
    public void startTween(TweenValue[] values, int duration) {
        this.values = values;
        this.duration = duration;
    }

    public void setTarget(TweenTarget target) {
        this.target = target;
    }

    public void resume() {
        easing = EasingManager.getEasingMethod(EasingManager.getGlobalEasingValue());
        startTime = SystemClock.uptimeMillis();
        running = true;
        handler.removeCallbacks(this);
        handler.post(this);
    }

    /**
     * Stops the frames; a tween that was still running reports onCancel.
     */
    public void cancel() {
        handler.removeCallbacks(this);
        if (running) {
            running = false;
            target.onCancel();
        }
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (elapsed >= duration) {
            for (TweenValue value : values) {
                if (value != null) {
                    value.current = value.to;
                }
            }
            running = false;
            target.update(values);
            target.onFinish();
            return;
        }
        for (TweenValue value : values) {
            if (value != null) {
                value.current = ease(elapsed, value.from, value.to - value.from);
            }
        }
        target.update(values);
        handler.postDelayed(this, FRAME_DELAY);
    }

    private float ease(float t, float b, float c) {
        try {
            return (Float) easing.invoke(null, t, b, c, (float) duration);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
