/*
 * Mutable integer grid position with an untyped tag that starts as null.
 */
package com.samsung.android.chartbuilder.render.description;

public final class Cell2 {
    public int xPos;
    public int yPos;
    public Object tag;

    public Cell2(int xPos, int yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.tag = null;
    }
}
