package com.samsung.android.chartbuilder.view.chart.scroll;

/**
 * 스크롤바 콜백 인터페이스.
 * <p/>사용자가 스크롤바를 조작했을 때 콜백을 받는다.
 */
public interface ScrollListener {

    /**
     * 사용자 조작에 의한 스크롤뷰 위치 변동 요청을 받는다.
     *
     * @param value 스크롤 위치
     */
    void onScrollChanged(float value);

    /**
     * 사용자가 스크롤 발생 시켰을 때 콜백을 받는다.
     */
    void onScrollStart();
}
