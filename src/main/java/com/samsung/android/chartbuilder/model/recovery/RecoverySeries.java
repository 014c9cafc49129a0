/*
 * Holds one recovered series: a name, a name type, a color and an ordered list of units that may
 * contain null entries. clone copies every unit, and iteration and getUnit read that same list.
 */
package com.samsung.android.chartbuilder.model.recovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecoverySeries implements Serializable, Cloneable, Iterable<RecoveryUnit> {
    private static final long serialVersionUID = 7751416152169936412L;
    private int mColor;
    private String mName;
    private int mNameType;
    private List<RecoveryUnit> mUnits;

    /**
     * Color starts at -1 and the name at an empty string, while mNameType keeps Java's default of
     * 0.
     */
    protected RecoverySeries() {
        mColor = -1;
        mName = "";
        mUnits = new ArrayList<RecoveryUnit>();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getUnitCount() - 1.
     */
    public final RecoveryUnit getUnit(int index) {
        return mUnits.get(index);
    }

    public final String getName() {
        return mName;
    }

    public final int getNameType() {
        return mNameType;
    }

    public final int getColor() {
        return mColor;
    }

    @Override
    public Object clone() {
        mUnits.size();
        RecoverySeries series = new RecoverySeries();
        series.mName = new String(mName);
        series.mNameType = mNameType;
        series.mColor = mColor;
        series.mUnits = new ArrayList<RecoveryUnit>();
        int j = 0;
        while (j < mUnits.size()) {
            // A null unit stays null in the copy, so positions line up with the source list.
            RecoveryUnit unit = null;
            if (mUnits.get(j) != null) {
                unit = (RecoveryUnit) mUnits.get(j).clone();
            }
            series.mUnits.add(unit);
            j += 1;
        }
        return series;
    }

    public final int getUnitCount() {
        return mUnits.size();
    }

    @Override
    public Iterator<RecoveryUnit> iterator() {
        return mUnits.iterator();
    }
}
