/*
 * Drives the chart editor as a user would, through the chart-type dropdown, menu items, a key
 * shortcut, taps on the pen canvas and dialog buttons, and then checks two things: the ChartData
 * the controller holds and the pixels a new draw of the chart or table produces. Each test opens
 * its own activity through ChartBuilderLauncher. Any confirmation is accepted from
 * ShadowAlertDialog.getLatestAlertDialog() before the data is read, so each dialog step has to
 * come right after the action that raises it. The private helpers fall into two groups: some drive
 * the app, and the rest measure bitmaps by exact-colour pixel counts, by runs of white or of one
 * colour along a pixel line, and by the largest saturated colour areas.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.widget.Button;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.view.chart.ChartView;
import com.samsung.android.chartbuilder.view.table.TableGuideActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J3 chart type from the action-bar dropdown, J4 a new table of a chosen size, J8 adding and
 * deleting datasets, rows and items, J12 resetting all data: each driven as a user does, then the
 * chart data and the pixels drawn are checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTypeAndDataJobsTest {

    /** J3: Line to Bar, then Pie, where the single row becomes the pie's dataset once confirmed. */
    @Test
    public void dropdownSwitchesLineToBarThenPieTakingTheOnlyRowAsItsDataset() {
        // Three datasets of one value each (20, 40, 60) over a single item; the pie step below
        // depends on there being only that one row.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line", new double[][] {{20}, {40}, {60}});

        ChartBuilderLauncher.pickChartType(activity, "Bar");
        assertEquals(TypeChart.TYPE_CHART_BAR, activity.chartViewController.getChartType());
        assertEquals("Bar", ChartBuilderLauncher.dropdown(activity).getText().toString());
        ChartData data = activity.chartViewController.getChartData();
        // getPosition is used as the colour each series is painted in. Because count matches exact
        // ARGB values, only solid fill is counted, and the bar areas must rise in the same order
        // as 20 < 40 < 60.
        Bitmap bars = drawChartView(activity);
        int small = count(bars, data.getSeries(0).getPosition());
        int middle = count(bars, data.getSeries(1).getPosition());
        int large = count(bars, data.getSeries(2).getPosition());
        assertTrue("bars of 20, 40, 60: " + small + ", " + middle + ", " + large + " px",
                small > 0 && middle > small && large > middle);

        // A pie holds one dataset, so the switch first asks for confirmation. The message is
        // checked so that the right dialog is the one accepted.
        ChartBuilderLauncher.pickChartType(activity, "Pie");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.the_row_will_become_the_dataset_as_only_1_row_is_exists),
                shadowOf(confirm).getMessage().toString());
        ChartBuilderLauncher.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(TypeChart.TYPE_CHART_PIE, activity.chartViewController.getChartType());
        data = activity.chartViewController.getChartData();
        // Once confirmed, the three one-value datasets become three items of a single dataset. The
        // items take the dataset names, and the former third dataset's 60 sits at item index 2.
        assertEquals(1, data.getSeriesCount());
        assertEquals(Arrays.asList("Dataset 1", "Dataset 2", "Dataset 3"), data.getColumnNames());
        assertEquals(60.0, data.getSeries(0).getUnit(2).getValue(), 0.0);
        // 20 + 40 + 60 = 120, so the slices cover 1/6, 2/6 and 3/6 of the pie. largestColourAreas
        // returns them smallest first, so slices[1] / slices[0] should be near 2 (within 0.4) and
        // slices[2] / slices[0] near 3 (within 0.6): a fifth of each expected ratio.
        int[] slices = largestColourAreas(drawChartView(activity), 3);
        assertEquals("slices of 20, 40, 60 as 1 : 2 : 3, drawn " + Arrays.toString(slices),
                2.0, (double) slices[1] / slices[0], 0.4);
        assertEquals("slices " + Arrays.toString(slices), 3.0, (double) slices[2] / slices[0], 0.6);
    }

    /**
     * J4 on a tablet: the table guide's row and column dropdowns and Done, from the host's guide and from the
     * chart-type dropdown of an empty chart; the table shows once, with no table pane beside it.
     */
    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tableGuideStartsTheEditorWithAnEmptyTableOfTheChosenSize() {
        ChartBuilderLauncher.setHandwritingLanguages();
        // The guide is started the way a host starts it, by class name and with its extras, rather
        // than from inside the editor.
        Intent guideIntent = new Intent().setClassName("com.samsung.android.chartbuilder", TableGuideActivity.class.getName())
                .putExtra("package_name", "com.example.note").putExtra("hide_tutorial", true);
        TableGuideActivity guide = Robolectric.buildActivity(TableGuideActivity.class, guideIntent).setup().get();
        ChartBuilderLauncher.settle();
        chooseTableSize("3", "2");
        // Done must finish the guide. The activity it asked to start next is then launched, to
        // check that the editor received a 3-row, 2-column empty table.
        assertTrue(guide.isFinishing());
        assertTableOnceOfSize(ChartBuilderLauncher.start(shadowOf(guide).getNextStartedActivity()).get(), 3, 2);

        // The second route: an empty line chart whose chart-type dropdown offers Table raises the
        // same guide dialog, and the size is applied to this same activity.
        ChartBuilderActivity empty = ChartBuilderLauncher.open("line");
        ChartBuilderLauncher.pickChartType(empty, "Table");
        chooseTableSize("2", "3");
        assertTableOnceOfSize(empty, 2, 3);
    }

    /**
     * rows and columns are the texts of the popup entries to pick, not indices. The dialog is
     * always the latest AlertDialog, so this must run while the guide is the newest dialog.
     */
    private static void chooseTableSize(String rows, String columns) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_table_guide_row).performClick();
        ChartBuilderLauncher.pickFromLatestPopup(rows);
        dialog.findViewById(R.id.btn_table_guide_col).performClick();
        ChartBuilderLauncher.pickFromLatestPopup(columns);
        ChartBuilderLauncher.draw(dialog.getWindow().getDecorView()); // a frame: the grid reports the size it draws to the guide
        Button done = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Done must already be enabled before it is clicked, so a guide that never got the drawn
        // size fails here rather than at a later data check.
        assertTrue("Done is enabled once a size is shown", done.isEnabled());
        ChartBuilderLauncher.click(done);
    }

    /**
     * In a table, rows are items and columns are datasets. So the series count is compared with
     * columns and the column count with rows: a 3-by-2 choice must give 2 series of 3 items, all
     * values empty.
     */
    private static void assertTableOnceOfSize(ChartBuilderActivity activity, int rows, int columns) {
        assertEquals(TypeChart.TYPE_TABLE_GENERAL, activity.chartViewController.getChartType());
        ChartData data = activity.chartViewController.getChartData();
        assertEquals(columns, data.getSeriesCount());
        assertEquals(rows, data.getColumnCount());
        assertTrue(data.isValuesEmpty());
        // The table is read from the chart pane where it is drawn, and the separate table pane
        // must stay hidden so the table shows only once.
        Bitmap table = drawTableView(activity);
        assertEquals("rows drawn", rows, cellsDown(table));
        assertEquals("dataset columns drawn", columns, cellsAcross(table));
        assertFalse("no table pane beside the table", ChartBuilderLauncher.pane(activity, R.id.fragment_tableview).isShown());
    }

    /** J8: a dataset from the menu and one from Ctrl+Shift+N, then a row from the menu; a pie's dataset from the menu. */
    @Test
    public void menuAndCtrlShiftNAddDatasetsAndTheMenuAddsARow() {
        // One dataset holding {10, 40}, that is, two items.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("table", new double[][] {{10, 40}});

        // Datasets go 1 to 2 by the menu and 2 to 3 by Ctrl+Shift+N. The settle after the shortcut
        // lets its work finish before the menu adds a third item.
        clickMenu(activity, R.id.menu_add_dataset);
        activity.onKeyShortcut(KeyEvent.KEYCODE_N, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
        ChartBuilderLauncher.settle();
        clickMenu(activity, R.id.menu_add_item);

        ChartData data = activity.chartViewController.getChartData();
        assertEquals(3, data.getSeriesCount());
        assertEquals("Dataset 3", data.getSeries(2).getName());
        assertEquals(3, data.getColumnCount());
        // Adding datasets and an item must leave the existing values in place: the first dataset's
        // second item is still 40.
        assertEquals(40.0, data.getSeries(0).getUnit(1).getValue(), 0.0);
        assertEquals("rows drawn", 3, cellsDown(drawTableView(activity)));

        // Two datasets of three items on a pie; the menu adds a third, named like the table's new
        // dataset.
        ChartBuilderActivity pie = ChartBuilderLauncher.open("pie", new double[][] {{10, 30, 60}, {20, 20, 60}});
        clickMenu(pie, R.id.menu_add_dataset);
        data = pie.chartViewController.getChartData();
        assertEquals(3, data.getSeriesCount());
        assertEquals("Dataset 3", data.getSeries(2).getName());
    }

    /** J8: Delete row and Delete column, each through the delete button the table draws, confirmed. */
    @Test
    public void tableDeletesTheTappedRowAndColumn() {
        // Two datasets over three items: Dataset 1 = {10, 40, 70}, Dataset 2 = {20, 50, 30}.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("table", new double[][] {{10, 40, 70}, {20, 50, 30}});

        clickMenu(activity, R.id.menu_delete_data);
        // The delete buttons exist only after the delete-row menu item is chosen. Entry 1 is the
        // button for Item 2; the list is read as raw objects, hence the cast to Rect.
        tapPen(activity, (Rect) ChartBuilderLauncher.table(activity).getDeleteRowButtonRects().get(1));
        confirm(activity, "Item 2 will be deleted.");
        // After Item 2 goes, the remaining data is {10, 70} and {20, 30}. Deleting Dataset 1
        // (column entry 0) leaves only {20, 30}.
        clickMenu(activity, R.id.menu_delete_dataset);
        tapPen(activity, (Rect) ChartBuilderLauncher.table(activity).getDeleteColumnButtonRects().get(0));
        confirm(activity, "Dataset 1 will be deleted.");

        ChartData data = activity.chartViewController.getChartData();
        assertEquals(Arrays.asList("Item 1", "Item 3"), data.getColumnNames());
        assertEquals(1, data.getSeriesCount());
        // The surviving dataset was Dataset 2 with its middle item removed: 20 at index 0 and 30
        // at index 1.
        assertEquals(20.0, data.getSeries(0).getUnit(0).getValue(), 0.0);
        assertEquals(30.0, data.getSeries(0).getUnit(1).getValue(), 0.0);
        Bitmap table = drawTableView(activity);
        assertEquals("rows drawn", 2, cellsDown(table));
        assertEquals("dataset columns drawn", 1, cellsAcross(table));
    }

    /** J8: an item of a bar chart goes through its label's remove button and the confirmation. */
    @Test
    public void barChartRemovesAnItemThroughItsLabelButton() {
        // Two datasets of three items. Dataset 1's bars are counted before the change as the most
        // distinct runs of its colour on any pixel row.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("bar", new double[][] {{20, 40, 70}, {20, 50, 30}});
        ChartData data = activity.chartViewController.getChartData();
        int blue = data.getSeries(0).getPosition();
        int before = barsAcross(drawChartView(activity), blue);

        // Tapping the second item's axis label is what makes columnRemoveButton available, so the
        // tap comes before the click.
        tapPen(activity, ChartBuilderLauncher.axis(activity).getPrimaryLabel(1).getBounds());
        ChartBuilderLauncher.click(activity.findViewById(R.id.columnRemoveButton));
        confirm(activity, "Item 2 will be deleted.");

        data = activity.chartViewController.getChartData();
        assertEquals(Arrays.asList("Item 1", "Item 3"), data.getColumnNames());
        // Dataset 1 was {20, 40, 70}; with Item 2 removed, its second value is now 70.
        assertEquals(70.0, data.getSeries(0).getUnit(1).getValue(), 0.0);
        Bitmap chart = drawChartView(activity);
        int after = barsAcross(chart, blue);
        // At least one bar of the dataset must still be drawn, and fewer than before: with three
        // items that normally means 3 runs before and 2 after.
        assertTrue("Dataset 1 bars drawn: " + before + " before, " + after + " after", after > 0 && after < before);
        // Pixels in the disabled colour would mean an item was left drawn dimmed after the
        // selection and removal.
        assertEquals("no item is left drawn dimmed", 0, count(chart, ChartUtils.getDisabledColor()));
    }

    /** J12: Reset data, confirmed, leaves one empty dataset and nothing drawn. */
    @Test
    public void resetDataClearsTheChartAfterConfirmation() {
        // The line's colour must appear before the reset, so the later zero count is a real change
        // and not a colour that was never drawn.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line", new double[][] {{10, 40, 70}});
        int colour = activity.chartViewController.getChartData().getSeries(0).getPosition();
        assertTrue(count(drawChartView(activity), colour) > 0);

        clickMenu(activity, R.id.menu_reset_data);
        confirm(activity, activity.getString(R.string.string_all_data_will_be_deleted));

        ChartData data = activity.chartViewController.getChartData();
        // The reset keeps the chart type and leaves one dataset with no items, so nothing in the
        // series colour is drawn.
        assertEquals(TypeChart.TYPE_CHART_LINE, activity.chartViewController.getChartType());
        assertEquals(1, data.getSeriesCount());
        assertEquals(0, data.getColumnCount());
        assertEquals(0, count(drawChartView(activity), colour));

        // Rows and columns swapped, the empty dataset becomes the one item, under its name.
        String name = data.getSeries(0).getName();
        // transpose swaps items and datasets on the data object directly. The one empty dataset
        // becomes the one item and takes its name.
        data.transpose();
        assertEquals(1, data.getColumnCount());
        assertEquals(name, data.getColumnName(0));
    }

    // ---- driving the app ----

    /** The menu is prepared as it is when the user opens it, then the item is chosen a moment later. */
    private static void clickMenu(ChartBuilderActivity activity, int id) {
        // The menu is rebuilt and the app settled first, so the enabled state reflects the current
        // data. A disabled item then fails this assertion instead of going through
        // ChartBuilderLauncher.clickMenu.
        activity.invalidateOptionsMenu();
        ChartBuilderLauncher.settle();
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(id).isEnabled());
        ChartBuilderLauncher.clickMenu(activity, id);
    }

    private static void confirm(ChartBuilderActivity activity, String message) {
        // Only the newest AlertDialog is read. Its message is compared first so that the wrong
        // confirmation is never accepted.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        ChartBuilderLauncher.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** A finger tap on the pen canvas (the chart's touch layer) at the centre of a drawn target. */
    private static void tapPen(ChartBuilderActivity activity, Rect target) {
        // The centre of the target rectangle is used so the tap falls well inside the drawn button
        // or label.
        ChartBuilderLauncher.tap(ChartBuilderLauncher.penCanvas(activity), target.centerX(), target.centerY());
    }

    // ---- what is drawn ----

    private static Bitmap drawChartView(ChartBuilderActivity activity) {
        // The ChartView is looked up anywhere under the decor view, because its place in the
        // layout is not fixed here.
        return ChartBuilderLauncher.draw(ChartBuilderLauncher.find(activity.getWindow().getDecorView(), ChartView.class));
    }

    private static Bitmap drawTableView(ChartBuilderActivity activity) {
        // The table chart is drawn in the chart pane, so the table is read from fragment_chartview
        // and not from the side table pane.
        return ChartBuilderLauncher.draw(ChartBuilderLauncher.pane(activity, R.id.fragment_chartview));
    }

    /**
     * Counts pixels equal to colour in all four ARGB channels. Blended or translucent edge pixels
     * do not match, so the result measures solid fill only and is 0 when the colour is absent.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The most bars of one colour met along a pixel row. */
    private static int barsAcross(Bitmap bitmap, int colour) {
        // A bar starts wherever a pixel has the colour and the one to its left does not, or at x =
        // 0. For example, a row reading "..XX..X" has 2 runs. The result is the highest run count
        // over all rows.
        int most = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int bars = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour && (x == 0 || bitmap.getPixel(x - 1, y) != colour)) {
                    bars++;
                }
            }
            most = Math.max(most, bars);
        }
        return most;
    }

    /** Pixel counts of the most used saturated colours, smallest first. */
    private static int[] largestColourAreas(Bitmap bitmap, int how) {
        // Counts each distinct exact colour, keeping only fully opaque pixels whose highest and
        // lowest RGB channels differ by more than 60. This drops white, black, greys and blended
        // edges, so only the painted slice colours are left.
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                int max = Math.max(Color.red(p), Math.max(Color.green(p), Color.blue(p)));
                int min = Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p)));
                if (Color.alpha(p) == 255 && max - min > 60) {
                    counts.merge(p, 1, Integer::sum);
                }
            }
        }
        List<Integer> sorted = new ArrayList<>(counts.values());
        // sort(null) uses natural order, so the counts are ascending and the largest are at the
        // end.
        sorted.sort(null);
        int[] largest = new int[how];
        for (int i = 0; i < how; i++) {
            // The last how counts are copied in ascending order. For example, with 5 counts and
            // how = 3, indices 2, 3 and 4 go to largest[0..2]. The bitmap must hold at least how
            // such colours, or the index falls below zero.
            largest[i] = sorted.get(sorted.size() - how + i);
        }
        return largest;
    }

    /** White value cells met going down through the first data column: the rows drawn. */
    private static int cellsDown(Bitmap table) {
        // The probe column sits at three fifths of the width, which the helper takes to be inside
        // the first data column.
        int x = table.getWidth() * 3 / 5;
        int runs = 0;
        for (int y = 1; y < table.getHeight(); y++) {
            // A cell is counted where a white pixel follows a non-white one from above. The count
            // starts at y = 1 so that y - 1 is always on the bitmap, and a white run reaching y =
            // 0 is not counted.
            if (table.getPixel(x, y) == Color.WHITE && table.getPixel(x, y - 1) != Color.WHITE) {
                runs++;
            }
        }
        return runs;
    }

    /** White value cells met going across the first data row: the dataset columns drawn. */
    private static int cellsAcross(Bitmap table) {
        // Finds the first white pixel down the same probe column as cellsDown, then moves 10
        // pixels lower so the scan runs through the cells rather than along their top edge.
        // Setting y also ends the search loop.
        int y = -1;
        for (int row = 1; row < table.getHeight() && y < 0; row++) {
            if (table.getPixel(table.getWidth() * 3 / 5, row) == Color.WHITE) {
                y = row + 10;
            }
        }
        int runs = 0;
        for (int x = 1; x < table.getWidth(); x++) {
            // A new cell is counted at each white pixel whose left neighbour is not white, across
            // the chosen row.
            if (table.getPixel(x, y) == Color.WHITE && table.getPixel(x - 1, y) != Color.WHITE) {
                runs++;
            }
        }
        return runs;
    }
}
