/*
 * Builds an Activity under Robolectric, shows a one-series pie data set in a legend layout, and
 * reads each list row back as one string of its name, main value and sub value. A dynamic proxy
 * takes the secondary legend listener's place and records each call it gets, so the test can check
 * what a close button reports. All steps work on one mutable ChartData in order, so each assertion
 * depends on the edits made before it.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pie legend list shows one row per slice of the focused series (name, value, percentage),
 * follows added, renamed and removed slices, and a row's close button asks to delete its slice.
 */
@RunWith(RobolectricTestRunner.class)
public class LegendUnitLayoutTest {

    @Test
    public void rowsFollowAddedEditedAndRemovedSlices() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The resource helpers are given the activity and its resources before the layout is
        // constructed.
        ResourceUtils.setActivity(activity);
        ChartDimens.loadResources(activity.getResources(), 0);
        List<String> calls = new ArrayList<>();
        LegendRelay relay = new LegendRelay();
        relay.setSecondaryLegend((LegendSelectionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LegendSelectionListener.class}, (proxy, method, args) -> {
                    // A call to onQuit with the int 2 is recorded as "onQuit[2]".
                    calls.add(method.getName() + Arrays.asList(args));
                    return null;
                }));
        LegendUnitLayout layout = new LegendUnitLayout(activity);
        layout.setLegendRelay(relay);

        ChartData data = new ChartData();
        data.appendSeries();
        addSlice(data, "Rent", 30.0, Color.RED);
        addSlice(data, "Food", 10.0, Color.BLUE);
        UserData userData = new UserData();
        // Series 0 is the focused one, and the map keyed by series index marks it as having
        // values, so rows get value and percentage text.
        userData.put(ChartProperty.CHART_FOCUSED_SERIES, 0);
        HashMap<Integer, Boolean> hasValue = new HashMap<>();
        hasValue.put(0, true);
        userData.put(ChartProperty.PIE_HAS_VALUE, hasValue);
        UserData editState = new UserData();

        layout.showData(data, userData, editState);
        // The percentages come from the focused series' total of 30 + 10 = 40, so 30/40 gives
        // 75.00% and 10/40 gives 25.00%.
        assertEquals(Arrays.asList("Rent 30.00 (75.00%)", "Food 10.00 (25.00%)"), rows(layout));

        addSlice(data, "Fun", 40.0, Color.GREEN);
        data.setColumnName(1, "Groceries");
        // hideData also rebuilds the rows from the current data: the renamed column 1 shows up,
        // and the new total of 80 gives 37.50%, 12.50% and 50.00%.
        layout.hideData(data, userData, editState);
        assertEquals(Arrays.asList("Rent 30.00 (37.50%)", "Groceries 10.00 (12.50%)", "Fun 40.00 (50.00%)"), rows(layout));

        // This is the close button of the third row, column 2 ("Fun").
        row(layout, 2).findViewById(R.id.btn_edit_name_close).performClick();
        assertEquals(Arrays.asList("onQuit[2]"), calls);
        // The recorded call alone did not change the data, so the test removes the column itself
        // and shows the data again, which brings the total back to 40.
        data.removeColumn(2);
        layout.showData(data, userData, editState);
        assertEquals(Arrays.asList("Rent 30.00 (75.00%)", "Groceries 10.00 (25.00%)"), rows(layout));
    }

    private static void addSlice(ChartData data, String name, double value, int color) {
        data.appendColumn();
        int column = data.getColumnCount() - 1;
        data.setColumnName(column, name);
        // The column value holds the slice colour, while the numeric slice value goes into series
        // 0 below.
        data.setColumnValue(column, color);
        data.getSeries(0).setValue(column, value);
    }

    private static LegendUnitItem row(LegendUnitLayout layout, int position) {
        // Passing a null convertView makes the adapter build a fresh row, so the row reflects the
        // adapter's current data rather than any view on screen.
        return (LegendUnitItem) layout.listView.getAdapter().getView(position, null, layout.listView);
    }

    private static List<String> rows(LegendUnitLayout layout) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = layout.listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            LegendUnitItem item = row(layout, i);
            // The three texts are joined with single spaces to match the expected strings, e.g.
            // "Rent 30.00 (75.00%)".
            rows.add(((TextView) item.findViewById(R.id.legend_unit_name)).getText() + " "
                    + ((TextView) item.findViewById(R.id.legend_unit_main_value)).getText() + " "
                    + ((TextView) item.findViewById(R.id.legend_unit_sub_value)).getText());
        }
        return rows;
    }
}
