package com.samsung.android.chartbuilder.common;

/**
 * Horizontal (LEFT, CENTER, RIGHT) and vertical (TOP, CENTER, BOTTOM) placement of a label or button.
 */
public enum TypeAlign {
    LEFT,
    RIGHT,
    CENTER,
    TOP,
    BOTTOM
}
