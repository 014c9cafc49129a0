package com.samsung.android.chartbuilder.control.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app in its host, Robolectric: the device's part (its handwriting language setting),
 * the launcher intent through the whole activity lifecycle, then a picture of the window in
 * chartbuilder.png in the build dir (-DbuildDir, else target) and a line on what the screen holds.
 * Run it with: mvn -q test -Dtest=ChartBuilderLauncher
 * Its static helpers are the shared support of the job tests in this package.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartBuilderLauncher {

    /** The host's part: a device holds its handwriting languages in this system setting. */
    static void setHandwritingLanguages() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US;ko_KR");
    }

    static ActivityController<ChartBuilderActivity> start(Intent intent) {
        setHandwritingLanguages();
        ActivityController<ChartBuilderActivity> controller =
                Robolectric.buildActivity(ChartBuilderActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Lets the main looper run the app's posted and delayed tasks. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.samsung.android.chartbuilder",
                        ChartBuilderActivity.class.getName());
    }

    /** The host's intent to open a chart it stored. */
    static Intent loadChartIntent() {
        return new Intent("android.intent.action.CHARTBUILDER_LOAD_CHART")
                .setClassName("com.samsung.android.chartbuilder", ChartBuilderActivity.class.getName());
    }

    /** The chart's type, data and user data as the host hands them: serialized extras. */
    static Intent withChart(Intent intent, String chartType, ChartData data, UserData userData) {
        return intent.putExtra("chart_type", chartType)
                .putExtra("chart_data", ChartDataSerializer.serialize(data))
                .putExtra("user_data", ChartDataSerializer.serialize(userData));
    }

    /** A chart of series "Dataset 1".. over items "Item 1"..; values holds one row per series. */
    static Intent chartIntent(String chartType, double[][] values) {
        ChartData data = new ChartData();
        for (int c = 0; c < values[0].length; c++) {
            data.appendColumn();
            data.setColumnName(c, "Item " + (c + 1));
        }
        for (double[] row : values) {
            Series series = data.appendSeries();
            series.setName("Dataset " + data.getSeriesCount());
            for (int c = 0; c < row.length; c++) {
                series.setValue(c, row[c]);
            }
        }
        return withChart(launcherIntent(), chartType, data, new UserData());
    }

    static ChartBuilderActivity open(String chartType, double[][] values) {
        return start(chartIntent(chartType, values)).get();
    }

    /** A new chart of the given type. */
    static ChartBuilderActivity open(String chartType) {
        return start(launcherIntent().putExtra("chart_type", chartType)).get();
    }

    /** The first shown view of the given class in a view tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pen canvas on screen: the chart's touch layer. */
    static PenCanvasView penCanvas(ChartBuilderActivity activity) {
        return find(activity.getWindow().getDecorView(), PenCanvasView.class);
    }

    static View pane(ChartBuilderActivity activity, int fragmentId) {
        return activity.getFragmentManager().findFragmentById(fragmentId).getView();
    }

    static Button dropdown(ChartBuilderActivity activity) {
        return activity.getActionBar().getCustomView().findViewById(R.id.btn_chart_dropdown);
    }

    /** A field of the controller's chart controller, such as the description it hands its view to draw. */
    static <T> T chartControllerField(ChartBuilderControl control, String name) {
        return ReflectionHelpers.getField(control.chartController, name);
    }

    /** The value of the first series at the given item. */
    static double value(ChartBuilderActivity activity, int item) {
        return activity.chartViewController.getChartData().getSeries(0).getUnit(item).getValue();
    }

    /** A finger tap: down, then up 50 ms later. */
    static void tap(View view, int x, int y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A Ctrl shortcut, as a keyboard sends it. */
    static void ctrl(ChartBuilderActivity activity, int keyCode) {
        activity.dispatchKeyShortcutEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON));
        settle();
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static void clickMenu(ChartBuilderActivity activity, int id) {
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id));
        settle();
    }

    static void pickChartType(ChartBuilderActivity activity, String label) {
        click(dropdown(activity));
        pickFromLatestPopup(label);
    }

    static void pickFromLatestPopup(String label) {
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(label + " is not in the dropdown");
    }

    /** Where the app drew its table, as its controller holds it. */
    static ChartTableDescription table(ChartBuilderActivity activity) {
        return chartControllerField(activity.chartViewController, "description");
    }

    /** Where the app drew the X and Y axes. */
    static DescriptionRenderer axis(ChartBuilderActivity activity) {
        return chartControllerField(activity.chartViewController, "secondaryDescription");
    }

    /** Types the text into the editor and presses Done. */
    static void enter(EditText editor, String text) {
        editor.setText(text);
        editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static String describe(ChartBuilderActivity activity) {
        ChartData data = activity.chartViewController.getChartData();
        StringBuilder text = new StringBuilder("chart type: ")
                .append(activity.chartViewController.getChartTypeLabel());
        for (int i = 0; i < data.getSeriesCount(); i++) {
            text.append("\nseries ").append(i + 1).append(": ").append(data.getSeries(i).getName());
        }
        text.append("\nitems: ").append(data.getColumnCount());
        return text.toString();
    }

    @Test
    public void launch() throws IOException {
        ChartBuilderActivity activity = start(launcherIntent()).get();
        Bitmap picture = draw(activity.getWindow().getDecorView());
        File file = new File(System.getProperty("buildDir", "target"), "chartbuilder.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(describe(activity) + "\npicture: " + file.getAbsolutePath());
    }
}
