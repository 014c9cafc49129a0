/*
 * Keeps a serializable snapshot of a chart's name, id, type, column names, unit colors and series,
 * so it can be copied and later written back into a live ChartData. clone builds a copy whose
 * series are cloned one by one. makeRecovery pushes the stored values into a ChartData through its
 * setters. Iterating the object walks the series list in order.
 */
package com.samsung.android.chartbuilder.model.recovery;

import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecoveryChartData implements Serializable, Cloneable, Iterable<RecoverySeries> {
    private static final long serialVersionUID = -886960756461935294L;
    private ArrayList mColumnNames;
    private int mColumnCount;
    private String mName;
    private boolean mbDisposed;
    private String mId;
    private List<RecoverySeries> mSerieses;
    private TypeChart mTypeChart;
    private ArrayList mUnitColors;

    public RecoveryChartData() {
        mColumnCount = 0;
        mName = null;
        mbDisposed = false;
        mSerieses = new ArrayList<RecoverySeries>();
        mColumnNames = new ArrayList();
        mUnitColors = new ArrayList();
    }

    @Override
    public Object clone() {
        RecoveryChartData data = new RecoveryChartData();
        if (mName != null) {
            data.mName = new String(mName);
        }
        data.mColumnCount = mColumnCount;
        data.mId = mId;
        data.mbDisposed = mbDisposed;
        // ArrayList.clone copies the list but not its elements, so both objects share the same
        // column name and color entries.
        data.mColumnNames = (ArrayList) mColumnNames.clone();
        data.mUnitColors = (ArrayList) mUnitColors.clone();
        data.mTypeChart = mTypeChart;
        data.mSerieses = new ArrayList<RecoverySeries>();
        // Each series goes through RecoverySeries.clone, so editing a copy's units leaves this
        // object's series untouched.
        int i = mSerieses.size();
        int j = 0;
        while (j < i) {
            RecoverySeries series = mSerieses.get(j);
            RecoverySeries seriesCopy = (RecoverySeries) series.clone();
            data.mSerieses.add(seriesCopy);
            j += 1;
        }
        return data;
    }

    /**
     * mId is handed to setTitle and mUnitColors to setColumnValues. Both lists are cloned first,
     * so ChartData cannot change this snapshot's lists, but the series list itself is passed as it
     * is to loadSeries.
     */
    public final void makeRecovery(ChartData chartData) {
        ChartLog.debug("RecoveryChartData", "makeRecovery - ChartData - " + chartData, new Object[0]);
        chartData.setName(mName);
        chartData.setTitle(mId);
        chartData.setChartType(mTypeChart);
        chartData.setColumnCount(mColumnCount);
        ArrayList columnNames = (ArrayList) mColumnNames.clone();
        chartData.setColumnNames(columnNames);
        ArrayList unitColors = (ArrayList) mUnitColors.clone();
        chartData.setColumnValues(unitColors);
        chartData.loadSeries(mSerieses);
    }

    @Override
    public Iterator<RecoverySeries> iterator() {
        return mSerieses.iterator();
    }
}
