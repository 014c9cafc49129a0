package com.samsung.android.chartbuilder.view.chart.scroll;

/**
 * 스크롤 핸들 콜백 인터페이스.
 * <p/>사용자가 핸들을 조작했을 때 콜백을 받는다.
 */
public interface HandleTouchListener {

    /**
     * 사용자 조작에 의한 스크롤 위치 변동이 발생되었을 때 콜백을 받는다.
     *
     * @param value 스크롤 위치
     */
    void onTouchMove(float value);

    /**
     * 사용자가 스크롤 핸들에 터치 이벤트를 전달했을 때 콜백을 받는다.
     */
    void onTouchStart();
}
