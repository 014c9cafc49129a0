/*
 * Draggable thumb of the chart scroll bar. The owning scroll view supplies the scroll range
 * (value), the track length in pixels (length) and the current offset (lastValue). The handler
 * turns these into its own size and start margin in RelativeLayout.LayoutParams. Dragging maps
 * finger movement back to an offset between 0 and value and reports it through
 * HandleTouchListener. Orientation 0 works on width and left margin, and 1 on height and top
 * margin.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 차트 스크롤 핸들.
 * <p/>드래그 조작을 통하여 차트 위치를 변동시킬 수 있다.
 */
public class ScrollHandler extends ImageView {

    private HandleTouchListener listener;

    // 0: 가로, 1: 세로
    private int orientation;

    private float length;

    /**
     * Scroll range. 0 means there is nothing to scroll, and touches are then ignored.
     */
    private float value;

    private float lastValue;

    private float touchStartX;

    private float touchStartY;

    private float touchStartValue;

    /**
     * Thumb size fixed at touch down, so the drag mapping keeps the same divisor for the whole
     * gesture.
     */
    private int baseSize;

    private int startMargin;

    private int size;

    private boolean dragging;

    public ScrollHandler(Context context) {
        super(context);
    }

    public ScrollHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollHandler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 스크롤 범위에 따라 스크롤 핸들 길이 갱신 (최소 100)
     */
    private void updateSize() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();

        // A length of 0 means the track has not been measured yet, so the params are left
        // untouched.
        if (this.length == 0) {
            return;
        }
        // If the range shrinks below the current offset, the offset is pulled back to the new end.
        if (value < lastValue) {
            lastValue = value;
        }

        float size;
        // With length 500: value 0 gives 500, value 30 gives 450, value 200 gives 300, and value
        // 450 gives 50, which is raised to the 100 minimum.
        if (value == 0.0f) {
            size = this.length;
        } else if (value <= 50f) {
            size = this.length - 50.0f;
        } else {
            size = this.length - value;
        }
        this.size = (int) (size < 100.0f ? 100.0f : size);

        if (orientation == 0) {
            param.width = this.size;
        } else {
            param.height = this.size;
        }
        setLayoutParams(param);
    }

    /**
     * 차트의 오프셋에 비례한 위치로 스크롤 핸들 이동
     */
    private void updatePosition() {
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();

        // The free travel is scaled by the offset fraction. With length 500, size 300, value 200
        // and lastValue 50, the margin is 200*50/200 = 50 px.
        float margin = (length - this.size) * lastValue / value;
        if (orientation == 0) {
            param.leftMargin = (int) margin;
        } else {
            param.topMargin = (int) margin;
        }
        setLayoutParams(param);
    }

    public final float getValue() {
        return value;
    }

    protected final void setListener(HandleTouchListener listener) {
        this.listener = listener;
    }

    protected final void setLength(float value) {
        length = value;
        updateSize();
        updatePosition();
    }

    protected final void setOrientation(int value) {
        orientation = value;
    }

    protected final void setValue(float value) {
        this.value = value;
        updateSize();
        updatePosition();
    }

    /**
     * The offset is clamped to the range first and then raised to at least 0.
     */
    protected final void setLastValue(float lastValue) {
        this.lastValue = lastValue;
        if (value < this.lastValue) {
            this.lastValue = value;
        }

        if (this.lastValue < 0.0f) {
            this.lastValue = 0.0f;
        }
        updatePosition();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, size, oldw, oldh);

        if (orientation == 0) {
            size = w;
        } else {
            size = h;
        }
        // During a drag, baseSize keeps its touch-down value so the move formula stays consistent.
        if (!dragging) {
            baseSize = size;
        }
        updateSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Returning false does not consume the gesture when there is no range.
        if (value == 0.0f) {
            return false;
        }
        float pos;
        float posY;

        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because moving this view's margins shifts its
                // local coordinates during the drag.
                touchStartX = evt.getRawX();
                touchStartY = evt.getRawY();

                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) getLayoutParams();
                dragging = true;
                touchStartValue = lastValue;
                startMargin = (orientation == 0) ? param.leftMargin : param.topMargin;
                baseSize = size;
                if (listener != null) {
                    listener.onTouchStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                baseSize = size;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float xDiff = evt.getRawX() - touchStartX;
                    float yDiff = evt.getRawY() - touchStartY;

                    if (orientation == 0) {
                        RelativeLayout.LayoutParams hp = (RelativeLayout.LayoutParams) getLayoutParams();

                        // With value 200, length 500 and baseSize 100, there are 400 px of travel.
                        // An xDiff of 100 then adds 50 to the starting offset.
                        pos = value * xDiff / (length - baseSize) + touchStartValue;
                        float oldVal = lastValue;

                        if (pos < 0.0f) {
                            lastValue = 0.0f;
                            hp.leftMargin = 0;
                        } else if (pos >= value) {
                            lastValue = value;
                            // Past the end, the margin is pinned to length minus baseSize, so the
                            // thumb's far edge meets the track end.
                            hp.leftMargin = (int) (length - baseSize);
                        } else {
                            lastValue = pos;
                            // Between the ends, the margin follows the finger pixel for pixel from
                            // startMargin instead of being recomputed from pos.
                            hp.leftMargin = (int) (startMargin + xDiff);
                        }
                        setLayoutParams(hp);
                        // The listener fires only when the offset really changed, so dragging
                        // further past either end sends no repeated callbacks.
                        if (Math.abs(oldVal - lastValue) > 0.0000001f && listener != null) {
                            listener.onTouchMove(lastValue);
                        }
                    } else if (orientation == 1) {
                        RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) getLayoutParams();

                        posY = value * yDiff / (length - baseSize) + touchStartValue;
                        float oldVal = lastValue;

                        if (posY < 0.0f) {
                            lastValue = 0.0f;
                            vp.topMargin = 0;
                        } else if (posY >= value) {
                            lastValue = value;
                            vp.topMargin = (int) (length - baseSize);
                        } else {
                            lastValue = posY;
                            vp.topMargin = (int) (startMargin + yDiff);
                        }
                        setLayoutParams(vp);
                        if (Math.abs(oldVal - lastValue) > 0.0000001f && listener != null) {
                            listener.onTouchMove(lastValue);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(evt);
    }
}
