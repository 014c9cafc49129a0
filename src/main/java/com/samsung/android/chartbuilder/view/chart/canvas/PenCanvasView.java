/*
 * Transparent drawing surface that turns single-finger touch into pen strokes and also recognises
 * taps, long presses and pinch zoom. onSizeChanged builds the off-screen bitmap, paints and stroke
 * list and marks the view ready; until then drawing, clearing and touch handling do nothing. Each
 * touch event passes a lock check and a tap-slop filter, then the scale detector, then tap and
 * long-press tracking, and, unless the listener intercepts it, stroke building. The live Path is
 * drawn over the bitmap until the finger lifts; it is then baked into the bitmap and its Stroke is
 * stored.
 */
package com.samsung.android.chartbuilder.view.chart.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;

import java.util.ArrayList;
import java.util.List;

public class PenCanvasView extends View implements ScaleGestureDetector.OnScaleGestureListener {
    private static final int strokeColor = Color.argb(255, 89, 89, 89);
    /**
     * Alpha is 0, so the fill in onDraw leaves the view transparent behind the strokes.
     */
    private static final int backgroundColor = Color.argb(0, 255, 0, 255);

    private static final int longPressSlop = (int) ChartDimens.longPressTouchTolerence;
    /**
     * The int cast truncates it to whole pixels before it is stored as a float. It serves both as
     * the minimum per-axis step that extends a stroke and as the minimum span change that counts
     * as a zoom.
     */
    private static final float moveThreshold = (int) ChartDimens.touchTolerence;

    /**
     * Bound to the Looper of the thread that constructs the view; it runs the delayed long-press
     * task.
     */
    private final Handler handler = new Handler();
    private boolean ready = false;
    private boolean touchLocked = false;
    /**
     * True from touch down until a MOVE leaves tapSlop of downPoint; while it is true, MOVE events
     * are held back from every handler.
     */
    private boolean penDown;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Path path;
    private Paint strokePaint;
    private Paint bitmapPaint;
    private float prevX, prevY;
    /**
     * Package-private so LongPressRunnable can reach it; it may be null, and every use checks for
     * that.
     */
    PenEventListener listener;
    private TouchBlockListener touchBlockListener;
    /**
     * Compared with a strict >, so a point exactly tapSlop pixels away still counts as inside.
     */
    private int tapSlop = (int) ChartDimens.tapTouchTolerence;
    private Point downPoint;
    private PenScaleDetector scaleDetector; // 필기 중 pinch-zoom 감지
    private float pinchStartSpan = 0F;
    /**
     * Shared by tap and long press: set on down, and cleared by a move past tapSlop or by
     * LongPressRunnable after it fires, so a completed long press does not also report a tap on
     * lift.
     */
    boolean longPressPending = false;
    private Point longPressStart;
    private boolean longPressArmed = false;
    /**
     * Coordinates of the latest event seen by handleLongPress; LongPressRunnable reports them.
     */
    float touchX;
    float touchY;
    /**
     * Finished Stroke objects in drawing order; replaced by a new list on each size change.
     */
    private List strokes;
    private Point tapStart;
    private Stroke currentStroke;

    public PenCanvasView(Context context) {
        super(context);
        if (AppConfig.isZoomEnabled()) {
            this.scaleDetector = new PenScaleDetector(this, this.getContext(), this);
        }

    }

