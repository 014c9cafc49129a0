/*
 * Starts the base view's fade-out animation set. The base view holds one instance, so pending
 * starts can be cancelled with removeCallbacks.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

/**
 * 스크롤뷰의 페이드 아웃 애니메이션을 시작하는 Runnable.
 */
final class FadeStartRunnable implements Runnable {

    final AbstractScrollView view;

    FadeStartRunnable(AbstractScrollView scrollView) {
        view = scrollView;
    }

    @Override
    public final void run() {
        view.startAnimation(view.fadeAnimation);
    }
}
