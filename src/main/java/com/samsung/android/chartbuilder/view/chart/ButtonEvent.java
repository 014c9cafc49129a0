package com.samsung.android.chartbuilder.view.chart;

import android.graphics.Point;

import com.samsung.android.chartbuilder.common.TypeButton;

/**
 * One queued button change. enqueueButton builds one per call and applyButtonEvent reads the
 * fields its button type needs.
 */
final class ButtonEvent {
    final TypeButton type;
    final Point point;
    final Integer visibility;
    final Object data;
    final Object text;
    final int flags;

    ButtonEvent(TypeButton type, Point point, Integer visibility, Object data, Object text, int flags) {
        this.type = type;
        this.point = point;
        this.visibility = visibility;
        this.data = data;
        this.text = text;
        this.flags = flags;
    }
}
