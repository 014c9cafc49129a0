/*
 * Runs undo and redo, clipboard paste, scroll-bar dragging and the series candidate popup through
 * the editor's own buttons, menu items and raw touch events, then checks the controller's
 * ChartData, the visible texts, and the geometry in the description the chart controller draws
 * from. The local open builds a ChartData with a fixed value pattern and starts the editor on it,
 * so expected values can be worked out from series and item indices. drawn returns that
 * description as an Object, and each test casts it to the description class of its chart type
 * before reading bar rectangles or point positions. shownTexts gathers the texts of visible
 * TextViews so tests can tell what a user sees.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.descriptor.ChartLayout;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;
import com.samsung.android.chartbuilder.view.chart.scroll.ScrollHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J11, J13, J25, J26: undo/redo, paste from the clipboard, the scroll bars, the series candidate popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryPasteScrollJobsTest {

    /** Opens a chart of the given type whose series S1.. all hold 50 at the first item, then 10, 20 ... */
    private static ChartBuilderActivity open(String type, int seriesCount, int items) {
        // The type is set on the data, and the same label is given to withChart below.
        ChartData data = new ChartData();
        data.setChartType(TypeChart.fromLabel(type));
        for (int s = 0; s < seriesCount; s++) {
            data.appendSeries().setName("S" + (s + 1));
            // Each new series is marked dirty right after it is appended.
            data.getSeries(s).markDirty();
        }
        for (int c = 0; c < items; c++) {
            data.appendColumn();
            data.setColumnName(c, "Item " + (c + 1));
            for (int s = 0; s < seriesCount; s++) {
                // Item 0 holds 50 in every series, so all series share that point. After it,
                // series s holds 10 * c + s at item c: for example, S2 (s = 1) at the third item
                // (c = 2) holds 21.
                data.getSeries(s).setValue(c, c == 0 ? 50.0 : 10.0 * c + s);
            }
        }
        return ChartBuilderLauncher.start(
                ChartBuilderLauncher.withChart(ChartBuilderLauncher.loadChartIntent(), type, data, new UserData())).get();
    }

    /** The description the chart controller hands to the chart view to draw. */
    private static Object drawn(ChartBuilderActivity activity) {
        // The value is whatever the controller's "description" field holds at the time of the
        // call, so it reflects the latest layout.
        return ChartBuilderLauncher.chartControllerField(activity.chartViewController, "description");
    }

    private static List<String> shownTexts(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible, so texts inside hidden groups are
        // left out. The tree is walked depth-first, in child order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static List<String> shownTexts(ChartBuilderActivity activity) {
        return shownTexts(activity.getWindow().getDecorView(), new ArrayList<>());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One single-pointer event with its down time equal to its event time and no meta state.
        // The caller supplies the positions in the same coordinates for every step of a gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void j11_undoAndRedoButtonsStepThroughTheEdits() {
        // Two series of three items: S1 = {50, 10, 20} and S2 = {50, 11, 21}. Undo starts disabled
        // because nothing has been edited.
        ChartBuilderActivity activity = open("bar", 2, 3);
        View undo = activity.findViewById(R.id.btn_undo);
        View redo = activity.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled());

        ChartBuilderLauncher.clickMenu(activity, R.id.menu_add_dataset);
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_add_dataset);
        // Two added datasets take the count from 2 to 4. A fresh edit leaves nothing to redo.
        assertEquals(4, activity.chartViewController.getChartData().getSeriesCount());
        assertTrue(undo.isEnabled() && !redo.isEnabled());

        ChartBuilderLauncher.click(undo);
        ChartBuilderLauncher.click(undo);
        ChartData data = activity.chartViewController.getChartData();
        // Two undos step back over both additions, and the original values survive: S2's third
        // item is still 10 * 2 + 1 = 21. Undo is disabled again because the history is used up.
        assertEquals(2, data.getSeriesCount());
        assertEquals(21.0, data.getSeries(1).getUnit(2).getValue(), 0);
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        assertFalse(shownTexts(activity).contains("Dataset 3"));

        // One redo brings back only the first added dataset (3 series), and it shows again as
        // "Dataset 3". Both buttons are now enabled because there is history in each direction.
        ChartBuilderLauncher.click(redo);
        assertEquals(3, activity.chartViewController.getChartData().getSeriesCount());
        assertTrue(shownTexts(activity).contains("Dataset 3"));
        assertTrue(undo.isEnabled() && redo.isEnabled());
    }

    @Test
    public void j13_pastesCsvWithAHeaderRowThenTsvWithoutOne() {
        ChartBuilderActivity activity = ChartBuilderLauncher.start(ChartBuilderLauncher.launcherIntent()).get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With an empty clipboard, Paste is not offered.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste).isVisible());

        clipboard.setPrimaryClip(ClipData.newPlainText("csv", "Month,Sales,Cost\nJan,10,20\nFeb,30,40\nMar,50,60"));
        // The menu is rebuilt after the clipboard changes; the Paste item's visibility is checked
        // on that rebuilt menu.
        activity.invalidateOptionsMenu();
        ChartBuilderLauncher.settle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste).isVisible());
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_paste);
        ChartData data = activity.chartViewController.getChartData();
        // The first CSV line is a header: "Sales" and "Cost" name the two datasets, and the first
        // column gives the three item names Jan, Feb and Mar. So Cost at Mar is 60.
        assertEquals(2, data.getSeriesCount());
        assertEquals(3, data.getColumnCount());
        assertEquals("Mar", data.getColumnName(2));
        assertEquals(60.0, data.getSeries(1).getUnit(2).getValue(), 0);
        assertTrue(shownTexts(activity).containsAll(List.of("Sales", "Cost")));

        // The chart now holds data, so the next paste asks before it replaces it.
        clipboard.setPrimaryClip(ClipData.newPlainText("tsv", "x\t1\t2\ny\t3\t4"));
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_paste);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        ChartBuilderLauncher.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        data = activity.chartViewController.getChartData();
        // The TSV has no header line, so both lines are items (x and y), the two number columns
        // get default dataset names, and Dataset 2 at y is 4.
        assertEquals(2, data.getColumnCount());
        assertEquals("y", data.getColumnName(1));
        assertEquals("Dataset 1", data.getSeries(0).getName());
        assertEquals("Dataset 2", data.getSeries(1).getName());
        assertEquals(4.0, data.getSeries(1).getUnit(1).getValue(), 0);

        // Styled text copied from another app is pasted as its plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("styled", new SpannedString("a,5\nb,6")));
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_paste);
        // The chart holds data again, so this paste also asks first. Accepting it replaces the
        // data with the two items a and b.
        ChartBuilderLauncher.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("b", activity.chartViewController.getChartData().getColumnName(1));
    }

    @Test
    public void j25_draggingTheScrollBarScrollsTheBars() {
        ChartBuilderActivity activity = open("bar", 2, 12);
        // The cached chart-area rectangle is the frame against which bar rectangles are compared.
        Rect chartArea = ChartDimens.getCachedRectC();
        // Entry (1, 11) is the second series' bar for the twelfth and last item; before scrolling
        // it lies entirely to the right of the chart area.
        Rect lastBar = ((ValueLabelRenderer) drawn(activity)).getEntry(1, 11).getRect();
        assertTrue("the last bar starts off screen", lastBar.left > chartArea.right);

        View bar = activity.findViewById(R.id.horizontal_scroll_view);
        ScrollHandler thumb = bar.findViewById(R.id.btn_scrollview_handler);
        // The thumb must be narrower than its track, or there would be no room to drag it.
        assertTrue(bar.isShown() && thumb.isShown() && thumb.getWidth() < bar.getWidth());
        int[] at = new int[2];
        thumb.getLocationOnScreen(at);
        float x = at[0] + thumb.getWidth() / 2f;
        float y = at[1] + thumb.getHeight() / 2f;
        // The drag starts at the thumb's centre on screen and moves right by a full track width in
        // ten steps, so the thumb is pushed to the end of its track.
        touch(thumb, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(thumb, MotionEvent.ACTION_MOVE, x + bar.getWidth() * step / 10f, y);
        }
        touch(thumb, MotionEvent.ACTION_UP, x + bar.getWidth(), y);
        ChartBuilderLauncher.settle();

        int[] moved = new int[2];
        thumb.getLocationOnScreen(moved);
        // The thumb must have moved more than half the track width.
        assertTrue("the thumb follows the finger", moved[0] - at[0] > bar.getWidth() / 2);
        lastBar = ((ValueLabelRenderer) drawn(activity)).getEntry(1, 11).getRect();
        // Only the horizontal position is tested: the bar's centre x is checked against the chart
        // area at the area's own centre y.
        assertTrue("the last bar is scrolled into view", chartArea.contains(lastBar.centerX(), chartArea.centerY()));

        // The controller's "eventSink" field is read as the ChartScrollController.
        ChartScrollController bars = ChartBuilderLauncher.chartControllerField(activity.chartViewController, "eventSink");
        bars.showHorizontalScrollBar();
        assertTrue("a bar enabled again while the chart scrolls stays shown", bar.isShown());

        // Eight datasets of thirty zero values each, enough for the table to need a vertical
        // scroll bar with a positive value.
        ChartBuilderActivity table = ChartBuilderLauncher.open("table", new double[8][30]);
        ScrollHandler downThumb = table.findViewById(R.id.vertical_scroll_view).findViewById(R.id.btn_scrollview_handler);
        float range = downThumb.getValue();
        assertTrue(range > 0);
        // The menu item is handled directly. idleFor then advances the main looper's clock by 200
        // ms, so anything the looper has due in that time runs before the thumb is read again.
        table.onOptionsItemSelected(shadowOf(table).getOptionsMenu().findItem(R.id.menu_add_dataset));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("the table keeps its vertical range while a dataset column grows in", range, downThumb.getValue(), 0);
    }

    @Test
    public void j26_tappingSharedPointsOffersTheSeriesToPick() {
        ChartBuilderActivity activity = open("line", 2, 3);
        // Point (1, 0) is S2 at the first item, where S1 holds the same value 50, so a tap there
        // hits both series. toOffsetPoint turns the description's position into pen-canvas
        // coordinates.
        Point shared = ((SeriesDescription) drawn(activity)).getPoint(1, 0).getPosition();
        Point onScreen = ChartLayout.toOffsetPoint(shared.x, shared.y);
        PenCanvasView canvas = ChartBuilderLauncher.penCanvas(activity);
        touch(canvas, MotionEvent.ACTION_DOWN, onScreen.x, onScreen.y);
        touch(canvas, MotionEvent.ACTION_UP, onScreen.x, onScreen.y);
        ChartBuilderLauncher.settle();

        // The candidate popup is the newest Dialog of any kind; it must list both series by name.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        List<String> offered = shownTexts(popup.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(offered.containsAll(List.of("S1", "S2")));
        // Clicking the second candidate closes the popup and moves the focus to series index 1,
        // that is, S2.
        ChartBuilderLauncher.click(popup.findViewById(R.id.series_candidate_type2_item2));

        assertFalse(popup.isShowing());
        assertEquals("the picked series has the focus", 1, ((SeriesDescription) drawn(activity)).getSelectedIndex());
    }
}
