/*
 * Watches pen input on a PenCanvasView and turns a finished burst of strokes into a recognition
 * result. onInterceptTouch arms a 500 ms timer on each lift or cancel, and any new down or move
 * cancels it, so RecognitionTask runs only once the pen rests. That task calls collectStrokes,
 * stores lastResult, suspends input and posts ShowResultRunnable, which hands the list to the
 * StrokeResultListener. While suspended, every touch is consumed until resetRecognition clears the
 * canvas and restores full opacity. Both timers are created with Handler(), so these calls must
 * come on a thread that has a Looper.
 */
package com.samsung.android.chartbuilder.control.input;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;
import com.samsung.android.chartbuilder.view.chart.canvas.PenEventListener;

import java.util.ArrayList;
import java.util.List;

public final class StrokeRecognizer implements StrokeListener, PenEventListener {
    /**
     * Delay in ms between storing a result and delivering it; it is package-visible so
     * RecognitionTask can read it.
     */
    static long retryDelay = 50;
    /**
     * Limit used by collectStrokes: if one stroke has more points than this, or there are more
     * than maxStrokes strokes, the whole set is rejected.
     */
    private static int maxPointsPerStroke = 2000;
    private static int maxStrokes = 300;
    private static long strokeEndDelay = 500;
    /**
     * Null until onCanvasReady runs; collectStrokes uses it without a null check.
     */
    private PenCanvasView canvas;
    private RecognitionSink dataSink;
    private Runnable strokeEndTask = new RecognitionTask(this);
    private Handler strokeTimer;
    private boolean suspended = false;
    Handler recognitionTimer;
    StrokeResultListener resultListener;
    Runnable resultTask = new ShowResultRunnable(this);
    /**
     * True after the last ACTION_UP or ACTION_CANCEL and false after ACTION_DOWN; RecognitionTask
     * refuses to deliver while a stroke is in progress.
     */
    boolean strokeEnded = false;
    /**
     * resetRecognition does not clear this, so it holds the last delivered list until a newer one
     * replaces it.
     */
    List lastResult = null;

    static void suspendKeepingCanvas(StrokeRecognizer recognizer) {
        recognizer.suspend(false);
    }

    /**
     * With showCanvas true the ink is also wiped; with false it stays on screen at half opacity.
     */
    private void suspend(boolean showCanvas) {
        this.suspended = true;
        if (this.canvas != null) {
            this.canvas.setAlpha(0.5f);
            if (showCanvas) {
                clearCanvas();
            }
        }
    }

    final void clearCanvas() {
        if (this.canvas != null) {
            this.canvas.clear();
        }
    }

    private void cancelStrokeTimer() {
        if (this.strokeTimer != null) {
            // Setting the handler to null marks that no stroke-end task is pending; each arm
            // creates a fresh Handler.
            this.strokeTimer.removeCallbacks(this.strokeEndTask);
            this.strokeTimer = null;
        }
    }

    final void cancelResultTimer() {
        if (this.recognitionTimer != null) {
            this.recognitionTimer.removeCallbacks(this.resultTask);
            this.recognitionTimer = null;
        }
    }

    @Override
    public final void resetRecognition() {
        // Before a canvas is attached this does nothing at all, and suspended keeps its value.
        if (this.canvas != null) {
            cancelStrokeTimer();
            cancelResultTimer();
            clearCanvas();
            if (this.canvas != null) {
                this.canvas.setAlpha(1.0f);
            }
            this.suspended = false;
        }
    }

    @Override
    public final void onLongPressAt(float x, float y) {
        if (this.resultListener != null) {
            // The int cast truncates toward zero, so 12.7 becomes 12 and -0.5 becomes 0.
            this.resultListener.onStrokePoint(new Point((int) x, (int) y));
        }
    }

    public final void setResultListener(StrokeResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public final void setDataSink(RecognitionSink shadow) {
        this.dataSink = shadow;
    }

    @Override
    public final void onCanvasReady(PenCanvasView canvas) {
        this.canvas = canvas;
    }

    @Override
    public final void onZoom(boolean active) {
        if (this.resultListener != null) {
            this.resultListener.onPenModeChanged(active);
        }
    }

    @Override
    public final boolean onInterceptTouch(MotionEvent event) {
        // The listener gets first refusal, and when it returns true no stroke timing happens.
        // While suspended, all input is swallowed.
        if ((this.resultListener != null && this.resultListener.interceptTouch(event)) || this.suspended) {
            return true;
        }
        switch (event.getAction()) {
            // ACTION_DOWN starts a new stroke, so any pending recognition is cancelled.
            case 0:
                this.strokeEnded = false;
                cancelStrokeTimer();
                return false;
            // ACTION_UP or ACTION_CANCEL restarts the 500 ms countdown; a stroke begun inside that
            // window cancels it and extends the burst.
            case 1:
            case 3:
                this.strokeEnded = true;
                cancelStrokeTimer();
                this.strokeTimer = new Handler();
                this.strokeTimer.postDelayed(this.strokeEndTask, strokeEndDelay);
                return false;
            // ACTION_MOVE cancels the timer as well.
            case 2:
                cancelStrokeTimer();
                return false;
            default:
                return false;
        }
    }

    @Override
    public final void suspendRecognition() {
        // Unlike the automatic suspension after recognition, this also clears the ink.
        suspend(true);
    }

    @Override
    public final void onTap(float x, float y) {
        if (this.resultListener != null) {
            this.resultListener.onHoverPoint(new Point((int) x, (int) y));
        }
    }

    @Override
    public final boolean onHover(MotionEvent event) {
        return this.resultListener != null ? this.resultListener.handleTouch(event) : false;
    }

    public final List collectStrokes() {
        // For example, 301 strokes returns null here, and 0 strokes returns null at the empty
        // check below.
        int strokeCount = this.canvas.getStrokeCount();
        if (strokeCount > maxStrokes) {
            return null;
        }
        List<Stroke> strokes = new ArrayList<>();
        for (int i = 0; i < strokeCount; i++) {
            Stroke stroke = this.canvas.getStroke(i);
            // One bad stroke rejects the whole set rather than being skipped.
            if (stroke == null || stroke.getPointCount() > maxPointsPerStroke) {
                return null;
            }
            // A single-point stroke is widened with two neighbouring points.
            if (stroke.getPointCount() == 1) {
                // For example, a lone point at (10,20) gains (9,19) and (11,21). The canvas stroke
                // itself is changed before Stroke.copy is called.
                PointF point = (PointF) stroke.getPoints().get(0);
                stroke.addPoint(point.x - 1.0f, point.y - 1.0f);
                stroke.addPoint(point.x + 1.0f, point.y + 1.0f);
            }
            strokes.add(Stroke.copy(stroke));
        }
        if (strokes.size() == 0) {
            return null;
        }
        return strokes;
    }
}
