package com.samsung.android.chartbuilder.view.chart.scroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.common.ChartUtils;

/**
 * 차트의 스크롤을 담당하는 스크롤뷰.
 * <p/>스크롤 핸들 및 스크롤 가능 여부를 표시하는 애니메이션 등을 관리한다.
 */
public abstract class AbstractScrollView extends FrameLayout implements HandleTouchListener, Animation.AnimationListener {

    protected ScrollListener scrollListener;

    // 0: 가로, 1: 세로
    protected int orientation;

    /**
     * Set only by the subclass init(). It stays null until then, so no method that uses it may run
     * earlier.
     */
    protected ScrollHandler handler;

    /**
     * Created in init() and bound to the looper of the thread that constructs the view.
     */
    Handler uiHandler;

    boolean autoHide;

    final Runnable fadeOutRunnable = new FadeStartRunnable(this);

    final AnimationSet fadeAnimation = new AnimationSet(true);

    public AbstractScrollView(Context context) {
        super(context);
        // Both constructors build the same 400 ms fade, and the view itself receives its start and
        // end callbacks.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(400);

        fadeAnimation.addAnimation(fadeOut);
        fadeAnimation.setAnimationListener(this);
        init();
    }

    public AbstractScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(400);

        fadeAnimation.addAnimation(fadeOut);
        fadeAnimation.setAnimationListener(this);
        init();
    }

    /**
     * Subclasses override this to inflate their layout and assign handler, calling super first so
     * uiHandler exists. It runs from the superclass constructor, before subclass field
     * initializers.
     */
    public void init() {
        uiHandler = new Handler();
    }

    /**
     * 스크롤 범위를 설정한다.
     *
     * @param value 스크롤 범위. 0이면 스크롤뷰를 숨긴다.
     */
    public final void setValue(float value) {
        // A range of 0 hides the view and skips the posted layout pass, but the handler still
        // stores the 0.
        if (value == 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        handler.setValue(value);
        if (value != 0.0f) {
            post(new HandleLayoutRunnable(this));
        }
    }

    /**
     * 자식 뷰에서 호출하여 orientation을 설정한다.
     *
     * @param value orientation. 0: 가로, 1: 세로.
     */
    public final void setOrientation(int value) {
        orientation = value;
        handler.setOrientation(value);
    }

    /**
     * 차트 범위에 맞추어 간격을 설정한다.
     * RTL 레이아웃이면 좌우 간격을 바꾸어 적용한다.
     *
     * @param left   좌측 간격
     * @param top    상단 간격
     * @param right  우측 간격
     * @param bottom 하단 간격
     */
    public final void setMargins(int left, int top, int right, int bottom) {
        // The cast requires the parent to be a RelativeLayout. In RTL layouts the left and right
        // margins are swapped.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (ChartUtils.isRtlLayout()) {
            params.setMargins(right, top, left, bottom);
        } else {
            params.setMargins(left, top, right, bottom);
        }
        setLayoutParams(params);
    }

    /**
     * 스크롤 위치 변경시 콜백을 받을 리스너를 설정한다.
     *
     * @param listener 스크롤 리스너
     */
    public final void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * 스크롤뷰 자동 숨김(페이드 아웃) 여부를 설정한다.
     *
     * @param hide 자동 숨기기 여부
     */
    public final void setAutoHide(boolean hide) {
        autoHide = hide;
    }

    /**
     * 스크롤 핸들의 위치를 설정한다.
     *
     * @param position 스크롤 위치
     */
    public final void setOffset(float position) {
        handler.setLastValue(position);
        post(new RelayoutRunnable(this));
    }

    @Override
    public void onAnimationEnd(Animation a) {
        if (autoHide) {
            // Alpha 0 plus INVISIBLE keeps the view hidden once the animation stops applying.
            // Without this the view returns to its normal appearance after the fade.
            setAlpha(0.0f);
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
        // not used
    }

    @Override
    public void onAnimationStart(Animation a) {
        // The view's own alpha multiplies the animation's alpha, so an alpha left at 0 by an
        // earlier fade would make this fade invisible.
        if (autoHide && getAlpha() != 1.0f) {
            setAlpha(1.0f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        // Track length follows the scroll axis: height when vertical (1), width otherwise.
        switch (orientation) {
            case 1: // 세로
                handler.setLength(h);
                break;
            default:
                handler.setLength(w);
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            if (handler.getValue() != 0) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.INVISIBLE);
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }
}
