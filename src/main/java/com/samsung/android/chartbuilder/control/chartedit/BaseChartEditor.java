/*
 * Abstract base for chart editors. It holds an editor type, a renderer view, a host callback and a
 * gesture recognizer, each injected through a final setter after construction. Touch, drag, toggle
 * and control handling are left to subclasses as abstract hooks. Subclasses reach the recognizer
 * through notifyRecognition, dispatch and commit. They can also defer work with scheduleDelayed,
 * which later calls onDelayedAction on the handler's thread unless cancelDelayed removes it first.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.graphics.Point;
import android.os.Handler;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.manager.GestureRecognizer;
import com.samsung.android.chartbuilder.control.manager.RecognitionCallback;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.render.description.Description;

import java.util.List;

public abstract class BaseChartEditor implements RecognitionCallback {
    private TypeEditor editorType;
    protected EditControlView renderer;
    protected EditorCallback callback;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the editor, so
     * construction needs a thread with a Looper, and delayed actions run on that thread.
     */
    final Handler handler = new Handler();
    /**
     * One instance is reused for every post, so removeCallbacks in cancelDelayed and in
     * DelayedActionRunnable.run can find every pending copy.
     */
    final Runnable delayedRunnable = new DelayedActionRunnable(this);
    /**
     * Must be set through setGestureRecognizer before notifyRecognition, dispatch or commit, which use it
     * without a null check.
     */
    private GestureRecognizer manager;

    public final void setEditorType(TypeEditor _type) {
        this.editorType = _type;
    }

    public final void setRenderer(EditControlView _r) {
        this.renderer = _r;
    }

    public final void setCallback(EditorCallback _cb) {
        this.callback = _cb;
    }

    public final void setGestureRecognizer(GestureRecognizer _m) {
        this.manager = _m;
    }

    protected final void notifyRecognition(TypeRecognition _type) {
        this.manager.setRecognitionType(_type);
    }

    /**
     * Hands the points, the callback to notify and two opaque objects straight to the recognizer;
     * unlike notifyRecognition, subclasses can override it.
     */
    protected void dispatch(List<Point> _p, RecognitionCallback _cb, Object _t, Object _d) {
        this.manager.recognize(_p, _cb, _t, _d);
    }

    public final TypeEditor getEditorType() {
        return this.editorType;
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getLabel(String _p) {
        return null;
    }

    protected void onDelayedAction() {
    }

    /**
     * Each call queues another copy. For example, calls at 0 ms and 300 ms queue runs at 600 and
     * 900 ms, but the run at 600 removes the later copy, so onDelayedAction fires once.
     */
    protected final void scheduleDelayed() {
        this.handler.postDelayed(this.delayedRunnable, 600);
    }

    protected final void cancelDelayed() {
        this.handler.removeCallbacks(this.delayedRunnable);
    }

    public abstract boolean onItemsChanged(List<Point> list, Description description, Description description2);

    public void onItemChanged(int _e1, int _e2, Description _v) {
    }

    public abstract boolean onToggled(boolean toggled, Description description);

    public abstract boolean onMotionEvent(MotionEvent motionEvent, Description description);

    public void onItemSelected(int _e, Description _v) {
    }

    public void onSelected(Description _v) {
    }

    public abstract boolean onMotionReleased(MotionEvent motionEvent, Description description);

    public abstract boolean onPointTouched(Point p, Description description);

    public abstract boolean onPointDragged(Point point, Description description, Description description2);

    public abstract void onControlEvent(TypeControl typeControl, Description description, Description description2, Object obj);

    /**
     * Ends by cancelling the gesture manager, so setGestureRecognizer must have been called.
     */
    protected void commit() {
        this.manager.cancel();
    }
}
