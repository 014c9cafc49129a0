/*
 * Drives ChartEditController directly on a bar data set of two series over three columns and
 * checks three edits: inserting a series, removing one, and clearing a value. Each test starts
 * from the state setUp saves in the history. It makes its edit, pushes the result with pushUndo,
 * and expects undo to return setUp's data. The state is built again for every test, so no edit
 * carries over between tests.
 */
package com.samsung.android.chartbuilder.control.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.main.ChartBuilderActivity;
import com.samsung.android.chartbuilder.control.manager.UndoManager;
import com.samsung.android.chartbuilder.control.manager.UndoState;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bar controller's series and column edits keep ChartData and UserData in step, and the undo
 * history, fed the way ChartBuilderControl feeds it, gives back the data from before the edit.
 */
@RunWith(RobolectricTestRunner.class)
public class SeriesEditHistoryTest {
    /**
     * A fresh controller per test, built in setUp from the data below.
     */
    private ChartEditController bar;
    /**
     * Holds setUp's snapshot; each test pushes its edited state, then undoes back to that
     * snapshot.
     */
    private UndoManager history;

    /**
     * The activity loads the dimensions and paints; the chart rects are those the fragment caches
     * at layout. Series A = (1, 2, 3) and B = (4, -, 6) over the columns x, y, z; B has focus.
     */
    @Before
    public void setUp() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US");
        Robolectric.buildActivity(ChartBuilderActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Rect area = new Rect(0, 0, 1000, 800);
        ChartDimens.setCachedRectA(area);
        ChartDimens.setCachedRectB(area);
        ChartDimens.setCachedRectC(area);
        ChartData data = new ChartData();
        data.appendColumn();
        data.appendColumn();
        data.appendColumn();
        Series a = data.appendSeries();
        a.setName("A");
        a.markDirty();
        Series b = data.appendSeries();
        b.setName("B");
        b.markDirty();
        // For column c, A gets c + 1 and B gets c + 4, except column 1, where B gets no unit.
        // Column y therefore holds only A's 2.
        for (int column = 0; column < 3; column++) {
            data.setColumnName(column, "xyz".substring(column, column + 1));
            a.setUnit(column, new Unit(Double.valueOf(column + 1)));
            if (column != 1) {
                b.setUnit(column, new Unit(Double.valueOf(column + 4)));
            }
        }
        UserData userData = new UserData();
        // Focus on B at index 1.
        userData.put(ChartProperty.CHART_FOCUSED_SERIES, 1);
        bar = new ChartEditController(data, userData);
        bar.setModeListener(modifying -> { });
        history = new UndoManager();
        // Snapshot taken after all setup, so undo is compared against exactly this state.
        history.saveSnapshot(bar.getChartData(), bar.getUserData2());
    }

    @Test
    public void addedSeriesIsNamedColouredFocusedAndUndone() {
        // Inserts at index 2, after the last series.
        bar.insertSeries(2);

        ChartData data = bar.getChartData();
        assertEquals(3, data.getSeriesCount());
        Series added = data.getSeries(2);
        // The name is the dataset_num format filled with the one-based count, 3 here.
        assertEquals(String.format(ResourceUtils.getString(R.string.dataset_num), 3), added.getName());
        // The new series gets a unit slot for each of the three columns.
        assertEquals(3, added.getUnitCount());
        Set<Integer> colours = new HashSet<>();
        // Collects getPosition of every series; three distinct values show the new series took a
        // position neither A nor B uses.
        for (Series series : data) {
            colours.add(series.getPosition());
        }
        assertEquals(3, colours.size());
        assertEquals(2, bar.getUserData2().getInt(ChartProperty.CHART_FOCUSED_SERIES, -1));

        // pushUndo must report true, and undo must return setUp's two series with focus back on 1.
        assertTrue(history.pushUndo(data, bar.getUserData2(), false));
        UndoState before = history.undo();
        assertEquals(2, before.getChartData().getSeriesCount());
        assertEquals(1, before.getUserData().getInt(ChartProperty.CHART_FOCUSED_SERIES, -1));
    }

    @Test
    public void removedSeriesShiftsFocusAndUndoGivesItBack() {
        // Removing A at index 0 leaves B at index 0, and focus follows B from 1 to 0.
        bar.onItemRemoved(0);

        ChartData data = bar.getChartData();
        assertEquals(1, data.getSeriesCount());
        assertEquals("B", data.getSeries(0).getName());
        assertEquals(0, bar.getUserData2().getInt(ChartProperty.CHART_FOCUSED_SERIES, -1));

        assertTrue(history.pushUndo(data, bar.getUserData2(), false));
        ChartData restored = history.undo().getChartData();
        assertEquals(2, restored.getSeriesCount());
        assertEquals("A", restored.getSeries(0).getName());
        // A's third value, 3, shows the restored series keeps its units, not only its name.
        assertEquals(Double.valueOf(3), restored.getSeries(0).getUnit(2).getValue());
    }

    @Test
    public void clearingLastValueOfColumnRemovesColumnAndUndoRestoresIt() {
        // After this call the test expects column y to be gone. B has no unit there, so A's 2 was
        // the column's last value.
        bar.updateItem(0, 1, true);

        ChartData data = bar.getChartData();
        assertEquals(2, data.getColumnCount());
        // The later column shifts left: z moves from index 2 to 1, carrying B's 6 with it.
        assertEquals("z", data.getColumnName(1));
        assertEquals(Double.valueOf(6), data.getSeries(1).getUnit(1).getValue());
        // A's units shrink with the columns, from 3 to 2.
        assertEquals(2, data.getSeries(0).getUnitCount());

        assertTrue(history.pushUndo(data, bar.getUserData2(), false));
        ChartData restored = history.undo().getChartData();
        assertEquals(3, restored.getColumnCount());
        assertEquals("y", restored.getColumnName(1));
        assertEquals(Double.valueOf(2), restored.getSeries(0).getUnit(1).getValue());
        // B's cell in y comes back empty, as it was before the edit.
        assertNull(restored.getSeries(1).getUnit(1));
    }
}