    public PenCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (AppConfig.isZoomEnabled()) {
            this.scaleDetector = new PenScaleDetector(this, this.getContext(), this);
        }

    }

    /**
     * 필기 canvas를 clear 시키고 stroke 배열 데이터를 비운다.
     */
    public final void clear() {
        // Before onSizeChanged has run there is nothing to clear, so the call does nothing.
        if (ready) {
            if (this.strokes != null) {
                this.strokes.clear();
            }

            if (this.path != null) {
                this.path.reset();
            }

            if (this.bitmapCanvas != null) {
                // CLEAR mode erases every pixel of the bitmap to transparent, removing all baked
                // strokes.
                this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }

            invalidate();
        }

    }

    public final void setTapSlop(int value) {
        this.tapSlop = value;
    }

    /**
     * Euclidean distance in doubles; for example, (0,0) to (3,4) gives 5.
     */
    private static double distance(Point p1, Point p2) {
        double dx = p1.x - p2.x;
        double dy = p1.y - p2.y;
        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance;
    }

    /**
     * A gesture counts as a tap only if no move strays beyond tapSlop of the down point and no
     * long press fired. ACTION_UP then reports the down coordinates, while ACTION_CANCEL just
     * discards the candidate.
     */
    private void handleTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.tapStart = new Point((int) x, (int) y);
                longPressPending = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Point current = new Point((int) x, (int) y);
                // A move without a recorded down cannot belong to a tap.
                if (this.tapStart == null) {
                    longPressPending = false;
                    break;
                }
                if (distance(this.tapStart, current) > tapSlop) {
                    longPressPending = false;
                }

                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (longPressPending) {
                    if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onTap(tapStart.x, tapStart.y);
                    }
                    longPressPending = false;
                    tapStart = null;
                }
                break;
            }
        }
    }

    /**
     * With isTacDown true the scheduled long press is cancelled unconditionally; otherwise only if
     * it is armed and the point lies more than longPressSlop from longPressStart. Example with
     * longPressSlop 20 and start (100,100): a move to (112,116) is exactly 20 away and stays
     * armed, while (113,116) is about 20.6 away and cancels it.
     */
    final void updateLongPress(boolean isTacDown, int eventx, int eventy) {
        if (isTacDown) { // 손 떨어짐
            handler.removeCallbacks(longPressRunnable);
            longPressArmed = false;
        } else {
            // 타임 슬롭 내에서 이동한 좌표가 longPressSlop을 넘으면 무효처리
            Point previous = new Point(eventx, eventy);
            if (longPressArmed && (distance(longPressStart, previous) > longPressSlop)) {
                handler.removeCallbacks(longPressRunnable);
                longPressArmed = false;
            }
        }
    }

    /**
     * Down arms a long press by posting the shared task 500 ms ahead; moves and lifts go through
     * updateLongPress to cancel it.
     */
    private void handleLongPress(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int eventx = (int) touchX;
                int eventy = (int) touchY;
                longPressStart = new Point(eventx, eventy);
                longPressArmed = true;
                handler.postDelayed(longPressRunnable, 500L);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                updateLongPress(false, (int) touchX, (int) touchY);
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                updateLongPress(true, 0, 0);
                break;
            }
        }
    }

    /**
     * A single shared instance, so removeCallbacks cancels exactly the task that postDelayed
     * scheduled.
     */
    Runnable longPressRunnable = new LongPressRunnable(this);

    public final void setListener(PenEventListener listener) {
        this.listener = listener;
    }

    public final void setTouchLocked(boolean locked) {
        this.touchLocked = locked;
    }

    public final int getStrokeCount() {
        return strokes == null ? 0 : strokes.size();
    }

    /**
     * Returns null instead of throwing for an out-of-range index or before the view is ready.
     */
    public final Stroke getStroke(int index) {
        if (strokes == null || index < 0 || index >= strokes.size())
            return null;
        return (Stroke) strokes.get(index);
    }

    public final void setTouchBlockListener(TouchBlockListener listener) {
        this.touchBlockListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.ready) {
            // 투명색으로 배경을 채워준다.
            canvas.drawColor(backgroundColor);
            // Finished strokes come from the bitmap, and the stroke in progress is drawn on top
            // from the live path.
            canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (this.ready && this.listener != null) {
            // The listener decides; an unconsumed hover returns false so it can propagate.
            boolean consumed = this.listener.onHover(event);
            if (consumed) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once the view is ready, every measure pass wipes the drawing and the stored strokes.
        this.clear();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        pinchStartSpan = detector.getCurrentSpan();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        int focusY = (int) detector.getFocusY();
        int focusX = (int) detector.getFocusX();
        Point point = new Point(focusX, focusY);

        float currSpan = detector.getCurrentSpan();
        float prevSpan = detector.getPreviousSpan();

        // scaleBegin에서 저장한 span을 기준으로 비교한다
        if (Float.compare(prevSpan, pinchStartSpan) != 0) {
            // As a result, the comparison below always uses the span from onScaleBegin.
            prevSpan = pinchStartSpan;
        }

        // Example with moveThreshold 20: a pinch from span 300 to 200 differs by 100 and zooms
        // out, while 300 to 290 differs by 10 and is ignored.
        if (Math.abs(currSpan - prevSpan) < moveThreshold) {
            return;
        }

        if (listener != null && currSpan < prevSpan) { // Zoom-out
            listener.onZoom(false);
        } else if (listener != null && currSpan > prevSpan) { // Zoom-in
            listener.onZoom(true);
        }
        // Reset only after a zoom was reported; onScaleBegin overwrites it for the next pinch
        // anyway.
        pinchStartSpan = 0F;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropping ready first keeps drawing, clearing and touch handling idle while the surface
        // is rebuilt.
        this.ready = false;
        if (this.ready) return;
        if (bitmap != null) {
            // The previous bitmap is released, so all earlier strokes are lost on every size
            // change.
            bitmap.recycle();
            bitmap = null;
        }
        // The bitmap takes its size from ChartDimens rather than from w and h; Bitmap.createBitmap
        // throws if either value is not positive.
        int w_ = (int) ChartDimens.layoutWidth;
        int h_ = (int) ChartDimens.layoutHeight;
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8.0f);
        this.strokePaint = paint;
        this.bitmap = Bitmap.createBitmap(w_, h_, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.bitmap); // 완료된 stroke를 bitmap에 그린다
        this.path = new Path();
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // A new empty list, which discards the previously stored Stroke objects.
        this.strokes = new ArrayList();
        if (this.listener != null) {
            // Called while ready is still false, so clear() from inside this callback does
            // nothing. A listener set after this point gets no onCanvasReady until the next size
            // change.
            this.listener.onCanvasReady(this);
        }

        this.ready = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.ready) {
            // Block touch
            if (this.touchLocked) {
                if (this.touchBlockListener != null) {
                    this.touchBlockListener.onTouchBlocked();
                }
                // Returning false, also for the down event, means the rest of the gesture is not
                // delivered to this view.
                return false;
            }

            boolean dispatch = true;
            // down 좌표에서 tapSlop 이내의 MOVE는 전달하지 않는다.
            int eventx = (int) event.getX();
            int eventy = (int) event.getY();
            // getAction includes the pointer index for ACTION_POINTER_DOWN and ACTION_POINTER_UP,
            // so those match no case and keep dispatch true.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // touch down
                    this.penDown = true; // update pen-down-state
                    this.downPoint = new Point(eventx, eventy);
                    break;
                case MotionEvent.ACTION_UP: // touch up
                case MotionEvent.ACTION_CANCEL:
                    // setLocation changes the MotionEvent itself, so the scale detector, the
                    // listener and the tap and long-press handlers all see the down point.
                    if (this.penDown) {
                        // tapSlop을 벗어나지 않았으면 down 좌표로 되돌린다
                        event.setLocation(this.downPoint.x, this.downPoint.y);
                    } else {
                        // After a drag, the flag is set back to true for the next gesture, and the
                        // lift keeps its real location.
                        this.penDown = true;
                    }
                    this.downPoint = null;
                    break;
                case MotionEvent.ACTION_MOVE: // pointer move
                    if (this.downPoint == null) {
                        this.penDown = false;
                    } else {
                        Point current = new Point(eventx, eventy);
                        // Example with tapSlop 10 and down at (100,100): a move to (106,108) is
                        // exactly 10 away and is held back. A move to (106,109) is about 10.8
                        // away, so penDown turns false and this and every later move is
                        // dispatched.
                        if (distance(this.downPoint, current) > tapSlop) {
                            this.penDown = false;
                        }
                    }

                    // Moves still inside tapSlop skip all handling, and onTouchEvent returns false
                    // for them.
                    dispatch = !this.penDown;
                    break;
            }

            if (dispatch) {
                // When the listener claims the event, taps, long presses and zoom are still
                // tracked, but no ink is drawn.
                if (this.listener != null && this.listener.onInterceptTouch(event)) {
                    // PenScaleDetector returns true for any two-pointer event and clears the
                    // canvas when it does. A pinch therefore wipes the drawing and skips tap,
                    // long-press and stroke handling.
                    if (scaleDetector != null && scaleDetector.onTouchEvent(event)) { // 우선 scale handler를 수행
                        return true;
                    }

                    handleTap(event);
                    handleLongPress(event);

                    return true;
                } else {
                    if (scaleDetector != null && scaleDetector.onTouchEvent(event)) { // 우선 scale handler를 수행
                        return true;
                    }
                    handleTap(event);
                    handleLongPress(event);

                    float x = event.getX(), y = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // A new stroke starts with a fresh path and a Stroke that holds the
                            // down point.
                            path.reset();
                            path.moveTo(x, y);
                            prevX = x;
                            prevY = y;
                            currentStroke = new Stroke();
                            currentStroke.addPoint(x, y);
                            invalidate();
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            if (!path.isEmpty()) {
                                // If only the down point was recorded, a one-pixel diagonal
                                // segment is added so the stroke leaves a visible dot.
                                if (currentStroke.getPointCount() == 1) {
                                    path.lineTo(prevX + 1, prevY + 1);
                                } else {
                                    // Ends the curve at the last accepted point, since each quadTo
                                    // only reaches a midpoint.
                                    path.lineTo(prevX, prevY);
                                }
                                // Baking the path into the bitmap lets the next stroke reuse the
                                // same Path.
                                bitmapCanvas.drawPath(path, strokePaint);
                                path.reset();
                                strokes.add(currentStroke);
                            }
                            invalidate();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // An empty path means no stroke is being drawn, for example after
                            // LongPressRunnable cleared the canvas mid-stroke, so these moves are
                            // ignored.
                            if (!path.isEmpty()) {
                                float dx = Math.abs(x - prevX);
                                float dy = Math.abs(y - prevY);
                                // The curve runs to the midpoint of the previous and new points,
                                // with the previous point as control. Example with moveThreshold 5
                                // and previous (10,10): a move to (20,14) gives dx 10, so it
                                // curves to (15,12) and (20,14) becomes the previous point. A
                                // jitter to (12,13) is ignored.
                                if (dx >= moveThreshold || dy >= moveThreshold) {
                                    path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
                                    prevX = x;
                                    prevY = y;
                                    currentStroke.addPoint(x, y);
                                }
                            }
                            invalidate();
                            break;
                        }
                    }
                    return true; // true가 아니면 MotionEvent.ACTION_UP 안 날라옴.
                }
            }
        }
        return false;
    }
}
