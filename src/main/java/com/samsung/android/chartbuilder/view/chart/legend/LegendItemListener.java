package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;

/**
 * 아이템 내부 뷰들의 클릭 이벤트를 전달하기 위한 리스너 인터페이스
 */
public interface LegendItemListener {

    /**
     * 아이콘 클릭 이벤트
     *
     * @param itemView 클릭된 뷰
     * @param index    아이템 인덱스
     */
    void onIconClick(View itemView, int index);

    /**
     * 아이템 이름 수정 버튼 클릭 이벤트
     *
     * @param itemView 아이템 UI
     * @param index    아이템 인덱스
     */
    void onEditNameClick(View itemView, int index);

    /**
     * 이름 텍스트 클릭 이벤트
     *
     * @param itemView 클릭된 뷰
     * @param index    아이템 인덱스
     */
    void onNameClick(View itemView, int index);

    /**
     * 값 수정 버튼 클릭 이벤트
     *
     * @param itemView 아이템 UI
     * @param index    아이템 인덱스
     */
    void onEditPortionClick(View itemView, int index);

    /**
     * Main value text click event. itemView is the clicked value text, not the whole item, and
     * index is the data position set by setPosition, not the view's index in the list.
     */
    void onMainValueClick(View itemView, int index);

    /**
     * 이름 수정 닫기 버튼 클릭 이벤트
     *
     * @param index 아이템 인덱스
     */
    void onEditNameCloseClick(int index);

    /**
     * 값 수정 닫기 버튼 클릭 이벤트
     *
     * @param index 아이템 인덱스
     */
    void onEditPortionCloseClick(int index);

    /**
     * 아이템 뷰 클릭 이벤트
     *
     * @param index 아이템 인덱스
     */
    void onItemClick(int index);
}
