package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.SeriesDescription;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.descriptor.ChartLayout;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.view.chart.ChartView;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;
import com.samsung.android.chartbuilder.view.chart.colorpicker.ColorChipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Editing by touch (issue 10, J5, J9, J10): taps on the pen canvas and the legends, text typed into
 * the inline editors, then the chart data and what the chart, table and legends show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchEditingJobsTest {

    /** J5: a tap on a bar, a tap on its value box, a typed value; a non-numeric entry is ignored. */
    @Test
    public void tapBarAndTypeItsValue() {
        ChartBuilderActivity activity = start("bar");
        Rect before = bar(activity, 1);
        tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(before.centerX(), before.centerY()));
        drawChart(activity);
        Rect box = bars(activity).getLabelBounds();
        tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(box.centerX(), box.centerY()));

        EditText editor = activity.findViewById(R.id.chart_unit_value);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("50.00", editor.getText().toString());
        editor.setText("abc");
        assertEquals(50.0, ChartBuilderLauncher.value(activity, 1), 0.0);
        ChartBuilderLauncher.enter(editor, "75");

        assertEquals(75.0, ChartBuilderLauncher.value(activity, 1), 0.0);
        assertEquals(View.INVISIBLE, editor.getVisibility());
        Rect after = bar(activity, 1);
        Bitmap chart = drawChart(activity);
        int grown = chart.getPixel(after.centerX(), (after.top + before.top) / 2);
        assertEquals(chart.getPixel(after.centerX(), after.centerY()), grown);
    }

    /** J5: on the line chart, a tap on a point, then on its value box above it, opens the value editor. */
    @Test
    public void tapLinePointAndTypeItsValue() {
        ChartBuilderActivity activity = start("line");
        Point point = line(activity).getPoint(0, 1).getPosition();
        tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(point.x, point.y));
        drawChart(activity);
        Rect box = line(activity).getBounds();
        tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(box.centerX(), box.centerY()));

        EditText editor = activity.findViewById(R.id.chart_unit_value);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("50.00", editor.getText().toString());
        ChartBuilderLauncher.enter(editor, "75");
        assertEquals(75.0, ChartBuilderLauncher.value(activity, 1), 0.0);
    }

    /**
     * J5: on the bar and the line chart, a second tap on an item name opens its editor; Done renames the item.
     * The app knows the second tap by the name it last drew boxed, so a frame is drawn between the taps, as a
     * device draws one.
     */
    @Test
    public void tapItemNameTwiceAndTypeItsName() {
        for (String chartType : new String[] {"bar", "line"}) {
            ChartBuilderActivity activity = start(chartType);
            Rect name = ChartBuilderLauncher.axis(activity).getPrimaryLabel(1).getBounds();
            tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(name.centerX(), name.centerY()));
            EditText editor = activity.findViewById(R.id.axisx_item_text);
            assertNotEquals(chartType, View.VISIBLE, editor.getVisibility());
            ChartBuilderLauncher.draw(activity.getWindow().getDecorView());
            tap(find(activity, PenCanvasView.class), ChartLayout.toOffsetPoint(name.centerX(), name.centerY()));

            assertEquals(chartType, View.VISIBLE, editor.getVisibility());
            assertEquals("C1", editor.getText().toString());
            ChartBuilderLauncher.enter(editor, "Q2");
            assertEquals(chartType, "Q2", activity.chartViewController.getChartData().getColumnName(1));
            assertEquals("Q2", ChartBuilderLauncher.axis(activity).getPrimaryLabel(1).getText());
        }
    }

    /** J5: a tap on a table cell opens its editor; Done stores the value and moves to the next cell. */
    @Test
    public void tapTableCellAndTypeItsValue() {
        ChartBuilderActivity activity = start("table");
        Rect cell = TableDescriptor.cellRect(ChartBuilderLauncher.table(activity), 2, 1); // item C1 of "Sales"
        tap(find(activity, PenCanvasView.class), new Point(cell.centerX(), cell.centerY()));

        EditText editor = activity.findViewById(R.id.edit_text);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertEquals("50", editor.getText().toString());
        ChartBuilderLauncher.enter(editor, "42");

        assertEquals(42.0, ChartBuilderLauncher.value(activity, 1), 0.0);
        assertEquals(42.0, ChartBuilderLauncher.table(activity).getCell(2, 1).getValue(), 0.0);
        assertEquals("80", editor.getText().toString());
    }

    /** J9: the legend's colour button opens the picker; a chip recolours the series and its bars. */
    @Test
    public void pickSeriesColourFromLegend() {
        ChartBuilderActivity activity = start("bar");
        ChartBuilderLauncher.click(find(activity, "ColorButton"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_chartview_colorpicker).getVisibility());

        View chips = find(activity, ColorChipView.class);
        int[] colours = activity.getResources().getIntArray(R.array.colorchips);
        // The lower edge of the second row's first chip picks that chip, not the one below it.
        int chip = activity.getResources().getDimensionPixelSize(R.dimen.colorchip_height);
        tap(chips, new Point(2, 2 * chip + activity.getResources().getDimensionPixelSize(R.dimen.colorchip_gap_y) - 2));
        assertEquals(colours[activity.getResources().getInteger(R.integer.colorpicker_column_count)],
                activity.chartViewController.getChartData().getSeries(0).getPosition());
        tap(chips, new Point(chips.getWidth() - 2, chips.getHeight() - 2));
        int last = colours[colours.length - 1];
        assertEquals(last, activity.chartViewController.getChartData().getSeries(0).getPosition());
        Rect bar = bar(activity, 2);
        assertEquals(last, drawChart(activity).getPixel(bar.centerX(), bar.centerY()));
        View frame = (View) find(activity, ChartView.class).getParent();
        assertEquals("the items are spread evenly over the frame", bar(activity, 0).centerX() - frame.getLeft(),
                frame.getRight() - bar.centerX(), 4);
    }

    /** J10: select a series in the vertical legend, open its name for editing and type a new one. */
    @Test
    public void renameSeriesInVerticalLegend() {
        ChartBuilderActivity activity = start("bar");
        ViewGroup item = (ViewGroup) find(activity, "LegendItemView");
        ChartBuilderLauncher.click(item.getChildAt(3)); // the series name
        ViewGroup nameRow = (ViewGroup) item.getChildAt(4);
        ChartBuilderLauncher.click(nameRow.getChildAt(1)); // its pen button
        ChartBuilderLauncher.click(nameRow.getChildAt(0)); // the name chip, now open for editing

        EditText editor = activity.findViewById(R.id.legend_dataset_name);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertOver(editor, nameRow.getChildAt(0));
        ChartBuilderLauncher.enter(editor, "Revenue");

        assertEquals("Revenue", activity.chartViewController.getChartData().getSeries(0).getName());
        TextView shown = (TextView) ((ViewGroup) find(activity, "LegendItemView")).getChildAt(3);
        assertEquals("Revenue", shown.getText().toString());
    }

    /** J10: the pie's dataset name, tapped twice in its horizontal legend, opens over itself for editing. */
    @Test
    public void renamePieDatasetInHorizontalLegend() {
        Intent intent = ChartBuilderLauncher.chartIntent("pie", new double[][] {{10, 30, 60}, {20, 20, 60}});
        ChartBuilderActivity activity = ChartBuilderLauncher.start(intent).get();
        View name = find(activity, "HorizontalLegendView").findViewById(R.id.text_legend_item_name);
        ChartBuilderLauncher.click(name);
        ChartBuilderLauncher.click(name);

        EditText editor = activity.findViewById(R.id.pie_dataset);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertOver(editor, name);
        ChartBuilderLauncher.enter(editor, "Revenue");
        assertEquals("Revenue", activity.chartViewController.getChartData().getSeries(0).getName());
    }

    /** J10: the pie's legend list opens a slice name for editing and shows the typed name. */
    @Test
    public void renameSliceInPieLegendList() {
        ChartBuilderActivity activity = start("pie");
        ChartBuilderLauncher.click(pieLegendRow(activity, 1).findViewById(R.id.legend_unit_name));
        ChartBuilderLauncher.click(pieLegendRow(activity, 1).findViewById(R.id.btn_edit_name));

        EditText editor = activity.findViewById(R.id.pie_legend_name);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ChartBuilderLauncher.enter(editor, "Beta");

        assertEquals("Beta", activity.chartViewController.getChartData().getColumnName(1));
        TextView name = pieLegendRow(activity, 1).findViewById(R.id.legend_unit_name);
        assertEquals("Beta", name.getText().toString());
        assertNotEquals(View.VISIBLE, editor.getVisibility());
    }

    /** One series "Sales" with 10, 50 and 80 in items C0..C2, opened as the host opens a chart. */
    private static ChartBuilderActivity start(String chartType) {
        ChartData data = new ChartData();
        for (int column = 0; column < 3; column++) {
            data.appendColumn();
            data.setColumnName(column, "C" + column);
        }
        Series series = data.appendSeries();
        series.setName("Sales");
        series.setValue(0, 10.0);
        series.setValue(1, 50.0);
        series.setValue(2, 80.0);
        Intent intent = ChartBuilderLauncher.withChart(ChartBuilderLauncher.launcherIntent(), chartType, data, new UserData());
        return ChartBuilderLauncher.start(intent).get();
    }

    /** The bar chart's current description, as the chart view draws it. */
    private static ValueLabelRenderer bars(ChartBuilderActivity activity) {
        return ChartBuilderLauncher.chartControllerField(activity.chartViewController, "description");
    }

    private static SeriesDescription line(ChartBuilderActivity activity) {
        return ChartBuilderLauncher.chartControllerField(activity.chartViewController, "description");
    }

    private static Rect bar(ChartBuilderActivity activity, int column) {
        return new Rect(bars(activity).getEntry(0, column).getRect());
    }

    private static Bitmap drawChart(ChartBuilderActivity activity) {
        View chart = find(activity, ChartView.class);
        View layout = (View) chart.getParent();
        // in the fragment's coordinates, where the app lays out its bars
        Bitmap picture = Bitmap.createBitmap(layout.getRight(), layout.getBottom(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.translate(layout.getLeft(), layout.getTop());
        chart.draw(canvas);
        return picture;
    }

    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The editor opens over the name it edits. */
    private static void assertOver(View editor, View name) {
        Rect shown = inWindow(editor);
        assertTrue(shown + " over " + inWindow(name), Rect.intersects(shown, inWindow(name)));
    }

    private static void tap(View view, Point at) {
        ChartBuilderLauncher.tap(view, at.x, at.y);
    }

    private static ViewGroup pieLegendRow(ChartBuilderActivity activity, int slice) {
        return (ViewGroup) ((ViewGroup) find(activity, ListView.class)).getChildAt(slice);
    }

    private static <T extends View> T find(ChartBuilderActivity activity, Class<T> type) {
        return type.cast(find(activity.getWindow().getDecorView(), type.getSimpleName()));
    }

    private static View find(ChartBuilderActivity activity, String simpleName) {
        return find(activity.getWindow().getDecorView(), simpleName);
    }

    private static View find(View view, String simpleName) {
        if (view.getClass().getSimpleName().equals(simpleName)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
