/*
 * Drives the started chart app through its pen canvas with made-up touch events and checks what
 * recognition does to the chart. It covers handwritten digits setting a bar value, strokes drawing
 * a bar, adding a y-axis mark, plotting line points, splitting a pie, and a chosen handwriting
 * language outliving the activity. Each test opens a chart through the launcher, feeds strokes
 * built by stroke, loop and tap, then calls recognise before any assertion. The result arrives
 * from a background thread and only reaches the chart once the main looper has run, so reading
 * values right after a stroke would see the old data.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.manager.GestureRecognizer;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J6 (handwrite a value), J7 (draw a chart with the pen) and J24 (choose the handwriting language),
 * driven through the real pen canvas of the started app. Coordinates are the pen canvas's own, on
 * the default phone screen, where the plot spans about (36, 136) to (312, 360).
 */
@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {

    /**
     * Fetched through the launcher on each call, so a newly opened activity yields its own canvas.
     */
    private static PenCanvasView pen(ChartBuilderActivity activity) {
        return ChartBuilderLauncher.penCanvas(activity);
    }

    /** One pen stroke through the given points (x, y, x, y ...), in moves of at most 20 px. */
    private static void stroke(PenCanvasView pen, float... xy) {
        // Every event of one stroke carries the same down time and event time t, so the stroke has
        // no duration of its own.
        long t = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            // Each segment becomes ceil(length / 20) moves, and the last move lands exactly on the
            // end point because k reaches steps. From (100, 280) to (100, 150) the length is 130,
            // giving 7 moves of about 18.6 px. A zero-length segment gives 0 steps and no move.
            // The points must come in x, y pairs, at least one pair.
            int steps = (int) Math.ceil(Math.hypot(xy[i] - xy[i - 2], xy[i + 1] - xy[i - 1]) / 20);
            for (int k = 1; k <= steps; k++) {
                pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                        xy[i - 2] + (xy[i] - xy[i - 2]) * k / steps,
                        xy[i - 1] + (xy[i + 1] - xy[i - 1]) * k / steps, 0));
            }
        }
        // The up event repeats the last point, which the final move already reached.
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /**
     * 17 points 22.5 degrees apart, starting and ending at the top (cx, cy - r) and turning
     * clockwise on screen because y grows downward; k = 4 gives (cx + r, cy). The tests use it as
     * a handwritten zero.
     */
    private static float[] loop(float cx, float cy, float r) {
        float[] xy = new float[34];
        for (int k = 0; k <= 16; k++) {
            xy[2 * k] = cx + r * (float) Math.sin(Math.PI * k / 8);
            xy[2 * k + 1] = cy - r * (float) Math.cos(Math.PI * k / 8);
        }
        return xy;
    }

    /**
     * A down and an up at the same point, with no move between them.
     */
    private static void tap(PenCanvasView pen, float x, float y) {
        long t = SystemClock.uptimeMillis();
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Lets the pen-up delay (500 ms) and the hand-over (50 ms) pass, waits for the recognition
     * thread the app started, then delivers its result on the main looper.
     */
    private static void recognise(ChartBuilderActivity activity) throws Exception {
        // 600 ms covers the 500 ms pen-up delay plus the 50 ms hand-over, with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Object manager = ChartBuilderLauncher.chartControllerField(activity.chartViewController, "recognitionManager");
        // The thread field is declared on GestureRecognizer and read from the manager object;
        // setAccessible lets the test read it whatever its access.
        Field thread = GestureRecognizer.class.getDeclaredField("thread");
        thread.setAccessible(true);
        Thread recognition = (Thread) thread.get(manager);
        // A null thread means no recognition was started, so only the looper is settled.
        if (recognition != null) {
            // The join is bounded at 10 s, and the assertion turns a recognition that never ends
            // into a failure instead of a blocked test run.
            recognition.join(10_000);
            assertFalse("recognition still running after 10 s", recognition.isAlive());
        }
        // Runs the main looper so the result the thread posted reaches the chart.
        ChartBuilderLauncher.settle();
    }

    private static ChartData data(ChartBuilderActivity activity) {
        return activity.chartViewController.getChartData();
    }

    /** Draws one bar with the pen, taps it and presses its pen button: the unit-value edit mode. */
    private static ChartBuilderActivity editBarValueWithPen() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("bar");
        // Up, across and down: an open rectangle 40 px wide between y 280 and 150, which the
        // recogniser turns into a bar.
        stroke(pen(activity), 100, 280, 100, 150, 140, 150, 140, 280);
        recognise(activity);
        // (110, 220) lies inside that bar, so the tap selects it and its unit controls appear.
        tap(pen(activity), 110, 220);
        ChartBuilderLauncher.settle();
        View penButton = activity.getWindow().getDecorView().findViewById(R.id.unitPenButton);
        assertTrue(penButton.isShown());
        ChartBuilderLauncher.click(penButton);
        return activity;
    }

    @Test
    public void j6HandwrittenDigitsSetTheBarValue() throws Exception {
        ChartBuilderActivity activity = editBarValueWithPen();
        double drawn = ChartBuilderLauncher.value(activity, 0);
        PenCanvasView pen = pen(activity);

        // Two horizontals joined by a diagonal, which must read as no value, so the bar keeps
        // exactly its drawn value (delta 0).
        stroke(pen, 150, 60, 190, 60, 150, 110, 190, 110);
        recognise(activity);
        assertEquals("ink that reads as nothing changes nothing", drawn, ChartBuilderLauncher.value(activity, 0), 0);

        // A vertical line and a circle, drawn as two strokes before a single recognise, so both
        // are read together as 10.
        stroke(pen, 150, 60, 150, 120);
        stroke(pen, loop(200, 90, 30));
        recognise(activity);
        assertEquals(10.0, ChartBuilderLauncher.value(activity, 0), 0);
    }

    @Test
    public void j7PenDrawsABar() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("bar");
        assertEquals(0, data(activity).getColumnCount());
        // The bar rises from y 340 to 235; its value is expected within 5 of 60.
        stroke(pen(activity), 100, 340, 100, 235, 140, 235, 140, 340);
        recognise(activity);
        assertEquals(1, data(activity).getColumnCount());
        assertEquals("the bar's top sets its value", 60, ChartBuilderLauncher.value(activity, 0), 5);
    }

    @Test
    public void j7PenStrokeAcrossTheYAxisAddsALine() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("bar");
        UserData axis = activity.chartViewController.chartController.getUserData2();
        // The default bar chart starts with 6 y-axis marks.
        assertEquals(6, axis.getInt(ChartProperty.YAXIS_MARK_COUNT, 0));
        int plotLeft = ChartDimens.getCachedRectB().left;
        // A nearly level stroke (y 222 to 224) from 20 px left of the plot to 60 px inside it
        // crosses the y-axis; it adds one mark and creates no column.
        stroke(pen(activity), plotLeft - 20, 222, plotLeft + 60, 224);
        recognise(activity);
        assertEquals(7, axis.getInt(ChartProperty.YAXIS_MARK_COUNT, 0));
        assertEquals(0, data(activity).getColumnCount());
    }

    @Test
    public void j7PenDrawsLinePoints() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line");
        // Screen y 250, 120, 220, 80 means up, down, up, since smaller y is higher, which the
        // three comparisons below check as rising, falling, rising values.
        stroke(pen(activity), 40, 250, 100, 120, 160, 220, 240, 80);
        recognise(activity);
        assertEquals(4, data(activity).getColumnCount());
        assertTrue(ChartBuilderLauncher.value(activity, 1) > ChartBuilderLauncher.value(activity, 0));
        assertTrue(ChartBuilderLauncher.value(activity, 2) < ChartBuilderLauncher.value(activity, 1));
        assertTrue(ChartBuilderLauncher.value(activity, 3) > ChartBuilderLauncher.value(activity, 2));
    }

    @Test
    public void j7PenSplitsThePie() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("pie");
        // The pie is centred at (200, 200) with radius 96: this line crosses it through the centre.
        stroke(pen(activity), 80, 200, 316, 200);
        recognise(activity);
        // The cut through the centre halves the pie: two slices of 50 each, within 0.01.
        assertEquals(2, data(activity).getColumnCount());
        assertEquals(50.0, ChartBuilderLauncher.value(activity, 0), 0.01);
        assertEquals(50.0, ChartBuilderLauncher.value(activity, 1), 0.01);
    }

    @Test
    public void j24ChosenHandwritingLanguageIsKept() throws Exception {
        ChartBuilderActivity activity = editBarValueWithPen();
        Button language = activity.getWindow().getDecorView().findViewById(R.id.btn_input_language);
        assertTrue(language.isShown());
        // The default handwriting language label is EN(US).
        assertEquals("EN(US)", language.getText().toString());

        ChartBuilderLauncher.click(language);
        ListView list = ChartBuilderLauncher.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), ListView.class);
        ListAdapter names = list.getAdapter();
        assertEquals(2, names.getCount());
        // The list order is not assumed: the Korean entry's index is found by testing item 0.
        int korean = "KO(KR)".equals(names.getItem(0)) ? 0 : 1;
        assertEquals("KO(KR)", names.getItem(korean));
        list.performItemClick(null, korean, korean);

        assertEquals("KO(KR)", language.getText().toString());
        // Reading the selection rebuilds the language list from the device setting first.
        assertEquals("KO(KR)", RecognitionManager.getInstance().getSelectedLanguageName(activity));
        // A freshly opened activity must still show the chosen language.
        ChartBuilderActivity again = ChartBuilderLauncher.open("bar");
        Button languageAgain = again.getWindow().getDecorView().findViewById(R.id.btn_input_language);
        assertEquals("KO(KR)", languageAgain.getText().toString());
    }
}
