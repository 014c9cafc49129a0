/*
 * Opens ChartBuilderActivity through ChartBuilderLauncher and checks what a new chart shows on a
 * phone and on a tablet configuration. It also checks how unknown launch extras and an empty
 * activity result are handled. Native graphics mode makes drawing the chart view into a bitmap
 * produce real pixels, which colours counts to tell a drawn chart from a blank pane.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** J1: a new chart opens with its default data, action bar, chart-type dropdown and options menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartBuilderActivityTest {

    /**
     * Counts distinct pixel colours on every second row and column, a quarter of the pixels,
     * enough to see whether more than a plain fill was drawn.
     */
    private static int colours(View view) {
        Bitmap bitmap = ChartBuilderLauncher.draw(view);
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        return colours.size();
    }

    /**
     * Shared by both screen tests; it returns the activity so each test can then check its own
     * panes.
     */
    private static ChartBuilderActivity startAndCheckChart() {
        ChartBuilderActivity activity = ChartBuilderLauncher.start(ChartBuilderLauncher.launcherIntent()).get();

        ChartData data = activity.chartViewController.getChartData();
        assertEquals(TypeChart.TYPE_CHART_LINE, activity.chartViewController.getChartType());
        assertEquals(1, data.getSeriesCount());
        assertEquals("Dataset 1", data.getSeries(0).getName());

        assertTrue(activity.getActionBar().isShowing());
        assertEquals("Line", ChartBuilderLauncher.dropdown(activity).getText().toString());

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertNotNull(menu);
        assertEquals(R.id.menu_save, menu.getItem(0).getItemId());
        assertNotNull(menu.findItem(R.id.menu_export));

        View chart = ChartBuilderLauncher.pane(activity, R.id.fragment_chartview);
        // More than three distinct colours is taken as a drawn chart; a blank pane gives only its
        // background.
        assertTrue("the chart is drawn", chart.isShown() && colours(chart) > 3);
        return activity;
    }

    @Test
    public void phoneOpensTheDefaultLineChart() {
        ChartBuilderActivity activity = startAndCheckChart();
        // On a phone the activity sets up no table controller.
        assertNull(activity.tableViewController);
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletOpensTheTableBesideTheChart() {
        ChartBuilderActivity activity = startAndCheckChart();
        assertNotNull(activity.tableViewController);
        View table = ChartBuilderLauncher.pane(activity, R.id.fragment_tableview);
        assertTrue(table.isShown() && table.getHeight() > 0);
        View frame = ChartBuilderLauncher.pane(activity, R.id.fragment_chartview).findViewById(R.id.layout_chartview);
        // After layout with the table present, the chart frame's bottom must equal the bottom of
        // ChartDimens' cached rect A.
        assertEquals("the chart keeps its own frame once the table is laid out", frame.getBottom(),
                ChartDimens.getCachedRectA().bottom);
    }

    /** Content that names no known chart opens as a line chart; a result that brings no data is ignored. */
    @Test
    public void unknownChartOpensAsALineChartAndAnEmptyResultIsIgnored() {
        // A chart type it does not know, an HTML content type and loose data text are passed
        // together; none of them may stop the default line chart.
        ChartBuilderActivity activity = ChartBuilderLauncher.start(ChartBuilderLauncher.launcherIntent()
                .putExtra("chart_type", "scatter").putExtra("content-type", "text/html").putExtra("chart_data", "a,1")).get();
        assertEquals(TypeChart.TYPE_CHART_LINE, activity.chartViewController.getChartType());

        // A cancelled result with a null Intent; the chart must keep its single series.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(1, activity.chartViewController.getChartData().getSeriesCount());
    }
}
