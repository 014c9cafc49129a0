/*
 * Runs one stroke recognition and hands the outcome back through a ResultHandler. start stores the
 * engine, strokes, type, callback, target and extra, creates the engine and builds the handler on
 * the calling thread's looper; it must come before run. run recognises the strokes and analyses
 * ShapeDocument results against the chart type of the target. It posts the outcome as a what-1
 * message, and the handler passes that message to deliverResult. cancel sets a flag that blocks
 * later delivery, drops queued messages and calls onCancelled itself. ResetRunnable uses
 * pendingResult and timeoutRunnable.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.os.Handler;
import android.os.Message;

import com.evtatec.shape.ShapeDocument;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.library.recognition.vo.analyzer.ShapeAnalyzer;
import com.samsung.android.chartbuilder.render.description.Description;

import java.util.List;

public final class RecognitionTask implements Runnable {
    private final int timeoutMillis = 3000;
    /**
     * A held result that ResetRunnable delivers; cleared by cancel and after it has been
     * delivered.
     */
    Object pendingResult;
    /**
     * Bound to the looper of the thread that builds the task; ResetRunnable removes
     * timeoutRunnable from it.
     */
    final Handler handler;
    private Object extra;
    /**
     * Created in start and set to null by cancel. While it is null, sendToHandler drops every
     * message.
     */
    private Handler resultHandler;
    private RecognitionCallback callback;
    private Object target;
    boolean pending;
    /**
     * Once set, deliverResult and ResultHandler stop calling back. start does not clear it.
     */
    boolean cancelled;
    final Runnable timeoutRunnable;
    private List strokes;
    private RecognitionManager engine;
    private TypeRecognition recognitionType;

    public RecognitionTask() {
        this.handler = new Handler();
        this.resultHandler = null;
        this.strokes = null;
        this.pending = false;
        this.pendingResult = null;
        this.timeoutRunnable = new ResetRunnable(this);
        this.cancelled = false;
    }

    /**
     * Drops the message silently when start has not run yet or cancel has cleared the handler.
     */
    private void sendToHandler(Message message) {
        Handler h = this.resultHandler;
        if (h != null) {
            h.sendMessage(message);
        }
    }

    /**
     * A null result is reported as onCancelled, an AnalysisResult goes to onAnalyzed, and any
     * other result goes to onRecognized. Nothing is reported after cancel or when there is no
     * callback.
     */
    final void deliverResult(Object sourceObj) {
        if (this.callback != null && !this.cancelled) {
            if (sourceObj == null) {
                this.callback.onCancelled();
            } else if (sourceObj instanceof AnalysisResult) {
                this.callback.onAnalyzed((AnalysisResult) sourceObj, this.target, this.extra);
            } else {
                this.callback.onRecognized(sourceObj, this.target, this.extra);
            }
        }
    }

    public final void cancel() {
        this.cancelled = true;
        if (this.resultHandler != null) {
            // Message 0 marks the start of run, and message 1 carries the outcome.
            this.resultHandler.removeMessages(0);
            this.resultHandler.removeMessages(1);
        }
        this.pendingResult = null;
        // With the handler gone, any send from a run that is still in progress is dropped.
        this.resultHandler = null;
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }

    public final void start(RecognitionManager recognitionManager, List strokes, TypeRecognition type, RecognitionCallback callback, Object target, Object extra) {
        this.engine = recognitionManager;
        this.strokes = strokes;
        this.recognitionType = type;
        this.callback = callback;
        this.target = target;
        this.extra = extra;
        // The engine must exist before run calls recognize.
        this.engine.createEngine(this.recognitionType);
        this.resultHandler = new ResultHandler(this);
    }

    @Override
    public final void run() {
        Object result;
        List strokes = this.strokes;
        TypeRecognition type = this.recognitionType;
        Message msg = new Message();
        msg.what = 0;
        // This what-0 message is ignored by ResultHandler.
        sendToHandler(msg);
        // The flag is checked only before recognition. A cancel that happens during recognize is
        // caught later by the checks in ResultHandler and deliverResult.
        if (this.cancelled) {
            msg = new Message();
            msg.what = 1;
            msg.obj = null;
            sendToHandler(msg);
            return;
        }
        result = this.engine.recognize(strokes, type);

        // A null result is sent as null, and deliverResult turns it into onCancelled.
        if (result == null) {
            msg = new Message();
            msg.what = 1;
            msg.obj = null;
            sendToHandler(msg);
        } else if (result instanceof ShapeDocument) {
            ShapeDocument shapeDoc = (ShapeDocument) result;
            ShapeAnalyzer.getInstance();
            // The target must be a Description here, because its chart type is used to analyse the
            // shapes.
            AnalysisResult analyzedResult = ShapeAnalyzer.analyze(shapeDoc, ((Description) this.target).getChartType());
            Message message = new Message();
            message.what = 1;
            message.obj = analyzedResult;
            sendToHandler(message);
        } else {
            msg = new Message();
            msg.what = 1;
            msg.obj = result;
            sendToHandler(msg);
        }

    }
}
