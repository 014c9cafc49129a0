/*
 * Posted by setOffset after the handler moves. It requests a layout, and only with auto-hide on
 * and a non-zero range does it cancel any running fade, show the view if hidden, and reschedule
 * the fade-out 200 ms later.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

import android.view.View;

/**
 * 레이아웃을 갱신하고, 자동 숨김 상태이면 스크롤뷰를 표시하고 페이드 아웃 애니메이션을 예약하는 Runnable.
 */
final class RelayoutRunnable implements Runnable {

    final AbstractScrollView view;

    RelayoutRunnable(AbstractScrollView scrollView) {
        view = scrollView;
    }

    @Override
    public final void run() {
        view.requestLayout();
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

        view.uiHandler.removeCallbacks(view.fadeOutRunnable);
        view.uiHandler.postDelayed(view.fadeOutRunnable, 200);
    }
}
