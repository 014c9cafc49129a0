/*
 * One row of the chart table: a name, a list of Unit cells where a null entry is an empty cell, a
 * dirty state and a position number. ChartData creates rows with one null cell per column. It
 * keeps their length in step through the protected insertEmptyUnit and removeUnit, while setValue
 * fills a cell lazily. A row can also be rebuilt from a recovery record, compared with another
 * row, deep-copied, summed and averaged, reset, or released.
 */
package com.samsung.android.chartbuilder.model.data;

import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.model.recovery.RecoverySeries;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Series implements Serializable, Cloneable, Iterable<Unit> {
    private static final long serialVersionUID = 7751416152169936412L;

    private String name = "";

    private List<Unit> units;
    /**
     * Set to 1 by markDirty and to 0 by resetAt. loadFromRecovery copies the recovery name type
     * into it, so other values can also appear; isDirty is true only for 1.
     */
    private int dirtyState;

    /**
     * Stays -1 until set; loadFromRecovery fills it from the recovery record's color value.
     */
    private int position = -1;

    protected Series() {
        this.units = new ArrayList<>();
    }

    /**
     * Fills the list with columnCount nulls so that index-based writes such as setUnit can reach
     * every column.
     */
    protected Series(int columnCount) {
        this.units = new ArrayList<>();

        for (int i = 0; i < columnCount; ++i) {
            Unit nullUnit = null;
            units.add(nullUnit);
        }
    }

    public final String getName() {
        return name;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setUnit(int index, Unit unit) {
        units.set(index, unit);
    }

    /**
     * Creates the Unit on the first write to an empty cell; index must already exist in the list.
     */
    public final void setValue(int index, Double value) {
        Unit unit = units.get(index);
        if (unit == null) {
            unit = new Unit();
            setUnit(index, unit);
        }
        unit.setValue(value);
    }

    /**
     * Appends to the current units, so it suits a freshly made empty series. Every loaded cell
     * gets a Unit object, even where the recovery cell is null, so a loaded row has no null cells,
     * only null values.
     */
    public final void loadFromRecovery(RecoverySeries s) {
        name = new String(s.getName());
        dirtyState = s.getNameType();
        position = s.getColor();

        for (int i = 0; i < s.getUnitCount(); ++i) {
            Unit unit = new Unit();

            if (s.getUnit(i) != null) {
                unit.setValue(s.getUnit(i).getValue());
            }
            units.add(unit);
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Compares name, position, unit count and each cell, treating a null cell as equal to a Unit
     * holding null; dirtyState is not compared. Example: [null, 2.0] equals [Unit(null), 2.0] but
     * not [Unit(1.0), 2.0].
     */
    public final boolean isEqualTo(Series seriesData) {
        boolean result = true;

        if (!name.equals(seriesData.name)) {
            result = false;
        }
        if ((position != seriesData.position)) {
            result = false;
        }

        if (result && (units.size() != seriesData.units.size())) {
            result = false;
        }

        // The loop runs only while result is true, so the first differing cell ends it.
        for (int i = 0; (result && (i < units.size())); ++i) {
            if ((units.get(i) == null) && (seriesData.units.get(i) != null)) {
                if (seriesData.units.get(i).getValue() != null) {
                    result = false;
                }
            } else if ((units.get(i) != null) && (seriesData.units.get(i) == null)) {
                if (units.get(i).getValue() != null) {
                    result = false;
                }
            } else if ((units.get(i) != null) && (seriesData.units.get(i) != null) && !units.get(i).isEqualTo(seriesData.units.get(i))) {
                result = false;
            }
        }

        return result;
    }

    public final int getDirtyState() {
        return dirtyState;
    }

    public final Unit getUnit(int position) {
        return units.get(position);
    }

    public final int getPosition() {
        return this.position;
    }

    protected final void insertEmptyUnit(int column) {
        Unit nullUnit = null;
        units.add(column, nullUnit);
    }

    /**
     * Units are cloned one by one, so the copy's cells can change without touching this row.
     */
    @Override
    public Object clone() {
        Series copyClass = new Series(units.size());

        copyClass.name = new String(this.name);


        copyClass.dirtyState = dirtyState;

        copyClass.position = position;

        // Replaces the null-filled list made by the constructor above with a fresh list built
        // below.
        copyClass.units = new ArrayList<>();

        for (int i = 0; i < units.size(); ++i) {
            Unit deep_copy = null;

            if (units.get(i) != null) {
                deep_copy = (Unit) units.get(i).clone();
            }

            copyClass.units.add(deep_copy);
        }

        return copyClass;
    }

    protected final Unit removeUnit(int position) {
        return units.remove(position);
    }

    public final void markDirty() {
        dirtyState = 1;
    }

    public final int getUnitCount() {
        return units.size();
    }

    public final void resetAt(int index) {
        this.name = ChartUtils.datasetLabel(index);
        this.dirtyState = 0;

        if ((this.units != null)) {
            int count = this.units.size();
            for (int i = 0; i < count; i++) {
                Unit unit = this.units.get(i);
                if ((unit != null)) {
                    unit.clearValue();
                }
            }
        }
    }

    /**
     * Adds every non-null value; empty cells and null values add nothing.
     */
    public final double getSum() {
        double sum = 0;

        int length = units.size();

        for (int i = 0; i < length; ++i) {
            if ((units.get(i) != null)) {
                if (units.get(i).value != null) {
                    sum += units.get(i).value;
                }
            }
        }
        return sum;
    }

    /**
     * Divides by the count of all cells, empty ones included. Example: [2.0, null, 4.0] gives 6.0
     * / 3 = 2.0. With no cells it returns 0.
     */
    public final double getAverage() {
        double sum = getSum();

        int length = units.size();

        double average = (length > 0) ? (sum / length) : 0;

        return average;
    }

    /**
     * True only when every cell reference is null; a Unit whose value is null makes the row
     * non-empty.
     */
    public final boolean isEmpty() {
        boolean result = true;

        int unitCount = units.size();
        for (int column = 0; column < unitCount; column++) {
            if ((units.get(column) != null)) {
                result = false;
                break;
            }
        }

        return result;
    }

    public final boolean isDirty() {
        return dirtyState == 1;
    }

    @Override
    public Iterator<Unit> iterator() {
        return units.iterator();
    }

    /**
     * Clears each cell's value before emptying the list and setting it to null.
     */
    public final void release() {
        this.name = null;
        if (this.units != null) {

            int unitsLength = this.units.size();
            for (int j = 0; j < unitsLength; j++) {
                Unit unit = this.units.get(j);
                if (unit != null) {
                    unit.clearValue();
                }
            }
            this.units.clear();
            this.units = null;
        }
    }
}
