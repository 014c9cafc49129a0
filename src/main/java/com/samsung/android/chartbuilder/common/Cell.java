package com.samsung.android.chartbuilder.common;

import java.io.Serializable;

/**
 * A table position: x is the row, y the column. Kept as a map key in the saved user data, so it
 * compares by value and is serializable.
 */
public final class Cell implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x;
    public float y;

    /**
     * A new cell is no position yet (-1, -1): TableDescriptor.findCellAt fills in the row and column
     * it hits and takes a negative one as not found.
     */
    public Cell() {
        this.x = -1.0f;
        this.y = -1.0f;
    }

    public Cell(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cell)) {
            return false;
        }
        Cell cell = (Cell) other;
        return Float.compare(this.x, cell.x) == 0 && Float.compare(this.y, cell.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(this.x) + Float.floatToIntBits(this.y);
    }
}
