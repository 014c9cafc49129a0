/*
 * Holds the table behind a chart: a list of Series rows, each with one Unit slot per column, plus
 * per-column lists of names and integer values, all kept the same length as columnCount. Column
 * edits such as addColumn and removeColumn change every series and both column lists together, and
 * transpose swaps rows and columns in place. Comparison, cloning and the min, max and emptiness
 * queries walk each series by column index up to columnCount. Release sets the lists to null and
 * makes isInvalid true.
 */
package com.samsung.android.chartbuilder.model.data;

import android.util.Log;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.recovery.RecoverySeries;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ChartData implements Serializable, Cloneable, Iterable<Series> {
    private static final long serialVersionUID = -886960756461935294L;

    /**
     * Rows of the table; each series should hold columnCount units, and a null entry means an
     * empty cell.
     */
    private List<Series> series;
    /**
     * Per-column header text, parallel to columnValues and to each series' units; new columns get
     * the empty string.
     */
    private ArrayList<String> columnNames;
    /**
     * Per-column integer values; new columns get null, and transpose resets them all to null.
     */
    private ArrayList<Integer> columnValues;
    /**
     * Logical column count. setColumnCount changes it without resizing any list, so callers must
     * keep the lists matching it.
     */
    private int columnCount = 0;
    /**
     * Set only by release; a clone starts with false.
     */
    private boolean released = false;
    private String title;
    private String name = null;
    private TypeChart chartType;

    public ChartData() {
        this.series = new ArrayList<>();
        this.columnNames = new ArrayList<>();
        this.columnValues = new ArrayList<>();
    }

    /**
     * Inserts a series with columnCount empty cells. indexPosition must be from 0 to the series
     * count inclusive, or ArrayList throws.
     */
    public final Series addSeries(int indexPosition) {
        Series series = new Series(columnCount);
        this.series.add(indexPosition, series);
        return series;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Unlike setColumnName there is no range check here, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public final void setColumnValue(int columnIndex, int value) {
        columnValues.set(columnIndex, value);
    }

    public final void setColumnName(int columnIndex, String name) {
        // Out-of-range indexes are silently ignored; the bound is columnCount, not the list size.
        if (columnIndex >= 0 && columnIndex < columnCount) {
            columnNames.set(columnIndex, name);
        }
    }

    public final void setChartType(TypeChart chartType) {
        this.chartType = chartType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up here.
     */
    public final void setColumnNames(ArrayList<String> columnNames) {
        Log.d("ChartData", " copyColumnNames - columnNames : " + columnNames);
        this.columnNames = columnNames;
    }

    /**
     * Appends the recovered series after any existing ones and leaves columnCount unchanged. Each
     * new series gets one unit per recovered unit, so those counts should already match
     * columnCount.
     */
    public final void loadSeries(List<RecoverySeries> recoverySeries) {
        int seriesCount = recoverySeries.size();
        for (int i = 0; i < seriesCount; i++) {
            RecoverySeries rs = recoverySeries.get(i);
            Series series = new Series();
            series.loadFromRecovery(rs);
            this.series.add(series);
        }
    }

    /**
     * Compares name (null-aware), series count, columnCount, column names by index, column values
     * (null-aware), and then each series through Series.isEqualTo; title and chartType are not
     * compared. Column names of data are read up to the size of this object's list, so data needs
     * at least that many.
     */
    public final boolean isEqualTo(ChartData data) {
        boolean equalFlag = true;
        if (((this.name == null) && (data.name != null)) || ((this.name != null) && (data.name == null))
                || ((this.name != null) && !this.name.equals(data.name))) {
            equalFlag = false;
        }

        if (equalFlag && !((this.series != null) && (data.series != null) && (this.series.size() == data.series.size()) && (this.columnCount == data.columnCount))) {
            equalFlag = false;
        }

        if (equalFlag) {
            for (int i = 0; i < this.columnNames.size(); ++i) {
                if (!this.columnNames.get(i).equals(data.columnNames.get(i))) {
                    equalFlag = false;
                    break;
                }
            }
        }

        // Each loop condition includes equalFlag, so the first difference found skips the rest of
        // the work.
        for (int i = 0; (equalFlag && (i < this.columnValues.size())); ++i) {
            if ((((this.columnValues.get(i) == null) && (data.columnValues.get(i) != null))
                 || ((this.columnValues.get(i) != null) && (data.columnValues.get(i) == null))
                 || ((this.columnValues.get(i) != null) && !this.columnValues.get(i).equals(data.columnValues.get(i))))) {
                equalFlag = false;
            }
        }

        for (int i = 0; (equalFlag && (i < this.series.size())); ++i) {
            Series thisSeries = this.series.get(i);
            Series recoverySeries = data.series.get(i);
            if (!thisSeries.isEqualTo(recoverySeries)) {
                equalFlag = false;
            }
        }

        return equalFlag;
    }

    public final Series appendSeries() {
        Series series = new Series(columnCount);
        this.series.add(series);
        return series;
    }

    public final void removeSeriesAt(int index) {
        if (index >= 0 && index < this.series.size()) {
            this.series.remove(index);
        }
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setColumnValues(ArrayList<Integer> columnValues) {
        this.columnValues = columnValues;
    }

    public final void clearSeries() {
        if ((this.series != null)) {
            this.series.clear();
        }
    }

    /**
     * Moves every series after position down one slot, then drops the now-duplicated last slot. A
     * moved series whose dirty state is 0 is renamed with the one-based number of its new slot.
     * Example: with four series and position 1, slot 2 moves to slot 1 and is named with 2, slot 3
     * moves to slot 2 and is named with 3, and slot 3 is removed.
     */
    public final void deleteSeriesAndShift(int position) {
        if (position >= 0 && position < series.size()) {
            int seriesCount = series.size() - 1;
            for (int i = position; i < seriesCount; i++) {
                Series nextSeries = series.get(i + 1);
                if (nextSeries.getDirtyState() == 0) {
                    nextSeries.setName(String.format(ResourceUtils.getString(R.string.dataset_num), i + 1));
                }

                this.series.set(i, nextSeries);
            }

            // After the loop this last slot holds the same object as the slot before it, so
            // removing it leaves each series in the list exactly once.
            this.series.remove(seriesCount);
        }
    }

    /**
     * Series and their units are deep-copied. The column lists are copied shallowly, which is
     * enough because String and Integer are immutable. Title and released are not carried over.
     */
    @Override
    public Object clone() {
        ChartData copy = new ChartData();

        if ((this.name != null)) {
            copy.name = new String(this.name);
        }
        copy.columnCount = this.columnCount;

        if ((this.columnNames != null)) {
            copy.columnNames = (ArrayList<String>) this.columnNames.clone();
        }

        if ((this.columnValues != null)) {
            copy.columnValues = (ArrayList<Integer>) this.columnValues.clone();
        }

        copy.chartType = this.chartType;

        // Set even when this object's series is null. A null source column list likewise leaves
        // the constructor's empty list in the copy.
        copy.series = new ArrayList<>();

        if ((this.series != null)) {
            int count = this.series.size();

            for (int i = 0; i < count; i++) {
                Series srcSeries = this.series.get(i);
                Series newSeries = (Series) srcSeries.clone();

                copy.series.add(newSeries);
            }
        }

        return copy;
    }

    /**
     * Collects each non-null value truncated to int by intValue, then takes the smallest, or
     * returns -1 when no cell holds a value. Example: values 2.7 and -0.5 become 2 and 0, giving
     * 0.
     */
    public final int getMinValue() {
        List<Integer> minValues = new ArrayList<>();
        int seriesCount = this.series.size();
        for (int i = 0; i < seriesCount; i++) {
            Series series = this.series.get(i);

            for (int k = 0; k < this.columnCount; k++) {
                Unit unit = series.getUnit(k);
                if ((unit != null) && (unit.getValue() != null)) {
                    minValues.add(unit.getValue().intValue());
                }
            }
        }

        if (minValues.size() == 0) {
            return -1;
        }

        int result = Collections.min(minValues);

        return result;
    }

    public final Series getSeries(int index) {
        if (index >= 0 && index < this.series.size()) {
            return this.series.get(index);
        }
        return null;
    }

    /**
     * Starts from -1, compares each double with the running int, and stores the truncated value.
     * Example: 3.9 then 3.5 gives 3, because 3.5 > 3 stores 3 again. If every value is -1 or less,
     * the result stays -1.
     */
    public final int getMaxValue() {
        int maxValue = -1;
        int seriesCount = this.series.size();
        for (int i = 0; i < seriesCount; i++) {
            Series series = this.series.get(i);

            for (int k = 0; k < this.columnCount; k++) {
                Unit unit = series.getUnit(k);
                if ((unit != null)) {
                    Double value = unit.getValue();
                    if ((value != null) && (value > maxValue)) {
                        maxValue = value.intValue();
                    }
                }
            }
        }

        return maxValue;
    }

    /**
     * Inserts an empty cell into every series first and then into both column lists, so all stay
     * the same length; position may range from 0 to columnCount.
     */
    public final void addColumn(int position) {
        for (Series series : this.series) {
            series.insertEmptyUnit(position);
        }

        this.columnNames.add(position, "");
        this.columnValues.add(position, null);
        this.columnCount += 1;
    }

    public final int getSeriesCount() {
        if ((this.series != null)) {
            return this.series.size();
        }
        return 0;
    }

    /**
     * Inverse of addColumn; column must be an existing index.
     */
    public final void removeColumn(int column) {
        for (Series series : this.series) {
            series.removeUnit(column);
        }

        this.columnNames.remove(column);
        this.columnValues.remove(column);
        this.columnCount -= 1;
    }

    public final String getColumnName(int column) {
        return this.columnNames.get(column);
    }

    /**
     * With requiredColumnCount at 0 the else branch runs, removing columns from the end one at a
     * time; each call reads the columnCount already lowered by the previous removal.
     */
    public final void normalizeColumnCount() {
        int requiredColumnCount = 0;

        if (requiredColumnCount > this.columnCount) { // 목적 column count가 더 많으면,
            int appendCount = requiredColumnCount - this.columnCount;
            for (int i = 0; i < appendCount; ++i) {
                appendColumn();
            }
        } else { // 목적이 더 작으면 지운다.
            int removeCount = this.columnCount - requiredColumnCount;
            for (int i = 0; i < removeCount; ++i) {
                removeColumn(this.columnCount - 1);
            }
        }
    }

    public final Integer getColumnValue(int index) {
        return this.columnValues.get(index);
    }

    public final void appendColumn() {
        this.addColumn(columnCount);
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    /**
     * Replaces the values list with count nulls; neither columnCount nor columnNames changes.
     */
    public final void initColumnValues(int count) {
        this.columnValues = new ArrayList<>();

        for (int i = 0; i < count; ++i) {
            this.columnValues.add(null);
        }
    }

    /**
     * Iterates the live series list, so a removal through the iterator changes this object.
     */
    @Override
    public Iterator<Series> iterator() {
        return series.iterator();
    }

    /**
     * Returns the live list; edits made through it are not matched in columnCount or the series.
     */
    public final ArrayList<String> getColumnNames() {
        return this.columnNames;
    }

    public final void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public final List<Series> getSeriesList() {
        return this.series;
    }

    public final ArrayList<Integer> getColumnValues() {
        return this.columnValues;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * A column counts as empty only when every series has a null unit there and its name is the
     * empty string; a Unit holding null makes the column non-empty. The inner loop stops at the
     * first non-null unit, so the count can then no longer reach seriesCount. With no series at
     * all, every column with an empty name qualifies, because both counts are 0.
     */
    public final ArrayList<Integer> getEmptyColumnIndexes() {
        ArrayList<Integer> indexes = new ArrayList<>();
        int columnCount = getColumnCount();
        int seriesCount = getSeriesCount();

        for (int i = 0; i < columnCount; ++i) {
            int emptyCountOfUnits = 0;

            for (int j = 0; j < seriesCount; ++j) {
                Series series = getSeries(j);
                Unit unit = series.getUnit(i);

                if (unit == null) {
                    emptyCountOfUnits += 1;
                } else {
                    break;
                }
            }

            if ((emptyCountOfUnits == seriesCount) && (getColumnName(i).isEmpty())) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * Collects the names of series where every unit reference is null, as judged by
     * Series.isEmpty.
     */
    public final List<String> getEmptySeriesNames() {
        int seriesCount = series.size();
        List<String> result = new ArrayList<>();

        for (int i = 0; i < seriesCount; i++) {
            Series series = this.series.get(i);

            if (series.isEmpty()) {
                result.add(series.getName());
            }
        }
        return result;
    }

    /**
     * Returns true at the first cell within columnCount that is a null unit or a unit with a null
     * value; with no series or no columns it is false.
     */
    public final boolean hasMissingValues() {
        boolean result = false;

        int seriesCount = series.size();
        for (int seriesid = 0; seriesid < seriesCount; seriesid++) {
            Series series = this.series.get(seriesid);

            for (int column = 0; column < columnCount; column++) {
                if ((series.getUnit(column) == null) || ((series.getUnit(column) != null) && (series.getUnit(column).getValue() == null))) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * True after release, which nulls all three lists.
     */
    public final boolean isInvalid() {
        return (series == null) || (columnNames == null) || (columnValues == null);
    }

    /**
     * Returns false at the first cell within columnCount holding a non-null value; with no series
     * or no columns it is true.
     */
    public final boolean isValuesEmpty() {
        boolean result = true;

        int seriesCount = series.size();
        for (int seriesid = 0; seriesid < seriesCount; seriesid++) {
            Series series = this.series.get(seriesid);

            for (int column = 0; column < columnCount; column++) {
                if ((series.getUnit(column) != null) && (series.getUnit(column).getValue() != null)) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Each old column becomes a series named after the column name, and each old series name
     * becomes a column name. All column values become null, and columnCount becomes the old series
     * count. Unit objects are moved into the new series, not copied. Example: 2 series by 3
     * columns becomes 3 series by 2 columns.
     */
    public final void transpose() {
        int seriesCount = series.size();
        int columnCount = getColumnCount();

        List<Series> newSeriesList = new ArrayList<>();
        ArrayList<String> newColumnNames = new ArrayList<>();
        ArrayList<Integer> newColumnValues = new ArrayList<>();

        for (int column = 0; column < columnCount; column++) {
            // Pre-filled with seriesCount null units so setUnit can write every index.
            Series newSeries = new Series(seriesCount);

            newSeries.setName(columnNames.get(column));

            for (int seriesid = 0; seriesid < seriesCount; seriesid++) {
                newSeries.setUnit(seriesid, series.get(seriesid).getUnit(column));

                // Column names and values are collected once, during the pass over the first
                // column.
                if (column == 0) {
                    newColumnNames.add(series.get(seriesid).getName());
                    newColumnValues.add(null);
                }
            }
            newSeriesList.add(newSeries);
        }

        // With no columns the loop above never runs, so the new column names come from the old
        // series here, giving zero series and one column per old series.
        if (columnCount == 0) {
            for (Series oldSeries : series) {
                newColumnNames.add(oldSeries.getName());
                newColumnValues.add(null);
            }
        }

        series = newSeriesList;
        this.columnCount = seriesCount;
        columnNames = newColumnNames;
        columnValues = newColumnValues;
    }

    public final TypeChart getChartType() {
        return chartType;
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * Blanks the first columnCount names, then resets each series with its own index. That renames
     * the series through ChartUtils.datasetLabel, sets its dirty state to 0, and nulls every unit
     * value while keeping the unit objects.
     */
    public final void clearColumnNames() {
        for (int i = 0; i < this.columnCount; i++) {
            this.columnNames.set(i, "");
        }
        if ((this.series != null)) {
            int count = this.series.size();
            for (int i = 0; i < count; i++) {
                Series series = this.series.get(i);
                series.resetAt(i);
            }
        }
    }

    /**
     * Counts as data when any column name differs from the empty string (a null name counts too),
     * when any series is dirty, or when any cell holds a value.
     */
    public final boolean hasData() {
        boolean hasColumnNamesUserInput = false;
        for (String name : this.columnNames) {
            if (!"".equals(name)) {
                hasColumnNamesUserInput = true;
                break;
            }
        }

        if (!hasColumnNamesUserInput) {
            boolean hasDirtySeries = false;
            Iterator iterator = this.series.iterator();
            while (iterator.hasNext()) {
                Series series = (Series) iterator.next();
                if (!series.isDirty()) {
                    continue;
                }
                hasDirtySeries = true;
                break;
            }
            if (!hasDirtySeries && isValuesEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Releases each series, then empties and nulls the three lists and sets released; title and
     * chartType stay as they were.
     */
    public final void release() {
        this.name = null;

        if (this.series != null) {
            int seriesLength = this.series.size();
            for (int i = 0; i < seriesLength; i++) {
                Series series = this.series.get(i);
                series.release();
            }
            this.series.clear();
            this.series = null;
        }
        if (this.columnNames != null) {
            this.columnNames.clear();
            this.columnNames = null;
        }
        if (this.columnValues != null) {
            this.columnValues.clear();
            this.columnValues = null;
        }
        this.released = true;
    }
}
