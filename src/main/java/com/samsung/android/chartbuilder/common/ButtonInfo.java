package com.samsung.android.chartbuilder.common;

import android.graphics.Rect;

/**
 * What an inline edit box shows and where: the text, hint, input type, IME options (null keeps
 * the default) and bounds.
 */
public final class ButtonInfo {
    private final String text;
    private final String hint;
    private final int inputType;
    private final Integer imeOptions;
    private final Rect bounds;

    public ButtonInfo(Cell cell, String text, String hint, int inputType, Integer imeOptions, Rect bounds) {
        this.text = text;
        this.hint = hint;
        this.inputType = inputType;
        this.imeOptions = imeOptions;
        this.bounds = bounds;
    }

    public String getText() {
        return this.text;
    }

    public String getEditText() {
        return getText();
    }

    public String getHint() {
        return this.hint;
    }

    public int getInputType() {
        return this.inputType;
    }

    public Integer getImeOptions() {
        return this.imeOptions;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public Rect getRect() {
        return getBounds();
    }
}
