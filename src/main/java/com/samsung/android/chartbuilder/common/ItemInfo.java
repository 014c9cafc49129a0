package com.samsung.android.chartbuilder.common;

import android.graphics.Point;

/**
 * A floating button's label, fill colour (null for none), optional anchor point and selection.
 * getIndex returns the colour.
 */
public final class ItemInfo {
    private final String label;
    private final Integer color;
    private Point point;
    private boolean selected;

    public ItemInfo(String label, Integer color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getIndex() {
        return this.color;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return this.point;
    }

    public boolean isPointSet() {
        return this.point != null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
