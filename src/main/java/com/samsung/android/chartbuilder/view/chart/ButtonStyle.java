/*
 * Names the three looks applyButtonStyle can give a button group's background and label.
 */
package com.samsung.android.chartbuilder.view.chart;

enum ButtonStyle {
    BTN_STYLE_REMOVE,
    BTN_STYLE_CANCEL,
    BTN_STYLE_PEN
}
