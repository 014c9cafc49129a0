/*
 * One chart cell holding an optional Double, where null means no value; it can be compared
 * null-aware, copied, and filled from a recovery unit.
 */
package com.samsung.android.chartbuilder.model.data;

import com.samsung.android.chartbuilder.model.recovery.RecoveryUnit;

import java.io.Serializable;

public class Unit implements Serializable, Cloneable {
    private static final long serialVersionUID = -5685109593947537315L;

    protected Double value;

    public Unit() {
        this(null);
    }

    public Unit(Double value) {
        this.value = value;
    }

    public final Double getValue() {
        return value;
    }

    public final void setValue(Double value) {
        this.value = value;
    }

    public final void loadFromRecovery(RecoveryUnit u) {
        value = u.getValue();
    }

    public final void clearValue() {
        value = null;
    }

    /**
     * Two nulls are equal, and null against non-null is not. Two values are compared with
     * Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public final boolean isEqualTo(Unit unitData) {
        boolean result = true;

        if ((value != null) && (unitData.value != null)) {
            if (!value.equals(unitData.value)) {
                result = false;
            }
        } else if ((value == null) && (unitData.value == null)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Double is immutable, so sharing the reference makes the copy independent.
     */
    @Override
    public Object clone() {
        Unit copyClass = new Unit();

        copyClass.value = this.value;

        return copyClass;
    }
}
