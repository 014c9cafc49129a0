/*
 * Holds one recovered data value, which is null until set. clone shares the Double, which is
 * immutable, so copies stay independent.
 */
package com.samsung.android.chartbuilder.model.recovery;

import java.io.Serializable;

public class RecoveryUnit implements Serializable, Cloneable {
    private static final long serialVersionUID = -5685109593947537315L;
    protected Double mValue;

    public RecoveryUnit() {
        mValue = null;
    }

    public final Double getValue() {
        return mValue;
    }

    @Override
    public Object clone() {
        RecoveryUnit unit = new RecoveryUnit();
        unit.mValue = mValue;
        return unit;
    }
}
