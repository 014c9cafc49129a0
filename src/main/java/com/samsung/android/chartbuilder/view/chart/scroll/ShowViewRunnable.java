/*
 * Undoes the auto-hide end state, where alpha was 0 and the view INVISIBLE. It restores full alpha
 * and visibility before the next fade.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

import android.view.View;

/**
 * 스크롤뷰를 다시 표시 상태로 되돌리는 Runnable.
 */
final class ShowViewRunnable implements Runnable {

    final AbstractScrollView view;

    ShowViewRunnable(AbstractScrollView scrollView) {
        view = scrollView;
    }

    @Override
    public final void run() {
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);
        view.invalidate();
    }
}
