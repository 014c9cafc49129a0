/*
 * Starts handwriting recognition for a set of strokes on a background thread, dropping a lone
 * stroke that is too small. Each recognize call creates a new RecognitionTask and records it as
 * the task cancel() targets. It then either runs the task on a new Thread or cancels it at once. A
 * type set through setRecognitionType applies to later recognize calls.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.graphics.RectF;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;

import java.util.List;

public final class GestureRecognizer {
    /**
     * Minimum bounding-box diagonal in pixels, converted from 10 dp by ChartDimens.dpToPx.
     */
    private final int minSize = (int) ChartDimens.dpToPx(10.0f);
    private Thread thread = null;
    private RecognitionTask task = null;
    private TypeRecognition recognitionType = TypeRecognition.IM;
    private RecognitionManager engine;

    public GestureRecognizer(RecognitionManager engine) {
        this.engine = engine;
    }

    public final void cancel() {
        if (this.task != null) {
            this.task.cancel();
        }

    }

    public final void setRecognitionType(TypeRecognition type) {
        this.recognitionType = type;
    }

    public final void recognize(List strokes, RecognitionCallback callback, Object lockObject,
            Object targetObject) {
        boolean tooSmall = false;
        RecognitionManager engine = this.engine;
        RecognitionTask task = new RecognitionTask();
        // task.start is called before the size check, so a rejected stroke still gets a task,
        // which is then cancelled instead of run.
        task.start(engine, strokes, recognitionType, callback, lockObject, targetObject);
        this.task = task;
        int strokeCount = strokes.size();
        if (strokeCount == 1) {
            RectF bounds = ((Stroke)strokes.get(0)).getBounds();
            int width = (int)bounds.width();
            int height = (int)bounds.height();
            // Width and height are truncated to int before squaring. For example, with minSize 30,
            // a 20 by 20 box gives sqrt(800), about 28.28, cut to 28, so the stroke is too small.
            // Empty and multi-stroke lists skip this check.
            double squaredDiagonal = Math.pow(width, 2.0d) + Math.pow(height, 2.0d);
            // A single stroke whose bounding diagonal is below the minimum is not recognized
            if ((int)Math.sqrt(squaredDiagonal) < this.minSize) {
                tooSmall = true;
            }
        }

        if (!tooSmall) {
            RecognitionTask recognitionTask = this.task;
            this.thread = null;
            this.thread = new Thread(recognitionTask);
            this.thread.start();
        } else {
            this.cancel();
        }

    }
}
