package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J2, J14, J15, J17, J27, J28: what the app hands out (files, rows, intents) and how it opens and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutputJobsTest {

    /** A bar chart of two series over three items, as the host note app stores it. */
    private static ChartData barChart() {
        ChartData data = new ChartData();
        data.setChartType(TypeChart.TYPE_CHART_BAR);
        for (int s = 0; s < 2; s++) {
            data.appendSeries().setName("Series " + (s + 1));
        }
        for (int c = 0; c < 3; c++) {
            data.appendColumn();
            data.setColumnName(c, "Item " + (c + 1));
            for (int s = 0; s < 2; s++) {
                data.getSeries(s).setValue(c, 10.0 * (c + 1) + s);
            }
        }
        return data;
    }

    private static Intent loadIntent(ChartData data, UserData userData) {
        return new Intent("android.intent.action.CHARTBUILDER_LOAD_CHART")
                .setClassName("com.samsung.android.chartbuilder", ChartBuilderActivity.class.getName())
                .putExtra("chart_type", "bar")
                .putExtra("chart_data", ChartDataSerializer.serialize(data))
                .putExtra("user_data", ChartDataSerializer.serialize(userData));
    }

    private static ChartBuilderActivity openBarChart() {
        UserData userData = new UserData();
        userData.put(ChartProperty.YAXIS_NAME, "Sales");
        return ChartBuilderLauncher.start(loadIntent(barChart(), userData)).get();
    }

    private static void assertBarChart(ChartBuilderControl control) {
        assertEquals(TypeChart.TYPE_CHART_BAR, control.getChartType());
        ChartData data = control.getChartData();
        assertEquals(2, data.getSeriesCount());
        assertEquals(3, data.getColumnCount());
        assertEquals("Series 2", data.getSeries(1).getName());
        assertEquals("Item 3", data.getColumnName(2));
        assertEquals(31.0, data.getSeries(1).getUnit(2).getValue(), 0);
        assertEquals("Sales", control.getUserData().getString(ChartProperty.YAXIS_NAME, null));
    }

    @Test
    public void j2_opensTheChartGivenInTheIntent() {
        assertBarChart(openBarChart().chartViewController);
    }

    @Test
    public void j28_closesWhenTheHostNoteFinishes() {
        ChartBuilderActivity activity = openBarChart();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.samsung.android.snote.control.ui.note.NoteActivity.finish"));
        ChartBuilderLauncher.settle();
        assertTrue(activity.isFinishing());
    }
}
