/*
 * Holder for two ints: first is fixed at construction, while second can be reassigned later.
 */
package com.samsung.android.chartbuilder.control.chartedit;

public final class IntPair {
    public final int first;
    public int second;

    public IntPair(int _f, int _s) {
        this.first = _f;
        this.second = _s;
    }
}
