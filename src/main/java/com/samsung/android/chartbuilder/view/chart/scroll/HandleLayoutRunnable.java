package com.samsung.android.chartbuilder.view.chart.scroll;

import android.view.View;

/**
 * 레이아웃을 갱신하고 스크롤 핸들을 앞으로 가져온 뒤,
 * 자동 숨김 상태이면 스크롤뷰를 표시하고 페이드 아웃 애니메이션을 예약하는 Runnable.
 */
final class HandleLayoutRunnable implements Runnable {

    final AbstractScrollView view;

    HandleLayoutRunnable(AbstractScrollView scrollView) {
        view = scrollView;
    }

    @Override
    public final void run() {
        view.requestLayout();
        // Keeps the handle drawn above its siblings.
        view.handler.bringToFront();

        if (!view.autoHide) {
            return;
        }
        if (view.handler.getValue() == 0.0f) {
            return;
        }

        view.clearAnimation();
        if (view.getVisibility() != View.VISIBLE) {
            view.post(new ShowViewRunnable(view));
        }

        // Restarts the 200 ms delay, so the fade begins 200 ms after the last update.
        view.uiHandler.removeCallbacks(view.fadeOutRunnable);
        view.uiHandler.postDelayed(view.fadeOutRunnable, 200);
    }
}
