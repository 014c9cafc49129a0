/*
 * Builds a three-series pie chart on a started ChartBuilderActivity and removes the focused last
 * series through the controller's confirmation dialog. It then checks the remaining data, the new
 * focus, and one undo step. The UndoManager is fed in two steps: a snapshot before the edit, then
 * pushUndo with the edited state, after which undo is expected to return the snapshot.
 */
package com.samsung.android.chartbuilder.control.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.chartbuilder.control.main.ChartBuilderActivity;
import com.samsung.android.chartbuilder.control.manager.UndoManager;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Deleting a pie series through its confirmation dialog removes that series, focuses the one
 * before it, and leaves an undo step that gives the series back.
 */
@RunWith(RobolectricTestRunner.class)
public class PieSeriesDeleteTest {

    @Test
    public void confirmedDeleteRemovesSeriesAndFocusesPrevious() {
        // Written before the activity is built, because starting it reads the handwriting
        // languages from this setting.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US");
        Activity activity = Robolectric.buildActivity(ChartBuilderActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // Two columns, then series P, Q and R, each holding 10 and 30; focus starts on R at index
        // 2.
        ChartData data = new ChartData();
        data.appendColumn();
        data.appendColumn();
        for (String name : new String[]{"P", "Q", "R"}) {
            Series series = data.appendSeries();
            series.setName(name);
            series.markDirty();
            series.setUnit(0, new Unit(Double.valueOf(10)));
            series.setUnit(1, new Unit(Double.valueOf(30)));
        }
        UserData userData = new UserData();
        userData.put(ChartProperty.CHART_FOCUSED_SERIES, 2);
        PieChartControl pie = new PieChartControl(data, userData, false);
        // The activity gives the controller a window to show its dialog in; the mode listener
        // ignores every change.
        pie.attachActivity(activity);
        pie.setModeListener(modifying -> { });
        pie.setRecognitionEngine(RecognitionManager.getInstance());
        UndoManager history = new UndoManager();
        // The three-series state is saved before the edit so undo has it to return.
        history.saveSnapshot(pie.getChartData(), pie.getUserData2());

        // The removal goes through a confirmation dialog, which the next lines fetch as the latest
        // AlertDialog and confirm with its positive button.
        pie.onItemRemoved(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main looper before the data is read.
        shadowOf(Looper.getMainLooper()).idle();

        ChartData after = pie.getChartData();
        assertEquals(2, after.getSeriesCount());
        assertEquals("Q", after.getSeries(1).getName());
        // Removing index 2 moves focus to index 1, the series just before it.
        assertEquals(1, pie.getUserData2().getInt(ChartProperty.CHART_FOCUSED_SERIES, -1));
        // The edited two-series state is pushed as the step, so undo gives back the snapshot with
        // R at index 2.
        history.pushUndo(after, pie.getUserData2(), false);
        ChartData restored = history.undo().getChartData();
        assertEquals(3, restored.getSeriesCount());
        assertEquals("R", restored.getSeries(2).getName());
    }
}
